/*
 * Shows the details of one challenge. It posts the challenge id from the launching intent to the
 * server and parses the returned JSON rows. From them it fills the sport title, the start and end
 * dates, a day-based progress bar, a status label and two lists: the challenge figures and the
 * participants. Participant data arrives as delimited strings that are split into parallel lists
 * indexed by participant, with the challenger first; the adapter and the click handler read those
 * lists by the same position. When the logged-in user has not yet answered, a confirm/refuse row
 * is shown, and answering posts the reply and then reloads everything through the same loading
 * method.
 */
package evlevan.activ.PaginiActivitati;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.R;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.AdapterChallengeParticipanti;
import evlevan.activ.adapters.adapter_challenge_data;
import evlevan.activ.appData.User;

public class DetaliiChallenge extends AppCompatActivity {
    private final static String TAG = DetaliiChallenge.class.getSimpleName();

    /**
     * Holds the views looked up once in onCreate, so the network callbacks can write into them
     * later without further lookups.
     */
    private static class ViewHolder {
        TextView mSport, mStatus, mToolbarText, mDataInceput, mDataSfarsit;
        ListView mChallengeData, mChallengeParticipanti;
        LinearLayout mConfirmare;
        Button mParticip, mRefuz;
        View mProgressBar; //view cu lungime variabila care masoara progresul in cadrul challengeului
    }
    private Context context;
    /**
     * Spinner dialog shared by both requests: each method shows it before queuing its request, and
     * that request's success and error listeners dismiss it.
     */
    Dialog mProgressDialog;
    /**
     * Parallel lists rebuilt on each load: nume, ids, nrActivitati, status and finalizat use one
     * index per participant, with index 0 being the challenger.
     */
    List<String> mElement, ids, nrActivitati, status, nume, finalizat;
    /**
     * Challenge figures, nine strings per JSON row in the fixed order nr_zile, nr_activitati,
     * durata, distanta, nr_total, ascensiune, greutati, puncte, txt. The data adapter and the
     * target check at index 1 depend on this order.
     */
    List<String> value;
    User user;
    Utils utils;
    adapter_challenge_data mDataAdapter;
    AdapterChallengeParticipanti mParticipantiAdapter;
    String challengeId;
    /**
     * Raw strings from the last parsed row. The participant fields pack several values, joined by
     * a pipe (nume, ids, nr_activ) or by a comma (confirmat, infirmat).
     */
    String mSport, mDataInceput, mDataSfarsit, mParticipanti,
            mStatus, mIds, mConfirmat, mInfirmat, mActivitati;
    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalii_challenge);
        context = getApplicationContext();
        holder = new ViewHolder();
        Intent intent = getIntent();
        // Keys both server requests and is forwarded to the per-user detail screen when a
        // participant is tapped.
        challengeId = intent.getStringExtra("challengeId");

        //Set toolbar
        Toolbar appBar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(appBar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Afiseaza sageata inapoi in toolbar
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        holder.mToolbarText = (TextView) findViewById(R.id.toolbar_title);
        holder.mToolbarText.setText(R.string.detalii_challenge);

        //set progress dialog
        mProgressDialog = new Dialog(DetaliiChallenge.this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        // A transparent window background leaves only the spinner layout visible.
        if (mProgressDialog.getWindow() != null){
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        //clase ajutatoare
        user = User.getInstance(context);
        utils = Utils.getInstance();

        //Initializari
        holder.mProgressBar = findViewById(R.id.loading_progress);
        holder.mDataInceput = (TextView) findViewById(R.id.data_inceput);
        holder.mDataSfarsit = (TextView) findViewById(R.id.data_sfarsit);
        holder.mSport = (TextView) findViewById(R.id.titlu_sport);
        holder.mStatus = (TextView) findViewById(R.id.status_challenge);
        holder.mChallengeData = (ListView) findViewById(R.id.layout_challenge_data);
        holder.mChallengeParticipanti = (ListView) findViewById(R.id.challenge_participanti);
        holder.mConfirmare = (LinearLayout) findViewById(R.id.raspunde_challenge);
        holder.mParticip = (Button) findViewById(R.id.btn_participa);
        holder.mRefuz = (Button) findViewById(R.id.btn_nu_particip);

        // Loading must start only after every holder view is bound, because the response listener
        // writes straight into them.
        setAllData(challengeId);

        //Click pe un participant deschide activitatile lui in cadrul challengeului
        holder.mChallengeParticipanti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes nrActivitati and ids, so it relies on the server listing
                // names, ids and activity counts in the same order as the adapter rows. A
                // participant with "0" activities gets a toast instead of the detail screen.
                if (nrActivitati.get(position).equals("0")){
                    Toast.makeText(context, "Nicio activitate în cadrul challengeului", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ChallengeDetaliiUser.class);
                    intent.putExtra("challengeId", challengeId);
                    intent.putExtra("userId", ids.get(position));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });


        holder.mParticip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(DetaliiChallenge.this).setMessage("Confirmați particparea la Challenge?")
                        .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is hidden at once; sendResponse reloads the data
                                // afterwards, which decides again whether the row should show.
                                sendResponse(challengeId, "confirm");
                                holder.mConfirmare.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton("Nu", null)
                        .create()
                        .show();


            }
        });

        holder.mRefuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(DetaliiChallenge.this).setMessage("Refuzați participarea la Challenge?")
                        .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same flow as confirming, but the reply sent is "infirm".
                                sendResponse(challengeId, "infirm");
                                holder.mConfirmare.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton("Nu", null)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Posts the challenge id and, on success, rebuilds every list from scratch. Calling it again,
     * as sendResponse does, therefore replaces the previous data instead of appending to it.
     */
    public void setAllData(final String challengeId){

        mProgressDialog.show();
        // Each call creates its own Volley request queue and adds this single POST to it.
        StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/challenge/getChallenge.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //Convertire raspuns in JSONArray (array de obiecte care contin date)
                try {
                    JSONArray rezultat = new JSONArray(response);
                    // New list objects on every response keep a reload from mixing old and new
                    // participants.
                    mElement = new ArrayList<>();
                    value = new ArrayList<>();
                    nume = new ArrayList<>();
                    ids = new ArrayList<>();
                    nrActivitati = new ArrayList<>();
                    status = new ArrayList<>();
                    finalizat = new ArrayList<>();
                    //Parcurgerea lui ca sa citim si sa afisam datele (case in care retinem in ce ordine am preluat datele)
                    for (int i = 0; i < rezultat.length(); i++){
                        try {
                            JSONObject jsonResult = rezultat.getJSONObject(i);

                            value.add(jsonResult.getString("nr_zile"));
                            value.add(jsonResult.getString("nr_activitati"));
                            value.add(jsonResult.getString("durata"));
                            value.add(jsonResult.getString("distanta"));
                            value.add(jsonResult.getString("nr_total"));
                            value.add(jsonResult.getString("ascensiune"));
                            value.add(jsonResult.getString("greutati"));
                            value.add(jsonResult.getString("puncte"));
                            value.add(jsonResult.getString("txt"));
                            mSport = jsonResult.getString("titlu");
                            mDataInceput = jsonResult.getString("data_inceput");
                            mDataSfarsit = jsonResult.getString("data_sfarsit");
                            mParticipanti = jsonResult.getString("nume");
                            mStatus = jsonResult.getString("status");
                            mIds = jsonResult.getString("ids");
                            mConfirmat = jsonResult.getString("confirmat");
                            mInfirmat = jsonResult.getString("infirmat");
                            mActivitati = jsonResult.getString("nr_activ");
                        } catch (JSONException e) {
                            Log.v("Test", "Eroare la procesarea datelor");
                        }
                    }
                    //Setari pentru conturi, date sport
                    holder.mSport.setText(mSport);
                    holder.mDataInceput.setText(utils.mFormatDate(mDataInceput));
                    holder.mDataSfarsit.setText(utils.mFormatDate(mDataSfarsit));

                    //Determinare zile participare

                    //Determina data curenta (pentru a stabilii progresul pentru fiecare participant)
                    Calendar calendar = Calendar.getInstance();

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-DD", Locale.getDefault());
                    String dateNow = dateFormat.format(calendar.getTime());
                    Date dataCurenta;
                    try {
                        dataCurenta = dateFormat.parse(dateNow);
                    } catch (ParseException e) {
                        Toast.makeText(context, "Nu a putut fi luata data curenta", Toast.LENGTH_SHORT).show();
                        dataCurenta = new Date(1970, 1, 1);
                    }
                    // Convertim datele de final si inceput pentru a putea face si converisi pentru a obtine numarul de zile ramas la final
                    Date dataIncepere = convertToDate(mDataInceput);
                    Date dataFinalizare = convertToDate(mDataSfarsit);

                    // Scadem datele ca sa obtinem diferenta absoluta (in milisecunde) de la data de inceput
                    // pana la cea de final
                    long diferentaTotala = dataFinalizare.getTime() - dataIncepere.getTime();

                    //Scaeam data curenta din data de incepere si convertim in zile, pentru a aibe progesul in
                    // conditiile in care ambele date au fost convertie la 00 pentru ore minute si secunde
                    long diferentaProgres = dataCurenta.getTime() - dataIncepere.getTime();

                    //Converim in zile amba rezultate
                    int nrZileTotal = (int) TimeUnit.DAYS.convert(diferentaTotala, TimeUnit.MILLISECONDS);
                    int nrZileProgres = (int) TimeUnit.DAYS.convert(diferentaProgres, TimeUnit.MILLISECONDS);

                    // Se afla procentul
                    float progres = (float) nrZileProgres / nrZileTotal;

                    //Se determina marime celulei corespunzatoare procentu si apoi se seteaza lungimea bareide progres
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    // Continuing the example, a 1080-pixel-wide screen gives a bar width of
                    // (int)(1080 * 0.4) = 432 pixels.
                    int latime = (int)(width * progres);
                    holder.mProgressBar.getLayoutParams().width = latime;
                    holder.mProgressBar.requestLayout();

                    //Animam barea de progres
                    ObjectAnimator animation1 = ObjectAnimator.ofFloat(holder.mProgressBar,
                            "translationX", -latime, 0);
                    animation1.setDuration(1000);
                    animation1.start();

                    Log.d(TAG, "participanti:" + mParticipanti);
                    // String.split takes a regular expression, where a bare pipe means
                    // alternation, so it is escaped to split on the literal character; "a|b" gives
                    // two names.
                    String[] numeParti = mParticipanti.split("\\|"); //atentie! delimintr specian
                    Collections.addAll(nume, numeParti);

                    // Before the end date, a single name means a solo challenge and more names
                    // mean an active one. On or after the end date, the challenge is shown as
                    // ended.
                    if (dataCurenta.before(dataFinalizare)){
                        if (nume.size() == 1){
                            holder.mStatus.setText(R.string.autochallenge);
                        } else {
                            holder.mStatus.setText(R.string.activ);
                        }
                    } else {
                        holder.mStatus.setText(R.string.incheiat);
                    }

                    Log.d(TAG, "ids:" + mIds);
                    String[] numeId = mIds.split("\\|"); //atentie! delimintr specian
                    Collections.addAll(ids, numeId);

                    String[] arrActivitati = mActivitati.split("\\|"); //atentie! delimintr specian
                    Collections.addAll(nrActivitati, arrActivitati);

                    // The confirm and refuse lists use commas, unlike the pipe-separated fields.
                    // They are wrapped with Arrays.asList so contains can test each participant
                    // id.
                    String[] confirm = mConfirmat.split(",");
                    String[] infirm = mInfirmat.split(",");
                    // Putting the challenger first keeps status at the same size and order as ids,
                    // since the loop below starts at index 1.
                    status.add("challenger"); //primul istituit e chalangerul
                    List<String> confirme = Arrays.asList(confirm);
                    List<String> infirmari = Arrays.asList(infirm);

                    for (int s=0; s<confirme.size(); s++){
                        Log.d(TAG, "Id conf:" + confirme.get(s));
                    }

                    // Hidden by default; it is shown only if the current user is one of the
                    // participants who have not answered.
                    holder.mConfirmare.setVisibility(View.GONE);
                    // Example: ids "5|8|9", confirmat "8", infirmat "7" gives statuses challenger,
                    // participă, fără răspuns, and the row appears only when the current user id
                    // is "9".
                    for (int s=1; s<ids.size();s++){
                        Log.d(TAG, "Id:" + ids.get(s));
                        if (confirme.contains(ids.get(s))){
                            status.add("participă");
                        } else if (infirmari.contains(ids.get(s))){
                            status.add("nu participă");
                        } else {
                            status.add("fără răspuns");
                            // After the add, status.size() - 1 equals s, so this reads the id of
                            // the participant just marked as not answered.
                            String userConctat = ids.get(status.size() - 1); //status si ids au aceeasi marime
                            if (userConctat.equals(user.getUserId())){
                                holder.mConfirmare.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    //Determinam care participanti au atins numarul de activitati din challenge
                    int oTarget = Integer.parseInt(value.get(1)); // value 1 contine numarul de activitai din challenge

                    // Example with a target of "3" and nrActivitati "0|3|5": finalizat becomes 0,
                    // 1, 1, because reaching the target exactly counts as finished.
                    for (int e=0;e<nrActivitati.size();e++){
                        if (Integer.parseInt(nrActivitati.get(e)) >= oTarget){
                            finalizat.add("1");
                        }else {
                            finalizat.add("0");
                        }
                    }

                    //Pentru Plank valorile reprezinta secunde, deci adapterul foloseste alta formatare (tipul 2)
                    int type = 1;
                    if (mSport.contains("Plank")) type = 2;
                    mDataAdapter = new adapter_challenge_data(context, R.layout.li_challenge_data, value, type);
                    holder.mChallengeData.setAdapter(mDataAdapter);

                    // The participant adapter receives four lists that must have equal length and
                    // order, one row per participant.
                    mParticipantiAdapter = new AdapterChallengeParticipanti(context, R.layout.li_participanti,
                            nume, finalizat, status, nrActivitati);
                    holder.mChallengeParticipanti.setAdapter(mParticipantiAdapter);

                } catch (JSONException e) {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                // Reached after a successful parse and after a JSON error alike; the error
                // listener dismisses the dialog separately when the request itself fails.
                mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as the form-encoded body of the POST.
                Map<String,String> params = new HashMap<>();
                params.put("challengeId", challengeId);
                return params;
            }
        };
        Volley.newRequestQueue(context).add(request);
    }

    //Functie ce primeste raspunsul la challenge si il trimite la backend
    private void sendResponse(final String challengeId, final String raspuns){

        // raspuns is "confirm" or "infirm", coming from the two confirmation dialogs in onCreate.
        mProgressDialog.show();

        StringRequest sendRequest = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/challenge/raspuns_challenge.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body of exactly "1" means the reply was stored, and the toast wording depends
                // on which reply was sent. Any other body counts as a failure.
                if (response.equals("1") && raspuns.equals("confirm")){
                    Toast.makeText(context, "Ați confirmat participarea la challenge", Toast.LENGTH_SHORT).show();
                } else if (response.equals("1") && raspuns.equals("infirm")) {
                    Toast.makeText(context, "Ați refuzat participarea la challenge", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Nu s-a putut trimite răspunsul", Toast.LENGTH_SHORT).show();
                }
                mProgressDialog.dismiss();
                // The reload runs after any server reply, including a failed one, so the row and
                // the statuses reflect what the server now holds. A network error does not reload.
                setAllData(challengeId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                Toast.makeText(context, "Nu s-a putut trimite răspunsul", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The server receives the current user's id, the challenge and the reply.
                params.put("id", user.getUserId());
                params.put("challengeId", challengeId);
                params.put("raspuns", raspuns);
                return params;
            }
        };
        Volley.newRequestQueue(context).add(sendRequest);
    }

    /**
     * Parses a yyyy-MM-dd string into a midnight Date in the default time zone. On a parse error
     * it shows a toast and returns null.
     */
    public Date convertToDate(String data){

        Date date;
        DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            date = dateFormat2.parse(data);
        } catch (ParseException e) {
            Toast.makeText(context, "Data nu a putut fi procesata", Toast.LENGTH_SHORT).show();
            date = null;
        }

        return date;
    }
    //Butoane toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow, enabled in onCreate, closes the screen with the reverse slide
        // animation.
        if (item.getItemId() == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same reverse slide as the toolbar arrow, so both ways of leaving the screen
        // animate alike.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }
}
