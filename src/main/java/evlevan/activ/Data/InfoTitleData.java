/*
 * Holds three independent lists of ids, titles and Boolean flags. Getters return the live lists
 * and setters swap in the caller's list, with no check that the three lengths match.
 */
package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

public class InfoTitleData {
    private List<String> id = new ArrayList<>();
    private List<String> titluri = new ArrayList<>();
    /**
     * These are boxed Booleans, so an entry can be null, and unboxing a null entry in an if throws
     * NullPointerException.
     */
    private List <Boolean> citit = new ArrayList<>();

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public List<String> getTitluri() {
        return titluri;
    }

    public void setTitluri(List<String> titluri) {
        this.titluri = titluri;
    }

    public List<Boolean> getCitit() {
        return citit;
    }

    public void setCitit(List<Boolean> citit) {
        this.citit = citit;
    }
}
