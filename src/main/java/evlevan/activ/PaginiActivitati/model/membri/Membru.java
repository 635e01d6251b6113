/*
 * Holds one member's profile and score fields as strings and can be passed between Android
 * components as a Parcelable. writeToParcel writes the twelve fields in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order, so the
 * two lists must stay in step. The public no-argument constructor builds an empty instance that
 * callers fill through setters, with every field starting as null.
 */
package evlevan.activ.PaginiActivitati.model.membri;

import android.os.Parcel;
import android.os.Parcelable;

public class Membru implements Parcelable {
    private String id;
    private String nume;
    private String prenume;
    private String calorii7zile;
    private String calorii30zile;
    private String caloriiTotal;
    private String puncteInfo;
    private String puncteChallenge;
    private String ultimaActivitate;
    private String gender;
    private String dataNasterii;
    /**
     * token is written by writeToParcel like every other field, so it travels inside any parcel
     * this object is written to.
     */
    private String token;


    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; without it
     * callers could not create an empty member to fill with setters.
     */
    public Membru() { super(); }

    /**
     * Reads strings by position: the Nth readString gets whatever the Nth writeString stored, so
     * reordering, adding or removing a field on only one side shifts every later value, for
     * example putting the prenume value into nume.
     */
    private Membru(Parcel in) {
        this.id = in.readString();
        this.nume = in.readString();
        this.prenume = in.readString();
        this.calorii7zile = in.readString();
        this.calorii30zile = in.readString();
        this.caloriiTotal = in.readString();
        this.puncteInfo = in.readString();
        this.puncteChallenge = in.readString();
        this.ultimaActivitate = in.readString();
        this.gender = in.readString();
        this.dataNasterii = in.readString();
        this.token = in.readString();
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which matches a class that writes
        // only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nume);
        dest.writeString(this.prenume);
        dest.writeString(this.calorii7zile);
        dest.writeString(this.calorii30zile);
        dest.writeString(this.caloriiTotal);
        dest.writeString(this.puncteInfo);
        dest.writeString(this.puncteChallenge);
        dest.writeString(this.ultimaActivitate);
        dest.writeString(this.gender);
        dest.writeString(this.dataNasterii);
        dest.writeString(this.token);
    }

    /**
     * The Android framework looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel hands the source to the private constructor, and newArray returns an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<Membru> CREATOR = new Parcelable.Creator<Membru>() {

        @Override
        public Membru createFromParcel(Parcel source) {
            return new Membru(source);
        }

        @Override
        public Membru[] newArray(int size) {
            return new Membru[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public void setPrenume(String prenume) {
        this.prenume = prenume;
    }

    public void setCalorii7zile(String calorii7zile) {
        this.calorii7zile = calorii7zile;
    }

    public void setCalorii30zile(String calorii30zile) {
        this.calorii30zile = calorii30zile;
    }

    public void setCaloriiTotal(String caloriiTotal) {
        this.caloriiTotal = caloriiTotal;
    }

    public void setPuncteInfo(String puncteInfo) {
        this.puncteInfo = puncteInfo;
    }

    public void setPuncteChallenge(String puncteChallenge) {
        this.puncteChallenge = puncteChallenge;
    }

    public void setUltimaActivitate(String ultimaActivitate) {
        this.ultimaActivitate = ultimaActivitate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDataNasterii(String dataNasterii) {
        this.dataNasterii = dataNasterii;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getId() {
        return id;
    }

    public String getNume() {
        return nume;
    }

    public String getPrenume() {
        return prenume;
    }

    public String getCalorii7zile() {
        return calorii7zile;
    }

    public String getCalorii30zile() {
        return calorii30zile;
    }

    public String getCaloriiTotal() {
        return caloriiTotal;
    }

    public String getPuncteInfo() {
        return puncteInfo;
    }

    public String getPuncteChallenge() {
        return puncteChallenge;
    }

    public String getUltimaActivitate() {
        return ultimaActivitate;
    }

    public String getGender() {
        return gender;
    }

    public String getDataNasterii() {
        return dataNasterii;
    }

    public String getToken() {
        return token;
    }
}
