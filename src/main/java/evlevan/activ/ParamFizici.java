/*
 * Final sign-up step. It collects birth date, sex, height, weight and activity level, and stores
 * each as a string in the shared NewAccountController, where the earlier steps' nume, prenume,
 * mail and password also live. It then creates the account with Handler.signUpData. The
 * "data_nastere" element reads "TBD" until a date is picked, and "facebook" ("true" or "false")
 * decides whether sex is asked here. On success, Handler and User both start a session for the
 * mail, and setAllData fetches the new account's id and names, saves them in User and the
 * "PREF_USER" preferences, and opens Index with a "newAccount" extra. Back finishes the screen
 * and, for Facebook sign-ups, also logs out of Facebook.
 */
package evlevan.activ;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.LogInUtils.NewAccountController;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.PaginiActivitati.NoConnection;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class ParamFizici extends AppCompatActivity {

    private static final String TAG = "Test";
    /**
     * Application context, kept in a static field for the request callbacks and toasts; it is set
     * in onCreate before any of them can run.
     */
    private static Context context;
    /**
     * Index into mGradActivitate, from 0 to 4. It is sent as the grad_af value, so 0 means "foarte
     * scazuta - sedentar" and 4 means "extremă - sport zilnic".
     */
    int mPostion = 0;
    Handler handler;
    /**
     * Spinner dialog with a transparent window, shown while setAllData waits for the server.
     */
    Dialog mProgressDialog;
    Utils utils;
    String[] mGradActivitate;
    AlertDialog dialog;
    ViewHolder holder;
    User user;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Singleton that keeps the sign-up values as string elements across screens; this screen reads
     * and writes them by key.
     */
    private NewAccountController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_param_fizici);

        holder = new ViewHolder();
        mController = NewAccountController.getInstance();
        context = getApplicationContext();
        handler = Handler.getInstance(context);
        user = User.getInstance(context);
        utils = Utils.getInstance();
        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The picker opens as soon as the screen is created if no birth date has been stored yet.
        if (mController.getElement("data_nastere").equals("TBD")) {
            Calendar newCalendar = Calendar.getInstance();
            mDatePickerDialog = new DatePickerDialog(ParamFizici.this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String y = String.valueOf(year);
                    // DatePicker months are 0-based, hence the +1. Parts are not zero-padded, so 5
                    // March 2001 is stored as "2001/3/5".
                    String m = String.valueOf(monthOfYear + 1);
                    String d = String.valueOf(dayOfMonth);
                    mController.addElement("data_nastere", y + "/" + m + "/" + d);
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            // The latest selectable date is now, so no future birth date can be picked; the picker
            // starts on today.
            mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            mDatePickerDialog.setTitle("Data naşterii");
            mDatePickerDialog.show();
        }


        holder.inaltime = (EditText) findViewById(R.id.inaltime);
        holder.greutate = (EditText) findViewById(R.id.greutate);
        holder.male = (RadioButton) findViewById(R.id.masculin);
        holder.female = (RadioButton) findViewById(R.id.feminin);
        holder.tvGender = (TextView) findViewById(R.id.tv_sex);
        holder.mButton = (Button) findViewById(R.id.cn_creaza_cont);
        // Facebook sign-ups hide the sex controls, and the gender element is then whatever the
        // controller already holds. The radio buttons are read only on the "false" branch below.
        if (mController.getElement("facebook").equals("true")) {
            holder.male.setVisibility(View.GONE);
            holder.female.setVisibility(View.GONE);
            holder.tvGender.setVisibility(View.GONE);
        } else {
            holder.male.setVisibility(View.VISIBLE);
            holder.female.setVisibility(View.VISIBLE);
            holder.tvGender.setVisibility(View.VISIBLE);
        }
        // Female is preselected, so sex is "1" unless male is checked, which gives "2".
        holder.female.setChecked(true);
        holder.gradAf = (EditText) findViewById(R.id.spinner_grad_af);
        List<String> mList = new ArrayList<String>();
        mList.add("foarte scazuta - sedentar");
        mList.add("uşoara - 1,2 zile/săptămână");
        mList.add("moderată - 3,4 zile/săptămână");
        mList.add("crescută - 5,6 zile/săptămână");
        mList.add("extremă - sport zilnic");
        mGradActivitate = new String[mList.size()];
        mGradActivitate = mList.toArray(mGradActivitate);
        // The field starts on the first level, matching mPostion 0.
        holder.gradAf.setText(mGradActivitate[mPostion]);
        holder.gradAf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(ParamFizici.this);
                mBuilder.setTitle("Gradul de activitate fizică");
                // A tap in the list sets mPostion at once, before either button is pressed. Only
                // Selectează copies the choice into the text field, and Renunţă closes the dialog
                // without resetting mPostion.
                mBuilder.setSingleChoiceItems(mGradActivitate, mPostion, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPostion = which;
                    }
                }).setPositiveButton("Selectează", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        holder.gradAf.setText(mGradActivitate[mPostion]);
                    }
                }).setNegativeButton("Renunţă", null);
                dialog = mBuilder.create();
                dialog.show();
            }
        });

        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handler.networkConnection checks the connection; without one, only the Handler's
                // no-network message is shown.
                if (handler.networkConnection(ParamFizici.this)) {
                    // Level 0 is stored before the date check; every other level is stored only
                    // once both fields pass validation below.
                    if (mPostion == 0) {
                        mController.addElement("grad_af", String.valueOf(mPostion));
                    }
                    // While data_nastere is still "TBD" the picker is shown again and this click
                    // stops there; the account is created by a click after a date is picked.
                    if (mController.getElement("data_nastere").equals("TBD")) {
                        Calendar newCalendar = Calendar.getInstance();
                        mDatePickerDialog = new DatePickerDialog(ParamFizici.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String y = String.valueOf(year);
                                String m = String.valueOf(monthOfYear + 1);
                                String d = String.valueOf(dayOfMonth);
                                mController.addElement("data_nastere", y + "/" + m + "/" + d);
                            }
                        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                        mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                        mDatePickerDialog.setTitle("Data naşterii");
                        mDatePickerDialog.show();
                        return;
                    }

                    // Only non-Facebook sign-ups take sex from the radio buttons. Both branches
                    // need valid height and weight, and otherwise stop with a toast.
                    if (mController.getElement("facebook").equals("false")) {

                        String sex = "1";
                        if (holder.male.isChecked()) {
                            sex = "2";
                        }

                        // isValidInput judges each raw string, and both must pass before any
                        // element is written. A failed check therefore leaves the controller's
                        // earlier values in place.
                        if (mController.isValidInput(holder.inaltime.getText().toString()) && mController.isValidInput(holder.greutate.getText().toString())) {
                            mController.addElement("gender", sex);
                            mController.addElement("grad_af", String.valueOf(mPostion));
                            mController.addElement("inaltime", holder.inaltime.getText().toString());
                            mController.addElement("greutate", holder.greutate.getText().toString());
                        } else {
                            Toast.makeText(context, "Completaţi toate câmpurile", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if (mController.isValidInput(holder.inaltime.getText().toString()) && mController.isValidInput(holder.greutate.getText().toString())) {
                            mController.addElement("grad_af", String.valueOf(mPostion));
                            mController.addElement("inaltime", holder.inaltime.getText().toString());
                            mController.addElement("greutate", holder.greutate.getText().toString());
                        } else {
                            Toast.makeText(context, "Completaţi toate câmpurile", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // signUpData gets the nine values in this order and returns whether the
                    // account was created. On false, only a toast is shown and the screen stays
                    // open, so the user can click again.
                    if (handler.signUpData(ParamFizici.context, mController.getElement("nume"), mController.getElement("prenume"),
                            mController.getElement("gender"), mController.getElement("grad_af"), mController.getElement("data_nastere"),
                            mController.getElement("inaltime"), mController.getElement("greutate"),
                            mController.getElement("mail"), mController.getElement("password"))) {

                        // The session is opened in both Handler and User for the same mail before
                        // setAllData fetches the user's data.
                        handler.loginSession(mController.getElement("mail"));
                        user.loginSession(mController.getElement("mail"));
                        Toast.makeText(ParamFizici.context, "Contul a fost creat cu succes", Toast.LENGTH_SHORT).show();
                        // setAllData finishes this screen once the server returns a parsable
                        // array.
                        setAllData(mController.getElement("mail"));
                    } else {
                        Toast.makeText(ParamFizici.context, "Contul nu a putut fi creat", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    handler.showNoNetworkMessage();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // finish runs first, and the reverse slide is applied to the exit. The Facebook logout
        // comes after, with the SDK initialized on the application context before LoginManager is
        // used.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        if (mController.getElement("facebook").equals("true")) {
            FacebookSdk.sdkInitialize(context);
            LoginManager.getInstance().logOut();
        }
    }

    public void setAllData(final String mail) {

        // Without a connection, NoConnection is opened while this screen stays open underneath.
        if (utils.networkConnection(ParamFizici.this)) {
            mProgressDialog.show();
            // POST to getAllUserData.php; Volley sends the map from getParams as the form body,
            // which here holds only email.
            StringRequest mStringRequest = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/getAllUserData.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String JSON_STRING) {
                            Log.v(TAG, JSON_STRING);
                            JSONObject json_data;
                            try {
                                // The whole response must be a JSON array; anything else ends in
                                // the outer catch with a toast and no navigation.
                                JSONArray jArr = new JSONArray(JSON_STRING);
                                for (int i = 0; i < jArr.length(); i++) {
                                    try {
                                        Log.v(TAG, "Succes");
                                        // Each object overwrites id, nume and prenume in User and
                                        // writes them to "PREF_USER" under KEY_NAME_USER,
                                        // KEY_PRENUME_USER and KEY_ID_USER. With several objects
                                        // the last one wins, and apply writes in the background.
                                        json_data = jArr.getJSONObject(i);
                                        user.setUserId(json_data.getString("id"));
                                        user.setNume(json_data.getString("nume"));
                                        user.setPrenume(json_data.getString("prenume"));
                                        SharedPreferences mUserDataSession = context.getSharedPreferences("PREF_USER", MODE_PRIVATE);
                                        SharedPreferences.Editor mEditor = mUserDataSession.edit();
                                        mEditor.putString("KEY_NAME_USER", user.getNume());
                                        mEditor.putString("KEY_PRENUME_USER", user.getPrenume());
                                        mEditor.putString("KEY_ID_USER", user.getUserId());
                                        mEditor.apply();
                                    } catch (JSONException e) {
                                        // A bad object only shows a toast; the loop and the move
                                        // to Index go on.
                                        Toast.makeText(context, "A aparut o eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Index is opened even for an empty array. CLEAR_TOP removes any
                                // activities above an existing Index in the task, and the
                                // newAccount extra is the string "true".
                                Intent mIntent = new Intent(context, Index.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mIntent.putExtra("newAccount", "true");
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.slide_in ,R.anim.slide_out);
                                finish();
                            } catch (JSONException e) {
                                Toast.makeText(context, "Eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();
                            }
                            // The spinner is dismissed on every parse outcome, and the error
                            // listener dismisses it as well.
                            mProgressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mProgressDialog.dismiss();
                            Log.v(TAG, String.valueOf(error.getMessage()));
                            Toast.makeText(context, "A apărut o eroare la server", Toast.LENGTH_SHORT).show();
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> mParams = new HashMap<String, String>();
                    mParams.put("email", mail);
                    return mParams;
                }
            };
            // A new request queue is built from the application context on each call.
            RequestQueue queue = Volley.newRequestQueue(context);
            queue.add(mStringRequest);
        } else {
            Intent mIntent = new Intent(context, NoConnection.class);
            startActivity(mIntent);
        }
    }

    /**
     * Holds the views found once in onCreate so the listeners can reach them.
     */
    private static class ViewHolder {
        EditText gradAf, inaltime, greutate;
        RadioButton male, female;
        TextView tvGender;
        Button mButton;
    }
}
