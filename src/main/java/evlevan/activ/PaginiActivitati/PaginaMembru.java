/*
 * Shows one member's profile screen. Name, last activity and calorie totals come from the
 * launching intent, the avatar is loaded from the server, and the member's activity list is
 * fetched with a POST and shown in a ListView. Two header icons open a message fragment and toggle
 * friendship. The friendStatus field holds the current friendship state for the click handler. The
 * fragment back stack records whether the message panel is open, so the icon, outside taps and
 * closeFragment all close it by popping. onCreate must run first, because every handler relies on
 * holder, fm, sendMsg and user being set there.
 */
package evlevan.activ.PaginiActivitati;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.detalii_membru_adapter;
import evlevan.activ.appData.User;
import evlevan.activ.fragments.dm_mesaj;

public class PaginaMembru extends AppCompatActivity{

    private static final String TAG = "DetaliiMembru";
    /**
     * Holds view references looked up once in onCreate, so the listeners and response callbacks
     * reuse them instead of calling findViewById again.
     */
    ViewHolder holder;

    /**
     * Set to the application context in onCreate. Picasso, the Doc intent, Volley and the friend
     * call use it.
     */
    private static Context context;

    private FragmentManager fm;
    /**
     * Single message fragment instance, created in onCreate. The message icon adds and removes
     * this same object, and onTouchEvent checks its visibility.
     */
    Fragment sendMsg;

    /**
     * Holds the last parsed activity response, or null when the response was not a JSON array.
     */
    JSONArray JArrayResponse;
    User user;
    Utils utils;
    Dialog mProgressDialog;

    private String id;
    private String nume;
    private String prenume;
    private String calorii7zile;
    private String calorii30zile;
    private String caloriiTotal;
    private String ultimaActivitate;
    private String gender;
    /**
     * Taken from the "friend" extra, false when absent. In setActivities it overrides the member's
     * privacy flag.
     */
    private boolean friend;

    /**
     * Parallel lists filled by setActivities. Index i of each list holds a field of response row
     * i, and all of them are handed together to detalii_membru_adapter.
     */
    private List<String> id_sport = new ArrayList<String>();
    private List<String> durata = new ArrayList<String>();
    private List<String> distanta = new ArrayList<String>();
    private List<String> intensitate = new ArrayList<String>();
    private List<String> nrTotal = new ArrayList<String>();
    private List<String> nrPeSerie = new ArrayList<String>();
    private List<String> nrSerii = new ArrayList<String>();
    private List<String> calorii = new ArrayList<String>();
    private List<String> data = new ArrayList<String>();
    private List<String> sportName = new ArrayList<String>();
    private List<String> ascensiune = new ArrayList<String>();

    detalii_membru_adapter mAdapter;
    /**
     * 1 means the icon shows the friend state and 0 the add state. onCreate replaces the initial
     * value from the friend extra, and the click handler flips it only when the server call
     * reports success.
     */
    private int friendStatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pagina_membru);

        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the message EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        utils = Utils.getInstance();
        context = getApplicationContext();
        user = User.getInstance(context);
        // Spinner dialog with a transparent window background. setActivities shows it and both of
        // its callbacks dismiss it.
        mProgressDialog = new Dialog(this); //loading spinner
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        holder = new ViewHolder();
        holder.nume = (TextView) findViewById(R.id.dm_titlu);
        holder.profilePic = (ImageView) findViewById(R.id.dm_profile_pic);
        holder.lastActiv = (TextView) findViewById(R.id.dm_activ_pe_value);
        holder.calorii30Zile = (TextView) findViewById(R.id.dm_cal30_value);
        holder.calorii7Zile = (TextView) findViewById(R.id.dm_cal7_value);
        holder.caloriiT = (TextView) findViewById(R.id.dm_total_cal_value);

        holder.mesaj = (ImageView) findViewById(R.id.membri_trimite_mesaj);
        holder.add_friend = (ImageView) findViewById(R.id.membri_elimina_prieten);
        holder.lvActivitati = (ListView) findViewById(R.id.dm_lv_activitati);
        holder.txtMsg = (EditText) findViewById(R.id.dm_mesaj);
        holder.btnSendMsg = (Button) findViewById(R.id.btn_dm_trimite_mesaj);
        holder.friendVisibility = (TextView)findViewById(R.id.ultimele_activ);

        holder.pBar = (ProgressBar)findViewById(R.id.dm_progressBar);
        holder.mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);

        // The toolbar title is fixed text and does not depend on which member is shown.
        holder.mToolbarTitle.setText("Membri");
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        holder.infoBar = (ImageView)findViewById(R.id.activity_info);

        holder.infoBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Doc.class);
                i.putExtra("page", "DetaliiMembru");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        //Initializarile datelor primite
        id = getIntent().getStringExtra("userId");
        // The remaining extras are display strings shown as received. "userId" and "sex" must be
        // present, because equals is called on them further down.
        nume = getIntent().getStringExtra("nume");
        prenume = getIntent().getStringExtra("prenume");
        calorii7zile = getIntent().getStringExtra("calorii7");
        calorii30zile = getIntent().getStringExtra("calorii30");
        caloriiTotal = getIntent().getStringExtra("calorii_total");
        ultimaActivitate = getIntent().getStringExtra("activ");
        gender = getIntent().getStringExtra("sex");
        friend = getIntent().getBooleanExtra("friend", false);

        holder.nume.setText(prenume + " " + nume);
        holder.lastActiv.setText(ultimaActivitate);
        holder.calorii7Zile.setText(calorii7zile);
        holder.calorii30Zile.setText(calorii30zile);
        holder.caloriiT.setText(caloriiTotal);

        // Starts the asynchronous activity fetch before the rest of the setup. The list or the
        // privacy note appears only when the response arrives.
        setActivities(id);

        fm = getSupportFragmentManager();
        sendMsg = new dm_mesaj();

        // When the viewed profile belongs to the logged-in user, the message and friend icons are
        // hidden, so neither handler can be triggered for oneself.
        if(id.equals(user.getUserId())) { //check id
            //check if current profile == user
            holder.mesaj.setVisibility(View.GONE);
            holder.add_friend.setVisibility(View.GONE);
        }

        holder.nume.setText(prenume + " " + nume);
        // For example, id "42" gives Utils.server + "/user/upload/avatar/42.jpg". The placeholder
        // drawable stays visible while loading and also replaces the image when the load fails.
        String path = Utils.server + "/user/upload/avatar/" + id + ".jpg";

        // Value "2" selects the sex_barbat drawable. Any other value, including an empty string,
        // selects sex_femeie.
        if(gender.equals("2")){ //male
            holder.profilePic.setImageDrawable(getResources().getDrawable(R.drawable.sex_barbat));
            //use Picasso to load photo from url
            Picasso.with(context).load(path).placeholder(R.drawable.sex_barbat).error(R.drawable.sex_barbat).resize(200, 200).centerCrop().into(holder.profilePic);
        }else{
            holder.profilePic.setImageDrawable(getResources().getDrawable(R.drawable.sex_femeie));
            //use Picasso to load photo from url
            Picasso.with(context).load(path).placeholder(R.drawable.sex_femeie).error(R.drawable.sex_femeie).resize(200, 200).centerCrop().into(holder.profilePic);
        }

        // Sets the icon and friendStatus together so that the click handler starts from the state
        // given by the intent.
        if(friend){
            holder.add_friend.setImageDrawable(getResources().getDrawable(R.drawable.ic_person_outline_white_24dp));
            friendStatus = 1;
        }else{
            holder.add_friend.setImageDrawable(getResources().getDrawable(R.drawable.ic_person_add_white_24dp));
            friendStatus = 0;
        }

        holder.mesaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty back stack means the panel is closed. The panel is then added
                        // with a back stack entry, so that the next click, an outside tap or the
                        // back key removes it by popping.
                        if (fm.getBackStackEntryCount() == 0) {
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.setCustomAnimations(R.anim.slide_down, R.anim.slide_up, R.anim.slide_down, R.anim.slide_up);
                            transaction.add(R.id.container_dm_mesaj, sendMsg);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            fm.popBackStack();
                        }
                    }
                });
            }
        });

        holder.add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // With no network connection the click does nothing, and both the icon and
                // friendStatus stay unchanged.
                if(utils.networkConnection(PaginaMembru.this)) {
                    if (friendStatus == 1) {
                        // Friend state: calls friendStatus with action " ". Only a true result
                        // switches the icon to the add image and sets friendStatus to 0.
                        boolean b = user.friendStatus(context, user.getUserId(), id, " ");
                        if (b) {
                            holder.add_friend.setImageDrawable(getResources().getDrawable(R.drawable.ic_person_add_white_24dp));
                            friendStatus = 0;
                        }
                    } else {
                        // Non-friend state: calls with action "add". On success it switches to the
                        // friend icon, sets friendStatus to 1 and posts a push notification to the
                        // member.
                        boolean b = user.friendStatus(context, user.getUserId(), id, "add");
                        if (b) {
                            holder.add_friend.setImageDrawable(getResources().getDrawable(R.drawable.ic_person_outline_white_24dp));
                            friendStatus = 1;
                            //send notification to receiver that he was added as friend
                            sendNotification(id);
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives touches that no child view consumed. On finger lift while the message fragment is
     * visible, a point outside the fragment view's hit rectangle closes the panel. For example,
     * with the panel at top 0 to bottom 400, a lift at y = 900 pops the back stack, while one at y
     * = 200 leaves it open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //first check if message view exist
        if(e.getAction() == MotionEvent.ACTION_UP && sendMsg.isVisible()) {
            Rect rect = new Rect(0, 0, 0, 0); //(left, top, right, botom)
            sendMsg.getView().getHitRect(rect);
            if (!rect.contains((int) e.getX(), (int) e.getY())) { //user tap on screen resulting to dismiss message
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }
        }
        // Passes the event on in every case, so closing the panel does not change the return
        // value.
        return super.onTouchEvent(e);
    }

    /**
     * Exposes the id of the profile being viewed, as read from the "userId" extra.
     */
    public String getId(){
        return id;
    }

    /**
     * Fire-and-forget POST with the receiver id and a message text built from the logged-in user's
     * name. Both the response and any error are only logged, so the friendship change shown on
     * screen stands either way.
     */
    private void sendNotification(final String id){
        StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/push/send_notif.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("Test", "Send notfication response: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("Test", "Notification error: " + error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("receiver", id);
                params.put("message_text", user.getNume() + " te-a adăugat la prieteni");
                return params;
            }
        };
        // Builds a new Volley queue for this single request.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar up arrow closes the screen with the reverse slide animation used on back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Pops the top back stack entry, which removes the message panel when it is open. With an
     * empty stack the pop has nothing to remove.
     */
    public void closeFragment(View v){
        //hide fragment
        fm.popBackStack();
    }

    /**
     * POSTs the member id, parses the JSON array reply into the parallel lists, and then shows
     * either the list or a privacy note.
     */
    public void setActivities(final String id){
        mProgressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/getUserActivityDetails.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Defaults to "0". An unparseable or empty reply therefore leaves the profile
                // treated as public, and an adapter over empty lists is set.
                String vizibilitate = "0";
                try {
                    // A reply that is not a JSON array becomes null, and the loop is skipped.
                    JArrayResponse = new JSONArray(response);

                }catch(JSONException e){
                    JArrayResponse = null;
                }

                if(JArrayResponse != null) {
                    // Each row appends one value to each list, keeping the same index across all
                    // of them. A JSONException on a row logs the error and shows a toast, then
                    // parsing continues with the next row.
                    for (int i = 0; i < JArrayResponse.length(); i++) {
                        try {
                            JSONObject JObjectIterator = JArrayResponse.getJSONObject(i);
                            id_sport.add(JObjectIterator.getString("id_sport"));
                            sportName.add(JObjectIterator.getString("titlu"));
                            durata.add(JObjectIterator.getString("durata"));
                            distanta.add(JObjectIterator.getString("distanta"));
                            intensitate.add(JObjectIterator.getString("intensitate"));
                            nrTotal.add(JObjectIterator.getString("nr_total"));
                            nrPeSerie.add(JObjectIterator.getString("nr_peserie"));
                            nrSerii.add(JObjectIterator.getString("serii"));
                            calorii.add(JObjectIterator.getString("calorii"));
                            data.add(JObjectIterator.getString("data"));
                            ascensiune.add(JObjectIterator.getString("ascensiune"));
                            // Overwritten on every row, so the flag read from the last parsed row
                            // decides the visibility check.
                            vizibilitate = JObjectIterator.getString("vizibilitate");
                        } catch (JSONException e) {
                            Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                            Toast.makeText(getApplicationContext(), "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
              // The list is shown when the viewer is a friend or when the flag is anything other
              // than "1". For example, friend = false with a last row flag of "1" shows only the
              // private-profile text, while friend = true shows the list whatever the flag.
              if(friend || !vizibilitate.equals("1")) {
                  mAdapter = new detalii_membru_adapter(context, R.layout.li_membri, id_sport, sportName, durata, distanta, intensitate, nrTotal, nrPeSerie, nrSerii, calorii, data, ascensiune);
                  holder.lvActivitati.setAdapter(mAdapter);
              }else{
                  holder.friendVisibility.setText("Profil privat. Doar prietenii lui " + prenume + " îi pot vedea activităţile");
              }
              mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v(TAG, "Error on String data");
                // On a network or server error the dialog is dismissed. The list stays empty and
                // no message is shown to the user.
                mProgressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The only form field is the member id, captured from the method argument.
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(request);

    }

    /**
     * Static, so it keeps no reference to the activity. It only holds views found in onCreate.
     */
    private static class ViewHolder{

        TextView nume;
        TextView lastActiv;
        TextView calorii7Zile;
        TextView calorii30Zile;
        TextView caloriiT;
        TextView friendVisibility;
        TextView mToolbarTitle;
        ImageView profilePic;
        ImageView mesaj;
        ImageView add_friend;
        ImageView infoBar;
        ListView lvActivitati;
        EditText txtMsg;
        Button btnSendMsg;
        ProgressBar pBar;

    }
}
