/*
 * Stores one challenge as string fields that callers fill through setters and read back through
 * getters; nothing is parsed, checked or defaulted, so any getter returns null until its setter
 * has run.
 */
package evlevan.activ.PaginiActivitati.model.challenge;

public class Challenge {

    /**
     * Every field is a String, including the counts and the two dates below, so turning
     * nrActivitati, nrZile, nrPuncte or minim into numbers, or the dates into date values, is left
     * to whoever reads them.
     */
    private String challengeId;
    private String nume;
    private String prenume;
    private String idSport;
    private String nrActivitati;
    private String nrZile;
    private String nrPuncte;
    private String minim;
    private String dataInceput;
    private String dataSfarsit;
    private String denumireSport;
    private String mesaj;


    /**
     * Setters keep the reference they are given; a null or empty argument is stored unchanged and
     * later returned by the matching getter.
     */
    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public void setPrenume(String prenume) {
        this.prenume = prenume;
    }

    public void setIdSport(String idSport) {
        this.idSport = idSport;
    }

    public void setNrActivitati(String nrActivitati) {
        this.nrActivitati = nrActivitati;
    }

    public void setNrZile(String nrZile) {
        this.nrZile = nrZile;
    }

    public void setMinim(String minim) {
        this.minim = minim;
    }

    public void setDataInceput(String dataInceput) {
        this.dataInceput = dataInceput;
    }

    public void setDataSfarsit(String dataSfarsit) {
        this.dataSfarsit = dataSfarsit;
    }

    public void setNrPuncte(String nrPuncte) {
        this.nrPuncte = nrPuncte;
    }

    public void setDenumireSport(String denumireSport) {
        this.denumireSport = denumireSport;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }


    /**
     * Getters return the stored string directly, so setter order does not matter as long as each
     * needed field is set before it is read.
     */
    public String getChallengeId() {
        return challengeId;
    }

    public String getNume() {
        return nume;
    }

    public String getPrenume() {
        return prenume;
    }

    public String getIdSport() {
        return idSport;
    }

    public String getNrActivitati() {
        return nrActivitati;
    }

    public String getNrZile() {
        return nrZile;
    }

    public String getMinim() {
        return minim;
    }

    public String getDataInceput() {
        return dataInceput;
    }

    public String getDataSfarsit() {
        return dataSfarsit;
    }

    public String getNrPuncte() {
        return nrPuncte;
    }

    public String getDenumireSport() {
        return denumireSport;
    }

    public String getMesaj() {
        return mesaj;
    }
}
