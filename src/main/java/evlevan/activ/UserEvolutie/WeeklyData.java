/*
 * Holds per-week activity totals as seven string lists, and GetWeeklyActivity adds one entry to
 * each list per parsed week. Each list starts empty, so a getter returns an empty list rather than
 * null before any setter runs. Setters keep the list passed in and getters return that same list,
 * so a caller's changes to it show up here.
 */
package evlevan.activ.UserEvolutie;

import java.util.ArrayList;
import java.util.List;

public class WeeklyData {

    /**
     * Filled from the saptamana key of each record.
     */
    private List<String> saptamana = new ArrayList<String>();
    /**
     * Filled from the ziua1 key; dataSfarsit below is filled from ziua7.
     */
    private List<String> dataInceput = new ArrayList<String>();
    private List<String> dataSfarsit = new ArrayList<String>();
    private List<String> nrActivitati = new ArrayList<String>();
    private List<String> durata = new ArrayList<String>();
    private List<String> distanta = new ArrayList<String>();
    private List<String> calorii = new ArrayList<String>();

    public WeeklyData() {



    }

    public List<String> getSaptamana() {
        return saptamana;
    }

    public void setSaptamana(List<String> saptamana) {
        this.saptamana = saptamana;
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

    public List<String> getNrActivitati() {
        return nrActivitati;
    }

    public void setNrActivitati(List<String> nrActivitati) {
        this.nrActivitati = nrActivitati;
    }

    public List<String> getDurata() {
        return durata;
    }

    public void setDurata(List<String> durata) {
        this.durata = durata;
    }

    public List<String> getDistanta() {
        return distanta;
    }

    public void setDistanta(List<String> distanta) {
        this.distanta = distanta;
    }

    public List<String> getCalorii() {
        return calorii;
    }

    public void setCalorii(List<String> calorii) {
        this.calorii = calorii;
    }


}
