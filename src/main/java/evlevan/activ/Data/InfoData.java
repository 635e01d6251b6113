/*
 * Holds one info item as eleven String fields with plain getters and setters. Every field starts
 * null and is stored exactly as given, with no parsing or checks. Values such as activ, afisare,
 * culoare and puncte therefore stay text that the caller must compare or parse.
 */
package evlevan.activ.Data;

public class InfoData {
    /**
     * titluCategorie is a separate value from id_categorie. Setting id_categorie does not fill in
     * titluCategorie.
     */
    private String infoId, tip, id_categorie, titlu, descriere, afisare, linkContinuare, activ, culoare, puncte, titluCategorie;

    public String getTitluCategorie() {
        return titluCategorie;
    }

    public void setTitluCategorie(String titluCategorie) {
        this.titluCategorie = titluCategorie;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getId_categorie() {
        return id_categorie;
    }

    public void setId_categorie(String id_categorie) {
        this.id_categorie = id_categorie;
    }

    public String getTitlu() {
        return titlu;
    }

    public void setTitlu(String titlu) {
        this.titlu = titlu;
    }

    public String getDescriere() {
        return descriere;
    }

    public void setDescriere(String descriere) {
        this.descriere = descriere;
    }

    public String getAfisare() {
        return afisare;
    }

    public void setAfisare(String afisare) {
        this.afisare = afisare;
    }

    public String getLinkContinuare() {
        return linkContinuare;
    }

    public void setLinkContinuare(String linkContinuare) {
        this.linkContinuare = linkContinuare;
    }

    public String getActiv() {
        return activ;
    }

    public void setActiv(String activ) {
        this.activ = activ;
    }

    public String getCuloare() {
        return culoare;
    }

    public void setCuloare(String culoare) {
        this.culoare = culoare;
    }

    public String getPuncte() {
        return puncte;
    }

    /**
     * Stored as text, so a caller adding points must parse it first. Adding "3" and "2" as Strings
     * gives "32".
     */
    public void setPuncte(String puncte) {
        this.puncte = puncte;
    }
}
