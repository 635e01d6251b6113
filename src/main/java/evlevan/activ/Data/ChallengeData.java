/*
 * Holds a single challenge record as plain mutable state: fifteen scalar fields and four lists.
 * Every scalar is a String, even where the name suggests a count, a date or a score. The scalars
 * start null until set. The lists start as empty ArrayLists, so a caller can add to a list through
 * its getter without setting it first. Nothing here parses, validates or converts a value; that is
 * left to whoever reads the record.
 */
package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

public class ChallengeData {
    /**
     * These fields have no initializers, so each getter returns null until its setter runs. For
     * example, Integer.parseInt(getNrZile()) throws NumberFormatException before setNrZile is
     * called.
     */
    private String challengeId, user_id, data, dataInceput, dataSfarsit, nrZile, nrActivitati, status, puncte;
    private String activitate, durata, calorii, distanta, nrTotal, text;
    /**
     * The four lists are independent of each other. Nothing stops one value from appearing in
     * several of them, or twice in the same one.
     */
    private List<String> invitati = new ArrayList<>();
    private List<String> confirmati = new ArrayList<>();
    private List<String> infirmati = new ArrayList<>();
    private List<String> finalizat = new ArrayList<>();

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the live list, so a caller adding to it modifies this record directly.
     */
    public List<String> getInvitati() {
        return invitati;
    }

    /**
     * Stores the reference unchanged. Passing null makes later getInvitati() calls return null
     * rather than an empty list, and the same holds for the other three list setters.
     */
    public void setInvitati(List<String> invitati) {
        this.invitati = invitati;
    }

    public List<String> getConfirmati() {
        return confirmati;
    }

    public void setConfirmati(List<String> confirmati) {
        this.confirmati = confirmati;
    }

    public List<String> getInfirmati() {
        return infirmati;
    }

    public void setInfirmati(List<String> infirmati) {
        this.infirmati = infirmati;
    }

    public List<String> getFinalizat() {
        return finalizat;
    }

    public void setFinalizat(List<String> finalizat) {
        this.finalizat = finalizat;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataInceput() {
        return dataInceput;
    }

    public void setDataInceput(String dataInceput) {
        this.dataInceput = dataInceput;
    }

    public String getDataSfarsit() {
        return dataSfarsit;
    }

    public void setDataSfarsit(String dataSfarsit) {
        this.dataSfarsit = dataSfarsit;
    }

    public String getNrZile() {
        return nrZile;
    }

    public void setNrZile(String nrZile) {
        this.nrZile = nrZile;
    }

    public String getNrActivitati() {
        return nrActivitati;
    }

    public void setNrActivitati(String nrActivitati) {
        this.nrActivitati = nrActivitati;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPuncte() {
        return puncte;
    }

    /**
     * Points are stored as text, so a caller summing scores must parse each value first. Adding
     * "10" and "5" as Strings gives "105", not 15.
     */
    public void setPuncte(String puncte) {
        this.puncte = puncte;
    }

    public String getActivitate() {
        return activitate;
    }

    public void setActivitate(String activitate) {
        this.activitate = activitate;
    }

    public String getDurata() {
        return durata;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    public String getCalorii() {
        return calorii;
    }

    public void setCalorii(String calorii) {
        this.calorii = calorii;
    }

    public String getDistanta() {
        return distanta;
    }

    public void setDistanta(String distanta) {
        this.distanta = distanta;
    }

    public String getNrTotal() {
        return nrTotal;
    }

    public void setNrTotal(String nrTotal) {
        this.nrTotal = nrTotal;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
