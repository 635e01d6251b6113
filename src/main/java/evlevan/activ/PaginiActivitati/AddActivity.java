/*
 * Screen for logging one workout. It loads the user's sports from the server, lets the user pick a
 * sport, date, time and options, shows only the input rows that sport uses, and posts the entry
 * back. onCreate builds the views and calls setSport, whose response fills the per-sport maps
 * keyed by sport title, shows the first sport and calls setFields; each later sport pick calls
 * setFields again. The save button reads the rows (a hidden row sends "0"), checks the required
 * ones and passes the values to addActivitate, which posts them and closes the screen when the
 * server replies "1". Without a network connection onCreate opens NoConnection instead.
 */
package evlevan.activ.PaginiActivitati;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.TimePickerFragment;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class AddActivity extends AppCompatActivity {
    private static final String TAG = "AddActivity";
    /**
     * Application context, used for the Volley queues, the toasts in setSport and the intent
     * behind the info icon.
     */
    private Context context;
    ViewHolder holder;
    /**
     * Sport titles and ids in server order, both cleared and refilled on each setSport response.
     */
    List<String> sporturi = new ArrayList<>();
    List<String> sportsId = new ArrayList<>();
    /**
     * Per-sport flags keyed by sport title, filled from the setSport response; setFields hides a
     * row when the shown sport's value is "0".
     */
    HashMap<String, String> sCalorii = new HashMap<>();
    HashMap<String, String> sDistanta = new HashMap<>();
    HashMap<String, String> sDurata = new HashMap<>();
    HashMap<String, String> sAscensiune = new HashMap<>();
    HashMap<String, String> sIntensitate = new HashMap<>();
    HashMap<String, String> sNrExercitii = new HashMap<>();
    HashMap<String, String> sGreutati = new HashMap<>();
    /**
     * Maps sport title to sport id; the save button sends the id looked up by the title shown in
     * the sport field.
     */
    HashMap<String, String> sId = new HashMap<>();
    /**
     * Labels for the sport, ascent unit and intensity dialogs, turned into arrays because
     * setSingleChoiceItems takes a String array.
     */
    String[] items, itemsAsc, itemsIntensitate;
    /**
     * Checked index in each dialog, kept between openings so a dialog reopens on the last tapped
     * item; a tap followed by cancel still changes it.
     */
    int mSportPosition = 0;
    int mAscensiunePosition = 0;
    int mIntensitatePosition = 0;
    /**
     * Last picker dialog created; each picker click replaces it.
     */
    AlertDialog dialog;
    /**
     * Loading spinner shown while the save request is running.
     */
    Dialog mProgressDialog;

    //Utils declaration
    Utils utils;
    User user;
    Handler handler;
    private DatePickerDialog mDatePickerDialog;

    /**
     * Builds the progress dialog first, then, only with a network connection, finds and wires
     * every view and starts the sports request; without a connection the form is left unwired and
     * NoConnection is opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        utils = Utils.getInstance();
        context = getApplicationContext();
        user = User.getInstance(context);

        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        // A transparent window background leaves only the spinner layout visible.
        if (mProgressDialog.getWindow() != null) {
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if(utils.networkConnection(this)) {
            //Getting Instances
            handler = Handler.getInstance(context);
            holder = new ViewHolder();

            // Refreshes the shared Handler's sports; setFields reads its getsDistanta map and the
            // save handler logs its getSportsId result.
            handler.updateSports();

            //Setting up views
            Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            holder.mSpinnerSport = (EditText) findViewById(R.id.add_activ_spinner);
            holder.mSpinnerAsc = (EditText) findViewById(R.id.spin_indicator_asc);
            holder.mSpinnerIntensitate = (EditText) findViewById(R.id.add_intensitate);
            holder.mAscensiune = (EditText) findViewById(R.id.p_add_ascensiune);
            holder.mDistanta = (EditText) findViewById(R.id.p_add_distanta);
            holder.mDurata = (EditText) findViewById(R.id.p_add_durata);
            holder.mCalorii = (EditText) findViewById(R.id.p_add_calorii);
            holder.mGreutate = (EditText) findViewById(R.id.p_add_greutati);
            holder.mNrTotal = (EditText) findViewById(R.id.p_add_nr_total);
            holder.mSerii = (EditText) findViewById(R.id.p_add_serii);
            holder.mNrSerii = (EditText) findViewById(R.id.p_add_nr_serii);
            holder.mData = (EditText) findViewById(R.id.p_input_data);
            holder.mOra = (EditText) findViewById(R.id.p_input_ora);


            holder.mLayoutCalorii = (LinearLayout) findViewById(R.id.add_layout_calorii);
            holder.mLayoutDistanta = (LinearLayout) findViewById(R.id.add_layout_distanta);
            holder.mLayoutDurata = (LinearLayout) findViewById(R.id.add_layout_durata);
            holder.mLayoutAscensiune = (LinearLayout) findViewById(R.id.add_layout_ascensiune);
            holder.mLayoutIntensitate = (LinearLayout) findViewById(R.id.add_layout_intensitate);
            holder.mLayoutGreutate = (LinearLayout) findViewById(R.id.add_layout_greutati);
            holder.mLayoutNrTotal = (LinearLayout) findViewById(R.id.add_layout_nr_total);
            holder.mLayoutSerii = (LinearLayout) findViewById(R.id.add_layout_serii);
            holder.mLayoutNrSerie = (LinearLayout) findViewById(R.id.add_layout_nr_pe_serie);
            holder.mTxtUnit = (TextView) findViewById(R.id.txt_unit_durata);
            holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            holder.mToolbarTitle.setText(R.string.adauga_activitate);

            holder.btnSalveaza = (Button) findViewById(R.id.p_add_btn);
            holder.infoBar = (ImageView) findViewById(R.id.activity_info);
            // The date field starts with the Handler's timestamp text; the save handler later
            // splits this field on "/" and expects three parts.
            holder.mData.setText(Handler.getCurrentTimeStamp());


            // The info icon opens Doc with the page key "AddActivity" and a slide animation.
            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Doc.class);
                    intent.putExtra("page", "AddActivity");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
            // Starts the async sports request; the sport text, the sport dialog and the row
            // visibility are set only when it answers.
            setSport();
            ArrayList<String> unitAsc = new ArrayList<>();
            ArrayList<String> optIntensitate = new ArrayList<>();

            // The order of these labels fixes the dialog indices, so intensity index 0, 1, 2
            // becomes the values "1", "2", "3" sent on save.
            unitAsc.add("feet");
            unitAsc.add("metri");
            optIntensitate.add("intensitate scăzută");
            optIntensitate.add("intensitate moderată");
            optIntensitate.add("intensitate crescută");

            //Setting up "Ora" edit Text
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int min = Calendar.getInstance().get(Calendar.MINUTE);
            // Rounds the shown time to a half hour: a minute from 1 to 29 gives the hour with
            // ":00", any other minute gives ":30", e.g. 14:10 shows "14:00" and 14:45 shows
            // "14:30"; the hour is not zero-padded.
            if (min < 30 && min > 0)
                holder.mOra.setText(String.valueOf(hour).concat(":00"));
            else holder.mOra.setText(String.valueOf(hour).concat(":30"));

            // The time field opens TimePickerFragment, which handles the chosen time itself.
            holder.mOra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePickerDialog(view);
                }
            });





            // Arrays are sized from the lists and filled by toArray, giving two items each.
            itemsAsc = new String[unitAsc.size()];
            itemsAsc = unitAsc.toArray(itemsAsc);
            itemsIntensitate = new String[optIntensitate.size()];
            itemsIntensitate = optIntensitate.toArray(itemsIntensitate);
            // Ascent unit dialog: tapping an item only moves mAscensiunePosition, and the field
            // text changes only when the positive button is pressed.
            holder.mSpinnerAsc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddActivity.this);
                    mBuilder.setTitle("Ascensiunea");
                    mBuilder.setSingleChoiceItems(itemsAsc, mAscensiunePosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAscensiunePosition = which;
                        }
                    }).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            holder.mSpinnerAsc.setText(itemsAsc[mAscensiunePosition]);
                        }
                    }).setNegativeButton("Renunţă", null);

                    dialog = mBuilder.create();
                    dialog.show();
                }

            });
            // Intensity dialog, built the same way: the field shows the label at
            // mIntensitatePosition only after the positive button.
            holder.mSpinnerIntensitate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddActivity.this);
                    mBuilder.setTitle("Intensitate");
                    mBuilder.setSingleChoiceItems(itemsIntensitate, mIntensitatePosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mIntensitatePosition = which;
                        }
                    }).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            holder.mSpinnerIntensitate.setText(itemsIntensitate[mIntensitatePosition]);
                        }
                    }).setNegativeButton("Renunţă", null);

                    dialog = mBuilder.create();
                    dialog.show();
                }

            });
            // Both fields start on their first option, matching the starting positions of 0.
            holder.mSpinnerIntensitate.setText(optIntensitate.get(0));
            holder.mSpinnerAsc.setText(unitAsc.get(0));


            // The listener refers to mDatePickerDialog before it is assigned below, which works
            // because it only runs on a later click.
            holder.mData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDatePickerDialog.show();
                }
            });

            // The date dialog opens on today's year, month and day.
            Calendar newCalendar = Calendar.getInstance();
            mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String y = String.valueOf(year);
                    // DatePicker months are zero-based, so 1 is added, e.g. the third month
                    // arrives as 2 and is written as "3"; day and month are not zero-padded.
                    String m = String.valueOf(monthOfYear + 1);
                    String d = String.valueOf(dayOfMonth);
                    holder.mData.setText(d + "/" + m + "/" + y);
                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            // The maximum date is now, so future dates cannot be picked.
            mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

            holder.btnSalveaza.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connection is checked again at save time; without one the tap does
                    // nothing.
                    if(utils.networkConnection(AddActivity.this)) {
                        //Should and should not use Edit text values
                        String data = holder.mData.getText().toString();
                        String oraToAdd = holder.mOra.getText().toString();
                        Log.v("Test", oraToAdd);
                        // Splits the shown time at the colon, e.g. "14:30" gives o = "14" and min
                        // = "30".
                        String[] ora = oraToAdd.split(":");
                        String min = ora[1];
                        String o = ora[0];
                        Log.v("Test", "Ora: " +o+ " Minute: " + min);
                        // Fallback intensity from the dialog position, kept only when the shown
                        // text matches none of the three labels.
                        String intensitate = String.valueOf(mIntensitatePosition+1);
                        // Rejoins the day/month/year parts of the date field in reverse, so parts
                        // d, m, y are sent as y/m/d.
                        String[] dataInversa = data.split("/");
                        String dataAdd = dataInversa[2]+"/"+dataInversa[1]+"/"+dataInversa[0];

                        //Use fields
                        String calorii = (holder.mLayoutCalorii.getVisibility() == View.GONE) ? "0" : holder.mCalorii.getText().toString();
                        String distanta = (holder.mLayoutDistanta.getVisibility() == View.GONE) ? "0" : holder.mDistanta.getText().toString();
                        String durata = (holder.mLayoutDurata.getVisibility() == View.GONE) ? "0" : holder.mDurata.getText().toString();
                        String ascensiune = ( holder.mLayoutAscensiune.getVisibility() == View.GONE) ? "0" : holder.mAscensiune.getText().toString();
                        // The ascent unit defaults to "metri" when the ascent row is hidden.
                        String asc_um = (holder.mLayoutAscensiune.getVisibility() == View.GONE) ? "metri" : holder.mSpinnerAsc.getText().toString();
                        // Hidden sends "0". Otherwise the value follows the shown option text, so
                        // a pick cancelled in the dialog is not sent, e.g. "intensitate moderată"
                        // sends "2".
                        intensitate = (holder.mLayoutIntensitate.getVisibility() == View.GONE)? "0" :
                                        (holder.mSpinnerIntensitate.getText().toString().equals("intensitate scăzută"))? "1"
                                        : (holder.mSpinnerIntensitate.getText().toString().equals("intensitate moderată"))? "2"
                                            : (holder.mSpinnerIntensitate.getText().toString().equals("intensitate crescută"))? "3" : intensitate;
                        String nrTotal = (holder.mLayoutNrTotal.getVisibility() == View.GONE) ? "0" : holder.mNrTotal.getText().toString();
                        String nrePeSerie = (holder.mLayoutNrSerie.getVisibility() == View.GONE) ? "0" : holder.mNrSerii.getText().toString();
                        String serii = (holder.mLayoutSerii.getVisibility() == View.GONE) ? "0" : holder.mSerii.getText().toString();
                        String greutati = (holder.mLayoutGreutate.getVisibility() == View.GONE) ? "0" : holder.mGreutate.getText().toString();


                        // Logs the shown sport title and the id the Handler gives for it.
                        Log.v(TAG, holder.mSpinnerSport.getText().toString());
                        Log.v(TAG, handler.getSportsId(holder.mSpinnerSport.getText().toString()));
                        // Checks an empty duration first, then an empty weight or total count; a
                        // hidden row already holds "0", so it never fails here. When all pass, the
                        // sport id is looked up in sId by the shown title.
                        if (durata.isEmpty())
                            displayMessage("Durata este un câmp obligatoriu");
                        else if (greutati.isEmpty() || nrTotal.isEmpty())
                            displayMessage("Completaţi greutate şi numărul total de ridicări");
                        else if (nrTotal.isEmpty())
                            displayMessage("Introduceţi numărul total de repetări");
                        else
                            addActivitate(sId.get(holder.mSpinnerSport.getText().toString()), user.getBMR(), calorii, greutati , durata , distanta, ascensiune, intensitate,
                                    nrTotal, nrePeSerie, serii,dataAdd, o, min, asc_um);
                    }
                }
            });
        }else startActivity(new Intent(context, NoConnection.class));

    }

    /**
     * Posts one activity as form parameters and keeps the spinner up until Volley calls one of the
     * listeners. All values arrive as strings, typed or defaulted by the caller; the user id is
     * read from User when Volley builds the body.
     */
    public void addActivitate(final String sId,final String bmr,final String calorii,final String greutate,final String durata,final String distanta,
                                 final String ascensiune,  final String intensitate, final String nrTotal, final  String nrPeSerie,
                                 final String serii, final String data, final String ora, final String min, final String ascUnit) {
        mProgressDialog.show();
        Response.Listener<String> responseLisener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                // Only a body of exactly "1" counts as saved; the screen then closes with the
                // reverse slide, while any other body keeps the form open for another try.
                if (response.equals("1")) {
                    Toast.makeText(getApplicationContext(), "Activitate adăugată cu succes", Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                } else {
                    Toast.makeText(getApplicationContext(), "Activitatea nu a fost adăugată", Toast.LENGTH_SHORT).show();

                }
            }
        };
        // On a network or server error the spinner is dismissed and the error only logged, with no
        // message to the user.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("Test", error.getMessage() + " " + error.toString());
                mProgressDialog.dismiss();
            }
        };
        // getParams is overridden so the values are sent as a form-encoded POST body.
        StringRequest stringRequest =  new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/send/add_activitate.php", responseLisener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("id", user.getUserId());
                map.put("sport", sId);
                map.put("durata", durata);
                map.put("distanta", distanta);
                map.put("ascensiune", ascensiune);
                map.put("intensitate", intensitate);
                map.put("nr_total", nrTotal);
                map.put("nr_pe_serie", nrPeSerie);
                map.put("serii", serii);
                map.put("bmr", bmr);
                map.put("greutati", greutate);
                map.put("date", data);
                map.put("ora", ora);
                map.put("min", min);
                map.put("calorii", calorii);
                map.put("asc_um", ascUnit);
                return map;
            }
        };
        // A new request queue is created for each save.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the user's sports and, in the response, rebuilds the lists and flag maps, shows the
     * first sport, applies setFields and wires the sport dialog. Until the response arrives the
     * sport field stays empty and has no click listener.
     */
    public void setSport() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/get_user_sport.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Clearing first makes a repeated response replace the lists and flag maps rather
                // than add to them.
                sportsId.clear();
                sporturi.clear();
                sCalorii.clear();
                sDistanta.clear();
                sDurata.clear();
                sAscensiune.clear();
                sIntensitate.clear();
                sNrExercitii.clear();
                sGreutati.clear();

                try {
                    // A body that is not a JSON array goes to the outer catch and is logged,
                    // leaving the form without sports.
                    JSONArray ja = new JSONArray(response);
                    for (int i = 0; i < ja.length(); i++) {
                        // Per-entry catch: an entry that throws shows a toast and the loop goes on
                        // with the next one.
                        try {
                            JSONObject jo = ja.getJSONObject(i);
                            sportsId.add(jo.getString("id"));
                            sporturi.add(jo.getString("titlu"));
                            // Keys are titles, so two sports with the same title keep only the
                            // later entry's values.
                            sId.put(jo.getString("titlu"), jo.getString("id"));
                            sCalorii.put(jo.getString("titlu"), jo.getString("calorii"));
                            sDistanta.put(jo.getString("titlu"), jo.getString("distanta"));
                            sDurata.put(jo.getString("titlu"), jo.getString("durata"));
                            sAscensiune.put(jo.getString("titlu"), jo.getString("ascensiune"));
                            sIntensitate.put(jo.getString("titlu"), jo.getString("intensitate"));
                            sNrExercitii.put(jo.getString("titlu"), jo.getString("nrexercitii"));
                            sGreutati.put(jo.getString("titlu"), jo.getString("greutati"));
                        } catch (JSONException e) {
                            Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                            Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                        }


                    }
                    // optiuniSport copies sporturi in order and is the source of the dialog items.
                    ArrayList<String> optiuniSport = new ArrayList<>();
                    for (int i = 0; i < sporturi.size(); i++) {
                        optiuniSport.add(sporturi.get(i));
                    }

                    // A user with no sports gets an empty array: no sport is shown and the
                    // picker is not wired.
                    if (sporturi.isEmpty()) return;
                    // At start the duration unit becomes seconds when the first sport's id is "51"
                    // or "52"; after a later pick the unit follows whether the title contains
                    // "Plank".
                    if ("51".equals(sportsId.get(0)) || "52".equals(sportsId.get(0)))
                        holder.mTxtUnit.setText(R.string.sec);
                    items = new String[optiuniSport.size()];
                    items = optiuniSport.toArray(items);
                    // The first sport is shown by default, matching mSportPosition 0, and
                    // setFields needs this text as its map key.
                    holder.mSpinnerSport.setText(optiuniSport.get(0));

                    // Applies the first sport's row visibility before any pick is made.
                    setFields();

                    holder.mSpinnerSport.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddActivity.this);
                            mBuilder.setTitle("Alegeţi activitatea");
                            // A tap only records the index; the unit, the field text and the rows
                            // change on the positive button.
                            mBuilder.setSingleChoiceItems(items, mSportPosition, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mSportPosition = which;
                                }
                            }).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Titles containing "Plank" take seconds, all others minutes.
                                    if (items[mSportPosition].contains("Plank"))
                                        holder.mTxtUnit.setText(R.string.sec);
                                    else holder.mTxtUnit.setText(R.string.min);
                                    holder.mSpinnerSport.setText(items[mSportPosition]);
                                    // The rows are re-evaluated for the new title.
                                    setFields();
                                }
                            }).setNegativeButton("Renunţă", null);

                            dialog = mBuilder.create();
                            dialog.show();
                        }
                    });


                } catch (JSONException e) {
                    Log.v("Response", e.getMessage());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed sports request is only logged; the sport field and its dialog stay
                // unset.
                Log.v("Test", String.valueOf(error.getMessage()));
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The sports request sends only the user id.
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("id", user.getUserId());
                return stringStringMap;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows or hides each input row from the flags of the sport whose title is shown: "0" hides
     * the row, any other value shows it. Calories and distance handle a title missing from their
     * maps; the duration, ascent, intensity, weights and exercise lookups need the title present,
     * or the equals call throws.
     */
    private void setFields() {
        // A missing title only logs and leaves the calories row as it was.
        if(sCalorii.get(holder.mSpinnerSport.getText().toString()) == null){
            Log.v(TAG, "Calorii null");
        } else if(sCalorii.get(holder.mSpinnerSport.getText().toString()).equals("0"))
            holder.mLayoutCalorii.setVisibility(View.GONE);
        else holder.mLayoutCalorii.setVisibility(View.VISIBLE);
        // Presence is checked in sDistanta, while the "0" test reads the map from
        // handler.getsDistanta; a missing title hides the row.
        if(sDistanta.get(holder.mSpinnerSport.getText().toString()) != null){
            if(handler.getsDistanta().get(holder.mSpinnerSport.getText().toString()).equals("0"))
                holder.mLayoutDistanta.setVisibility(View.GONE);
            else holder.mLayoutDistanta.setVisibility(View.VISIBLE);
        }else holder.mLayoutDistanta.setVisibility(View.GONE);

        if(sDurata.get(holder.mSpinnerSport.getText().toString()).equals("0"))
            holder.mLayoutDurata.setVisibility(View.GONE);
        else holder.mLayoutDurata.setVisibility(View.VISIBLE);

        if(sAscensiune.get(holder.mSpinnerSport.getText().toString()).equals("0"))
            holder.mLayoutAscensiune.setVisibility(View.GONE);
        else holder.mLayoutAscensiune.setVisibility(View.VISIBLE);

        if(sIntensitate.get(holder.mSpinnerSport.getText().toString()).equals("0"))
            holder.mLayoutIntensitate.setVisibility(View.GONE);
        else holder.mLayoutIntensitate.setVisibility(View.VISIBLE);

        if(sGreutati.get(holder.mSpinnerSport.getText().toString()).equals("0"))
            holder.mLayoutGreutate.setVisibility(View.GONE);
        else holder.mLayoutGreutate.setVisibility(View.VISIBLE);

        // One flag drives three rows: total count, sets and count per set.
        if(sNrExercitii.get(holder.mSpinnerSport.getText().toString()).equals("0")){
            holder.mLayoutNrTotal.setVisibility(View.GONE);
            holder.mLayoutSerii.setVisibility(View.GONE);
            holder.mLayoutNrSerie.setVisibility(View.GONE);
        } else {
            holder.mLayoutNrTotal.setVisibility(View.VISIBLE);
            holder.mLayoutSerii.setVisibility(View.VISIBLE);
            holder.mLayoutNrSerie.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Short toast on the application context, used for the save checks.
     */
    public void displayMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow finishes the screen with the same reverse slide as back.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with the same slide as a successful save.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);

    }

    /**
     * Shows TimePickerFragment through the support fragment manager.
     */
    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }



    /**
     * Holds the view references found in onCreate; they stay null when onCreate found no network.
     */
    private class ViewHolder {
        Button btnSalveaza;
        ImageView infoBar;
        EditText mSpinnerSport, mSpinnerAsc, mAscensiune, mDistanta,
                mDurata, mSerii, mNrSerii, mCalorii, mGreutate, mSpinnerIntensitate, mNrTotal, mData, mOra;
        TextView mTxtUnit;
        TextView mToolbarTitle;
        LinearLayout mLayoutCalorii, mLayoutDistanta, mLayoutDurata, mLayoutAscensiune, mLayoutIntensitate,
        mLayoutGreutate, mLayoutNrTotal, mLayoutSerii, mLayoutNrSerie;

    }
}
