/*
 * Profile screen for one member, received as a Parcelable extra, that lists their recorded
 * activities in a RecyclerView through DetaliiMembruAdapter. onCreate binds the views, builds the
 * adapter over the activitati list and calls setActivities. The Volley response from setActivities
 * refills that list and either refreshes the adapter or, when a non-friend views a private
 * profile, cuts it back to its first slot. The adapter calls back into onTogglePrieten, which
 * posts the friend change and a notification, and into onTrimiteMesaj, which opens or closes the
 * dm_mesaj fragment as a single back-stack entry. A touch outside that fragment and closeFragment
 * also pop it.
 */
package evlevan.activ.PaginiActivitati;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.PaginiActivitati.adapters.DetaliiMembruAdapter;
import evlevan.activ.PaginiActivitati.model.membri.ActivitateMembru;
import evlevan.activ.PaginiActivitati.model.membri.Membru;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;
import evlevan.activ.fragments.dm_mesaj;

public class DetaliiMembru extends AppCompatActivity implements DetaliiMembruAdapter.OnTogglePrietenClick, DetaliiMembruAdapter.OnTrimiteMesajClick
{
    private static final String TAG = "DetaliiMembru";

    private Dialog mProgressDialog;
    /**
     * The list handed to the adapter. setActivities rebuilds it in place with clear and add rather
     * than assigning a new list.
     */
    private List<ActivitateMembru> activitati = new ArrayList<>();
    /**
     * The last parsed server response. It is set to null when the response is not a JSON array.
     */
    private JSONArray JArrayResponse;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.activity_info)
    ImageView iconDocs;

    @BindView(R.id.dm_lv_activitati)
    RecyclerView listActivitati;

    @BindView(R.id.search_members)
    ImageView btnSearch;

    @BindView(R.id.filter_results)
    ImageView btnFilter;

    private DetaliiMembruAdapter mAdapter;

    private Membru membru;

    private String token = "";
    /**
     * Starts from the EXTRA_FRIEND extra. onTogglePrieten flips it as soon as the request is
     * queued, without waiting for the reply, and setActivities reads it to decide whether a
     * private profile's activities are hidden.
     */
    private boolean friend;
    private FragmentManager fm;

    /**
     * A single dm_mesaj instance that is reused every time the message panel opens.
     */
    private Fragment sendMsg;
    private User user;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_membru);
        // Must run before any @BindView field is used, because the lines below read those fields
        // right away.
        ButterKnife.bind(this);
        // Sa nu ma mai apara tastatura
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        utils = Utils.getInstance();
        user = User.getInstance(DetaliiMembru.this);

        // A spinner shown while setActivities waits for the server. It is dismissed on both the
        // success and the error path.
        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        if (mProgressDialog.getWindow() != null)
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Init
        mToolbarTitle.setText(getResources().getString(R.string.membri));
        // Search and filter belong to the shared toolbar layout and have no use on this screen.
        btnFilter.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        // Toolbar
        Toolbar appToolbar = findViewById(R.id.appBar);
        setSupportActionBar(appToolbar);

        Log.d(TAG, "Here");

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Deschide Doc
        iconDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetaliiMembru.this, Doc.class);
                intent.putExtra("page", "DetaliiMembru");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Preiau datele despre membru
        membru = getIntent().getParcelableExtra("EXTRA_MEMBER");
        // Defaults to false, so a missing extra treats the member as a non-friend.
        friend = getIntent().getBooleanExtra("EXTRA_FRIEND", false);

        // Verific daca e profilul meu
        boolean personalProfile = membru.getId().equals(user.getUserId());

        // Initializare activitati
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DetaliiMembru.this);
        listActivitati.setHasFixedSize(true);
        listActivitati.setLayoutManager(mLayoutManager);
        // This activity is passed as both the toggle-friend and the send-message listener,
        // together with the friend and own-profile flags.
        mAdapter = new DetaliiMembruAdapter (DetaliiMembru.this, membru, activitati, friend, personalProfile, this, this);
        listActivitati.setAdapter(mAdapter);
        // The request is asynchronous. The adapter callbacks that use fm and sendMsg come from
        // user input after onCreate returns, so assigning them below is in time.
        setActivities(membru.getId());

        // Init fragments
        fm = getSupportFragmentManager();

        // Init fragments
        sendMsg = new dm_mesaj();
    }

    @Override
    public void onTrimiteMesaj() {
        // The transaction added here is the only one this class puts on the back stack. A count of
        // 0 therefore means the message panel is closed, and any other count means it is open.
        Log.d(TAG, "Stack count:" + fm.getBackStackEntryCount());
        // Daca fragmentul nu e deschis, il deschid altfel il inchid
        if(fm.getBackStackEntryCount() == 0)
        {
            Bundle args = new Bundle();
            // The member's token is handed to the message fragment as its "token" argument.
            args.putString("token", membru.getToken());
            sendMsg.setArguments(args);
            FragmentTransaction trans = fm.beginTransaction();
            // The four animations cover enter, exit, pop-enter and pop-exit, so the panel slides
            // the same way when popped.
            trans.setCustomAnimations(R.anim.slide_down, R.anim.slide_up, R.anim.slide_down, R.anim.slide_up);
            trans.add(R.id.container_dm_mesaj, sendMsg);
            // The back-stack entry is what lets popBackStack, the back key and the outside-touch
            // check close the panel.
            trans.addToBackStack(null);
            trans.commit();
        }
        else
        {
            fm.popBackStack();
        }
    }

    @Override
    public void onTogglePrieten() {
        // daca ii prieten
        if(friend)
        {
            // Elimina prietenul
            changeFriendStatus(user.getUserId(), membru.getId(), " ");
            friend = false;
            if(membru.getGender().equals("1")) { // Daca e femeie
                Toast.makeText(this, membru.getPrenume() + " a fost eliminată de la prieteni", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, membru.getPrenume() + " a fost eliminat de la prieteni", Toast.LENGTH_SHORT).show();
            }
        }
        else // Adauga prieten
        {
            changeFriendStatus(user.getUserId(),membru.getId(), "add");
            friend = true;
            // Daca s-a adaugat un prieten nou atunci trimite notificare
            sendNotification(membru.getId());
            if(membru.getGender().equals("1")) {// Daca e femeie
                Toast.makeText(this, membru.getPrenume() + " a fost adăugată la prieteni", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(this, membru.getPrenume() + " a fost adăugat la prieteni", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed. On finger-up while the
        // panel is visible, a point outside its hit rectangle closes it. For example, with the
        // panel at (0,0)-(1080,600), a tap at y=900 pops it.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(sendMsg.isVisible())
            {
                Rect outRect = new Rect(0, 0, 0, 0);
                if(sendMsg.getView() != null) {
                    sendMsg.getView().getHitRect(outRect);
                    if (!outRect.contains((int) event.getX(), (int) event.getY()) && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Public accessor for the displayed member's id.
     */
    public String getId()
    {
        return membru.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()  == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    // Trimite o notificare cand adaugi prieten
    private void sendNotification(final String id)
    {
        // Without a connection, the user is sent to NoConnection and no notification is sent. The
        // reply is only logged.
        if(utils.networkConnection(this)) {
            StringRequest jsonReq = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/push/send_notif.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("Test", "Send notfication response: " + response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("Test", "Notification error: " + error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("receiver", id);
                    // The text is built from the current user's name and sent as "message_text" to
                    // the member given as "receiver".
                    params.put("message_text", user.getNume() + " te-a adăugat la prieteni");
                    return params;
                }
            };

            // Adding request to requestQueue
            Volley.newRequestQueue(getApplicationContext()).add(jsonReq);
        }
        else
        {
            Intent intent = new Intent(this, NoConnection.class);
            startActivity(intent);
        }
    }

    /**
     * A public method that takes a View, which is the signature used by android:onClick attributes
     * in layouts. It pops the top back-stack entry, which is the message panel.
     */
    public void closeFragment(View view)
    {
        fm.popBackStack();
    }

    public void setActivities(final String id)
    {
        // Show dialog loading
        mProgressDialog.show();

        // Index 0 holds a null entry ahead of the parsed activities, so real rows start at index
        // 1.
        activitati.clear();
        activitati.add(null);

        StringRequest jsonReq = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/getUserActivityDetails.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each row overwrites this value, so the last row's "vizibilitate" wins.
                        // An empty array or a failed parse leaves "0", which means the profile is
                        // treated as public.
                        String vizibilitate = "0";
                        try
                        {
                            JArrayResponse = new JSONArray(response);
                            for (int i = 0; i < JArrayResponse.length(); i++) {
                                // Each row is parsed separately, so a row with a missing key is
                                // skipped with a toast and the remaining rows are still added.
                                try {
                                    JSONObject object = JArrayResponse.getJSONObject(i);
                                    ActivitateMembru obj = new ActivitateMembru();

                                    obj.setIdSport(object.getString("id_sport"));
                                    obj.setSportName(object.getString("titlu"));
                                    obj.setDurata(object.getString("durata"));
                                    obj.setDistanta(object.getString("distanta"));
                                    obj.setIntensitate(object.getString("intensitate"));
                                    obj.setNrTotal(object.getString("nr_total"));
                                    obj.setNrPeSerie(object.getString("nr_peserie"));
                                    obj.setNrSerii(object.getString("serii"));
                                    obj.setCalorii(object.getString("calorii"));
                                    obj.setData(object.getString("data"));
                                    obj.setAscensiune(object.getString("ascensiune"));
                                    activitati.add(obj);

                                    vizibilitate = object.getString("vizibilitate");
                                } catch (JSONException e) {
                                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                                    Toast.makeText(getApplicationContext(), "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (JSONException e) {
                            JArrayResponse = null;
                        }

                        // A non-friend viewing a profile marked "1" keeps only the first slot. For
                        // example, [null, a, b] becomes [null].
                        if(!friend && vizibilitate.equals("1"))
                        {
                            activitati.subList(1, activitati.size()).clear();
                            Toast.makeText(DetaliiMembru.this, "Profil privat. Doar prietenii lui " + membru.getPrenume() + " îi pot vedea activităţile", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            mAdapter.notifyDataSetChanged();
                        }
                        mProgressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v(TAG, "Error on String data");
                // On a network error the list keeps only its null slot and the spinner is closed.
                mProgressDialog.dismiss();
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The member id is sent as the "id" form field of the POST body.
                params.put("id", id);
                return params;
            }
        };

        // Adding request to requestQueue
        Volley.newRequestQueue(this).add(jsonReq);
    }

    /**
     *
     * @param userid  Userul care face actiunea
     * @param id   id-ul utilizatorului despre care este vorba (prietenul)
     * @param action  add - sterge
     */
    private void changeFriendStatus(final String userid, final String id, final String action)
    {
        // Posts the acting user as "id", the other member as "friend_id" and the action string.
        // Both the reply and any error are only logged.
        StringRequest jsonReq = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/send/add_friend.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Succes");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Network error: " + error.getMessage());
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                param.put("id", userid);
                param.put("friend_id", id);
                param.put("action", action);

                return param;
            }
        };

        // Adding request to requestQueue
        Volley.newRequestQueue(this).add(jsonReq);
    }
}
