package evlevan.activ.UserChallenge;

/**
 * One participant of a challenge: id, name, status (the text shown, for example "challenger") and
 * nrActivit, the number of activities done, or "-" where none applies. All null until set.
 */
public class DetaliiUserChallenge {
    private String id;
    private String nume;
    private String status;
    private String nrActivit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNume() {
        return nume;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNrActivit() {
        return nrActivit;
    }

    public void setNrActivit(String nrActivit) {
        this.nrActivit = nrActivit;
    }
}
