/*
 * Groups challenge data as eleven separate lists of strings, one list per field, each starting
 * empty. Getters return the live list, so a caller that adds to it changes this object. Setters
 * replace the list outright instead of copying it, so the caller's list and this object then share
 * state.
 */
package evlevan.activ.UserChallenge;

import java.util.ArrayList;
import java.util.List;

public class ChallengeData {

    /**
     * Nothing ties the lists together: their lengths are never compared and no method adds to
     * several at once, so reading entry i across lists as one challenge depends on callers filling
     * them in step.
     */
    private List<String> challengeId = new ArrayList<>();
    private List<String> nume = new ArrayList<>();
    private List<String> prenume = new ArrayList<>();
    private List<String> idSport = new ArrayList<>();
    private List<String> nrActivitati = new ArrayList<>();
    private List<String> nrZile = new ArrayList<>();
    private List<String> minim = new ArrayList<>();
    private List<String> dataInceput = new ArrayList<>();
    private List<String> dataSfarsit = new ArrayList<>();
    private List<String> nrPuncte = new ArrayList<>();
    private List<String> mesaj = new ArrayList<>();

    public List<String> getMesaj() {
        return mesaj;
    }

    /**
     * Passing null here replaces the empty list with null, and the matching getter then returns
     * null instead of an empty list; every other setter behaves the same way.
     */
    public void setMesaj(List<String> mesaj) {
        this.mesaj = mesaj;
    }

    public List<String> getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(List<String> challengeId) {
        this.challengeId = challengeId;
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

    public List<String> getNrActivitati() {
        return nrActivitati;
    }

    public void setNrActivitati(List<String> nrActivitati) {
        this.nrActivitati = nrActivitati;
    }

    public List<String> getNrZile() {
        return nrZile;
    }

    public void setNrZile(List<String> nrZile) {
        this.nrZile = nrZile;
    }

    public List<String> getMinim() {
        return minim;
    }

    public void setMinim(List<String> minim) {
        this.minim = minim;
    }

    public List<String> getDataInceput() {
        return dataInceput;
    }

    public void setDataInceput(List<String> dataInceput) {
        this.dataInceput = dataInceput;
    }

    public List<String> getDataSfarsit() {
        return dataSfarsit;
    }

    public void setDataSfarsit(List<String> dataSfarsit) {
        this.dataSfarsit = dataSfarsit;
    }

    public List<String> getNrPuncte() {
        return nrPuncte;
    }

    public void setNrPuncte(List<String> nrPuncte) {
        this.nrPuncte = nrPuncte;
    }

    public List<String> getNume() {
        return nume;
    }

    public void setNume(List<String> nume) {
        this.nume = nume;
    }
}
