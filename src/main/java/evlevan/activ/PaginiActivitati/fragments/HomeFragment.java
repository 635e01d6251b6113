/*
 * Shows the signed-in user's home screen: calorie totals, derived figures (BMR, daily calorie
 * need, BMI, ideal weight), favourite-sport icons, a coach message and up to three daily tips. On
 * each resume it posts the user's mail to the server, fills the shared User object and the text
 * views from the JSON reply, and computes the derived figures in setCalculatedData; a second
 * request loads the sport icons. Tips pass through the "reqData" preferences, which hold the
 * current tip, its id, the stored day and a read counter. getSfat fills and shows that tip, and
 * marking it read in showSfaturiDialog preloads the next tip and raises the counter. Requests use
 * Volley, whose listeners run on the main thread, so they can touch views directly.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.Helper.SfatData;
import evlevan.activ.PaginiActivitati.AddActivity;
import evlevan.activ.PaginiActivitati.NoConnection;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

/**
 * Implements OnClickListener so that a single switch in onClick handles clicks from every bound
 * metric text and icon; setViews registers them.
 */
public class HomeFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "HomeFragment";
    /**
     * Host activity captured in onCreateView; it is the context for dialogs, preferences, intents
     * and request queues, and it reaches views that belong to the host layout rather than to this
     * fragment.
     */
    private Activity activity;
    private Utils utils;
    private User user;
    /**
     * Spinner shared by setAllData and setFavoriteSpots; both show it, but only setAllData's
     * listeners dismiss it, and onResume runs both.
     */
    private ProgressDialog mProgressDialog;

    private ImageView btnInfo;

    private SharedPreferences userSharedPreferences;

    /**
     * Last BMI from setCalculatedData, rounded to one decimal. getCoachMessage sends it, so it
     * stays 0.0 until the first user-data reply has been parsed.
     */
    private double bmi;
    /**
     * "reqData" store: cached tip fields (titlu, content, color, id), the daily read "counter" and
     * the "date" day-of-month that resets it.
     */
    private SharedPreferences sharedPreferences;
    private SfatData mSfatData;
    /**
     * One editor on reqData, reused by onCreateView, getSfat and the read-mark handler.
     */
    private SharedPreferences.Editor editor;
    /**
     * Id of the tip the open dialog shows, set in showSfaturiDialog and read by its read-mark
     * click handler.
     */
    private String tempId = null;
    /**
     * Id of the last tip marked read by this fragment instance. It starts empty, so the first mark
     * always counts.
     */
    private String lastRead = "";
    private String coachMessage = "";


    //GUI

    @BindView(R.id.titlu_buna)
    TextView txtHello;
    @BindView(R.id.ctc_val)
    TextView txtCtc;
    @BindView(R.id.index_ctc)
    TextView txtIndexCtc;
    @BindView(R.id.imc_val)
    TextView txtImc;
    @BindView(R.id.bmr_val)
    TextView txtBmr;
    @BindView(R.id.index_bmr)
    TextView txtIndexBmr;
    @BindView(R.id.no_sfaturi_ramase)
    TextView txtNrSfaturi;
    @BindView(R.id.tv_val_medie)
    TextView txtMedieCalorii;
    @BindView(R.id.tv_u30)
    TextView txtCal30;
    @BindView(R.id.tv_u7)
    TextView txtCal7;
    @BindView(R.id.nr_total_cons)
    TextView txtNrTotalCalorii;
    @BindView(R.id.gi_value)
    TextView txtGreutateIdeala;

    //Icon imagini
    @BindView(R.id.sport1)
    ImageView iconSport1;
    @BindView(R.id.sport2)
    ImageView iconSport2;
    @BindView(R.id.sport3)
    ImageView iconSport3;
    @BindView(R.id.sport4)
    ImageView iconSport4;
    @BindView(R.id.altele)
    ImageView iconAltele;
    @BindView(R.id.btn_coach)
    ImageView btnCoach;
    @BindView(R.id.btn_sfat)
    ImageView btnSfat;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public HomeFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before setViews or any other access to the @BindView fields; until then they
        // are null.
        ButterKnife.bind(this,view);

        activity = getActivity();

        // These ids are looked up in the host activity's layout, so the host must contain them or
        // the later setVisibility and setOnClickListener calls throw NullPointerException.
        btnInfo = activity.findViewById(R.id.activity_info);

        ImageView filterResults = activity.findViewById(R.id.filter_results);
        ImageView searchMembers = activity.findViewById(R.id.search_members);

        filterResults.setVisibility(View.GONE);
        searchMembers.setVisibility(View.GONE);

        utils = Utils.getInstance();
        user = User.getInstance(activity);
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        userSharedPreferences = activity.getSharedPreferences("PREF_USER",Context.MODE_PRIVATE);
        sharedPreferences = activity.getSharedPreferences("reqData", Context.MODE_PRIVATE);
        // Resets the cached tip every time the view is created. An "id" of "0" tells getSfat to
        // fetch a fresh tip, and "#ffffff" keeps Color.parseColor valid. "counter" and "date" are
        // left alone, so the daily limit outlasts view recreation.
        editor = sharedPreferences.edit();
        editor.putString("titlu","0");
        editor.putString("content","0");
        editor.putString("color","#ffffff");
        editor.putString("id","0");
        editor.putString("coach","0");
        editor.apply();

        setViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the singleton if the field is null; setAllData needs user.getMail().
        if(user == null){
            user = User.getInstance(activity);
        }
        // Both requests run on every resume, so the figures and icons reload each time the screen
        // comes back into view.
        setAllData(user.getMail());
        setFavoriteSpots();
        // Remaining tips equal 3 minus the read counter; for example, counter 1 displays "2".
        txtNrSfaturi.setText(String.valueOf(3-sharedPreferences.getInt("counter",0)));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The CTC texts open Doc with page "ctc" and the BMR texts with "bmr". All four sport
        // icons and "altele" open AddActivity. The coach and tip buttons start their own flows.
        // Each navigation uses the same slide animation.
        switch (v.getId()){
            case R.id.index_ctc:
                intent = new Intent(activity, Doc.class);
                intent.putExtra("page","ctc");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.index_bmr:
                intent = new Intent(activity, Doc.class);
                intent.putExtra("page","bmr");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.sport1:
                startActivity(new Intent(activity,AddActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.sport2:
                startActivity(new Intent(activity,AddActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.sport3:
                startActivity(new Intent(activity,AddActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.sport4:
                startActivity(new Intent(activity,AddActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.altele:
                startActivity(new Intent(activity,AddActivity.class));
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btn_coach:
                getCoachMessage();
                break;
            case R.id.btn_sfat:
                getSfat();
                break;
            case R.id.bmr_val:
                intent = new Intent(activity, Doc.class);
                intent.putExtra("page","bmr");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.ctc_val:
                intent = new Intent(activity, Doc.class);
                intent.putExtra("page","ctc");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            default:
                break;
        }
    }

    /**
     * Routes the fragment's clickable views to onClick. The info button lives in the host layout,
     * so it gets its own listener opening Doc on page "Index".
     */
    private void setViews(){
        txtCtc.setOnClickListener(this);
        txtIndexCtc.setOnClickListener(this);
        txtBmr.setOnClickListener(this);
        txtIndexBmr.setOnClickListener(this);
        iconSport1.setOnClickListener(this);
        iconSport2.setOnClickListener(this);
        iconSport3.setOnClickListener(this);
        iconSport4.setOnClickListener(this);
        iconAltele.setOnClickListener(this);
        btnCoach.setOnClickListener(this);
        btnSfat.setOnClickListener(this);

        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Doc.class);
                intent.putExtra("page", "Index");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    private void getSfat(){
        // Only a day-of-month number is stored, so a stored 5 matches the 5th of any month and the
        // counter is not reset across such a gap.
        int c_date = sharedPreferences.getInt("date",0);
        Calendar cal = Calendar.getInstance();
        // Builds today's calendar with the stored day number and compares only day numbers. A
        // stored 0 is normalised by the lenient Calendar to the last day of the previous month.
        cal.set(Calendar.DAY_OF_MONTH, c_date);
        Calendar cal1 = Calendar.getInstance();
        int mDay = cal1.get(Calendar.DAY_OF_MONTH);

        // a new day resets the number of tips read
        if(mDay!=cal.get(Calendar.DAY_OF_MONTH)){
            // The counter reset and the new day are written before the limit check below, so the
            // first tip of a new day starts at counter 0.
            editor.putInt("counter", 0);
            editor.putInt("date", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        }

        if(sharedPreferences.getInt("counter",0)<3){
            // Id "0" means no tip is cached yet, so a random one is fetched. Otherwise the tip
            // preloaded by the read-mark handler is reused without a request.
            if(sharedPreferences.getString("id","0").equals("0")){
                // getRandomSfatData runs on a worker thread, and join blocks this thread until it
                // returns, so mSfatData is set before it is read. If join is interrupted,
                // mSfatData still holds whatever it held before.
                Thread getSfat = new Thread(new Runnable() {
                     @Override
                     public void run() {
                         mSfatData = user.getRandomSfatData();
                     }
                 });
                getSfat.start();
                try {
                    getSfat.join();
                }catch (InterruptedException e){
                    Log.e(TAG,e.getMessage());
                }
                Log.v("Response","Titlu:"+mSfatData.getTitlu() + " Id:"+mSfatData.getId()+
                        " Content:"+mSfatData.getContent()+" Culoare:"+mSfatData.getCuloare());
                // Caches the fetched tip so that the dialog and later calls read it from
                // preferences.
                editor.putString("titlu", mSfatData.getTitlu());
                editor.putString("content", mSfatData.getContent());
                editor.putString("color", mSfatData.getCuloare());
                editor.putString("id",mSfatData.getId());
                editor.commit();

                Log.v("Response","Titlu:"+sharedPreferences.getString("titlu","mTitlu") + " Id:"+sharedPreferences.getString("id","mId")+
                        " Content:"+sharedPreferences.getString("content","mContent")+" Culoare:"+sharedPreferences.getString("color","mCuloare"));
            }

            // Both the cached and the freshly fetched tip reach the dialog through the same
            // preference reads.
            showSfaturiDialog(activity, sharedPreferences.getString("titlu",""),
                    sharedPreferences.getString("color",""),
                    sharedPreferences.getString("content",""), sharedPreferences.getString("id",""));
        }
        else{
            // Reached once the counter hits 3 on the current day.
            Toast.makeText(activity, "A\u0163i citit toate sfaturile pentru azi. Reveni\u0163i m\u00e2ine pentru alte sfaturi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the coach text in a dialog that closes on any touch. dispatchTouchEvent dismisses and
     * returns false without passing the touch on, so nothing inside the dialog reacts to touches.
     */
    private void showCoachDialog(Context context,String message){
        @SuppressLint("ClickableViewAccessibility") Dialog dialog = new Dialog(context,R.style.PauseDialog){
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                dismiss();
                return false;
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sfat_antrenor);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        TextView txtSfatAntrenor = dialog.findViewById(R.id.txt_sfat_antrenor);
        // The message is rendered as HTML, so server markup in coach.php's reply is formatted
        // rather than shown raw.
        txtSfatAntrenor.setText(Html.fromHtml(message));

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes the window to 80% of the screen in each direction; on 1080x1920 that gives
        // 864x1536 pixels.
        int width = (int)(metrics.widthPixels * 0.8);
        int height = (int)(metrics.heightPixels * 0.8);

        // getWindow can be null; the layout and animation are applied only when a window exists.
        if(dialog.getWindow()!=null){
            dialog.getWindow().setLayout(width,height);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }
        dialog.show();
    }

    /**
     * Shows one tip with a coloured background, an HTML body and a server image. Tapping the
     * background or the image dismisses the dialog and refreshes the remaining count. Tapping the
     * read mark records the tip as read and prepares the next one.
     */
    public void showSfaturiDialog(Context context,String title,String color,String content,String id) {
        Dialog dialog = new Dialog(context, R.style.AnimationToLeft);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sfaturi_front);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        RelativeLayout bgrSfat = dialog.findViewById(R.id.bgr_sfat);
        TextView txtTitlu = dialog.findViewById(R.id.tv_titlu_sfat);
        TextView txtContent = dialog.findViewById(R.id.wv_sfaturi);
        CircularImageView imgSfat = dialog.findViewById(R.id.pic_sfaturi);
        LinearLayout read_container = dialog.findViewById(R.id.read_mark);
        ImageView mReadMark = dialog.findViewById(R.id.read_mark_img);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty one, so the stored color must be valid, for example "#ffffff".
        bgrSfat.setBackgroundColor(Color.parseColor(color));
        txtTitlu.setText(title);
        txtContent.setText(Html.fromHtml(content));

        AQuery aq = new AQuery(context);
        // Loads "<server>/user/img/info/<id>.jpg" with memory and file caching on, scaled to a
        // target width of 100, falling back to R.drawable.info.
        aq.id(imgSfat).image(Utils.server + "/user/img/info/"+id+".jpg",true,true,100,R.drawable.info,null,0);

        // Starts with the empty-circle icon; it switches to the check icon once the tip is marked
        // read.
        mReadMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_panorama_fish_eye_white_24dp));

        // The count shown under the tip button is refreshed only on these dismiss clicks, after
        // the read handler may have raised the counter.
        bgrSfat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                txtNrSfaturi.setText(String.valueOf(3-sharedPreferences.getInt("counter",0)));
            }
        });
        // Stored in a field so the read-mark listener can use the id of the tip this dialog shows.
        tempId = id;
        imgSfat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                txtNrSfaturi.setText(String.valueOf(3-sharedPreferences.getInt("counter",0)));
            }
        });
        read_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against counting the same tip twice. A repeated tap on an already read
                // tip only redraws the check icon.
                if(!lastRead.equals(tempId)){
                    lastRead = tempId;
                    user.readMark(tempId);
                    mReadMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_white_24dp));
                    // The next value is computed first and stored only while the current value is
                    // below 3. For example, counter 2 stores 3, after which getSfat shows the
                    // limit toast; at counter 3 nothing is written.
                    int counter = sharedPreferences.getInt("counter",0)+1;
                    if(sharedPreferences.getInt("counter",0)<3) {
                        try {
                            // Preloads the next tip into the cache. Its id is no longer "0", so
                            // the next getSfat shows it without fetching.
                            mSfatData = user.getRandomSfatData();
                            editor.putString("titlu", mSfatData.getTitlu());
                            editor.putString("content", mSfatData.getContent());
                            editor.putString("color", mSfatData.getCuloare());
                            editor.putInt("counter",counter);
                            editor.putString("id",mSfatData.getId());
                            editor.commit();
                        }catch (NullPointerException e){
                            Log.e(TAG,e.getMessage());
                        }
                    }
                }
                else{
                    mReadMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_white_24dp));
                }

            }
        });


        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.8);
        int height = (int) (metrics.heightPixels * 0.8);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationToLeft;
        }
        dialog.show();
    }

    /**
     * Posts "email" to getAllUserData.php and expects a JSON array of user records. Each record
     * updates the User object, the calorie texts and the greeting, then recomputes the derived
     * figures via setCalculatedData.
     */
    public void setAllData(final String mail){
        // Without a connection, no request is sent and the NoConnection screen opens instead.
        if(utils.networkConnection(activity)){
            mProgressDialog.show();
            StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/getAllUserData.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Every array element writes the same User object and views, so
                                // when there are several records the last one wins.
                                JSONArray array = new JSONArray(response);
                                for (int i=0;i<array.length();i++){
                                    try {
                                        Log.v("Test","Succes");
                                        JSONObject object = array.getJSONObject(i);
                                        user.setUserId(object.getString("id"));
                                        user.setNume(object.getString("nume"));
                                        user.setPrenume(object.getString("prenume"));
                                        user.setGender(object.getString("sex"));
                                        user.setDataNasterii(object.getString("data_nasterii"));
                                        user.setGreutate(object.getString("greutate"));
                                        user.setInaltime(object.getString("inaltime"));
                                        txtNrTotalCalorii.setText(object.getString("calorii_total"));
                                        txtCal30.setText(object.getString("calorii_30zile"));
                                        txtCal7.setText(object.getString("calorii_7zile"));
                                        txtMedieCalorii.setText(object.getString("calorii_medie"));
                                        txtHello.setText("Bun\u0103 " + user.getPrenume()+"!");
                                        // Must follow setGender, because setCalculatedData picks
                                        // its formula from user.getGender(). The activity factor
                                        // is taken straight from the record.
                                        setCalculatedData(user.getDataNasterii(),user.getGreutate(),user.getInaltime(),object.getString("activitate"));
                                        user.setGradAlerte(object.getString("abonare_newsletter"));
                                        user.setGradVizibilitate(object.getString("vizibilitate"));
                                        user.setObiectivCalorii(object.getString("calorii_obiectiv"));
                                        user.setGreutateIdeala(object.getString("greutate_i"));
                                        user.setPrezentare(object.getString("prezentare"));
                                        user.setGradActivitate(object.getString("activitate"));
                                        // This local editor targets "PREF_USER", not the field
                                        // editor on "reqData". It caches the name, first name and
                                        // id.
                                        SharedPreferences.Editor editor = userSharedPreferences.edit();
                                        editor.putString("KEY_NAME_USER",user.getNume());
                                        editor.putString("KEY_PRENUME_USER",user.getPrenume());
                                        editor.putString("KEY_ID_USER",user.getUserId());
                                        editor.apply();
                                        Log.d("Index","Abonare:"+object.getString("abonare_newsletter"));
                                        // Subscribes to the "topic" Firebase topic and uploads the
                                        // token only when the newsletter flag is "1" and the
                                        // stored token is not "0".
                                        if(object.getString("abonare_newsletter").equals("1")){
                                            if(!user.getToken().equals("0")){
                                                FirebaseMessaging.getInstance().subscribeToTopic("topic");
                                                updateToken(user.getToken(),user.getUserId());
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(activity,"A aparut o eroare la prelucrarea datelor",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                Toast.makeText(activity,"Eroare la prelucrarea datelor",Toast.LENGTH_SHORT).show();
                            }
                            // Dismissed after parsing whether or not it succeeded; the error
                            // listener dismisses it too.
                            mProgressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mProgressDialog.dismiss();
                            Log.v("Test",String.valueOf(error.getMessage()));
                            Toast.makeText(activity,"A ap\u0103rut o eroare la server",Toast.LENGTH_SHORT).show();
                        }
                    }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> params = new HashMap<>();
                    params.put("email",mail);
                    return params;
                }
            };
            // A new request queue is created for each call.
            RequestQueue queue = Volley.newRequestQueue(activity);
            queue.add(request);

        } else startActivity(new Intent(activity,NoConnection.class));
    }

    /**
     * Computes BMR with the Mifflin–St Jeor formula, an ideal weight, BMI and daily calorie need
     * (BMR times the activity factor). For weight 70, height 175, age 30 and the non-"1" branch:
     * BMR = 700 + 1093.75 - 150 + 5 = 1648.75, ideal weight = 175 - 100 - 25/4 = 68.75, BMI = 22.9
     * and, with factor "1.2", CTC = 1979.
     */
    public void setCalculatedData(String dataNasterii, String greutate, String inaltime, String activitate){
        double BMR;
        // The first dash-separated field is parsed as the birth year, so age is a plain difference
        // of calendar years that ignores month and day. A non-numeric field throws
        // NumberFormatException.
        String dn_split[] = dataNasterii.split("-");
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(dn_split[0]);
        float weight = Float.parseFloat(greutate);
        float height = Float.parseFloat(inaltime);

        // Gender "1" uses the formula's -161 constant and divisor 2.5; every other value uses +5
        // and divisor 4.
        if(user.getGender().equals("1")){
            BMR = 10 * weight + 6.25 * height - 5*age - 161;
            txtBmr.setText(String.valueOf(BMR));
            // For height 165: 165 - 100 - 15/2.5 = 59.0.
            double weight_i = height -100 - ((height-150)/2.5);
            txtGreutateIdeala.setText(String.valueOf(weight_i));
        }
        else{
            BMR = 10 * weight + 6.25 * height - 5*age + 5;
            txtBmr.setText(String.valueOf(BMR));
            float weight_i = height -100 - ((height-150)/4);
            txtGreutateIdeala.setText(String.valueOf(weight_i));
        }
        user.setBMR(String.valueOf(BMR));
        // Height in centimetres is converted to metres: 70 / 1.75² = 22.857, times 10 is 228.57,
        // which rounds to 229 and gives 22.9.
        bmi = weight/Math.pow((height/100),2);
        bmi = ((double)Math.round(bmi*10))/10;
        txtImc.setText(String.valueOf(bmi));
        // Math.round rounds halves up: 1648.75 × 1.2 ≈ 1978.5 shows as 1979.
        txtCtc.setText(String.valueOf(Math.round(BMR * Float.parseFloat(activitate))));
    }

    /**
     * Posts "mail" to getFavSports.php and reads a comma-separated "sporturi_fav" list from each
     * record. The first four ids set the four sport icons, and any further ids are ignored.
     */
    public void setFavoriteSpots(){
        if(utils.networkConnection(activity)){
            mProgressDialog.show();
            StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/utils/getFavSports.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {

                            try {
                                JSONArray array = new JSONArray(response);
                                for(int i=0;i<array.length();i++){
                                    try {
                                        JSONObject object = array.getJSONObject(i);
                                        String sportFav = object.getString("sporturi_fav");
                                        // "3,7" fills only iconSport1 and iconSport2; the other
                                        // icons keep their current image.
                                        String[] split = sportFav.split(",");
                                        for(int j=0;j<split.length;j++){
                                            switch (j){
                                                case 0:
                                                    // Loads "<server>/user/img/sport/<id>.png" with
                                                    // caching off, so each resume downloads it again;
                                                    // "altele" is shown while it loads and if it fails.
                                                    Picasso.with(activity).load(Utils.server + "/user/img/sport/"+
                                                            split[j]+".png").error(R.drawable.altele).placeholder(R.drawable.altele).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(iconSport1);
                                                    break;
                                                case 1:
                                                    Picasso.with(activity).load(Utils.server + "/user/img/sport/"+
                                                            split[j]+".png").error(R.drawable.altele).placeholder(R.drawable.altele).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(iconSport2);
                                                    break;
                                                case 2:
                                                    Picasso.with(activity).load(Utils.server + "/user/img/sport/"+
                                                            split[j]+".png").error(R.drawable.altele).placeholder(R.drawable.altele).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(iconSport3);
                                                    break;
                                                case 3:
                                                    Picasso.with(activity).load(Utils.server + "/user/img/sport/"+
                                                            split[j]+".png").error(R.drawable.altele).placeholder(R.drawable.altele).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(iconSport4);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.v("Test","Eroare la prelucrarea JSON");
                                    }
                                }
                            } catch (JSONException e) {
                                Log.v("Test",e.getMessage());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Failures are ignored, and the icons keep their current images.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> params = new HashMap<>();
                    params.put("mail",user.getMail());
                    return params;
                }
            };
            RequestQueue queue = Volley.newRequestQueue(activity);
            queue.add(request);
        }else startActivity(new Intent(activity,NoConnection.class));
    }

    /**
     * Sends the user id and the current bmi to coach.php and shows the reply, prefixed with the
     * first name, in the coach dialog. No connectivity check runs here; on any error a fixed
     * greeting with the first name is shown instead.
     */
    public void getCoachMessage(){
        StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/coach.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        coachMessage = user.getPrenume() + " "+ response;
                        showCoachDialog(activity,coachMessage);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        coachMessage = user.getPrenume()+" \u00ee\u0163i doresc o zi frumoas\u0103";
                        showCoachDialog(activity,coachMessage);
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("id",user.getUserId());
                // Sends the bmi field, which is 0.0 if no user-data reply has been parsed yet.
                params.put("bmi",String.valueOf(bmi));
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(activity);
        queue.add(request);
    }

    /**
     * Posts the user id and token to update_token.php. Only a successful reply stores the token
     * back on the User object; failures are ignored.
     */
    private void updateToken(final String token,final String userId){
        Log.d("Index","Called idToken");
        Log.d("Index","UserId:"+userId);
        StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/push/update_token.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        user.setToken(token);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("id",userId);
                params.put("token",token);
                return params;
            }
        };
        // Uses getActivity rather than the cached activity field, so the fragment must still be
        // attached when this runs.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(request);
    }
}
