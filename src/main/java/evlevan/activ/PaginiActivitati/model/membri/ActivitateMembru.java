/*
 * Describes one activity entry with eleven string fields set and read through plain accessors. No
 * field is parsed, derived from another or checked, so which fields matter for a given sport, and
 * the null returned for any field never set, are left to the code that fills and reads the object.
 */
package evlevan.activ.PaginiActivitati.model.membri;

public class ActivitateMembru {

    private String durata;
    private String distanta;
    private String intensitate;
    private String nrTotal;
    private String nrPeSerie;
    /**
     * nrPeSerie and nrSerii are separate strings, and nothing here derives nrTotal from them, so
     * the three can disagree if a caller sets them inconsistently.
     */
    private String nrSerii;
    private String calorii;
    /**
     * data is kept as raw text in whatever format the caller supplies.
     */
    private String data;
    private String sportName;
    private String ascensiune;
    /**
     * idSport and sportName are set independently, so keeping them matched is the caller's job.
     */
    private String idSport;


    public void setIdSport(String idSport) {
        this.idSport = idSport;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    public void setDistanta(String distanta) {
        this.distanta = distanta;
    }

    public void setIntensitate(String intensitate) {
        this.intensitate = intensitate;
    }

    public void setNrTotal(String nrTotal) {
        this.nrTotal = nrTotal;
    }

    public void setNrPeSerie(String nrPeSerie) {
        this.nrPeSerie = nrPeSerie;
    }

    public void setNrSerii(String nrSerii) {
        this.nrSerii = nrSerii;
    }

    public void setCalorii(String calorii) {
        this.calorii = calorii;
    }

    public void setData(String data) {
        this.data = data;
    }
    public void setSportName(String sportName){
        this.sportName = sportName;
    }

    public void setAscensiune(String ascensiune) {
        this.ascensiune = ascensiune;
    }

    public String getIdSport() {
        return idSport;
    }

    public String getDurata() {
        return durata;
    }

    public String getDistanta() {
        return distanta;
    }

    public String getIntensitate() {
        return intensitate;
    }

    public String getNrTotal() {
        return nrTotal;
    }

    public String getNrPeSerie() {
        return nrPeSerie;
    }

    public String getNrSerii() {
        return nrSerii;
    }

    public String getCalorii() {
        return calorii;
    }

    public String getData() {
        return data;
    }

    public String getSportName() {
        return sportName;
    }

    public String getAscensiune() {
        return ascensiune;
    }
}
