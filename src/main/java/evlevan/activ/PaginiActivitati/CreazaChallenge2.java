/*
 * Second step of creating a challenge. It takes the challenge settings passed in as string extras,
 * lets the user pick friends to invite and write a message, then posts the challenge to the
 * server. The friends list loaded in onCreate fills three arrays that share one index (names, push
 * tokens, ticks) and the mInvitati list of ticked names. Both pickers read and update these, and
 * undoTicks snapshots them so that Renunţă can put them back. On save, getInvitati turns the
 * ticked names into friend ids, and createChallenge posts them with the settings while a spinner
 * shows. Without a connection only the toolbar and info bar are wired, and NoConnection is opened.
 */
package evlevan.activ.PaginiActivitati;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.InvitatiAdapter;
import evlevan.activ.appData.User;

public class CreazaChallenge2 extends AppCompatActivity {
    /**
     * Holds the application context, set in onCreate. It is used for intents, toasts and the
     * Volley queue, so none of these depend on the activity's own context.
     */
    private static Context context;

    private ViewHolder holder;

    /**
     * Friend rows from the handler, read by the keys "friend_name", "token" and "friend_id". Their
     * order sets the index used by mItems, mToken and mChecked.
     */
    ArrayList<HashMap<String, String>> feed = new ArrayList<>();

    InvitatiAdapter mAdapter;
    /**
     * mItems, mToken and mChecked are all sized to feed and indexed alike, so index i in each
     * refers to the same friend.
     */
    private String[] mItems;
    private String[] mToken;
    boolean[] mChecked;
    /**
     * Names ticked and confirmed or still being ticked, in the order they were ticked. getInvitati
     * maps them back to ids through feed.
     */
    List<String> mInvitati = new ArrayList<>();

    /**
     * Holds the picker that was shown last. Each tap on either invite control builds and shows a
     * new one.
     */
    AlertDialog dialog;

    /**
     * All settings arrive as strings from the previous screen's extras. Only data, nrZile,
     * nrActivitati, sportId, durata, distanta, ascensiune and nrTotal are passed on to
     * createChallenge.
     */
    String data, nrZile, sportId, calorii, greutate, durata, distanta, ascensiune, intensitate,
            nrTotal, nrPeSerie, serii, ascUnit, nrActivitati, mesaj;

    // User
    User user;
    Handler handler;
    Dialog mProgressDialog;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creaza_challenge2);


        utils = Utils.getInstance();
        context = getApplicationContext();
        handler = Handler.getInstance(context);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        user = User.getInstance(context);

        // Spinner dialog with a transparent window background. createChallenge shows it and both
        // Volley listeners dismiss it.
        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        holder = new ViewHolder();

        holder.infoBar = findViewById(R.id.activity_info);
        holder.inviteButton = findViewById(R.id.challenge_invita);

        holder.infoBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Doc.class);
                intent.putExtra("page", "CreazaChallenge2");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        data = getIntent().getStringExtra("date");
        nrZile = getIntent().getStringExtra("nrZile");
        sportId = getIntent().getStringExtra("sportId");
        calorii = getIntent().getStringExtra("calorii");
        greutate = getIntent().getStringExtra("greutate");
        durata = getIntent().getStringExtra("durata");
        distanta = getIntent().getStringExtra("distanta");
        ascensiune = getIntent().getStringExtra("ascensiune");
        intensitate = getIntent().getStringExtra("intensitate");
        nrTotal = getIntent().getStringExtra("nrTotal");
        nrPeSerie = getIntent().getStringExtra("nrPeSerie");
        serii = getIntent().getStringExtra("serii");
        ascUnit = getIntent().getStringExtra("ascUnit");
        nrActivitati = getIntent().getStringExtra("nrActiv");

        holder.btnSalveaza = findViewById(R.id.send_creaza_challenge);
        holder.mMesaj = findViewById(R.id.challenge_mesaj);
        holder.mInvitatiIndicator = findViewById(R.id.challenge_invitati_indicator);
        holder.mToolbarTitle = findViewById(R.id.toolbar_title);

        holder.mToolbarTitle.setText("Creează Challenge");

        // This value is replaced in the save handler, which reads the field again at the moment of
        // sending.
        mesaj = holder.mMesaj.getText().toString();

        Log.v("Setari", "Nr zile2:" + nrZile);

        if (utils.networkConnection(this)) {
            //load sports
            handler.updateSports();

            // The friends list is read only when a connection is present, so on the offline path
            // mItems, mToken and mChecked stay null.
            feed = handler.getFriendsList(context);
            mItems = new String[feed.size()];
            mToken = new String[feed.size()];
            // All friends start unticked. Both dialogs below share this array, so confirmed ticks
            // persist between openings and across the two pickers.
            mChecked = new boolean[feed.size()];
            for (int i = 0; i < feed.size(); i++) {
                mItems[i] = feed.get(i).get("friend_name");
                mToken[i] = feed.get(i).get("token");
                mChecked[i] = false;
            }
            // The indicator's picker only updates the label. Sending notifications happens only
            // through the invite button's picker.
            holder.mInvitatiIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreazaChallenge2.this);
                    builder.setTitle("Invită prieteni");
                    // mChecked is the dialog's initial state and is also updated here, which keeps
                    // it in step with mInvitati. Cancelling puts both back as they were.
                    builder.setMultiChoiceItems(mItems, mChecked, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (!isChecked) {
                                mChecked[which] = false;
                                // List.remove(Object) drops the first entry equal to this name,
                                // which keeps the list in step with the tick that was just
                                // cleared.
                                mInvitati.remove(mItems[which]);
                            } else {
                                mInvitati.add(mItems[which]);
                                mChecked[which] = true;
                            }
                        }
                    }).setPositiveButton("Invită", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String message = "Invitati: ";
                            // Builds a log line such as "Invitati: A, B, " for two names; the
                            // trailing separator is kept.
                            for (int i = 0; i < mInvitati.size(); i++)
                                message = message + mInvitati.get(i) + ", ";
                            Log.v("Test", message);
                            // Exactly one invited friend gets the singular wording. Any other
                            // count, zero included, uses the plural form, e.g. "0 prieteni
                            // invitaţi" or "3 prieteni invitaţi".
                            if (mInvitati.size() == 1)
                                holder.mInvitatiIndicator.setText("1 prieten invitat");
                            else
                                holder.mInvitatiIndicator.setText(mInvitati.size() + " prieteni invitaţi");
                        }
                    }).setNegativeButton("Renunţă", undoTicks());

                    dialog = builder.create();
                    dialog.show();
                }
            });

            holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreazaChallenge2.this);
                    builder.setTitle("Invită prieteni");
                    // Same tick handling as the indicator's picker, so both pickers keep mChecked
                    // and mInvitati in step.
                    builder.setMultiChoiceItems(mItems, mChecked, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (!isChecked) {
                                mChecked[which] = false;
                                mInvitati.remove(mItems[which]);
                            } else {
                                mInvitati.add(mItems[which]);
                                mChecked[which] = true;
                            }
                        }
                    }).setPositiveButton("Invită", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // notify only the selected friends
                            for (int i = 0; i < mToken.length; i++) {
                                if (mChecked[i])
                                    evlevan.activ.pushnotifications.Utils.sendNotification(CreazaChallenge2.this, mToken[i],
                                            "Ai fost invitat la un challenge", "Activ");
                            }
                            String message = "Invitati: ";
                            for (int i = 0; i < mInvitati.size(); i++)
                                message = message + mInvitati.get(i) + ", ";
                            Log.v("Test", message);
                            if (mInvitati.size() == 1)
                                holder.mInvitatiIndicator.setText("1 prieten invitat");
                            else
                                holder.mInvitatiIndicator.setText(mInvitati.size() + " prieteni invitaţi");
                        }
                    }).setNegativeButton("Renunţă", undoTicks());

                    dialog = builder.create();
                    dialog.show();
                }
            });

            Log.v("Setari", "Activitate:" + sportId);

            holder.btnSalveaza.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is read at tap time, so text edited after the screen opened is
                    // the text that is sent.
                    mesaj = holder.mMesaj.getText().toString();
                    // The date is converted from the day/month/year form of the extra to
                    // year-month-day before it is sent.
                    createChallenge(getInvitati(),
                            convertDate(data),
                            nrZile,
                            nrActivitati,
                            sportId,
                            durata, distanta, ascensiune, nrTotal, mesaj);
                }
            });
        }
        else{
            Intent act = new Intent(context, NoConnection.class);
            startActivity(act);
        }
    }

    /**
     * Reorders a slash-separated date: for a value shaped day/month/year, d becomes {day, month,
     * year} and the result is year-month-day. A value with fewer than three parts makes d[2] throw
     * ArrayIndexOutOfBoundsException.
     */
    public String convertDate(String date){

        String[] d = date.split("/");
        String date1 = d[2]+"-"+d[1]+"-"+d[0];

        return date1;
    }

    /**
     * Shows the spinner, then queues a POST form request to add_challenge.php. Volley calls the
     * listeners back on the main thread, and each one dismisses the spinner, so it closes on both
     * success and error.
     */
    public void createChallenge(final String invitati, final String data, final String nrZile, final String nrActivitati,
                                final String activitate, final String durata, final String distanta, final String ascensiune,
                                final String nrTotal, final String messaj) {

        Log.v("CC", "Data:" + data);
        Log.v("CC", "Durata:" + durata);

        mProgressDialog.show();
        String url = Utils.server + "/android/Activ/send/add_challenge.php";

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Only a body exactly equal to "1" counts as success. Any other text, even
                        // "1" with trailing whitespace, shows the failure toast.
                        if (response.equals("1")) {
                            Toast.makeText(context, "Challenge-ul a fost creat", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Nu s-a putut crea challenge-ul", Toast.LENGTH_SHORT).show();
                        }
                        mProgressDialog.dismiss();
                        Log.v("CC", response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley calls this when it sends the request, so the values are the final
                // parameters of createChallenge together with the user id read at that time.
                Map<String, String> params = new HashMap<>();
                params.put("id", user.getUserId());
                params.put("invitati", invitati);
                params.put("data", data);
                params.put("nr_zile", nrZile);
                params.put("nr_activitati", nrActivitati);
                params.put("activitate", activitate);
                params.put("durata", durata);
                params.put("distanta", distanta);
                params.put("ascensiune", ascensiune);
                params.put("nr_total", nrTotal);
                params.put("txt", messaj);

                return params;
            }
        };

        // A new request queue is created for each call to createChallenge rather than one being
        // shared.
        Volley.newRequestQueue(context).
                add(jsonObjReq);
    }

    /**
     * Returns the friend ids of the invited names joined by commas, in invitation order, or ""
     * when nobody is invited. For example, names whose rows have ids 7 and 9 give "7,9". Each name
     * adds the id of every feed row whose friend_name equals it.
     */
    public String getInvitati() {

        String value = "";
        for (int i = 0; i < mInvitati.size(); i++) {
            // While value is still empty, a match is stored without a leading comma. After that,
            // each match is appended after a comma.
            if (value.isEmpty()) {
                for (int j = 0; j < feed.size(); j++) {
                    if (feed.get(j).get("friend_name").equals(mInvitati.get(i)))
                        value = feed.get(j).get("friend_id");
                }
            } else {
                for (int j = 0; j < feed.size(); j++)
                    if (feed.get(j).get("friend_name").equals(mInvitati.get(i)))
                        value = value + "," + feed.get(j).get("friend_id");
            }
        }

        return value;
    }

    /**
     * The picker's "Renunţă": puts the ticks and the invited friends back as they were when the
     * picker was built, before any tick of this opening.
     */
    private DialogInterface.OnClickListener undoTicks() {
        // Copies are taken when the builder is made, just before the dialog opens. clone is needed
        // because the ticks then write into mChecked itself, and a shared reference would follow
        // those changes.
        final boolean[] checkedBefore = mChecked.clone();
        final List<String> invitatiBefore = new ArrayList<>(mInvitati);
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes back into the existing array and list rather than replacing them, so
                // every holder of these references sees the restored state.
                System.arraycopy(checkedBefore, 0, mChecked, 0, mChecked.length);
                mInvitati.clear();
                mInvitati.addAll(invitatiBefore);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen with the same reverse slide as the back button.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the reverse slide animation is
        // applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Caches the views found in onCreate. mInvitatiIndicator is an EditText that serves as a
     * tappable label whose text shows how many friends are invited.
     */
    private static class ViewHolder {

        ImageView infoBar;
        // TextViews
        TextView mToolbarTitle;

        // EditTexts
        EditText mInvitatiIndicator;
        EditText mMesaj;

        // Buttons
        Button btnSalveaza;

        // ImageViews
        ImageView inviteButton;
    }

}
