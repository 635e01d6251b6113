/*
 * Keeps the signed-in user's profile in a private SharedPreferences file named "login", holds
 * sport metadata from the server in memory, and passes requests to many small request classes.
 * setAll and proccesAndSetData write the server's profile into preferences, and the getters read
 * those values back with fixed defaults. getIMC derives BMR, ideal weight, BMI and a daily calorie
 * target from the stored values and writes them back. Blocking helpers start a worker thread and
 * join it, so the caller waits for the result, while the two Volley methods update state later in
 * callbacks. getInstance shares one instance, built with the first Context passed, until
 * destroyInstance clears it.
 */
package evlevan.activ.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Activitati.GetActivities;
import evlevan.activ.Data.AllUsersActivitiesData;
import evlevan.activ.Data.CategorySfaturiData;
import evlevan.activ.Data.InfoData;
import evlevan.activ.Data.InfoTitleData;
import evlevan.activ.Data.OtherUserData;
import evlevan.activ.Data.UserData;
import evlevan.activ.Helper.GetAllUserData;
import evlevan.activ.Helper.GetFavSports;
import evlevan.activ.Helper.GetInfoContent;
import evlevan.activ.Helper.GetInfoTitles;
import evlevan.activ.Helper.GetOtherUserData;
import evlevan.activ.Helper.GetRandomSfat;
import evlevan.activ.Helper.GetSearchUser;
import evlevan.activ.Helper.GetSortedParams;
import evlevan.activ.Helper.GetSortedUsers;
import evlevan.activ.Helper.GetSports;
import evlevan.activ.Helper.SfatData;
import evlevan.activ.Helper.getCategorySfaturi;
import evlevan.activ.PaginiActivitati.FirstPage;
import evlevan.activ.R;
import evlevan.activ.UserChallenge.ChallengeData;
import evlevan.activ.UserChallenge.DetaliiUserChallenge;
import evlevan.activ.UserChallenge.GetChallengeDetails;
import evlevan.activ.UserChallenge.GetChallengeList;
import evlevan.activ.UserChallenge.GetFriends;
import evlevan.activ.UserChallenge.GetUserDetails;
import evlevan.activ.UserChallenge.UserDetailsData;
import evlevan.activ.UserEvolutie.GetWeeklyActivity;
import evlevan.activ.UserEvolutie.WeeklyData;
import evlevan.activ.UserMesaje.GetReceivedMessages;
import evlevan.activ.UserMesaje.ReceivedMessageData;
import evlevan.activ.UserParametri.AnalizeData;
import evlevan.activ.UserParametri.DimensiuniData;
import evlevan.activ.UserParametri.GetAnalize;
import evlevan.activ.UserParametri.GetDimensiuni;
import evlevan.activ.UserParametri.GetGreutate;
import evlevan.activ.UserParametri.GetSortedAnalize;
import evlevan.activ.UserParametri.GreutateData;
import evlevan.activ.send.AdaugaActivitate;
import evlevan.activ.send.DeleteActivity;
import evlevan.activ.send.ExistMail;
import evlevan.activ.send.LoginData;
import evlevan.activ.send.ParamAnalize;
import evlevan.activ.send.ParamDimensiuni;
import evlevan.activ.send.ParamGreutate;
import evlevan.activ.send.ProfileData;
import evlevan.activ.send.RaspunsChallenge;
import evlevan.activ.send.ReadMark;
import evlevan.activ.send.SendAppData;
import evlevan.activ.send.SendChallenge;
import evlevan.activ.send.SendMessage;
import evlevan.activ.send.SetariCont;
import evlevan.activ.send.SignUpData;

/**
 * Handler-ul pe care se bazeaza toata executia grafica
 * Se ocupa cu gasirea informatiei in memoria user-ului si cu expedierea ei spre alte parti ale programului
 */

public class Handler implements Serializable{
    /**
     * These fields are transient, so they are not written when a Handler is serialized and are
     * null after it is read back. Only the Context constructor sets them, and most methods use the
     * context or the preferences.
     */
    public transient Context context =null;
    /**
     * Zero is Context.MODE_PRIVATE, so only this app can read the preferences file.
     */
    private int PRIVATE_MODE =0;
    /**
     * Key of the boolean flag that loginSession sets and isLoggedIn reads. logoutUser removes it
     * when it clears the file.
     */
    private final String LOGIN="IsLoggedIn";
    private final String PREF = "login";
    private static final String TAG ="Handler";
    //---------Shared preferences-----------//
    transient SharedPreferences sp;
    transient SharedPreferences.Editor editor;
    transient SharedPreferences.Editor e;
    /**
     * The single shared instance. It is created lazily by getInstance and dropped by
     * destroyInstance.
     */
    private static Handler instance = null;
    /**
     * getInstance updates this on every call, but the shared instance keeps the Context it was
     * first built with.
     */
    private static Context mContext;
    /**
     * The Target is held in a field so it stays reachable while Picasso loads into it. It is
     * created on the first loadBitmap call and reused by later calls.
     */
    private Target loadtarget;


    /**
     * In-memory copy of the id from setAll. getUserID returns it only when the preferences have no
     * "id" entry.
     */
    String userID;
    UserData userData=null;
    Bitmap profilePicture;
    /**
     * proccesAndSetData replaces this list with a new one on each server element. It is never
     * appended to.
     */
    List<String>friendList = new ArrayList<>();
    /**
     * Both proccesAndSetData and setFavSports replace this list, so the value from the later call
     * is kept.
     */
    List<String> favSports =new ArrayList<>();
    /**
     * sporturi and sportsId are parallel lists, so index i in each refers to the same sport.
     * proccessSports only appends and never clears them, so a second load adds every entry again,
     * and lookups return the first match.
     */
    List<String> sporturi = new ArrayList<>();
    List<String> sportsId = new ArrayList<>();
    /**
     * Each map is keyed by sport title. Two sports with the same title leave only the values of
     * the later one.
     */
    HashMap<String,String> mets1= new HashMap<>();
    HashMap<String,String> mets2=new HashMap<>();
    HashMap<String,String> mets3=new HashMap<>();
    HashMap<String,String> sCalorii=new HashMap<>();
    HashMap<String,String> sDistanta=new HashMap<>();
    HashMap<String,String> sDurata=new HashMap<>();
    HashMap<String,String> sAscensiune=new HashMap<>();
    HashMap<String,String> sIntensitate=new HashMap<>();
    HashMap<String,String>sNrExercitii=new HashMap<>();
    HashMap<String,String> sGreutati = new HashMap<>();
    /**
     * Shared with the worker threads of getImage, getPicture and getProfilePicture. The caller
     * reads them only after join, which guarantees it sees the thread's writes.
     */
    Bitmap image;
    String image_url;
    String pic_id;
    Bitmap picture;


    /**
     * Working state for exists. The worker thread writes adress and code, and the caller reads
     * code after join.
     */
    URL adress=null;
    int code=404;
    String urlAddr;


    /**
     * Constructor
     */
    public Handler()
    {

    }

    /**
     * Constructor
     * @param context
     */
    public Handler(Context context)
    {
        // Opens the preferences file once and keeps one editor. Every setter below writes through
        // this editor and commits it.
        this.context=context;
        this.sp=context.getSharedPreferences(PREF,PRIVATE_MODE);
        this.editor=sp.edit();
    }

    /**
     * Trimite lista cu id-uri de sporturi
     * @return
     */
    public List<String> getSportsIds()
    {
        // Returns the live list, so a caller that changes it also changes the lookups in
        // getSportsId and getSportsName.
        return sportsId;
    }

    /**
     *
     * @return instanta handler-ului
     */
    public static Handler getInstance(Context context)
    {
        // The instance is built only on the first call. Later Contexts do not replace the one the
        // instance holds.
        if(instance==null)
        {
            instance=new Handler(context);

        }
        mContext=context;
        return instance;
    }

    public static void destroyInstance()
    {
        // The next getInstance call then builds a fresh Handler, which reads the preferences file
        // again.
        instance=null;
    }



    public void updateData(Context context)
    {

        //--------Update User Data-----------//
        GetAllUserData d1 = new GetAllUserData(context,this.getMail());
        // GetAllUserData is given getMail, so the mail must already be stored, or the default "no
        // email" is sent. This step runs first because setAll may rewrite "mail" before
        // GetFavSports reads it below.
        JSONArray jsonUserData = d1.getUserData();
        proccesAndSetData(jsonUserData);
        //---------------Update sports----------//
        GetSports sp = new GetSports(context);
        // This local sp hides the preferences field for the rest of this method. getMail still
        // reads the field, because it does so inside its own method.
        JSONArray jsonSports = sp.getSportsData();
        // Appends to the sport lists and maps, so each call to updateData adds another copy of
        // every sport.
        proccessSports(jsonSports);
        //----------Get Favorite Sports--------//
        GetFavSports favSports=new GetFavSports(context,getMail());
        JSONArray jsonFavSports=favSports.getFavoriteSports();
        // This runs after proccesAndSetData, so its favourite list replaces the one built from
        // "sporturi_fav" in the user data.
        setFavSports(jsonFavSports);
    }

    /**
     * Same two steps as the end of updateData, but it uses the stored context instead of a
     * parameter.
     */
    public void updateSports()
    {
        //---------------Update sports----------//
        GetSports sp = new GetSports(context);
        JSONArray jsonSports = sp.getSportsData();
        proccessSports(jsonSports);
        //----------Get Favorite Sports--------//
        GetFavSports favSports=new GetFavSports(context,getMail());
        JSONArray jsonFavSports=favSports.getFavoriteSports();
        setFavSports(jsonFavSports);
    }

    public void sendNetworkRequestAllSports(String postURL, final Map<String, String> params) {

        // The request is asynchronous: this method returns at once, and the sport lists change
        // later on the response callback.
        StringRequest postRequest = new StringRequest(Request.Method.POST, postURL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        JSONArray  jsonArray=null;
                        try {
                            // A body that is not a JSON array leaves jsonArray null.
                            // proccessSports then only logs it, and the existing sports stay as
                            // they were.
                            jsonArray=new JSONArray(response);
                        }catch (JSONException ex)
                        {

                        }
                        proccessSports(jsonArray);


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged, so the sport data keeps whatever it
                        // held before.
                        Log.v("Test","Volley Error: "+error.getMessage());
                    }
                }
        )
        {
            //Sending params
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError
            {
                return params;
            }
        };

        // A new request queue is built on every call instead of reusing one.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(postRequest);

    }

    /**
     * The response replaces the favourite sports, as setFavSports does for GetFavSports.
     */
    public void sendNetworkRequestFavoriteSports(String postURL, final Map<String, String> params) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, postURL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        JSONArray  jsonArray=null;
                        try {
                            // If the body does not parse, jsonArray stays null and setFavSports
                            // does nothing, so the previous favourites are kept.
                            jsonArray=new JSONArray(response);
                        }catch (JSONException ex)
                        {

                        }
                        setFavSports(jsonArray);


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("Test","Volley Error: "+error.getMessage());
                    }
                }
        )
        {
            //Sending params
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError
            {
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(postRequest);

    }

    /**
     * Picasso's get() loads synchronously and must not run on the main thread, so the work runs on
     * a new thread. join then makes the caller wait for the bitmap.
     */
    public Bitmap getProfilePicture()
    {
        Thread t= new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {

                    // Sex "1" picks the female drawable as the fallback and "0" or any other value
                    // picks the male one, which matches the formula choice in getIMC.
                    if(getSex().equals("1"))
                    {
                        profilePicture=Picasso.with(context).load(Utils.server + "/user/upload/avatar/"+getUserID()+".jpg").
                                centerCrop().placeholder(R.drawable.sex_femeie).memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .error(R.drawable.sex_femeie).resize(200,200).get();
                        // A second request checks the status code. On 404 the downloaded result is
                        // replaced with the local drawable, which decodeResource loads from the
                        // app's resources.
                        URL url=new URL(Utils.server + "/user/upload/avatar/"+getUserID()+".jpg");
                        HttpURLConnection connection=(HttpURLConnection) url.openConnection();
                        if(connection.getResponseCode()==404)
                            profilePicture= BitmapFactory.decodeResource(context.getResources(),R.drawable.sex_femeie);
                    }
                    else
                    {
                        profilePicture=Picasso.with(context).load(Utils.server + "/user/upload/avatar/"+getUserID()+".jpg").
                                centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).
                                placeholder(R.drawable.sex_barbat).error(R.drawable.sex_barbat).resize(200,200).get();
                        URL url=new URL(Utils.server + "/user/upload/avatar/"+getUserID()+".jpg");
                        HttpURLConnection connection=(HttpURLConnection) url.openConnection();
                        if(connection.getResponseCode()==404)
                            profilePicture= BitmapFactory.decodeResource(context.getResources(),R.drawable.sex_barbat);
                    }
                }catch (IOException ex)
                {

                }
            }
        });
        t.start();
        try
        {
            t.join();
        }catch (InterruptedException ex)
        {

        }
        // If an IOException occurs, profilePicture is not reset, so the bitmap from an earlier
        // call is returned.
        return profilePicture;

    }

    /**
     * Seteaza toate datele utile pentru activitatile utilizatorului
     * @param userID
     * @param mail
     * @param nume
     * @param prenume
     * @param sex
     * @param date
     * @param gradActivitate
     * @param greutate
     * @param inaltime
     * @param obiectivCalorii
     * @param vizibility
     * @param gradAlerte
     * @param prezentare
     * @param caloriiTotal
     * @param calorii7zile
     * @param calorii30zile
     * @param puncteInfo
     * @param puncteChallenge
     * @param medieCalorii
     */
    public void setAll(String userID, String mail, String nume, String prenume,String sex,String date, String gradActivitate,String greutate,
                       String inaltime,String obiectivCalorii,String vizibility, String gradAlerte, String prezentare,String caloriiTotal,String calorii7zile,String calorii30zile,String
                               puncteInfo,String puncteChallenge,String medieCalorii )
    {
        // All values are staged in the shared editor and saved by the single commit at the end,
        // which writes synchronously. The id is also kept in userID for getUserID's fallback.
        editor.putString("id",userID);
        this.userID=userID;
        editor.putString("mail",mail);
        editor.putString("nume",nume);
        editor.putString("prenume",prenume);
        editor.putString("sex", sex);
        editor.putString("dataNastere", date);
        editor.putString("gradActivitate", gradActivitate);
        editor.putString("greutate", greutate);
        editor.putString("inaltime", inaltime);
        editor.putString("obiectivCalorii", obiectivCalorii);
        editor.putString("gradVizibilitate", vizibility);
        editor.putString("gradAlerte", gradAlerte);
        editor.putString("prezentare", prezentare);
        editor.putString("caloriiTotal",caloriiTotal);
        editor.putString("calorii7zile", calorii7zile);
        editor.putString("calorii30zile",calorii30zile);
        editor.putString("puncteInfo"
                ,puncteInfo);
        editor.putString("puncteChallenge",puncteChallenge);
        editor.putString("medieCalorii",medieCalorii);
        editor.commit();
    }

    /**
     * Gaseste id-urile si sporturile existente; metoda se bazeaza pe JSON
     * @param jsonSports
     */
    public void proccessSports(JSONArray jsonSports)
    {
        // A null array is only logged. Nothing is cleared, so the sports already loaded remain.
        if(jsonSports!=null)
        {
            for(int i=0;i<jsonSports.length();i++)
            {
                try
                {
                    // Each element has its own try block, so one element with a missing key does
                    // not stop the remaining ones. A failure shows a toast using the stored
                    // context.
                    JSONObject object=jsonSports.getJSONObject(i);
                    sportsId.add(object.getString("id"));
                    sporturi.add(object.getString("titlu"));
                    mets1.put(object.getString("titlu"),object.getString("mets1"));
                    mets2.put(object.getString("titlu"),object.getString("mets2"));
                    mets3.put(object.getString("titlu"),object.getString("mets3"));
                    sCalorii.put(object.getString("titlu"),object.getString("calorii"));
                    sDistanta.put(object.getString("titlu"),object.getString("distanta"));
                    sDurata.put(object.getString("titlu"),object.getString("durata"));
                    sAscensiune.put(object.getString("titlu"),object.getString("ascensiune"));
                    sIntensitate.put(object.getString("titlu"),object.getString("intensitate"));
                    sNrExercitii.put(object.getString("titlu"),object.getString("nrexercitii"));
                    sGreutati.put(object.getString("titlu"),object.getString("greutati"));
                }catch (JSONException ex)
                {
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context,"Nu s-au putut procesa datele",Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            Log.v(TAG,"JSON sporturi null");
        }
    }

    public HashMap<String,String> getMets1()
    {
        return mets1;
    }

    public HashMap<String,String> getMets2()
    {
        return mets2;
    }

    public HashMap<String,String> getMets3()
    {
        return mets3;
    }

    public HashMap<String,String> getsCalorii()
    {
        return sCalorii;
    }

    public HashMap<String,String> getsDistanta()
    {
        return sDistanta;
    }

    public HashMap<String,String> getsDurata()
    {
        return sDurata;
    }

    public HashMap<String,String> getsAscensiune()
    {
        return sAscensiune;
    }

    public HashMap<String,String> getsIntensitate()
    {
        return sIntensitate;
    }

    public HashMap<String,String> getsNrExercitii()
    {
        return sNrExercitii;
    }

    public HashMap<String,String> getsGreutati()
    {
        return sGreutati;
    }

    /**
     * Gaseste ID-ul sportului cu numele dat
     * @param sportName
     * @return
     */
    public String getSportsId(String sportName)
    {

        // Linear search through the parallel lists. For example, with sportsId ["3","7"] and
        // sporturi ["A","B"], getSportsId("B") returns "7". A name not found returns a single
        // space, not null or an empty string.
        for(int i=0;i<sportsId.size();i++)
        {
            if(sporturi.get(i).equals(sportName))
            {
                return sportsId.get(i) ;
            }
        }
        return " ";
    }

    /**
     * Gaseste numele sportului cu ID-ul dat
     * @param sportId
     * @return
     */
    public String getSportsName(String sportId)
    {
        Log.v("Index",sportId);
        // The reverse of getSportsId. With the same lists, getSportsName("3") returns "A", and an
        // unknown id returns " ".
        for(int i=0;i<sportsId.size();i++)
        {
            Log.v("Index","For compare:"+sportId+"-->"+sportsId.get(i));
            Log.v(TAG,Boolean.toString(sportId.equals(sportsId.get(i))));
            if(sportsId.get(i).equals(sportId))
            {
                return sporturi.get(i);
            }
        }
        return " ";
    }

    public void setUnreadMsgNumber()
    {
        // GetUnreadMessageNumber is given the current user id. Its result is saved under
        // "unreadMsgNr", which getUnreadMessageNumber reads back with "0" as the default.
        GetUnreadMessageNumber msgNumber= new GetUnreadMessageNumber(context,getUserID());
        String number=msgNumber.getMsgNumber();
        this.editor.putString("unreadMsgNr",number);
        this.editor.commit();
    }

    public String getNume()
    {
        return this.sp.getString("nume","");
    }

    public String getPrenume()
    {
        return this.sp.getString("prenume","");
    }

    public String getMedieCalorii()
    {
        // The calorie and points getters return "0" as text when the key was never stored. Callers
        // that parse them therefore get zero, not an exception.
        return  this.sp.getString("medieCalorii","0");
    }

    public String getPrezentare()
    {
        return this.sp.getString("prezentare","");
    }

    public String getCaloriiTotal()
    {
        return  this.sp.getString("caloriiTotal","0");
    }

    public String getCalorii7zile()
    {
        return this.sp.getString("calorii7zile","0");
    }

    public String getCalorii30zile()
    {
        return this.sp.getString("calorii30zile","0");
    }

    public String getPuncteInfo()
    {
        return this.sp.getString("puncteInfo","0");
    }

    public String getPuncteChallenge()
    {
        return this.sp.getString("puncteChallenge","0");
    }
    public void setGradVizibilitate(String gradVizibilitate)
    {
        this.editor.putString("gradVizibilitate",gradVizibilitate);
        this.editor.commit();
    }

    public void setGradAlerte(String gradAlerte)
    {
        this.editor.putString("gradAlerte",gradAlerte);
        this.editor.commit();
    }

    public void setMail(String mail)
    {
        this.editor.putString("mail",mail);
        this.editor.commit();
    }

    /**
     * Only getIMC calls this. The stored text carries a decimal part, for example "1320.0",
     * because a long from Math.round is passed to Double.toString.
     */
    private void setBMR(String bmr)
    {
        this.editor.putString("bmr",bmr);
        this.editor.commit();
    }

    public String getBMR()
    {
        return this.sp.getString("bmr","0");
    }

    public String getCTC()
    {
        // Before getIMC has stored "ctc", this falls back to the stored calorii total.
        return this.sp.getString("ctc",this.getCaloriiTotal());
    }

    private void setGreutateIdeala(String greutateIdeala)
    {
        this.editor.putString("greutateIdeala",greutateIdeala);
        this.editor.commit();
    }

    public String getGreutateIdeala()
    {
        // Falls back to the current weight until setGreutateIdeala has run, either from
        // proccesAndSetData or from getIMC.
        return this.sp.getString("greutateIdeala",this.getGreutate());
    }

    private void setBMI(Float bmi)
    {
        this.editor.putFloat("bmi",bmi);
        this.editor.commit();
    }

    public Float getBMI()
    {
        // Returns 0 until getIMC has stored a BMI.
        return this.sp.getFloat("bmi",0);
    }

    public String getSex()
    {
        // The defaults in this group ("1", "0", "3", "60", "1.60") are what an empty preferences
        // file returns, for example straight after logoutUser.
        return sp.getString("sex","1");
    }

    public String getDataNastere()
    {
        return sp.getString("dataNastere","0");
    }

    public String getGradActivitate()
    {
        return sp.getString("gradActivitate","3");
    }

    public String getGreutate()
    {
        return sp.getString("greutate","60");
    }

    public String getInaltime()
    {
        return sp.getString("inaltime","1.60");
    }

    public String getObiectivCalorii()
    {
        return sp.getString("obiectivCalorii","0");
    }

    public String getGradVizibiltate()
    {
        return sp.getString("gradVizibilitate","1");
    }

    public String getGradAlerte()
    {
        return sp.getString("gradAlerte","1");
    }

    public String getUnreadMessageNumber()
    {
        return sp.getString("unreadMsgNr", "0");
    }

    public String getVisibility()
    {
        return sp.getString("visibility","2");
    }

    public String getUserID()
    {
        // The preferences value wins. The in-memory userID is used only when "id" is absent, and
        // it is null if setAll never ran on this instance.
        return sp.getString("id",this.userID);
    }

    public boolean isLoggedIn()
    {
        // False by default, so a fresh install or a cleared file counts as logged out.
        return sp.getBoolean(LOGIN, false);
    }

    public void loginSession(String email)
    {
        // Sets the login flag and the mail in one commit. Every lookup that uses getMail depends
        // on this mail.
        editor.putBoolean(LOGIN,true);
        editor.putString("mail",email);
        editor.commit();
    }

    public UserData getUserData()
    {
        return userData;
    }

    public boolean checkLogin()
    {
        return this.isLoggedIn();

    }

    public String getMail()
    {
        return sp.getString("mail","no email");
    }

    /**
     * Metoda trimite request catre server prin POST
     * Returneaza raspunsul serverului ca JSONArray
     * @param dataToSend
     * @param url
     * @return
     */
    public JSONArray getData(String url,String dataToSend) throws IOException {
        // Blocking POST that sends dataToSend as the raw body. The caller must run it off the main
        // thread, because Android rejects network calls there. A bad URL or a failed connection
        // returns null.
        JSONArray jsonArray=null;
        URL urlObject;
        try
        {
            urlObject= new URL(url);
        }catch (IOException ex)
        {
            Log.v(TAG, "Nu s-a putut crea url-ul");
            return jsonArray;
        }
        HttpURLConnection connection;
        try
        {
            connection=(HttpURLConnection) urlObject.openConnection();
        }catch(IOException ex)
        {
            Log.v(TAG,"Eroare la stabilirea conexiunii");
            return jsonArray;
        }
        try
        {
            connection.setDoOutput(true);
            OutputStreamWriter writer= new OutputStreamWriter(connection.getOutputStream());
            writer.write(dataToSend);
            writer.flush();
            // Any IOException from here on, including an HTTP error status, is caught below, and
            // the method returns null.
            InputStream in= new BufferedInputStream(connection.getInputStream());

            BufferedReader reader=null;
            StringBuilder builder = new StringBuilder();
            try
            {
                reader=new BufferedReader(new InputStreamReader(in));
                String line ="";
                // Lines are joined without their line breaks. That is harmless for JSON, where
                // whitespace between tokens has no meaning.
                while((line=reader.readLine())!=null)
                {
                    builder.append(line);
                }
            }catch(IOException ex)
            {
                Log.v(TAG,"Eroare la citirea din server");
            }
            finally
            {
                if(reader!=null)
                {
                    try
                    {
                        reader.close();
                    }catch (IOException ex)
                    {
                        Log.v(TAG,"Nu s-a putut inchide bufferul");
                    }
                }
                String JSON=builder.toString();
                if(JSON!=null)
                {
                    try
                    {
                        // A body that is not a JSON array is logged, and the method returns null.
                        jsonArray= new JSONArray(JSON);
                    }catch (JSONException ex)
                    {
                        Log.v(TAG, "Eroare la JSON");
                    }
                }
            }
            reader.close();
            writer.close();
            in.close();
        }catch (IOException ex)
        {
            Log.v(TAG,"Eroare la input/output");
        }
        return jsonArray;

    }

    /**
     * Same POST as getData, but without any catching: IOExceptions reach the caller, and the body
     * is returned as text with line breaks removed.
     */
    public String getStringData(String url,String dataToSend) throws IOException {
        URL urlObject= new URL(url);
        HttpURLConnection connection= (HttpURLConnection) urlObject.openConnection();
        connection.setDoOutput(true);
        OutputStreamWriter writer= new OutputStreamWriter(connection.getOutputStream());
        writer.write(dataToSend);
        writer.flush();
        InputStream in= new BufferedInputStream(connection.getInputStream());

        BufferedReader reader=null;
        StringBuilder builder = new StringBuilder();
        reader=new BufferedReader(new InputStreamReader(in));
        String line ="";
        while((line=reader.readLine())!=null)
        {
            builder.append(line);
        }
        reader.close();
        in.close();
        writer.close();
        return builder.toString();
    }

    /**
     * Preia imaginile de pe server
     * @param image_url
     * @return
     */
    public Bitmap getImage(String image_url)
    {
        // Resetting to null first means a failed download returns null rather than the previous
        // image. BitmapFactory.decodeStream also returns null for data it cannot decode.
        image=null;
        this.image_url=image_url;
        Thread t=new Thread(){
            @Override
            public void run() {

                try {
                    URL url=new URL(image_url);
                    image=BitmapFactory.decodeStream(url.openConnection().getInputStream());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Starting a thread and joining it at once keeps the network call off the calling thread
        // but still blocks the caller until the download ends.
        t.start();
        try
        {
            t.join();
        }catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }
        return image;
    }

    public Bitmap getPicture(String pic_id)
    {
        // Reset first so that an id with no image returns null rather than the previous picture.
        picture=null;
        this.pic_id=pic_id;
        Thread t= new Thread(){
            @Override
            public void run() {
                // Tries .jpg, then .png, then .gif. Each extension that succeeds is downloaded
                // once for the test and again for the stored value. If all three fail, picture
                // stays null.
                if(getImage(Utils.server + "/user/img/info/"+pic_id+".jpg")!=null){
                    picture=getImage(Utils.server + "/user/img/info/"+pic_id+".jpg");
                }
                else if(getImage(Utils.server + "/user/img/info/"+pic_id+".png")!=null)
                {
                    picture=getImage(Utils.server + "/user/img/info/"+pic_id+".png");
                }
                else if(getImage(Utils.server + "/user/img/info/"+pic_id+".gif")!=null)
                {
                    picture=getImage(Utils.server + "/user/img/info/"+pic_id+".gif");

                }
            }
        };
        t.start();
        try{
            t.join();
        }catch(InterruptedException ex)
        {
            ex.printStackTrace();;
        }

        return picture;
    }

    /**
     * No reset is needed here because both branches assign picture. If the fallback image also
     * fails, picture ends up null.
     */
    public Bitmap getProfilePicture(String pic_id)
    {
        this.pic_id=pic_id;
        Thread t= new Thread(){
            @Override
            public void run() {
                // Nested use of getImage: this worker thread starts and joins another thread for
                // each download, so the outer join covers both downloads.
                if(getImage(Utils.server + "/user/upload/avatar/"+pic_id+".jpg")!=null){
                    picture=getImage(Utils.server + "/user/upload/avatar/"+pic_id+".jpg");
                }
                else
                {
                    picture=getImage(Utils.server + "/user/img/icons/sex_barbat.png");
                }
            }
        };
        t.start();
        try{
            t.join();
        }catch(InterruptedException ex)
        {
            ex.printStackTrace();;
        }

        return picture;
    }

    public boolean setResponseStatus(String response)
    {
        Log.e("runt","Response:"+response);
        // Only the exact text "1" counts as success. For example, "1\n", "true" and "0" all return
        // false.
        if(response.equals("1"))
        {
            return true;
        }
        else
        {

            return false;
        }
    }

    public boolean adaugaActivitate(Context context, String sport, String bmr, String calorii, String greutati, String durata, String distanta, String ascensiune, String intensitate, String nrTotal, String nrPeSerie, String serii, String data, String ora, String min, String ascensiuneUnit)
    {

        // Like the other wrappers below, this passes the stored user id to a request class and
        // returns whatever status that class reports.
        AdaugaActivitate activitate= new AdaugaActivitate(context,this.getUserID(),sport,bmr,calorii,greutati,durata,distanta,ascensiune,intensitate,nrTotal,nrPeSerie,serii,data,ora,min,ascensiuneUnit);
        return activitate.getStatus();
    }

    public boolean creazaChallenge(Context context,String invitati,String data,String nrZile,String nrActivitati,String activitate,String durata,String distanta,String ascensiune,String nrTotal,String txt)
    {
        SendChallenge challenge=new SendChallenge(context,this.getUserID(),invitati,data,nrZile,nrActivitati,activitate,durata,distanta,ascensiune,nrTotal,txt);
        return challenge.getStatus();
    }

    public boolean existMail(String mail)
    {
        ExistMail existMail= new ExistMail(context, mail);
        Log.e("runt","Status:"+existMail.getStatus());
        return existMail.getStatus();
    }

    public boolean loginData(String username, String password)
    {
        LoginData loginData=new LoginData(context,username,password);
        return loginData.getStatus();
    }

    public boolean paramAnalize(Context context,String puls,String tensiuneMax,String tensiuneMin,String glicemie,String colesterolTotal,String colesterolLDL,String colesterolHDL)
    {

        ParamAnalize analize= new ParamAnalize(context,this.getUserID(),puls,tensiuneMax,tensiuneMin,glicemie,colesterolTotal,colesterolLDL,colesterolHDL);
        return analize.getStatus();
    }

    public boolean paramDimensiune(Context context,String pBust,String pTalie,String pSold,String pBrat,String pCoapsa)
    {
        ParamDimensiuni paramDimensiuni=new ParamDimensiuni(context,this.getUserID(),pBust,pTalie,pSold,pBrat,pCoapsa);
        return paramDimensiuni.getStatus();
    }

    public boolean paramGreutate(Context context,String greutate)
    {
        ParamGreutate paramGreutate=new ParamGreutate(context,this.getUserID(),greutate);
        return paramGreutate.getStatus();
    }

    public boolean profileData(Context context,String nume,String prenume,String sex,String activitateFizica,String dataNastere,String inaltime,String greutate,String greutateIdeala,String caloriiSapt,String prezentare)
    {
        ProfileData profileData= new ProfileData(context,this.getUserID(),nume,prenume,sex,activitateFizica,dataNastere,inaltime,greutate,greutateIdeala,caloriiSapt,prezentare);
        return profileData.getStatus();
    }

    public boolean raspunsChallenge(Context context,String challengenID,String response)
    {
        // The answering user comes from getUserID. Only the challenge id and the answer come from
        // the caller.
        RaspunsChallenge raspunsChallenge= new RaspunsChallenge(context,this.getUserID(),challengenID,response);
        return raspunsChallenge.getStatus();
    }

    public boolean readMark(String infoId)
    {
        ReadMark readMark= new ReadMark(context,this.getUserID(),infoId);
        return readMark.getStatus();
    }

    public boolean sendMessage(Context context,String u2,String mesaj)
    {
        SendMessage sendMessage= new SendMessage(context,this.getUserID(),u2,mesaj);
        return sendMessage.getStatus();
    }

    public boolean setariCont(Context context,String email,String parola,String gradVizibilitate, String gradAlerte,String index)
    {

        // The account is identified by the currently stored mail. The email argument is the new
        // value to send, not the lookup key.
        SetariCont setariCont= new SetariCont(context,this.getMail(),email,parola,gradVizibilitate,gradAlerte,index);
        return setariCont.getStatus();
    }

    public boolean signUpData(Context context,String nume,String prenume,String sex,String gradActivitate,String dataNastere,String inaltime,String greutate,String email,String parola)
    {
        // No user id is passed, since the account is created by this call.
        SignUpData signUpData= new SignUpData(context,nume,prenume,sex,gradActivitate,dataNastere,inaltime,greutate,email,parola);
        return signUpData.getStatus();
    }
    /**
     * Removes every stored value, including the login flag, id and mail. The in-memory lists, maps
     * and userID remain until the instance is destroyed.
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences

        editor.clear();
        // commit writes synchronously, so the file is already empty when the first page starts.
        editor.commit();

        // After logout redirect user to the first page
        Intent i = new Intent(context, FirstPage.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting the first page
        context.startActivity(i);
    }

    /**
     * Metoda proceseaza JSON si seteaza datele corespunzatoare
     * @param jsonObjectArray
     */
    public void proccesAndSetData(JSONArray jsonObjectArray)
    {

        // A null array is ignored without any log, and the stored profile stays unchanged.
        if(jsonObjectArray!=null)
        {
            String prezentare="";
            String greutateIdeala="";
            for(int i=0;i<jsonObjectArray.length();i++)
            {
                try
                {
                    JSONObject jsonObject=jsonObjectArray.getJSONObject(i);
                    if(jsonObject.getString("prezentare")==null)
                        prezentare=" ";
                    else
                        prezentare=jsonObject.getString("prezentare");
                    if(jsonObject.getString("greutate_i")==null)
                        greutateIdeala=" ";
                    else
                        greutateIdeala=jsonObject.getString("greutate_i");
                    // activitate is first turned into a label by proccesGradActivitate and stored
                    // as gradActivitate inside setAll.
                    this.setAll(jsonObject.getString("id"),jsonObject.getString("email"),jsonObject.getString("nume"),jsonObject.getString("prenume"),
                            jsonObject.getString("sex"),jsonObject.getString("data_nasterii"),proccesGradActivitate(jsonObject.getString("activitate")),
                            jsonObject.getString("greutate"),jsonObject.getString("inaltime"),jsonObject.getString("calorii_obiectiv")
                            ,jsonObject.getString("vizibilitate"),jsonObject.getString("abonare_newsletter"),
                            prezentare,jsonObject.getString("calorii_total"),jsonObject.getString("calorii_7zile"),
                            jsonObject.getString("calorii_30zile"),jsonObject.getString("puncte_info"),
                            jsonObject.getString("puncte_challenge"),jsonObject.getString("calorii_medie"));
                    // Saved separately because setAll has no ideal-weight parameter.
                    this.setGreutateIdeala(greutateIdeala);
                    this.friendList=this.proccesFriendList(jsonObject.getString("prieteni"));
                    this.favSports=this.proccesRecentSports(jsonObject.getString("sporturi_fav"));
                    // This overwrites the label stored by setAll with the raw activity factor.
                    // getIMC parses gradActivitate as a float, so without this step it would
                    // receive label text.
                    this.editor.putString("gradActivitate",jsonObject.getString("activitate"));
                    this.editor.commit();
                }catch(JSONException ex)
                {
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    // A missing key stops the rest of that element. Values already committed stay,
                    // and the remaining elements are still processed.
                    Toast.makeText(context,"Nu s-au putut procesa datele",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setFavSports(JSONArray jsonFavSports)
    {
        if(jsonFavSports!=null)
        {

            // Each element replaces the list, so with several elements only the last one's
            // "sporturi_fav" is kept.
            for(int i=0;i<jsonFavSports.length();i++)
            {
                try
                {
                    JSONObject jsonObject=jsonFavSports.getJSONObject(i);
                    this.favSports=this.proccesRecentSports(jsonObject.getString("sporturi_fav"));
                }catch(JSONException ex)
                {
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context,"Nu s-au putut procesa datele",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Metoda prelucreaza lista de prieteni astfel incat sa raspunda asteptarilor
     * @param prieteni
     * @return
     */
    private List<String> proccesFriendList(String prieteni)
    {
        List<String> friendList=new ArrayList<>();
        // For example, "4,9" gives ["4","9"]. An empty string gives one empty entry, and trailing
        // empty fields such as in "4,9," are dropped by split. Whitespace is kept, unlike in
        // proccesRecentSports.
        String[] friends=prieteni.split(",");
        for(int i=0;i<friends.length;i++)
        {
            friendList.add(friends[i]);
        }
        return friendList;
    }

    private List<String> proccesRecentSports(String recentSports)
    {
        List<String> sports=new ArrayList<>();
        String[] sp= recentSports.split(",");
        for(int i=0;i<sp.length;i++)
        {

            // All whitespace is removed, even inside an item. For example, " 3, 7 " gives
            // ["3","7"], and "1 2" gives "12".
            sports.add(sp[i].replaceAll("\\s+",""));
        }
        return sports;
    }

    public String proccesGradActivitate(String gradActivitate)
    {
        Log.v("Test2","In handler ga:"+gradActivitate);
        // Exact text comparison on the factor. "1.2" does not match "1.200", and any value other
        // than the four listed, including an empty one, returns the highest-activity label.
        if(gradActivitate.equals("1.200")) //Sedentar
        {
            return "Activitate fizică foarte scăzută - Sedentar";
        }
        else if(gradActivitate.equals("1.375"))
        {
            return "Activitate ușoară - 1,2 zile/săptămână";
        }
        else if(gradActivitate.equals("1.500"))
        {
            return "Activitate moderată - 3,4 zile/săptămână";
        }
        else if(gradActivitate.equals("1.700"))
        {
            return "Activitate crescută - 5,6 zile/săptămână";
        }
        else
        {
            return "Activitate extremă - Sport zilnic";
        }
    }

    public List<String> getFriendsList()
    {
        return this.friendList;
    }

    public boolean exists(String urlAddr)
    {
        // Reset first so that a failed request does not report the previous call's status.
        code=404;
        // The worker sends a GET. The caller gets true only for status 200, and any other status
        // or an IOException, which leaves code at 404, gives false.
        this.urlAddr=urlAddr;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    adress=new URL(urlAddr);
                } catch (MalformedURLException e) {
                    Log.v(TAG,"Malformed:"+urlAddr);
                }
                try {
                    HttpURLConnection connection=(HttpURLConnection)adress.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    code=connection.getResponseCode();
                } catch (IOException e) {
                    Log.v(TAG,"Exception IO");
                }
            }
        });
        t.start();
        try
        {
            t.join();
        }catch (InterruptedException ex)
        {
            //Nothing to do
        }
        if(code==200)
            return true;
        else
            return false;
    }

    public String getIMC()
    {
        double bmrr=0;
        double greutateIdeala=0;
        // The date is split on "-" and only the first field is used as the birth year, so the age
        // is the current year minus that year, without checking month or day. With the default
        // "0", the age equals the current year.
        String[] date=this.getDataNastere().split("-");
        Log.v("runt",this.getDataNastere());
        Calendar c = Calendar.getInstance();
        int anCurent= c.get(Calendar.YEAR);
        int varsta=anCurent-Integer.parseInt(date[0]);
        Log.v("runt",String.valueOf(varsta));
        float greutate=Float.parseFloat(this.getGreutate());
        float inaltime=Float.parseFloat(this.getInaltime());
        if(this.getSex().equals("1")) //Functie de sex
        {
            //Femei
            bmrr=(10*greutate+6.25*inaltime)-5*varsta-161; //Formula pentru BMR
            greutateIdeala=inaltime-100-((inaltime-150)/2.5) ; //Formula pentru greutatea ideala
        }
        else
        {
            bmrr=(10*greutate+6.25*inaltime)-5*varsta+5;
            greutateIdeala=inaltime-100-((inaltime-150)/4);
        }
        // Stored as "1320.0" and "59.0", because Math.round returns a long and Double.toString
        // gives it a decimal part.
        this.setBMR(Double.toString(Math.round(bmrr))); //Round the result
        this.setGreutateIdeala(Double.toString(Math.round(greutateIdeala)));
        // Height in cm is converted to metres. For 60 kg and 165 cm: 60/2.7225 ≈ 22.04, then
        // round(220.4) = 220, divided by 10 = 22.0.
        double imc=greutate/Math.pow((Double.parseDouble(this.getInaltime())/100),2);
        double roundImc=Math.round(imc*10);
        roundImc=roundImc/10;
        this.setBMI((float)roundImc);
        String s=Double.toString(roundImc);
        // Uses the unrounded BMR times the raw activity factor left by proccesAndSetData. For
        // example, 1320.25 × 1.375 ≈ 1815.34 is stored as "1815". The value must parse as a
        // number, or parseFloat throws.
        double ctc=bmrr*(Float.parseFloat(sp.getString("gradActivitate",this.getCaloriiTotal())));
        this.editor.putString("ctc",String.valueOf(Math.round(ctc)));
        this.editor.commit();
        // Returns the BMI with one decimal, for example "22.0". The same value is stored as a
        // float by setBMI.
        return s;
    }

    public static String getCurrentTimeStamp() {
        // The date is formatted year first and then rebuilt as day/month/year, so the result has
        // the form dd/MM/yyyy.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");//dd/MM/yyyy
        Date now = new Date();
        String strDate = dateFormat.format(now);
        String[] date=strDate.split("\\/");
        strDate=date[2]+"/"+date[1]+"/"+date[0];
        return strDate;
    }

    public Date convertToDate(String stringDate)
    {
        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd" );
        Date date=null;
        try {
            // Expects text such as "yyyy-MM-dd". Text it cannot parse shows a toast, and the
            // method returns null.
            date=formatter.parse(stringDate);
        }catch(ParseException ex)
        {
            Toast.makeText(context,"Data nu a putut fi procesata",Toast.LENGTH_SHORT).show();
        }
        return date;
    }

    public void loadBitmap(String url)
    {
        // The Target is created once and reused, so every call loads into the same callback, which
        // writes profilePicture.
        if(loadtarget==null)
        {
            loadtarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Runs later, after the load finishes, so profilePicture holds the new bitmap
                    // only after this callback. A failed load leaves it unchanged.
                    profilePicture=bitmap;

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
        }
        Picasso.with(context).load(url).centerCrop().resize(100,100).into(loadtarget);

    }

    public AllUsersActivitiesData getAllActivities(String filter,String userType,String page)
    {
        // The current user id is added to the caller's filter, user type and page, and the result
        // comes from GetSortedUsers.
        GetSortedUsers users= new GetSortedUsers(context, getUserID(),filter,userType,page);
        return users.getSortedUsers();
    }

    public AllUsersActivitiesData getSearchedUser(String query,String criteria)
    {
        GetSearchUser u=new GetSearchUser(context,query,criteria);
        return u.getData();

    }

    public boolean getAcces(String userID)
    {
        GetVisibility visibility= new GetVisibility(context,this.getUserID(),userID);
        // The visibility check passes both the current user id and the viewed user id. Access is
        // granted only when the answer is exactly "1".
        String acces=visibility.getVisibilityAcces();
        if(acces.equals("1"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isFriend(String id1,String id2)
    {

        GetFriendStatus friends= new GetFriendStatus(context,id1,id2);
        String status=friends.getStatus();
        // Only the exact status "1" means the two ids are friends. Any other text returns false.
        if(status.equals("1"))
            return true;
        else
            return false;
    }

    public OtherUserData getActivitiesData(String id)
    {
        GetOtherUserData a= new GetOtherUserData(context,id);
        return a.getActivities();
    }

    public InfoTitleData getInfoTitles(String category)
    {

        GetInfoTitles getInfoTitles = new GetInfoTitles(context, this.getUserID(), category);
        return getInfoTitles.getAllTitles();
    }

    public InfoData getInfoContent(String titleID)
    {
        GetInfoContent getInfoContent = new GetInfoContent(context,titleID);
        return getInfoContent.getInfoContent();
    }

    public CategorySfaturiData getSfaturi(String idUser,String filter,int offset)
    {
        getCategorySfaturi categorySfaturi = new getCategorySfaturi(context,idUser,filter,offset);
        return  categorySfaturi.getAllSfaturi();
    }

    public GreutateData getGreutateData()
    {
        // The three parameter loaders (weight, analyses, dimensions) take the current user id and
        // the stored context. The two sorted variants below take the id and a sort parameter but
        // no context.
        GetGreutate a = new GetGreutate(this.getUserID(),context);
        return a.getParamGreutate();
    }

    public AnalizeData getAnalizeData()
    {
        GetAnalize a = new GetAnalize(this.getUserID(),context);
        return a.getParamAnalize();
    }

    public DimensiuniData getDimensiuniData()
    {
        GetDimensiuni a = new GetDimensiuni(this.getUserID(),context);
        return a.getParamDimensiuni();
    }

    public DimensiuniData getSortedDimens(String param)
    {
        GetSortedParams getSortedParams=new GetSortedParams(this.getUserID(),param);
        return getSortedParams.getSortedDimensions();
    }

    public AnalizeData getSortedAnalize(String param)
    {
        GetSortedAnalize getSortedAnalize=new GetSortedAnalize(this.getUserID(),param);
        return getSortedAnalize.getParamAnalize();
    }

    public List<String> GetRecentSports()
    {
        // Returns the live favourites list. proccesAndSetData and setFavSports swap in a new list
        // instead of changing this one.
        return this.favSports;
    }

    public List<String> GetSporturi()
    {
        return this.sporturi;
    }

    public OtherUserData getOtherUserData(Context context,String activity,String type,String page)
    {
        // Here the activity filter, type and page come from the caller, and the user id comes from
        // getUserID.
        GetActivities user=new GetActivities(context,this.getUserID(),activity,type,page);
        return user.getActivities();
    }

    public WeeklyData getWeeklyData(Context context)
    {
        GetWeeklyActivity w= new GetWeeklyActivity(context,this.getUserID());
        return w.getWeeklyData();
    }
    public ReceivedMessageData getMessages(Context context,String type)
    {
        GetReceivedMessages m= new GetReceivedMessages(context,this.getUserID(),type);
        return m.getReceivedMessage();
    }
    public ChallengeData getChallengeList(Context context,String type)
    {
        GetChallengeList c= new GetChallengeList(context,this.getUserID(),type);
        return c.getChallengeList();
    }

    public List<DetaliiUserChallenge> getChallengeDetailsData(Context context,String challengeID)
    {
        GetChallengeDetails c= new GetChallengeDetails(context,challengeID);
        return c.getChallengeDetails();
    }

    public UserDetailsData getUserDetailsData(Context context,String userID,String challengeID)
    {
        GetUserDetails u= new GetUserDetails(context,userID,challengeID);
        return u.getUserDetails();
    }

    public ArrayList<HashMap<String, String>> getFriendsList(Context context)
    {
        // Unlike getFriendsList(), which returns ids split from the stored profile, this asks
        // GetFriends for the friend list of the current user.
        GetFriends f = new GetFriends(context,this.getUserID());
        return f.getFriends();
    }

    public int random(int min, int max) {
        // Both bounds are inclusive. For example, random(1,3) calls nextInt(3), which gives 0 to
        // 2, and adding 1 gives 1 to 3. If min equals max, the result is min, and if max is less
        // than min, nextInt throws IllegalArgumentException.
        return new Random().nextInt(max - min + 1) + min;
    }

    public boolean deleteActivity(String activityID)
    {
        // Passes the activity id together with the current user id, with no context.
        DeleteActivity a= new DeleteActivity(activityID,this.getUserID());
        return a.getStatus();
    }

    public boolean sendAppMessage(String message)
    {
        // The sender is identified by the stored mail and names, so those must be set, or the
        // defaults "no email" and "" are sent.
        SendAppData sendAppData= new SendAppData(this.getMail(),this.getNume(),this.getPrenume(),message);
        return sendAppData.getResponse();
    }

    public boolean networkConnection(Activity activity) {
        // Uses the Activity passed in, not the stored context. getActiveNetworkInfo returns null
        // when no network is active, which gives false.
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if ((netInfo != null) && (netInfo.isConnected() == true)) {
            return true;
        } else {
            return false;
        }
    }

    public void showNoNetworkMessage()
    {
        // Uses the stored context, so it can run without an Activity reference.
        Toast.makeText(context,"Nu s-a putut stabili conexiunea la internet",Toast.LENGTH_SHORT).show();
    }

    public SfatData getRandomSfatData()
    {
        // Only the current user id is passed to the tip request.
        GetRandomSfat a=new GetRandomSfat(this.getUserID());
        return a.getSfatData();
    }


}
