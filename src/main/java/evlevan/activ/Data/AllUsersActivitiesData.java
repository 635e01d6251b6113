/*
 * Holds one row of data per user as eleven lists, one list per column. These are the same columns
 * that members_adapter reads with a single shared position, so entry i of each list has to
 * describe the same user. Every list starts empty. A caller can fill a list in place through its
 * getter or replace it whole through its setter. Nothing here keeps the lists the same length.
 */
package evlevan.activ.Data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class AllUsersActivitiesData {
    /**
     * Getters return the live list, not a copy, so adding to a returned list changes this object
     * directly.
     */
    private List<String> id = new ArrayList<>();
    /**
     * This is the only column that holds images rather than text.
     */
    private List<Bitmap> profilePic = new ArrayList<>();
    private List<String> nume = new ArrayList<>();
    private List<String> prenume = new ArrayList<>();
    private List<String> calorii7zile = new ArrayList<>();
    private List<String> caloriiTotal = new ArrayList<>();
    private List<String> calorii30zile = new ArrayList<>();
    private List<String> puncteInfo = new ArrayList<>();
    private List<String> puncteChallenge = new ArrayList<>();
    /**
     * members_adapter takes the part before the first space and splits it on '-' as year, month,
     * day. An entry must therefore start like "YYYY-MM-DD hh:mm".
     */
    private List<String> ultimaActivitate = new ArrayList<>();
    /**
     * members_adapter picks one avatar placeholder for the value "2" and the other for any other
     * value.
     */
    private List<String> gender = new ArrayList<>();


    public List<String> getId() {
        return id;
    }

    /**
     * Setters store the given reference as is. Later changes the caller makes to that list show up
     * here, and a null argument makes the matching getter return null instead of an empty list.
     */
    public void setId(List<String> id) {
        this.id = id;
    }

    public void setGender(List<String> gender) {
        this.gender = gender;
    }

    public List<String> getGender() {
        return gender;
    }

    public List<Bitmap> getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(List<Bitmap> profilePic) {
        this.profilePic = profilePic;
    }

    public List<String> getNume() {
        return nume;
    }

    public void setNume(List<String> nume) {
        this.nume = nume;
    }

    public List<String> getPrenume() {
        return prenume;
    }

    public void setPrenume(List<String> prenume) {
        this.prenume = prenume;
    }

    public List<String> getCalorii7zile() {
        return calorii7zile;
    }

    public void setCalorii7zile(List<String> calorii7zile) {
        this.calorii7zile = calorii7zile;
    }

    public List<String> getCaloriiTotal() {
        return caloriiTotal;
    }

    public void setCaloriiTotal(List<String> caloriiTotal) {
        this.caloriiTotal = caloriiTotal;
    }

    public List<String> getCalorii30zile() {
        return calorii30zile;
    }

    public void setCalorii30zile(List<String> calorii30zile) {
        this.calorii30zile = calorii30zile;
    }

    public List<String> getPuncteInfo() {
        return puncteInfo;
    }

    public void setPuncteInfo(List<String> puncteInfo) {
        this.puncteInfo = puncteInfo;
    }

    public List<String> getPuncteChallenge() {
        return puncteChallenge;
    }

    public void setPuncteChallenge(List<String> puncteChallenge) {
        this.puncteChallenge = puncteChallenge;
    }

    public List<String> getUltimaActivitate() {
        return ultimaActivitate;
    }

    public void setUltimaActivitate(List<String> ultimaActivitate) {
        this.ultimaActivitate = ultimaActivitate;
    }
}
