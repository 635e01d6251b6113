/*
 * Holds log records column by column: every field is its own List<String>, one per measured
 * quantity. Each has a getter that returns the live list and a setter that swaps in the caller's
 * list. Nothing in the class links the lists, so any code that reads entry i from several of them
 * must keep their lengths and order matched itself. All values stay as text, so numbers and dates
 * are parsed only by whoever reads them.
 */
package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

public class UserLogData {
    /**
     * id and idUser are separate columns. Both start empty, like every list here, so a freshly
     * built object reports size 0 everywhere rather than null.
     */
    private List<String> id = new ArrayList<>();
    private List<String> idUser = new ArrayList<>();
    /**
     * data holds whatever text the source supplied; no format is checked or enforced here.
     */
    private List<String> data = new ArrayList<>();
    private List<String> greutate = new ArrayList<>();
    private List<String> pBust = new ArrayList<>();
    private List<String> pTalie = new ArrayList<>();
    private List<String> pSold = new ArrayList<>();
    private List<String> pBrat = new ArrayList<>();
    private List<String> pCoapsa = new ArrayList<>();
    /**
     * tensiuneMin and tensiuneMax are two independent lists. A reader that pairs them by index
     * gets mismatched entries if one was filled and the other was not.
     */
    private List<String> tensiuneMin = new ArrayList<>();
    private List<String> tensiuneMax = new ArrayList<>();
    private List<String> puls = new ArrayList<>();
    private List<String> glicemie = new ArrayList<>();
    private List<String> colesterolTotal = new ArrayList<>();
    private List<String> colesterolLDL = new ArrayList<>();
    private List<String> colesterolHDL = new ArrayList<>();
    /**
     * Like the columns above, these accept any string. An empty string and a non-numeric value are
     * both stored as given and fail only when a reader parses them.
     */
    private List<String> idSport = new ArrayList<>();
    private List<String> durata = new ArrayList<>();
    private List<String> calorii = new ArrayList<>();
    private List<String> distanta = new ArrayList<>();
    private List<String> ascensiune = new ArrayList<>();
    private List<String> intensitate = new ArrayList<>();
    private List<String> nrTotal = new ArrayList<>();
    private List<String> nrSerie = new ArrayList<>();
    /**
     * serii and greutati, like nrTotal and nrSerie above, are plain string lists; any structure
     * inside an entry is up to the code that writes and reads it.
     */
    private List<String> serii = new ArrayList<>();
    private List<String> greutati = new ArrayList<>();


    /**
     * Returns the stored list itself, not a copy. Adding to it changes this object, and a list
     * obtained before setId keeps pointing at the old one.
     */
    public List<String> getId() {
        return id;
    }

    /**
     * Replaces the reference outright. Passing null makes getId return null, and passing one list
     * to two setters makes both fields share it.
     */
    public void setId(List<String> id) {
        this.id = id;
    }

    public List<String> getIdUser() {
        return idUser;
    }

    public void setIdUser(List<String> idUser) {
        this.idUser = idUser;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public List<String> getGreutate() {
        return greutate;
    }

    public void setGreutate(List<String> greutate) {
        this.greutate = greutate;
    }

    public List<String> getpBust() {
        return pBust;
    }

    public void setpBust(List<String> pBust) {
        this.pBust = pBust;
    }

    public List<String> getpTalie() {
        return pTalie;
    }

    public void setpTalie(List<String> pTalie) {
        this.pTalie = pTalie;
    }

    public List<String> getpSold() {
        return pSold;
    }

    public void setpSold(List<String> pSold) {
        this.pSold = pSold;
    }

    public List<String> getpBrat() {
        return pBrat;
    }

    public void setpBrat(List<String> pBrat) {
        this.pBrat = pBrat;
    }

    public List<String> getpCoapsa() {
        return pCoapsa;
    }

    public void setpCoapsa(List<String> pCoapsa) {
        this.pCoapsa = pCoapsa;
    }

    public List<String> getTensiuneMin() {
        return tensiuneMin;
    }

    public void setTensiuneMin(List<String> tensiuneMin) {
        this.tensiuneMin = tensiuneMin;
    }

    public List<String> getTensiuneMax() {
        return tensiuneMax;
    }

    public void setTensiuneMax(List<String> tensiuneMax) {
        this.tensiuneMax = tensiuneMax;
    }

    public List<String> getPuls() {
        return puls;
    }

    public void setPuls(List<String> puls) {
        this.puls = puls;
    }

    public List<String> getGlicemie() {
        return glicemie;
    }

    public void setGlicemie(List<String> glicemie) {
        this.glicemie = glicemie;
    }

    public List<String> getColesterolTotal() {
        return colesterolTotal;
    }

    public void setColesterolTotal(List<String> colesterolTotal) {
        this.colesterolTotal = colesterolTotal;
    }

    public List<String> getColesterolLDL() {
        return colesterolLDL;
    }

    public void setColesterolLDL(List<String> colesterolLDL) {
        this.colesterolLDL = colesterolLDL;
    }

    public List<String> getColesterolHDL() {
        return colesterolHDL;
    }

    public void setColesterolHDL(List<String> colesterolHDL) {
        this.colesterolHDL = colesterolHDL;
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

    public List<String> getCalorii() {
        return calorii;
    }

    public void setCalorii(List<String> calorii) {
        this.calorii = calorii;
    }

    public List<String> getDistanta() {
        return distanta;
    }

    public void setDistanta(List<String> distanta) {
        this.distanta = distanta;
    }

    public List<String> getAscensiune() {
        return ascensiune;
    }

    public void setAscensiune(List<String> ascensiune) {
        this.ascensiune = ascensiune;
    }

    public List<String> getIntensitate() {
        return intensitate;
    }

    public void setIntensitate(List<String> intensitate) {
        this.intensitate = intensitate;
    }

    public List<String> getNrTotal() {
        return nrTotal;
    }

    public void setNrTotal(List<String> nrTotal) {
        this.nrTotal = nrTotal;
    }

    public List<String> getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(List<String> nrSerie) {
        this.nrSerie = nrSerie;
    }

    public List<String> getSerii() {
        return serii;
    }

    public void setSerii(List<String> serii) {
        this.serii = serii;
    }

    public List<String> getGreutati() {
        return greutati;
    }

    public void setGreutati(List<String> greutati) {
        this.greutati = greutati;
    }
}
