/*
 * Collects the settings for a new challenge and passes them as string extras to CreazaChallenge2.
 * onCreate first checks the network: without it, it opens NoConnection and binds no views. With
 * it, onCreate binds the views into a ViewHolder, sets up the single-choice pickers, the
 * start-date picker and the save button, and calls setSport. setSport asks the server for the
 * user's sports and fills per-sport flag maps keyed by title. It then shows the first title, calls
 * setFields to hide each field whose flag is "0", and installs the sport picker that stays in use.
 * On save, each hidden field is sent as "0" and each visible field as its text.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.InvitatiAdapter;
import evlevan.activ.appData.User;

/**
 * Fereastra in care user-ul da detaliile despre challenge
 * Date introduse de acesta:
 * - sport
 * - daca challenge-ul este zilnic sau are un numar variabil de activitati
 * - data de inceput
 * - nr de zile
 * - valorile activitatii (calorii, distanta, durata, etc)
 * */
public class CreazaChallenge extends AppCompatActivity {
	private static final String TAG = "CreazaChallenge";
	/**
	 * Built in onCreate after the listener that shows it is attached; that listener only runs on a
	 * click, which comes after onCreate has finished building the dialog.
	 */
	private DatePickerDialog mDatePickerDialog;
	InvitatiAdapter mAdapter;
	Handler handler;
	/**
	 * Holds whichever picker dialog was created last; every picker click overwrites it.
	 */
	AlertDialog dialog;
	User user;
	/**
	 * Created only on the connected path of onCreate, which is also the only path that calls
	 * setSport and so setFields.
	 */
	ViewHolder holder;

	Utils utils;
	private Context context;
	Dialog mProgressDialog;
    String[] mItemAscensiune;
    String[] mItemIntensitate;
    String[] mItemSport;
	/**
	 * Checked index for the sport picker set in onCreate, which setSport's picker replaces once a
	 * non-empty list of sports arrives.
	 */
	int mSelectedSportPosition = 1;
    /**
     * Both defaults preselect index 0 in their dialogs, the option the text fields start showing.
     */
    int mIntensitatePosition = 0, mAscensiunePosition = 0;
    /**
     * sporturi and sportsId are filled in the same order from the response, so index i of each
     * refers to the same sport element; only index 0 of sportsId is read.
     */
    List<String> sporturi = new ArrayList<>();
    List<String> sportsId = new ArrayList<>();
    /**
     * Sport titles in response order for the picker setSport installs; indexed by mSportPosition.
     */
    String[] items;

    /**
     * Flag maps keyed by sport title, filled from the server response; setFields hides a field's
     * layout when its flag is "0". sId maps a title to its sport id for the intent. Two elements
     * with the same title share one key, so the later element's values win.
     */
    HashMap<String, String> sCalorii = new HashMap<>(), sDistanta = new HashMap<>(), sDurata = new HashMap<>(),
            sAscensiune = new HashMap<>(), sIntensitate = new HashMap<>(), sNrExercitii = new HashMap<>(),
            sGreutati = new HashMap<>(), sId = new HashMap<>();
    /**
     * Index into items for the dialog installed once sports are loaded. It starts at 0, matching
     * the first title shown by setSport.
     */
    int mSportPosition = 0;

    /**
     * Without a network connection this only builds the progress dialog and starts NoConnection;
     * no views are bound and no listeners are attached.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creaza_challenge);
		context = getApplicationContext();
		utils = Utils.getInstance();
		user = User.getInstance(context);

		// Spinner dialog given a transparent window background so only the loading layout shows.
		mProgressDialog = new Dialog(this);
		mProgressDialog.setContentView(R.layout.laoding_spinner);
		if (mProgressDialog.getWindow() != null) {
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		if (utils.networkConnection(this)) {
			handler = Handler.getInstance(context);
			handler.updateData(context);
			holder = new ViewHolder();

			// Initialises ACRA crash reporting for the whole application from this screen.
			ACRA.init(getApplication());
			Toolbar toolbar = findViewById(R.id.appBar);
			setSupportActionBar(toolbar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
			}
			holder.mSpinnerSport = findViewById(R.id.p_activitate_spinner);
			holder.mSpinnerAsc = findViewById(R.id.spin_indicator_asc);
			holder.mSpinnerIntensitate = findViewById(R.id.add_intensitate);
			holder.mAscensiune = findViewById(R.id.p_add_ascensiune);
			holder.mDistanta = findViewById(R.id.p_add_distanta);
			holder.mDurata = findViewById(R.id.p_add_durata);
			holder.mCalorii = findViewById(R.id.p_add_calorii);
			holder.mGreutate = findViewById(R.id.p_add_greutati);
			holder.mNrTotal = findViewById(R.id.p_add_nr_total);
			holder.mSerii = findViewById(R.id.p_add_serii);
			holder.mNrSerii = findViewById(R.id.p_add_nr_serii);
			holder.mData = findViewById(R.id.input_data_inceput);
			holder.mFrecventa = findViewById(R.id.challenge_nr_zile);
			holder.mNrActivitati = findViewById(R.id.input_nr_activitati);
			holder.mLayoutCalorii = findViewById(R.id.add_layout_calorii);
			holder.mLayoutDistanta = findViewById(R.id.add_layout_distanta);
			holder.mLayoutDurata = findViewById(R.id.add_layout_durata);
			holder.mLayoutAscensiune = findViewById(R.id.add_layout_ascensiune);
			holder.mLayoutIntensitate = findViewById(R.id.add_layout_intensitate);
			holder.mLayoutGreutate = findViewById(R.id.add_layout_greutati);
			holder.mLayoutNrTotal = findViewById(R.id.add_layout_nr_total);
			holder.mLayoutSerii = findViewById(R.id.add_layout_serii);
			holder.mLayoutNrSerie = findViewById(R.id.add_layout_nr_pe_serie);
			holder.btnSalveaza = findViewById(R.id.p_add_btn);
			holder.mZilnic = findViewById(R.id.p_zilnic);
			holder.mVariabil = findViewById(R.id.p_variabil);
			holder.mToolbarTitle = findViewById(R.id.toolbar_title);
			holder.mTxtUnitDurata = findViewById(R.id.txt_unit_durata);
			holder.mToolbarTitle.setText(R.string.creaza_challenge);
			holder.infoBar = findViewById(R.id.activity_info);
			// The info icon opens Doc with the "page" extra naming this screen, using the forward
			// slide animation.
			holder.infoBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Doc.class);
					intent.putExtra("page", "CreazaChallenge");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
			});

			// Checked before its listener is attached, so this initial check does not run the
			// listener; mNrActivitati keeps its layout visibility until mZilnic changes.
			holder.mZilnic.setChecked(true);
			holder.mZilnic.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Fires on both checking and unchecking mZilnic: checked hides the
					// activity-count field, unchecked shows it. The save handler uses that
					// visibility to decide whether nrActiv is read.
					if(b) holder.mNrActivitati.setVisibility(View.GONE);
					else holder.mNrActivitati.setVisibility(View.VISIBLE);
				}
			});

			// Volley delivers the response on the main thread, so it can only arrive after
			// onCreate returns. The sport listener that setSport installs then replaces the one
			// attached below whenever the list is not empty.
			setSport();

			List<String> mUnitsAscensiune = new ArrayList<>();
			List<String> mUnitsIntensitate = new ArrayList<>();

			mUnitsAscensiune.add("feet");
			mUnitsAscensiune.add("metri");
			mUnitsIntensitate.add("intensitate scăzuta");
			mUnitsIntensitate.add("intensitate moderată");
			mUnitsIntensitate.add("intensitate crescută");
			// toArray fills the presized array and returns it, giving the fixed String arrays that
			// setSingleChoiceItems takes.
			mItemAscensiune = new String[mUnitsAscensiune.size()];
			mItemAscensiune = mUnitsAscensiune.toArray(mItemAscensiune);
			mItemIntensitate = new String[mUnitsIntensitate.size()];
			mItemIntensitate = mUnitsIntensitate.toArray(mItemIntensitate);
			holder.mSpinnerIntensitate.setText(mItemIntensitate[0]);
			holder.mSpinnerAsc.setText(mItemAscensiune[0]);

			Log.d(TAG, "Here");
			// Alege sportul
			holder.mSpinnerSport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d(TAG, "Click");
					// A pick here only updates the shown text; unlike setSport's picker, it
					// neither changes the duration unit nor calls setFields.
					AlertDialog.Builder builder = new AlertDialog.Builder(CreazaChallenge.this);
					builder.setTitle("Alege activitatea");
					builder.setSingleChoiceItems(mItemSport, mSelectedSportPosition,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int selectedPosition) {
									// Only records the tapped index; the text changes on the
									// positive button. Renunţă therefore leaves the text as it
									// was, while the index keeps the tapped value and preselects
									// it next time.
									mSelectedSportPosition = selectedPosition;
								}
							}).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// This picker has no sports (setSport replaces it once they come), so
							// there is nothing to choose.
							if (mItemSport == null) return;
							holder.mSpinnerSport.setText(mItemSport[mSelectedSportPosition]);
							Log.d(TAG, "Sport:" + mItemSport[mSelectedSportPosition]);
						}
					}).setNegativeButton("Renunţă", null);
					dialog = builder.create();
					dialog.show();
				}
			});

			holder.mSpinnerAsc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CreazaChallenge.this);
					builder.setTitle("Ascensiunea");
					builder.setSingleChoiceItems(mItemAscensiune, mAscensiunePosition,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int selectedPosition) {
									// As with the sport picker, a cancelled dialog keeps the
									// tapped index, so reopening preselects it even though the
									// text still shows the old unit.
									mAscensiunePosition = selectedPosition;
								}
							}).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// The save handler sends this text, not the index, as ascUnit.
							holder.mSpinnerAsc.setText(mItemAscensiune[mAscensiunePosition]);
						}
					}).setNegativeButton("Renunţă", null);
					dialog = builder.create();
					builder.show();
				}
			});

			holder.mSpinnerIntensitate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CreazaChallenge.this);
					builder.setTitle("Intensitatea");
					builder.setSingleChoiceItems(mItemIntensitate, mIntensitatePosition,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int selectedPosition) {
									mIntensitatePosition = selectedPosition;
								}
							}).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// The save handler maps this text back to its index, so the shown text
							// decides the intensity value that is sent.
							holder.mSpinnerIntensitate.setText(mItemIntensitate[mIntensitatePosition]);
						}
					}).setNegativeButton("Renunţă", null);
					dialog = builder.create();
					dialog.show();
				}
			});

            holder.mData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDatePickerDialog.show();
                }
            });

            // Seeds the picker with today's year, month and day.
            Calendar newCalendar = Calendar.getInstance();
            mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                // monthOfYear is 0-based, hence the +1. Day and month are not zero-padded, so
                // month index 0 and day 7 show as "7/1/" followed by the year.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String saveYear = String.valueOf(year);
                    String saveMonth = String.valueOf(monthOfYear + 1);
                    String saveDay = String.valueOf(dayOfMonth);
                    holder.mData.setText(saveDay + "/" + saveMonth + "/" + saveYear);
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            // Days before today cannot be chosen in the picker.
            mDatePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
            // The field starts with Handler's timestamp text rather than the picker's
            // day/month/year form; whichever text is shown is sent as the "date" extra.
            holder.mData.setText(Handler.getCurrentTimeStamp());

            holder.btnSalveaza.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no connection the click does nothing: no message and no navigation.
                    if (utils.networkConnection(CreazaChallenge.this)) {
                        // Cleared by any failed check below. The combined check and the activity-count
                        // check can both fire, showing the toast twice.
                        boolean sent = true;
                        // NU ESTE COMPLETAT CAMPUL NR ZILE
                        if (holder.mFrecventa.getText().toString().isEmpty()) {
                            // An empty day count stops the save here, before any other field is
                            // read, and shows the toast once.
                            displayErrorMessage();
                        } else {
                            // distanta and durata are read here, before their hidden-field checks
                            // below swap them for "0", so the combined check below sees the raw
                            // text even of a hidden field.
                            String data = holder.mData.getText().toString(),
                                    distanta = holder.mDistanta.getText().toString(),
                                    durata = holder.mDurata.getText().toString(),
                                    ascensiune, intensitate, greutate,
                                    nrTotal, nrPeSerie, serii, ascUnit, calorii, nrActiv;

                            // campul calorii este ascuns pentru sportul ales
                            if (holder.mLayoutCalorii.getVisibility() == View.GONE) calorii = "0";
                            else {
                                calorii = holder.mCalorii.getText().toString();
                                // Runs only when calories are visible; with calories hidden, empty
                                // distance and duration pass. Example: distance "", duration "",
                                // calories "" shows the toast and blocks, while any one of them
                                // filled lets the save through.
                                if(durata.isEmpty() && distanta.isEmpty() && calorii.isEmpty()) {
                                    displayErrorMessage();
                                    sent = false;
                                }
                            }
                            // campul distanta este ascuns pentru sportul ales
                            if (holder.mLayoutDistanta.getVisibility() == View.GONE) distanta = "0";
                            else {
                                distanta = holder.mDistanta.getText().toString();
                                if(durata.isEmpty() && distanta.isEmpty()) {
                                    if(calorii.isEmpty()) {
                                    }
                                }
                            }

                            // campul durata este ascuns pentru sportul ales
                            if (holder.mLayoutDurata.getVisibility() == View.GONE) durata = "0";
                            else {
                                durata = holder.mDurata.getText().toString();
                                if(durata.isEmpty() && distanta.isEmpty()) {
                                    if(calorii.isEmpty()) {
                                    }
                                }
                            }

                            // campul ascensiune este ascuns pentru sportul ales
                            if (holder.mLayoutAscensiune.getVisibility() == View.GONE) {
                                // A hidden ascent field still sends a unit, fixed to "metri"
                                // rather than the picker text.
                                ascensiune = "0";
                                ascUnit = "metri";
                            }
                            else {
                                ascensiune = holder.mAscensiune.getText().toString();
                                ascUnit = holder.mSpinnerAsc.getText().toString();
                                if (ascensiune.isEmpty()) {
                                }
                            }

                            // campul intensitate este ascuns pentru sportul ales
                            if (holder.mLayoutIntensitate.getVisibility() == View.GONE) intensitate = "0";
                            else {
                                // Intensity is sent as the 1-based position of the shown choice, so
                                // a pick cancelled in the dialog is not sent. Index 2,
                                // "intensitate crescută", is sent as "3".
                                intensitate = String.valueOf(Arrays.asList(mItemIntensitate).indexOf(holder.mSpinnerIntensitate.getText().toString()) + 1);
                                if (intensitate.isEmpty()) {
                                }
                            }

                            // campul nr total este ascuns pentru sportul ales
                            if(holder.mLayoutNrTotal.getVisibility() == View.GONE) nrTotal = "0";
                            else {
                                nrTotal = holder.mNrTotal.getText().toString();
                                if (nrTotal.isEmpty()) {
                                }
                            }

                            // campul nr pe serie este ascuns pentru sportul ales
                            if(holder.mLayoutNrSerie.getVisibility() == View.GONE) nrPeSerie = "0";
                            else {
                                nrPeSerie = holder.mNrSerii.getText().toString();
                                if (nrPeSerie.isEmpty()) {
                                }
                            }

                            // campul serii este ascuns pentru sportul ales
                            if(holder.mLayoutSerii.getVisibility() == View.GONE) serii = "0";
                            else {
                                serii = holder.mSerii.getText().toString();
                                if(serii.isEmpty()) {
                                }
                            }

                            // campul greutate este ascuns pentru sportul ales
                            if (holder.mLayoutGreutate.getVisibility() == View.GONE) greutate = "0";
                            else {
                                greutate = holder.mGreutate.getText().toString();
                                if (greutate.isEmpty()) {
                                }
                            }

                            // This visibility reflects the daily or variable choice set by the
                            // mZilnic listener; when the field is hidden, nrActiv is "0".
                            if (holder.mNrActivitati.getVisibility() == View.VISIBLE) {
                                if(holder.mNrActivitati.getText().toString().isEmpty()) {
                                    displayErrorMessage();
                                    sent = false;
                                    // sent is false on this path, so this value is never sent.
                                    nrActiv = holder.mFrecventa.getText().toString();
                                }
                                else {
                                    nrActiv = holder.mNrActivitati.getText().toString();
                                }
                            }
                            else nrActiv = "0";

                            // Only an empty day count, the combined check above and an empty
                            // visible activity count stop the send. Any other visible field left
                            // empty travels to CreazaChallenge2 as an empty string.
                            if (sent) {
                                // All extras are Strings. sportId is looked up in sId by the shown
                                // sport text, so a title with no entry, such as text shown before
                                // sports load, gives a null extra.
                                Intent intent = new Intent(context, CreazaChallenge2.class);
                                intent.putExtra("date", data);
                                Log.v("Setari", "Nr zile:" + holder.mFrecventa.getText().toString());
                                intent.putExtra("nrZile", holder.mFrecventa.getText().toString());
                                intent.putExtra("sportId", sId.get(holder.mSpinnerSport.getText().toString()));
                                intent.putExtra("calorii", calorii);
                                intent.putExtra("greutate", greutate);
                                intent.putExtra("durata", durata);
                                intent.putExtra("distanta", distanta);
                                intent.putExtra("ascensiune", ascensiune);
                                intent.putExtra("intensitate", intensitate);
                                intent.putExtra("nrTotal", nrTotal);
                                intent.putExtra("nrPeSerie", nrPeSerie);
                                intent.putExtra("serii", serii);
                                intent.putExtra("ascUnit", ascUnit);
                                intent.putExtra("nrActiv", nrActiv);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
        else {
			startActivity(new Intent(context, NoConnection.class));
		}
	}

    /**
     * Looks up the shown sport title in each flag map: "0" hides that field's layout and any other
     * value shows it. A missing calorie entry leaves the calorie layout unchanged, while a missing
     * distance entry hides distance. The other five lookups expect an entry for the title. Call
     * this only after the maps are filled and the title is shown, as setSport does.
     */
    private void setFields() {
	    if (sCalorii.get(holder.mSpinnerSport.getText().toString()) == null) {
            Log.v(TAG, "Calorii null");
        }
        else {
            int cal = sCalorii.get(holder.mSpinnerSport.getText().toString()).equals("0") ? View.GONE : View.VISIBLE;
            holder.mLayoutCalorii.setVisibility(cal);
        }

        if (sDistanta.get(holder.mSpinnerSport.getText().toString()) == null) holder.mLayoutDistanta.setVisibility(View.GONE);
        else {
            int distanta = handler.getsDistanta().get(holder.mSpinnerSport.getText().toString()).equals("0") ? View.GONE : View.VISIBLE;
            holder.mLayoutDistanta.setVisibility(distanta);
        }

        int durata = sDurata.get(holder.mSpinnerSport.getText().toString()).equals("0") ? View.GONE : View.VISIBLE;
        holder.mLayoutDurata.setVisibility(durata);

        int asc = sAscensiune.get(holder.mSpinnerSport.getText().toString()).equals("0") ? View.GONE : View.VISIBLE;
        holder.mLayoutAscensiune.setVisibility(asc);

        int intens = sIntensitate.get(holder.mSpinnerSport.getText().toString()).equals("0") ? View.GONE : View.VISIBLE;
        holder.mLayoutIntensitate.setVisibility(intens);

        int greutati = sGreutati.get(holder.mSpinnerSport.getText().toString()).equals("0") ? View.GONE : View.VISIBLE;
        holder.mLayoutGreutate.setVisibility(greutati);

        // One exercise flag drives three layouts. Example: "0" for the title hides total, series
        // and per-series count together; "1" shows all three.
        int exercitii = sNrExercitii.get(holder.mSpinnerSport.getText().toString()).equals("0") ? View.GONE : View.VISIBLE;
        holder.mLayoutNrTotal.setVisibility(exercitii);
        holder.mLayoutSerii.setVisibility(exercitii);
        holder.mLayoutNrSerie.setVisibility(exercitii);
    }

	/**
	 * Uses the application context, so the toast does not depend on this window.
	 */
	public void displayErrorMessage() {
		Toast.makeText(getApplicationContext(), "Completaţi toate câmpurile", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow closes the screen with the reverse slide; the call still falls through to
		// the superclass for every item.
		if (item.getItemId() == android.R.id.home) {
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

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

    /**
     * POSTs the user id to the user-sport endpoint and expects a JSON array of objects with id,
     * titlu and seven flags. On success it rebuilds the lists and maps, shows the first title,
     * applies setFields and installs the lasting sport picker. Each call builds its own
     * RequestQueue, and errors are only logged.
     */
    public void setSport() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/get_user_sport.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clearing first makes a repeat call replace the lists and flag maps
                        // rather than append to them.
                        sportsId.clear();
                        sporturi.clear();
                        sCalorii.clear(); sDistanta.clear(); sDurata.clear(); sAscensiune.clear();
                        sIntensitate.clear(); sNrExercitii.clear(); sGreutati.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A malformed element shows one toast and loop moves on. Values
                                // put before the failing getString stay, though: a missing
                                // "durata" leaves that element's id, title, calories and distance
                                // recorded, so its title still appears in the picker.
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    sportsId.add(object.getString("id"));
                                    sporturi.add(object.getString("titlu"));
                                    sId.put(object.getString("titlu"), object.getString("id"));
                                    sCalorii.put(object.getString("titlu"), object.getString("calorii"));
                                    sDistanta.put(object.getString("titlu"), object.getString("distanta"));
                                    sDurata.put(object.getString("titlu"), object.getString("durata"));
                                    sAscensiune.put(object.getString("titlu"), object.getString("ascensiune"));
                                    sIntensitate.put(object.getString("titlu"), object.getString("intensitate"));
                                    sNrExercitii.put(object.getString("titlu"), object.getString("nrexercitii"));
                                    sGreutati.put(object.getString("titlu"), object.getString("greutati"));
                                } catch (JSONException e) {
                                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // A user with no sports gets an empty array: no sport is shown and the
                            // picker set in onCreate stays.
                            if (sporturi.isEmpty()) return;
                            // The duration unit is switched by id only for the sport shown first.
                            // Later picks decide by title in the picker below.
                            if ("51".equals(sportsId.get(0)) || "52".equals(sportsId.get(0)))
                                holder.mTxtUnitDurata.setText(R.string.sec);

                            // Titles are copied into items in response order, so picker index i is
                            // response element i.
                            List<String> mItemSport = new ArrayList<>();
                            for (int i = 0; i < sporturi.size(); i++) {
                                mItemSport.add(sporturi.get(i));
                            }
                            items = new String[mItemSport.size()];
                            items = mItemSport.toArray(items);
                            holder.mSpinnerSport.setText(mItemSport.get(0));
                            // Runs after the text is set because setFields looks up the flags by
                            // the shown title.
                            setFields();
                            // Replaces the listener attached in onCreate; from now on each pick
                            // also updates the duration unit and field visibility.
                            holder.mSpinnerSport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CreazaChallenge.this);
                                    builder.setTitle("Alegeţi activitatea");
                                    builder.setSingleChoiceItems(items, mSportPosition,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int selectedPosition) {
                                                    // A cancelled dialog keeps this tapped index, so it
                                                    // is preselected the next time the dialog opens.
                                                    mSportPosition = selectedPosition;
                                                }
                                            }).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            holder.mSpinnerSport.setText(items[mSportPosition]);
                                            Log.d(TAG, "Sport:" + items[mSportPosition]);
                                            // The unit is chosen by title here: any title
                                            // containing "Plank" (case-sensitive) shows seconds
                                            // and every other title shows minutes, so a pick can
                                            // undo the unit chosen by id on load.
                                            if (items[mSportPosition].contains("Plank")) {
                                                holder.mTxtUnitDurata.setText(R.string.sec);
                                                Log.d(TAG, "Sec");
                                            }
                                            else {
                                                holder.mTxtUnitDurata.setText(R.string.min);
                                                Log.d(TAG, "Min");
                                            }
                                            // Runs after the new title is shown so the flag
                                            // lookups use the picked sport.
                                            setFields();

                                        }
                                    }).setNegativeButton("Renunţă", null);
                                    dialog = builder.create();
                                    dialog.show();
                                }
                            });
                        }
                        catch (JSONException e) {
                            // Reached when the whole response is not a JSON array. The lists and
                            // flag maps were already cleared above, so they stay empty and the
                            // screen is left as it was.
                            Log.v("Response", e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String.valueOf turns a null message into "null" before logging.
                        Log.v("Test", String.valueOf(error.getMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                params.put("id", user.getUserId());
                return params;
            }
        };
        // Uses the application context, so the queue does not hold this activity.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(postRequest);
    }

	/**
	 * Holds the view references bound once in onCreate; being a static nested class, it keeps no
	 * implicit reference to the activity.
	 */
	private static class ViewHolder {
		EditText mSpinnerSport;
		EditText mCalorii;
		EditText mGreutate;
		EditText mDurata;
		EditText mDistanta;
		EditText mAscensiune;
		EditText mNrTotal;
		EditText mSerii;
		EditText mNrSerii;
		Button btnSalveaza;
		EditText mSpinnerIntensitate;
		EditText mSpinnerAsc;
		EditText mData ;
		EditText mFrecventa;
		EditText mNrActivitati;
		LinearLayout mLayoutCalorii;
		LinearLayout mLayoutDistanta;
		LinearLayout mLayoutDurata;
		LinearLayout mLayoutAscensiune;
		LinearLayout mLayoutIntensitate;
		LinearLayout mLayoutGreutate;
		LinearLayout mLayoutNrTotal;
		LinearLayout mLayoutSerii;
		LinearLayout mLayoutNrSerie;
		RadioButton mZilnic;
		RadioButton mVariabil;
		TextView mToolbarTitle;
		ImageView infoBar;
		TextView mTxtUnitDurata;
	}
}
