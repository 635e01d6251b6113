/*
 * Holds fourteen String lists, one per column, and nothing in the class links one list to another.
 * Each list starts empty. Getters hand out the live list for filling in place, and setters replace
 * the list. Keeping the lists the same length and aligned by index is entirely up to the caller.
 * Every value is text, including numeric-looking columns such as durata, distanta, calorii and
 * serii.
 */
package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

public class OtherUserData {
    private List<String> id = new ArrayList<>();
    private List<String> nume = new ArrayList<>();
    private List<String> prenume = new ArrayList<>();
    private List<String> idSport = new ArrayList<>();
    private List<String> durata = new ArrayList<>();
    private List<String> distanta = new ArrayList<>();
    private List<String> intensitate = new ArrayList<>();
    private List<String> repetitii = new ArrayList<>();
    private List<String> max_serie = new ArrayList<>();
    private List<String> serii = new ArrayList<>();
    private List<String> calorii = new ArrayList<>();
    private List<String> data = new ArrayList<>();
    private List<String> ascensiune = new ArrayList<>();
    /**
     * nrPeSerie has package-private access rather than private. Classes in evlevan.activ.Data can
     * therefore read or replace it directly, without going through its getter or setter.
     */
    List<String> nrPeSerie = new ArrayList<>();

    public List<String> getAscensiune() {
        return ascensiune;
    }

    public void setAscensiune(List<String> ascensiune) {
        this.ascensiune = ascensiune;
    }

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public List<String> getNrPeSerie() {
        return nrPeSerie;
    }

    /**
     * If a component kept the old list from an earlier getter call, replacing the list here leaves
     * that component still working with the previous list.
     */
    public void setNrPeSerie(List<String> nrPeSerie) {
        this.nrPeSerie = nrPeSerie;
    }

    public List<String> getNume() {
        return nume;
    }

    public void setNume(List<String> nume) {
        this.nume = nume;
    }

    public List<String> getPrenume() {
        return prenume;
    }

    public void setPrenume(List<String> prenume) {
        this.prenume = prenume;
    }

    public List<String> getIdSport() {
        return idSport;
    }

    public void setIdSport(List<String> idSport) {
        this.idSport = idSport;
    }

    public List<String> getDurata() {
        return durata;
    }

    public void setDurata(List<String> durata) {
        this.durata = durata;
    }

    public List<String> getDistanta() {
        return distanta;
    }

    public void setDistanta(List<String> distanta) {
        this.distanta = distanta;
    }

    public List<String> getIntensitate() {
        return intensitate;
    }

    public void setIntensitate(List<String> intensitate) {
        this.intensitate = intensitate;
    }

    public List<String> getRepetitii() {
        return repetitii;
    }

    public void setRepetitii(List<String> repetitii) {
        this.repetitii = repetitii;
    }

    public List<String> getMax_serie() {
        return max_serie;
    }

    public void setMax_serie(List<String> max_serie) {
        this.max_serie = max_serie;
    }

    /**
     * Values are text, so summing serii across rows requires parsing each entry. A non-numeric
     * entry makes Integer.parseInt throw NumberFormatException.
     */
    public List<String> getSerii() {
        return serii;
    }

    public void setSerii(List<String> serii) {
        this.serii = serii;
    }

    public List<String> getCalorii() {
        return calorii;
    }

    public void setCalorii(List<String> calorii) {
        this.calorii = calorii;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
