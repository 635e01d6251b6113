/*
 * Holds one user's profile as plain fields. Each field is read and written through its own getter
 * and setter with no checks or conversion, so a setter stores exactly what it is given, null
 * included. GetAllUserData builds it with the no-argument constructor and fills id, email, nume,
 * prenume, sex, dataNastere and both string lists from the server's JSON. Every other field keeps
 * its default, 0 for int and null for objects, until some other caller sets it.
 */
package evlevan.activ.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

// clasa in care se pun toate datele primite de la server
// inainte de a fi intrebuintate in cadrul aplicatiei
public class UserData {
    //--------SHARED PREFERENCES
    SharedPreferences sp;
    /**
     * sp and editor are package-visible and are assigned only by the Context constructor; an
     * object built with the no-argument constructor has both set to null.
     */
    SharedPreferences.Editor editor;
    //-------------------------
    private int id;
    private int logInType;
    private String nume;
    private String prenume;
    private String email;
    private String sex;
    private String dataNastere;
    private String gradActivitate;
    private int greutate;
    private int inaltime;
    private int obiectivCalorii;
    private int gradVizibiltate;
    private int gradAlerte;
    /**
     * Kept as a String, unlike the int counters around it, so a reader must parse it before doing
     * any arithmetic with it.
     */
    private String unreadMessageNumber;
    /**
     * Both lists start as empty ArrayLists, so their getters return a usable list until a setter
     * replaces it. The setters keep the caller's reference, so later edits to that list, or to the
     * one a getter returns, change this object too.
     */
    List<String> listaPrietenei = new ArrayList<>();
    List<String> listaActivitatiRecente = new ArrayList<>();
    /**
     * A String field kept apart from the int gradVizibiltate; the two are stored and read
     * independently, and nothing here keeps them in step.
     */
    private String visibility;
    /**
     * The decoded Bitmap stays in memory for as long as this object is reachable.
     */
    private Bitmap profilePic;
    private int medieCalorii;

    private String prezentare;
    private int caloriiTotal;
    private int calorii7zile;
    private int calorii30zile;
    private int puncteInfo;
    private int puncteChallenge;

    /**
     * Binds sp to the app-private preferences file named "userData" and takes one Editor from it.
     * Edits made through editor reach that file only once commit or apply is called on the editor.
     */
    public UserData(Context context) {
        sp = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public Bitmap getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(Bitmap profilePic) {
        this.profilePic = profilePic;
    }

    public int getMedieCalorii() {
        return medieCalorii;
    }

    public void setMedieCalorii(int medieCalorii) {
        this.medieCalorii = medieCalorii;
    }

    public String getPrezentare() {
        return prezentare;
    }

    public void setPrezentare(String prezentare) {
        this.prezentare = prezentare;
    }

    public int getCaloriiTotal() {
        return caloriiTotal;
    }

    public void setCaloriiTotal(int caloriiTotal) {
        this.caloriiTotal = caloriiTotal;
    }

    public int getCalorii7zile() {
        return calorii7zile;
    }

    public void setCalorii7zile(int calorii7zile) {
        this.calorii7zile = calorii7zile;
    }

    public int getCalorii30zile() {
        return calorii30zile;
    }

    public void setCalorii30zile(int calorii30zile) {
        this.calorii30zile = calorii30zile;
    }

    public int getPuncteInfo() {
        return puncteInfo;
    }

    public void setPuncteInfo(int puncteInfo) {
        this.puncteInfo = puncteInfo;
    }

    public int getPuncteChallenge() {
        return puncteChallenge;
    }

    public void setPuncteChallenge(int puncteChallenge) {
        this.puncteChallenge = puncteChallenge;
    }

    public List<String> getListaActivitatiRecente() {
        return listaActivitatiRecente;
    }

    public void setListaActivitatiRecente(List<String> listaActivitatiRecente) {
        this.listaActivitatiRecente = listaActivitatiRecente;
    }

    /**
     * Leaves sp and editor null, which suits callers that only carry data and never touch
     * preferences.
     */
    public UserData(){}

    public int getLogInType() {
        return logInType;
    }

    public void setLogInType(int logInType) {
        this.logInType = logInType;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNume() {
        return nume;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public String getPrenume() {
        return prenume;
    }

    public void setPrenume(String prenume) {
        this.prenume = prenume;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDataNastere() {
        return dataNastere;
    }

    public void setDataNastere(String dataNastere) {
        this.dataNastere = dataNastere;
    }

    public String getGradActivitate() {
        return gradActivitate;
    }

    public void setGradActivitate(String gradActivitate) {
        this.gradActivitate = gradActivitate;
    }

    public int getGreutate() {
        return greutate;
    }

    public void setGreutate(int greutate) {
        this.greutate = greutate;
    }

    public int getInaltime() {
        return inaltime;
    }

    public void setInaltime(int inaltime) {
        this.inaltime = inaltime;
    }

    public int getObiectivCalorii() {
        return obiectivCalorii;
    }

    public void setObiectivCalorii(int obiectivCalorii) {
        this.obiectivCalorii = obiectivCalorii;
    }

    public int getGradVizibiltate() {
        return gradVizibiltate;
    }

    public void setGradVizibiltate(int gradVizibiltate) {
        this.gradVizibiltate = gradVizibiltate;
    }

    public int getGradAlerte() {
        return gradAlerte;
    }

    public void setGradAlerte(int gradAlerte) {
        this.gradAlerte = gradAlerte;
    }

    public List<String> getListaPrietenei() {
        return listaPrietenei;
    }

    public void setListaPrietenei(List<String> listaPrietenei) {
        this.listaPrietenei = listaPrietenei;
    }

    public String getUnreadMessageNumber() {
        return unreadMessageNumber;
    }

    public void setUnreadMessageNumber(String unreadMessageNumber) {
        this.unreadMessageNumber = unreadMessageNumber;
    }
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
