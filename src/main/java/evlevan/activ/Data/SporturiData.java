/*
 * Holds five String lists: idSport, titluSport and mets1 to mets3. It has live-list getters,
 * replacing setters, and no link between the lists. When the lists are used as one table, finding
 * a title or mets value for a sport id means finding that id's index and reading the same index in
 * the other lists.
 */
package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

public class SporturiData {
    private List<String> idSport = new ArrayList<>();
    private List<String> titluSport = new ArrayList<>();
    /**
     * The mets values are Strings, so arithmetic needs a parse first. For example,
     * Double.parseDouble("3.5") gives 3.5.
     */
    private List<String> mets1 = new ArrayList<>();
    private List<String> mets2 = new ArrayList<>();
    private List<String> mets3 = new ArrayList<>();

    public List<String> getIdSport() {
        return idSport;
    }

    public void setIdSport(List<String> idSport) {
        this.idSport = idSport;
    }

    public List<String> getTitluSport() {
        return titluSport;
    }

    public void setTitluSport(List<String> titluSport) {
        this.titluSport = titluSport;
    }

    public List<String> getMets1() {
        return mets1;
    }

    public void setMets1(List<String> mets1) {
        this.mets1 = mets1;
    }

    public List<String> getMets2() {
        return mets2;
    }

    public void setMets2(List<String> mets2) {
        this.mets2 = mets2;
    }

    public List<String> getMets3() {
        return mets3;
    }

    public void setMets3(List<String> mets3) {
        this.mets3 = mets3;
    }
}
