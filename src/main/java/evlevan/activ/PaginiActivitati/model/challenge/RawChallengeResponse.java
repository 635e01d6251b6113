/*
 * Carries one record of challenge data as sixteen string fields, each with a plain getter and
 * setter and nothing else. No method parses or checks a value, so the object keeps exactly what
 * was last set and returns null for any field never set.
 */
package evlevan.activ.PaginiActivitati.model.challenge;

public class RawChallengeResponse {
    private String nume;
    private String status;
    private String greutati;
    private String ascensiune;
    /**
     * Measures and counts such as puncte, distanta, durata, nrTotal and nrActiv are kept as text,
     * so arithmetic or sorting on them needs parsing first, and an unparsable value only fails at
     * that point.
     */
    private String puncte;
    private String distanta;
    private String durata;
    private String titlu;
    private String nrTotal;
    private String activitate;
    /**
     * ids, infirmat and confirmat each hold a single string, and this class never splits them; any
     * list packed into one of them stays packed until a caller breaks it apart.
     */
    private String ids;
    private String infirmat;
    private String nrActiv;
    private String uid;
    private String invitatiId;
    private String confirmat;



    /**
     * The accessor pairs below store and return the given reference unchanged, with no null check
     * or trimming.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInvitatiId() {
        return invitatiId;
    }

    public void setInvitatiId(String invitatiId) {
        this.invitatiId = invitatiId;
    }

    public String getConfirmat() {
        return confirmat;
    }

    public void setConfirmat(String confirmat) {
        this.confirmat = confirmat;
    }

    public String getPuncte() {
        return puncte;
    }

    public void setPuncte(String puncte) {
        this.puncte = puncte;
    }

    public String getDurata() {
        return durata;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    public String getDistanta() {
        return distanta;
    }

    public void setDistanta(String distanta) {
        this.distanta = distanta;
    }

    public String getTitlu() {
        return titlu;
    }

    public void setTitlu(String titlu) {
        this.titlu = titlu;
    }

    public String getNrTotal() {
        return nrTotal;
    }

    public void setNrTotal(String nrTotal) {
        this.nrTotal = nrTotal;
    }

    public String getActivitate() {
        return activitate;
    }

    public void setActivitate(String activitate) {
        this.activitate = activitate;
    }

    public String getAscensiune() {
        return ascensiune;
    }

    public void setAscensiune(String ascensiune) {
        this.ascensiune = ascensiune;
    }

    public String getGreutati() {
        return greutati;
    }

    public void setGreutati(String greutati) {
        this.greutati = greutati;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNume() {
        return nume;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getInfirmat() {
        return infirmat;
    }

    public void setInfirmat(String infirmat) {
        this.infirmat = infirmat;
    }

    public String getNrActiv() {
        return nrActiv;
    }

    public void setNrActiv(String nrActiv) {
        this.nrActiv = nrActiv;
    }
}
