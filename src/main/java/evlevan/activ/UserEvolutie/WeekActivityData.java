/*
 * Holds one week's activities as five string lists, and GetWeek adds one entry to each list per
 * parsed activity. Each list starts empty. Setters keep the list passed in and getters return that
 * same list, with no copy.
 */
package evlevan.activ.UserEvolutie;

import java.util.ArrayList;
import java.util.List;

public class WeekActivityData {

    private List<String> idSport = new ArrayList<String>();
    private List<String> durata = new ArrayList<String>();
    /**
     * For each activity, holds the first of durata, distanta, nr_total or intensitate that is not
     * "0", as built in GetWeek.
     */
    private List<String> intensitate = new ArrayList<String>();
    private List<String> data = new ArrayList<String>();
    private List<String> calorii = new ArrayList<String>();

    public WeekActivityData() {

    }

    public List<String> getIdSport() {
        return idSport;
    }

    public void setIdSport(List<String> idSport) {
        this.idSport = idSport;
    }

    public List<String> getDurata() {
        return durata;
    }

    public void setDurata(List<String> durata) {
        this.durata = durata;
    }

    public List<String> getIntensitate() {
        return intensitate;
    }

    public void setIntensitate(List<String> intensitate) {
        this.intensitate = intensitate;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public List<String> getCalorii() {
        return calorii;
    }

    public void setCalorii(List<String> calorii) {
        this.calorii = calorii;
    }


}
