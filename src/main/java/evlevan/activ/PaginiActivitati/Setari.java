/*
 * Settings screen with three collapsible sections, two grade pickers and one save button. Tapping
 * a header opens or closes its section, but only while a network connection is found, and the save
 * button is shown only while at least one section is open. The two grades are read from the shared
 * Handler as index strings, shown as entries, and changed through single-choice dialogs. Save
 * checks the account fields when section 1 is open, sends everything through Handler.setariCont,
 * and stores the grades, plus the mail when it changed, only after that call succeeds.
 */
package evlevan.activ.PaginiActivitati;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class Setari extends AppCompatActivity {

    /**
     * Bodies of the three sections; each header below toggles the matching body between VISIBLE
     * and GONE.
     */
    RelativeLayout mSetari1;
    RelativeLayout mSetari2;
    RelativeLayout mSetari3;
    RelativeLayout mSetariHeader1;
    RelativeLayout mSetariHeader2;
    RelativeLayout mSetariHeader3;
    /**
     * Both picker fields work as tap targets that open a dialog; their text is the entry at the
     * current position.
     */
    EditText mSpinnerVizibilitate;
    EditText mSpinnerAlerte;
    EditText mEmail;
    EditText mParola;
    EditText mConfirmareParola;
    Button mButtonSalveaza;
    ImageView infoBar;
    TextView mToolbarTitle;

    Handler handler;
    User user;
    Utils utils;

    /**
     * Replaced in onCreate by the resource arrays, where the index of an entry is the grade value
     * it shows.
     */
    List<String> entriesVizibilitate = new ArrayList<>();
    List<String> entriesAlerte = new ArrayList<>();
    /**
     * Holds the application context, used for Toasts, the Doc and NoConnection intents and the
     * Handler and User singletons.
     */
    private static Context context;

    /**
     * Picker positions start at the stored grades (set in onCreate). Save sends them as they stand.
     */
    int visibilityPosition = 0;
    int alertPosition = 0;
    private static final String TAG = "Setari";
    /**
     * Holds the most recently built picker dialog; each picker overwrites it when it opens.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setari);
        utils = Utils.getInstance();
        context = getApplicationContext();
        user = User.getInstance(context);

        // Without a connection only NoConnection is started and this activity finishes, since none
        // of the views, listeners or grades below are set up.
        if (!utils.networkConnection(this)) {
            Intent i = new Intent(context,NoConnection.class);
            startActivity(i);
            finish();
        } else {
            handler = Handler.getInstance(context);
            Toolbar toolbar = findViewById(R.id.appBar);
            setSupportActionBar(toolbar);
            // The action bar can be null, so the up arrow is enabled only when one is present.
            if(getSupportActionBar()!=null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            mSetari1 = findViewById(R.id.setari_1);
            mSetari2 = findViewById(R.id.setari_2);
            mSetari3 = findViewById(R.id.setari_3);
            mSetariHeader1 = findViewById(R.id.setari_header_1);
            mSetariHeader2 = findViewById(R.id.setari_header_2);
            mSetariHeader3 = findViewById(R.id.setari_header_3);
            mSpinnerVizibilitate = findViewById(R.id.grad_vizibilitate);
            mSpinnerAlerte = findViewById(R.id.setari_alerte);
            mEmail = findViewById(R.id.setari_mail);
            mParola = findViewById(R.id.setari_np1);
            mConfirmareParola = findViewById(R.id.setari_np2);
            mButtonSalveaza = findViewById(R.id.setari_btn_salveaza);

            // Arrays.asList gives a fixed-size list over the array; only get is used on these
            // lists.
            entriesVizibilitate = Arrays.asList(getResources().getStringArray(R.array.vizibilitate_entries));
            entriesAlerte = Arrays.asList(getResources().getStringArray(R.array.alerte_entries));
            mToolbarTitle = findViewById(R.id.toolbar_title);
            mToolbarTitle.setText("Set\u0103ri");
            infoBar = findViewById(R.id.activity_info);
            infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Doc.class);
                    // The "page" extra passes the name of this screen to Doc.
                    i.putExtra("page","Setari");
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            mSetariHeader1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps are ignored without a message, so the sections stay as they
                    // were.
                    if(utils.networkConnection(Setari.this)) {
                        if (mSetari1.getVisibility() == View.GONE) {
                            mSetari1.setVisibility(View.VISIBLE);
                        } else {
                            mSetari1.setVisibility(View.GONE);
                        }
                        // Called after every toggle so the save button matches the open or closed
                        // state of the sections.
                        setButtonVisibility();
                    }
                }
            });

            mSetariHeader2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(utils.networkConnection(Setari.this)){
                        if(mSetari2.getVisibility() == View.GONE){
                            mSetari2.setVisibility(View.VISIBLE);
                        } else {
                            mSetari2.setVisibility(View.GONE);
                        }
                        setButtonVisibility();
                    }
                }
            });
            mSetariHeader3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(utils.networkConnection(Setari.this)){
                        if(mSetari3.getVisibility() == View.GONE){
                            mSetari3.setVisibility(View.VISIBLE);
                        } else {
                            mSetari3.setVisibility(View.GONE);
                        }
                        setButtonVisibility();
                    }
                }
            });

            // Both grades come back as strings and are parsed as list indexes, so a stored "1"
            // selects the second entry and starts the picker at position 1; text that is not a
            // number makes parseInt throw.
            final String vizibilitate = handler.getGradVizibiltate();
            final String alerte = handler.getGradAlerte();
            // Sets the button from the section visibilities the layout inflated, before any header
            // has been tapped.
            setButtonVisibility();
            mSpinnerAlerte.setText(entriesAlerte.get(Integer.parseInt(alerte)));
            mSpinnerVizibilitate.setText(entriesVizibilitate.get(Integer.parseInt(vizibilitate)));
            visibilityPosition = Integer.parseInt(vizibilitate);
            alertPosition = Integer.parseInt(alerte);

            mSpinnerVizibilitate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Setari.this);
                    builder.setTitle("Gradul de vizibilitate");
                    // The dialog lists R.array.grad_viz, while the confirmed index is looked up in
                    // entriesVizibilitate, so the two arrays must share order and length.
                    builder.setSingleChoiceItems(R.array.grad_viz, visibilityPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is taken only on confirming, so a choice tapped and
                            // then cancelled is not kept.
                        }
                    }).setPositiveButton("Selecteaz\u0103", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The list starts with visibilityPosition checked, so the checked
                            // position read here is either that one or the one tapped last.
                            visibilityPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            mSpinnerVizibilitate.setText(entriesVizibilitate.get(visibilityPosition));
                        }
                    }).setNegativeButton("Renun\u0163\u0103",null);

                    dialog = builder.create();
                    dialog.show();
                }
            });

            mSpinnerAlerte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Setari.this);
                    builder.setTitle("Gradul de alerte");
                    // Same flow as the visibility picker: grad_alerte supplies the choices, and
                    // the confirmed index is looked up in entriesAlerte.
                    builder.setSingleChoiceItems(R.array.grad_alerte, alertPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("Selecteaz\u0103", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button writes alertPosition; "Renunţă" closes the
                            // dialog and keeps the old value.
                            alertPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            mSpinnerAlerte.setText(entriesAlerte.get(alertPosition));
                        }
                    }).setNegativeButton("Renun\u0163\u0103",null);

                    dialog = builder.create();
                    dialog.show();
                }
            });

            mButtonSalveaza.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An offline tap on save sends nothing and shows no message.
                    if(utils.networkConnection(Setari.this)){
                        // These defaults mean no account change: empty mail and password, and
                        // changePass "0". They are replaced only when section 1 is open, all three
                        // fields are filled and the passwords match. After a validation toast
                        // nothing is sent.
                        String mail = "";
                        String newPass = "";
                        String changePass = "0";
                        // While section 1 is closed, text typed in its fields is neither checked
                        // nor sent.
                        if(mSetari1.getVisibility() == View.VISIBLE){
                            if(mEmail.getText().toString().isEmpty() || mParola.getText().toString().isEmpty() || mConfirmareParola.getText().toString().isEmpty()){
                                Toast.makeText(context,"Completa\u0163i toate c\u00e2mpurile",Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // Exact, case-sensitive string comparison, so "abc" and "Abc"
                                // count as different passwords.
                                if(mParola.getText().toString().equals(mConfirmareParola.getText().toString())){
                                    mail = mEmail.getText().toString();
                                    newPass = mParola.getText().toString();
                                    changePass = "1";
                                } else {
                                    Toast.makeText(context,"Parolele nu sunt identice",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }

                        // Local grades and mail are written only when setariCont reports success,
                        // so a failed request leaves them as they were; the mail only when changed.
                        if(handler.setariCont(context,mail,newPass,String.valueOf(visibilityPosition),String.valueOf(alertPosition),changePass)){
                            handler.setGradAlerte(String.valueOf(alertPosition));
                            handler.setGradVizibilitate(String.valueOf(visibilityPosition));
                            if (changePass.equals("1")) handler.setMail(mail);
                            Toast.makeText(context,"Cont actualizat cu succes",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,"Contul nu a fost actualizat",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * The save button is hidden only when all three sections are GONE; one open section is enough
     * to show it.
     */
    public void setButtonVisibility(){
        if(mSetari1.getVisibility() == View.GONE && mSetari2.getVisibility() == View.GONE && mSetari3.getVisibility() == View.GONE){
            mButtonSalveaza.setVisibility(View.GONE);
        } else {
            mButtonSalveaza.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the session in two steps: the local user first, then the Facebook login, with the SDK
     * initialized before LoginManager is used.
     */
    public void logout(){
        user.logoutUser();
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes with the same reverse slide as back; the item is still passed
            // to super afterwards.
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }
}
