/*
 * Holds two independent lists, one of String titles and one of Boolean flags. Getters hand out the
 * live lists and setters replace them, and nothing ties their lengths together.
 */
package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

public class CategoryTitlesData {
    private List<String> titluri = new ArrayList<>();
    private List <Boolean> citit = new ArrayList<>();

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
