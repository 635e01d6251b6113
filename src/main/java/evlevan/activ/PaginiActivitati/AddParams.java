/*
 * Lets the user enter either body measurements or health test values and sends them through the
 * shared Handler singleton. onCreate first checks the network connection and opens NoConnection if
 * there is none. Otherwise it reads the "Tab" extra to choose which of two layouts to show,
 * collects the views into a ViewHolder and attaches a click listener to each save button. Each
 * listener passes the raw field texts to Handler and shows a success or failure toast. On success
 * it reads the saved list back from Handler and clears the inputs. The toolbar Up button and the
 * back key both close the screen with the same slide animation.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.R;
import evlevan.activ.UserParametri.Analize;
import evlevan.activ.UserParametri.Dimensiuni;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;

/**
 * Afișează ecranul pentru adăugarea de parametri pentru pacient
 */
public class AddParams extends AppCompatActivity {

    /**
     * Filled only when the connection check in onCreate passes, so it stays null on the
     * NoConnection path.
     */
    ViewHolder holder;
    /**
     * Holds the application context rather than the activity, and is reassigned on every onCreate;
     * the analyses listener's toasts and the NoConnection intent use it.
     */
    private static Context context;
    Utils utils;
    /**
     * Value of the "Tab" extra: "1" shows the dimensions form and "2" shows the analyses form,
     * while any other string leaves both layouts at their layout-file visibility.
     */
    String tabIndex = null;

    /**
     * Replaced wholesale by Handler's list after each successful save rather than appended to.
     */
    private List<Dimensiuni> mDimensiuni = new ArrayList<>();
    private List<Analize> mAnalize = new ArrayList<>();

    /**
     * Singleton created with the application context, and only when a connection was found.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_params);

        utils = Utils.getInstance();
        context = getApplicationContext();

        //Verifica dacă este conexiune la internet, dacă nu readu direcționarea către activitatea NoConnection
        if ( utils.networkConnection(this) ) {
            // Obtained only on the online branch, which is the only branch that registers the save
            // listeners that call it.
            handler = Handler.getInstance(context);

            /* Preia de la activitatea precedentă TAB-ul
            accesat de user
             */
            tabIndex = getIntent().getStringExtra("Tab");

            /*
            ViewHolder - Conține toate componentele din layoutul activități AddParams
             */
            holder = new ViewHolder();

            /*
            Toolbar-ul ecranului
             */
            Toolbar toolbar = findViewById(R.id.appBar);
            setSupportActionBar(toolbar);
            // The Up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            holder.layoutAnalize = findViewById(R.id.param_layout_analize);
            holder.layoutDimensiuni = findViewById(R.id.param_layout_dimensiuni);
            holder.salveazaDimensiuni = findViewById(R.id.param_salveaza_dimens);
            holder.salveazaAnalize = findViewById(R.id.param_salveaza_analize);

            //********************************* DIMENSIUNI ***********************************************//
            holder.paramBust = findViewById(R.id.param_val_pbust);
            holder.paramTalie = findViewById(R.id.param_val_ptalie);
            holder.paramSold = findViewById(R.id.param_val_psold);
            holder.paramBrat = findViewById(R.id.param_val_pbrat);
            holder.paramCoapsa = findViewById(R.id.param_val_pcoapsa);

            //********************************* ANALIZE **********************************************************//
            holder.mPuls = findViewById(R.id.param_val_puls);
            holder.mTensArt = findViewById(R.id.param_val_tens_art);
            holder.mTensArt2 = findViewById(R.id.param_val_tens_art2);
            holder.mGlicemie = findViewById(R.id.param_val_glicemie);

            holder.mColesterolTotal = findViewById(R.id.param_val_col_t);
            holder.mLDLColest = findViewById(R.id.param_val_col_ldl);
            holder.mHDLColest = findViewById(R.id.param_val_col_hdl);

            holder.mToolbarTitle = findViewById(R.id.toolbar_title);

            /*
            Pe baza valorii din câmpul tabIndex se afișează view-ul
            în care se pot salva parametrii respectivi
             */
            if (tabIndex.equals("1")) {
                holder.layoutAnalize.setVisibility(View.GONE);
                holder.layoutDimensiuni.setVisibility(View.VISIBLE);
                holder.mToolbarTitle.setText("Dimensiuni");
            } else if (tabIndex.equals("2")) {
                holder.layoutAnalize.setVisibility(View.VISIBLE);
                holder.layoutDimensiuni.setVisibility(View.GONE);
                holder.mToolbarTitle.setText("Analize");
            }

            //*********************************** Salveaza dimensiuni *******************************************************//
            holder.salveazaDimensiuni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Se verifică dacă este conexiune la internet pentru a permite accesul la baza de date
                    if(utils.networkConnection(AddParams.this)){
                        //Se salvează dimensiunile; dacă salvarea eșuează apare un mesaj de eroare
                        if(handler.paramDimensiune(getApplicationContext(),
                                holder.paramBust.getText().toString(),
                                holder.paramTalie.getText().toString(),
                                holder.paramSold.getText().toString(),
                                holder.paramBrat.getText().toString(),
                                holder.paramCoapsa.getText().toString())) {
                            //Daca operatiile se executa cu succes atunci pe ecran apare un mesaj de succes
                            succesMessage();
                            //Se preiau valorile salvate cu privire la dimensiuni
                            mDimensiuni = handler.getDimensiuniData().getParamDimensiune();
                            List<String> validareData = new ArrayList<>();
                            List<String> validareParametru = new ArrayList<>();
                            for (int i = 0; i < mDimensiuni.size(); i++) {
                                // For each entry, only the date text before the first space is
                                // kept, and the label is built as name, value and "cm", so a
                                // parameter "Talie" with value "70" becomes "Talie: 70 cm". Both
                                // lists are local to this click.
                                validareData.add(mDimensiuni.get(i).getDate().split(" ")[0]);
                                validareParametru.add(mDimensiuni.get(i).getParam() + ": " + mDimensiuni.get(i).getValue() + " cm");
                            }

                            // Fields are cleared only after a successful save, so after a failure
                            // the typed values stay for another attempt.
                            holder.paramBrat.setText("");
                            holder.paramCoapsa.setText("");
                            holder.paramBust.setText("");
                            holder.paramSold.setText("");
                            holder.paramTalie.setText("");
                        } else {
                            failMessage();
                        }
                    }
                }
            });
            //*********************************** Salveaza analize *******************************************************//
            holder.salveazaAnalize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty pulse is allowed, but a non-empty one needs at least two
                    // characters: "7" shows this toast and "72" passes.
                    if(!holder.mPuls.getText().toString().isEmpty() && holder.mPuls.getText().toString().length()<2){
                        Toast.makeText(context, "Valoarea pulsului trebuie să aibă minim două zecimale", Toast.LENGTH_SHORT).show();
                    }else{
                        // && binds tighter than ||, so this reads as (both pressure fields have at
                        // least two characters) or (the first pressure field is empty). For
                        // example, "120" with "8" fails and shows the toast, "120" with "80"
                        // passes, and an empty first field passes whatever the second holds.
                        if(holder.mTensArt.getText().toString().length()>=2&&holder.mTensArt2.getText().toString().length()>=2 || holder.mTensArt.getText().toString().isEmpty()){
                            // When the connection is gone at click time, nothing is saved and no
                            // message is shown.
                            if(utils.networkConnection(AddParams.this)) {
                                if (handler.paramAnalize(getApplicationContext(),
                                        holder.mPuls.getText().toString(),
                                        holder.mTensArt.getText().toString(),
                                        holder.mTensArt2.getText().toString(),
                                        holder.mGlicemie.getText().toString(),
                                        holder.mColesterolTotal.getText().toString(),
                                        holder.mLDLColest.getText().toString(),
                                        holder.mHDLColest.getText().toString())) {
                                    succesMessage();
                                    mAnalize = handler.getAnalizeData().getParamAnalize();
                                    List<String> validareData = new ArrayList<>();
                                    List<String> validareParametru = new ArrayList<>();
                                    for (int i = 0; i < mAnalize.size(); i++) {
                                        validareData.add(mAnalize.get(i).getDate().split(" ")[0]);
                                        // The unit is chosen by exact parameter name: "Puls" gets
                                        // beats per minute, "Tensiune arterială" gets mm/Hg, and
                                        // every other name gets mg/dL. For example, a parameter
                                        // named X with value 95 becomes "X: 95 mg/dL".
                                        if (mAnalize.get(i).getParam().equals("Puls"))
                                            validareParametru.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " bătăi/minut");
                                        else if (mAnalize.get(i).getParam().equals("Tensiune arterială"))
                                            validareParametru.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mm/Hg");
                                        else {
                                            validareParametru.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mg/dL");
                                        }
                                    }

                                    // All seven analysis inputs are reset together, including the
                                    // second pressure field.
                                    holder.mPuls.setText("");
                                    holder.mTensArt.setText("");
                                    holder.mTensArt2.setText("");
                                    holder.mGlicemie.setText("");
                                    holder.mColesterolTotal.setText("");
                                    holder.mLDLColest.setText("");
                                    holder.mHDLColest.setText("");
                                } else {
                                    failMessage();
                                }
                            }
                        }else{
                            Toast.makeText(context, "Câmpurile de la tensiunea arterială trebuie să aibă minim două zecimale", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }else{
            // This activity is not finished here, so it stays on the back stack with no listeners
            // attached and with holder and handler left null.
            startActivity(new Intent(context,NoConnection.class));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar Up button is handled here; it closes the screen with the reverse slide
        // animation.
        if (item.getItemId() == android.R.id.home){
            this.finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        // The superclass is still called and its result is returned, for the Up item as well as
        // for any other item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Followed by the same slide animation as the Up button, so leaving looks the same either
        // way.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Static, so it keeps no reference to the activity; it only caches the views looked up once in
     * onCreate.
     */
    private static class ViewHolder {
        //********************************** Dimensiuni **********************************************//
        RelativeLayout layoutDimensiuni;
        EditText paramBust, paramTalie, paramSold, paramBrat, paramCoapsa;
        RelativeLayout layoutAnalize;

        //********************************** Analize **********************************************//
        EditText mTensArt2, mGlicemie, mColesterolTotal, mLDLColest, mHDLColest;
        EditText mPuls, mTensArt;

        TextView mToolbarTitle;

        Button salveazaDimensiuni;
        Button salveazaAnalize;
    }

    /**
     * Shown only when Handler reports a successful save, for either form.
     */
    private void succesMessage() {
        Toast.makeText(getApplicationContext(), "Parametri ad\u0103uga\u0163i", Toast.LENGTH_SHORT).show();
    }

    private void failMessage() {
        Toast.makeText(getApplicationContext(), "Parametrii nu au fost ad\u0103uga\u0163i", Toast.LENGTH_SHORT).show();
    }
}
