/*
 * Holds seven string fields set and read through plain accessors; nothing is parsed or validated,
 * so unset fields read as null.
 */
package evlevan.activ.PaginiActivitati.model.evolutie;

public class ItemEvolutie {
    private String saptamana;
    /**
     * The two dates are stored as given, so this object does not ensure dataInceput comes before
     * dataSfarsit or that they share a format.
     */
    private String dataInceput;
    private String dataSfarsit;
    /**
     * Counts and amounts are text too; a caller that sums them across items must parse each one
     * and handle null or non-numeric values itself.
     */
    private String nrActivitati;
    private String durata;
    private String distanta;
    private String calorii;


    public void setSaptamana(String saptamana) {
        this.saptamana = saptamana;
    }

    public void setDataInceput(String dataInceput) {
        this.dataInceput = dataInceput;
    }

    public void setDataSfarsit(String dataSfarsit) {
        this.dataSfarsit = dataSfarsit;
    }

    public void setNrActivitati(String nrActivitati) {
        this.nrActivitati = nrActivitati;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    public void setDistanta(String distanta) {
        this.distanta = distanta;
    }

    public void setCalorii(String calorii) {
        this.calorii = calorii;
    }


    public String getSaptamana() {
        return saptamana;
    }

    public String getDataInceput() {
        return dataInceput;
    }

    public String getDataSfarsit() {
        return dataSfarsit;
    }

    public String getNrActivitati() {
        return nrActivitati;
    }

    public String getDurata() {
        return durata;
    }

    public String getDistanta() {
        return distanta;
    }

    public String getCalorii() {
        return calorii;
    }
}
