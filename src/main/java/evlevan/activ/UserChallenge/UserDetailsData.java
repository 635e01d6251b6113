package evlevan.activ.UserChallenge;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of one user in a challenge, column by column: entry i of every list belongs to
 * the same activity. Lists start empty, never null, until a setter is called.
 */
public class UserDetailsData {
    private List<String> sports = new ArrayList<>();
    private List<String> minim = new ArrayList<>();
    private List<String> date = new ArrayList<>();
    private List<String> calorii = new ArrayList<>();

    public List<String> getSports() {
        return sports;
    }

    public void setSports(List<String> sports) {
        this.sports = sports;
    }

    public List<String> getMinim() {
        return minim;
    }

    public void setMinim(List<String> minim) {
        this.minim = minim;
    }

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public List<String> getCalorii() {
        return calorii;
    }

    public void setCalorii(List<String> calorii) {
        this.calorii = calorii;
    }
}
