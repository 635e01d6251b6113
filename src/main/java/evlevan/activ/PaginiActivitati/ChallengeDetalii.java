/*
 * Shows one challenge: its sport, minimum, activity count, days, dates and optional message come
 * from the launching intent's string extras, while the participant list is fetched from the
 * server. onCreate fills the header, turns the start, end and current dates into whole days to
 * size the progress bar and pick the status text, then starts loadData. Volley delivers the reply
 * on the main thread after onCreate returns, so fields set in onCreate are ready when onResponse
 * copies the JSON into mRawResponse and calls processRawData. processRawData builds the
 * participant list through processUserData, shows the autochallenge note and, for an unanswered
 * invitee, the confirm and refuse panel.
 */
package evlevan.activ.PaginiActivitati;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.PaginiActivitati.model.challenge.RawChallengeResponse;
import evlevan.activ.R;
import evlevan.activ.UserChallenge.DetaliiUserChallenge;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.ChallengeDetailsListAdapter;

public class ChallengeDetalii extends AppCompatActivity {

    /**
     * Created in onCreate and filled only when a network connection exists, so every later use of
     * a view assumes that branch ran.
     */
    ViewHolder holder;
    List<DetaliiUserChallenge> mChallengeDetailsData;
    ProgressDialog pd;
    /**
     * Milliseconds from the challenge start to the current date. It can be negative before the
     * start, and processRawData reads it to decide whether the answer panel may appear.
     */
    private long progress;
    /**
     * All copied from intent extras as strings. nrZile must parse as an int and mesaj must be
     * non-null, because onCreate calls Integer.parseInt and isEmpty on them.
     */
    String challengeId, nrActivitati, nrRepetari, nrZile, mesaj, dataInceput, dataSfarsit;
    Date mDataInceput, mDataSfarsit, mCurrentDate;
    ChallengeDetailsListAdapter mAdapter;
    Handler handler;
    Utils utils;
    private Context context;
    /**
     * Filled by the network callback; each array element writes the same setters, so when the
     * server sends several objects the fields of the last parsed one remain.
     */
    private RawChallengeResponse mRawResponse;
    private static final String TAG = "ChallengeDetalii";
    String mSport;

    /**
     * Holds the views looked up once in onCreate so the callbacks and processRawData reuse them
     * without calling findViewById again.
     */
    private static class ViewHolder {
        TextView mChallengeNrActiv;
        TextView mChallengeStatus;
        TextView mAutoChallenge;
        TextView mMesaj;
        LinearLayout mChallengeAnswear;
        TextView mChallengeMinim;
        TextView mChallengeDataStart;
        TextView mChallengeDataEnd;
        TextView mChallengeTitlu;
        Button mButtonParticipa;
        Button mButtonNuParticipa;
        ImageView mFinalizat;
        View mProgress;
        ListView mChallengeList;
        TextView mToolbarTitle;
        ImageView infoBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detalii);

        holder = new ViewHolder();
        // The application context is used for toasts, intents and the list adapter, so none of
        // them depends on this activity instance.
        context = getApplicationContext();

        utils = Utils.getInstance();
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mRawResponse = new RawChallengeResponse();

        // The page is built only with a connection. Otherwise NoConnection is started and this
        // activity is not finished, so it stays behind with an unfilled layout.
        if (utils.networkConnection(this)) {
            handler = Handler.getInstance(context);
            handler.updateSports();
            Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            holder.mChallengeTitlu = (TextView) findViewById(R.id.challenge_titlu);
            holder.mChallengeMinim = (TextView) findViewById(R.id.challenge_minim);
            holder.mChallengeNrActiv = (TextView) findViewById(R.id.challenge_nr_activ);
            holder.mChallengeDataStart = (TextView) findViewById(R.id.challenge_data_start);
            holder.mChallengeDataEnd = (TextView) findViewById(R.id.challenge_data_sfarsit);
            holder.mChallengeStatus = (TextView) findViewById(R.id.challenge_status);
            holder.mAutoChallenge = (TextView) findViewById(R.id.autochallenge);
            holder.mMesaj = (TextView) findViewById(R.id.mesaj_challenge);
            holder.mButtonParticipa = (Button) findViewById(R.id.btn_participa);
            holder.mButtonNuParticipa = (Button) findViewById(R.id.btn_nu_particip);
            holder.mProgress = findViewById(R.id.progress);
            holder.mChallengeList = (ListView) findViewById(R.id.challenge_participanti);
            holder.mChallengeAnswear = (LinearLayout) findViewById(R.id.raspunde_challenge);
            holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            // The toolbar title is a fixed string; the sport name goes into the challenge title
            // view instead.
            holder.mToolbarTitle.setText("Detalii Challenge");
            holder.infoBar = (ImageView) findViewById(R.id.activity_info);

            // Opens the help page, passing this screen's name so Doc can pick its content.
            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent doc = new Intent(context, Doc.class);
                    doc.putExtra("page", "ChallengeDetalii");
                    startActivity(doc);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            // Hidden until processRawData finds that the current user has not answered; the two
            // buttons below also hide it after a successful answer.
            holder.mChallengeAnswear.setVisibility(View.GONE);

            // Every value is read as a string; missing extras come back null, which later makes
            // isEmpty and parseInt throw.
            challengeId = getIntent().getStringExtra("challengeId");
            mSport = getIntent().getStringExtra("sport");
            nrRepetari = getIntent().getStringExtra("repetari");
            nrActivitati = getIntent().getStringExtra("nrActivitati");
            nrZile = getIntent().getStringExtra("zile");
            dataInceput = getIntent().getStringExtra("dataInceput");
            dataSfarsit = getIntent().getStringExtra("dataSfarsit");
            mesaj = getIntent().getStringExtra("mesaj");

            // Runs asynchronously: the spinner shows now, and processRawData runs only after
            // onCreate has finished computing progress below.
            loadData(challengeId);

            holder.mChallengeTitlu.setText(mSport);
            holder.mChallengeMinim.setText(nrRepetari);
            // Builds a line such as "4 activități 10 zile" from the raw extra strings without
            // validating them.
            holder.mChallengeNrActiv.setText(nrActivitati + " activit\u0103\u0163i " + nrZile + " zile");
            holder.mChallengeDataStart.setText(utils.mFormatDate(dataInceput));
            holder.mChallengeDataEnd.setText(utils.mFormatDate(dataSfarsit));
            // An empty message hides the view so it leaves no gap; a null mesaj throws here.
            if (!mesaj.isEmpty()) {
                holder.mMesaj.setVisibility(View.VISIBLE);
                holder.mMesaj.setText(mesaj);
            } else {
                holder.mMesaj.setVisibility(View.GONE);
            }

            Calendar currentDateCal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-DD");
            String currentDateString = sdf.format(currentDateCal.getTime());
            try {
                mCurrentDate = sdf.parse(currentDateString);
            } catch (ParseException e) {
                Toast.makeText(context, "Nu a putut fi luata data curenta", Toast.LENGTH_SHORT).show();
            }
            Log.v("Setari", dataSfarsit);
            mDataInceput = handler.convertToDate(dataInceput);
            mDataSfarsit = handler.convertToDate(dataSfarsit);
            // Millisecond differences are turned into whole days by TimeUnit, which truncates
            // toward zero. Example: start on the 1st, end on the 11th, today the 4th gives
            // challengeTotalDays 10 and challengeProgress 3. A span of 3.9 days still counts as 3,
            // and a date before the start gives a negative count.
            progress = mCurrentDate.getTime() - mDataInceput.getTime();
            long challFullDuration = mDataSfarsit.getTime() - mDataInceput.getTime();
            int challengeTotalDays = (int) TimeUnit.DAYS.convert(challFullDuration, TimeUnit.MILLISECONDS);
            int challengeProgress = (int) TimeUnit.DAYS.convert(progress, TimeUnit.MILLISECONDS);
            Log.v("Test", "End: " + mDataSfarsit);
            Log.v("Test", "Start: " + mCurrentDate.toString());
            Log.v("Test", "Days: " + TimeUnit.DAYS.convert(progress, TimeUnit.MILLISECONDS) + "<>" + nrZile);
            Log.v("Test", "Total days: " + challengeTotalDays);
            Log.v("Test", "Progress: " + challengeProgress);
            Log.v("Test", "Days: " + challengeProgress + "->" + nrZile);
            // The challenge counts as active while the elapsed days stay below the nrZile extra,
            // which includes the negative counts before the start. Reaching nrZile or more selects
            // the inactive branch.
            if (challengeProgress < Integer.parseInt(nrZile)) {
                // Guards the division below: when start and end fall on the same day,
                // challengeTotalDays is 0 and neither the status text nor the bar is changed.
                if (challengeTotalDays != 0) {
                    // Percentage of elapsed days. With 3 of 10 days, weight is 30.0 and weightfb
                    // is 30, which becomes the bar's layout weight.
                    float weight = ((float) challengeProgress / challengeTotalDays) * 100;
                    Log.v("Test", "Weight: " + String.valueOf(weight));
                    int weightfb = (int) weight;
                    holder.mProgress.getLayoutParams().width = weightfb;
                    holder.mChallengeStatus.setText("Challenge-ul este activ");
                    holder.mProgress.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            50, weightfb));

                    // These final params replace the ones set just above. They keep the bar 50
                    // pixels high with 25-pixel top and bottom margins, and weightfb decides its
                    // share of the parent's width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            50, weightfb);
                    params.setMargins(0, 25, 0, 25);
                    holder.mProgress.setLayoutParams(params);
                }
            } else {
                // An inactive challenge draws the bar with weight 100, the same as a 100 percent
                // share in the active branch.
                holder.mChallengeStatus.setText("Challenge-ul nu este activ");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        50, 100);
                params.setMargins(0, 25, 0, 25);
                holder.mProgress.setLayoutParams(params);
            }

            // Asks for confirmation first. raspunsChallenge is called with the "confirm" action
            // and its boolean result is used at once, so success hides the panel and stops a
            // second answer from this screen.
            holder.mButtonParticipa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (utils.networkConnection(ChallengeDetalii.this)) {
                        new AlertDialog.Builder(ChallengeDetalii.this)
                                .setMessage("Confirma\u0163i particparea la Challenge?")
                                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (handler.raspunsChallenge(context, challengeId, "confirm")) {
                                            Toast.makeText(context, "Ai confirmat participarea la challenge", Toast.LENGTH_SHORT).show();
                                            holder.mChallengeAnswear.setVisibility(View.GONE);
                                        } else {
                                            Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("Nu", null)
                                .create()
                                .show();
                    }
                }
            });

            // Same flow as the confirm button, but it sends the "infirm" action to record a
            // refusal.
            holder.mButtonNuParticipa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (utils.networkConnection(ChallengeDetalii.this)) {
                        new AlertDialog.Builder(ChallengeDetalii.this)
                                .setMessage("Refuza\u0163i participarea la Challenge?")
                                .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (handler.raspunsChallenge(context, challengeId, "infirm")) {
                                            Toast.makeText(context, "Ai refuzat participarea la challenge", Toast.LENGTH_SHORT).show();
                                            holder.mChallengeAnswear.setVisibility(View.GONE);
                                        } else {
                                            Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("Nu", null)
                                .create()
                                .show();
                    }
                }
            });
        } else {
            Intent no_connection = new Intent(context, NoConnection.class);
            startActivity(no_connection);
        }
    }

    /**
     * The toolbar home arrow closes the screen with the reverse slide animation; the item is still
     * passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left,
                    R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed already finishes the activity; the override then sets the slide-back
     * transition used by the home arrow too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_from_right);
    }

    /**
     * POSTs challengeId as a form parameter and expects a JSON array of objects whose keys are all
     * read as strings. A missing key throws JSONException for that element only, so later elements
     * are still read. If the whole reply is not an array, the outer catch logs it. processRawData
     * runs in both cases with whatever mRawResponse holds, while a network error shows only a
     * toast and leaves the list empty.
     */
    private void loadData(final String challengeId) {
        pd.show();

        StringRequest nameRequest = new StringRequest(Request.Method.POST,
                Utils.server + "/android/Activ/challenge/getChallenge.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Disimissing the progress dialog
                        pd.dismiss();

                        // Process the JSON
                        try {

                            JSONArray reader = new JSONArray(response);
                            // Loop through the array elements
                            for (int i = 0; i < reader.length(); i++) {

                                try {
                                    JSONObject json = reader.getJSONObject(i);

                                    mRawResponse.setUid(json.getString("id_user"));
                                    mRawResponse.setInvitatiId(json.getString("invitati_id"));
                                    mRawResponse.setConfirmat(json.getString("confirmat"));
                                    mRawResponse.setPuncte(json.getString("puncte"));
                                    mRawResponse.setDurata(json.getString("durata"));
                                    mRawResponse.setDistanta(json.getString("distanta"));
                                    mRawResponse.setTitlu(json.getString("titlu"));
                                    mRawResponse.setNrTotal(json.getString("nr_total"));
                                    mRawResponse.setActivitate(json.getString("activitate"));
                                    mRawResponse.setAscensiune(json.getString("ascensiune"));
                                    mRawResponse.setGreutati(json.getString("greutati"));
                                    mRawResponse.setStatus(json.getString("status"));
                                    mRawResponse.setNume(json.getString("nume"));
                                    mRawResponse.setIds(json.getString("ids"));
                                    mRawResponse.setInfirmat(json.getString("infirmat"));
                                    mRawResponse.setNrActiv(json.getString("nr_activ"));

                                } catch (JSONException e) {
                                    Log.d("Challenge", "JSON parse error");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        processRawData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                    }
                }) {

            /**
             * Passing the request parameters
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map form-encoded in the POST body; the server looks the
                // challenge up by this single key.
                Map<String, String> params = new HashMap<String, String>();
                params.put("challengeId", challengeId);

                return params;
            }
        };
        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding request to the queue
        requestQueue.add(nameRequest);
    }

    /**
     * Runs on the main thread after a reply has been parsed, so it may touch the views directly.
     * It also replaces the list adapter and click listener on each call.
     */
    private void processRawData() {
        System.out.println("Here");
        // Build the participant list from the raw response
        mChallengeDetailsData = processUserData();
        // If there is only one user, then the challenge is an autochallenge
        if (mChallengeDetailsData.size() == 1) {
            holder.mAutoChallenge.setVisibility(View.VISIBLE);
            holder.mAutoChallenge.setText("Nu a fost invitat niciun utilizator la acest challenge. Se pare c\u0103 " + mChallengeDetailsData.get(0).getNume() + " a vrut s\u0103 creeze un autochallenge. ");
        } else {
            holder.mAutoChallenge.setVisibility(View.GONE);
        }

        // If the current user hasn't answered yet and the challenge hasn't started, show the answer buttons
        for (int i = 0; i < mChallengeDetailsData.size(); i++) {
            // The panel appears for the current user only when processUserData marked them
            // unanswered and progress is at most 1 millisecond, which means the current date is
            // not after the start date.
            if (mChallengeDetailsData.get(i).getId().equals(handler.getUserID()) && mChallengeDetailsData.get(i).getStatus().equals("f\u0103r\u0103 r\u0103spuns") && progress <= 1) {
                holder.mChallengeAnswear.setVisibility(View.VISIBLE);
            }
        }

        // nrActivitati is passed along so the adapter can compare each participant's count with
        // the required number of activities.
        mAdapter = new ChallengeDetailsListAdapter(context, R.layout.li_participanti, mChallengeDetailsData, nrActivitati);
        holder.mChallengeList.setAdapter(mAdapter);

        holder.mChallengeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (utils.networkConnection(ChallengeDetalii.this)) {
                    // Opens the per-user activity screen only when the participant's count is
                    // neither "0" nor "-"; both of those values show the same toast.
                    if (!mChallengeDetailsData.get(i).getNrActivit().equals("0")) {
                        if (!mChallengeDetailsData.get(i).getNrActivit().equals("-")) {
                            Intent detaliiUser = new Intent(context, ChallengeDetaliiUser.class);
                            detaliiUser.putExtra("challengeId", challengeId);
                            detaliiUser.putExtra("userId", mChallengeDetailsData.get(i).getId());
                            startActivity(detaliiUser);
                        } else {
                            Toast.makeText(context, "Acest utilizator nu are nicio activitate \u00een challenge", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Acest utilizator nu are nicio activitate \u00een challenge", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Splits the server's packed strings into parallel arrays: confirmat by commas, the rest by
     * "|", which must be escaped because split takes a regex. Names and activity counts are read
     * by each id's index, so they need at least as many entries as ids or the loop throws.
     * Example: ids "7|9", confirmat "7", infirmat "9" makes 7 "participă" and 9 "nu participă".
     */
    private List<DetaliiUserChallenge> processUserData() {
        // Gather all the data in arrays
        String[] confirmedArray   = mRawResponse.getConfirmat().split(",");
        String[] usersArray       = mRawResponse.getNume().split("\\|");
        String[] usersIdArray     = mRawResponse.getIds().split("\\|");
        String[] refusedArray     = mRawResponse.getInfirmat().split("\\|");
        String[] usersNrActivArray = mRawResponse.getNrActiv().split("\\|");

        List<String> confirmedList = Arrays.asList(confirmedArray);
        List<String> refusedList = Arrays.asList(refusedArray);
        List<DetaliiUserChallenge> data = new ArrayList<>();

        Log.d(TAG, "Ids size:" + usersIdArray.length);
        for (int i = 0; i < usersIdArray.length; i++) {
            DetaliiUserChallenge detaliiUserChallenge = new DetaliiUserChallenge();
            detaliiUserChallenge.setNume(usersArray[i]);
            detaliiUserChallenge.setId(usersIdArray[i]);
            detaliiUserChallenge.setNrActivit(usersNrActivArray[i]);
            Log.d(TAG, "Id:" + usersIdArray[i]);
            Log.d(TAG, "FirstConfId:" + confirmedList.get(0));
            // The checks run in order, so an id found in both lists counts as confirmed; an id
            // found in neither is unanswered, which processRawData relies on.
            if (confirmedList.contains(usersIdArray[i])) {
                detaliiUserChallenge.setStatus("particip\u0103");
            } else if (refusedList.contains(usersIdArray[i])) {
                detaliiUserChallenge.setStatus("nu particip\u0103");
            } else {
                detaliiUserChallenge.setStatus("f\u0103r\u0103 r\u0103spuns");
            }

            data.add(detaliiUserChallenge);
        }

        return data;
    }
}
