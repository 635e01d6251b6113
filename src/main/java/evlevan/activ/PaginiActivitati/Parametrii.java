/*
 * Shows the user's recorded body parameters in three tabs: weight, body measurements and test
 * results. Each tab is a dated list, and weight also gets a line chart. onCreate builds the
 * toolbar and navigation drawer, loads the weight tab from Handler, and wires the tab buttons, the
 * add button and the sort button. Every tab switch re-reads its data from Handler and sets a new
 * ParametriiAdapter on the one shared ListView. The field tabIndex records the open tab and is
 * read by the add button, the sort dialog, onResume and each adapter. New weights are entered in a
 * dialog here, while other parameters are added in AddParams and reloaded by onResume when this
 * screen comes back.
 */
package evlevan.activ.PaginiActivitati;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.UserParametri.Analize;
import evlevan.activ.UserParametri.Dimensiuni;
import evlevan.activ.UserParametri.GreutateData;
import evlevan.activ.Util.AppController;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.ParametriiAdapter;
import evlevan.activ.appData.User;

/**
 * Parameters page. All of its state lives in the fields below and is changed from the click,
 * dialog and lifecycle callbacks registered in onCreate.
 */
public class Parametrii extends AppCompatActivity {

    //DEBUG
    private static final String TAG = "Param";

    //CONTEXT
    private static Context context;
    /**
     * Layout of the add-weight dialog, inflated anew on each add click on the weight tab. The
     * dialog's positive button looks up its two EditText fields in this view, so it must be
     * assigned before the dialog is shown.
     */
    View mView;
    /**
     * Server key of the entry chosen in a sort dialog, for example "pt" for the second dimensions
     * row. sortParams sends it and also uses it as the JSON field name. The local lists named
     * mParam in the tab handlers and in onResume shadow this field.
     */
    String mParam;
    /**
     * Set to "1" each time the dimensions sort dialog opens; sortParams sends it as the "list"
     * request parameter.
     */
    String mList;
    List<String> mSport = new ArrayList<>();
    /**
     * Array parsed from the last sortParams response, or null when that response text was not a
     * JSON array.
     */
    JSONArray networkResponse;

    //SORTARE
    AlertDialog dialog;
    /**
     * tabIndex is 0 for weight, 1 for dimensions and 2 for analyses. posDimensiuni and posAnalize
     * keep the last row picked in each sort dialog, so reopening a dialog preselects it.
     */
    int tabIndex = 0, posDimensiuni = 0, posAnalize = 0;
    /**
     * Filled from string-array resources when a sort dialog opens; the row index of each array is
     * what the switch statements map to server keys.
     */
    String[] entriesDimensiuni, entriesAnalize;

    //UTILS
    Utils utils;
    Handler handler;
    /**
     * Replaced by a new adapter on every reload instead of being updated in place.
     */
    ParametriiAdapter mAdapter;
    User user;

    //LISTE PARAMETRI
    private List<String> greutate = new ArrayList<>();
    /**
     * Kept as the same list object and refilled in place, so every reload clears it before adding.
     */
    private List<String> dataGreutate = new ArrayList<>();
    /**
     * Latest dimension records, either the plain list or the list for a sort key; onResume and the
     * sort button read its size.
     */
    private List<Dimensiuni> mDimensiuni = new ArrayList<>();
    /**
     * Latest analysis records, refreshed on each analyses tab click, on resume and after an
     * analyses sort.
     */
    private List<Analize> mAnalize = new ArrayList<>();

    //GRAFIC
    LineChart mChart;
    /**
     * Chart points reused by chartData, which clears them first so points from earlier reloads
     * don't pile up.
     */
    ArrayList<Entry> entries = new ArrayList<>();

    //VIEW HOLDER
    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_parametrii);
        utils = Utils.getInstance(); //utils object cu detectarea conectivitatii
        context = getApplicationContext(); //context-ul pentru accesarea localurilor
        user = User.getInstance(context); //user instance pentru datele din sesiune

        // Everything from here to the else branch runs only with connectivity; otherwise the page
        // hands off to NoConnection.
        if (utils.networkConnection(this)) { //daca exista conectivitate
            handler = Handler.getInstance(context); //handler-ul pentru manipularea datelor
            // Created here, so holder stays null on the no-connectivity path, which onResume
            // relies on.
            holder = new ViewHolder(); //holder-ul pentru View-uri

            /** TOOLBAR */
            Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
            // The toolbar becomes the action bar before the drawer is built, because the drawer
            // below attaches its toggle to this toolbar.
            setSupportActionBar(toolbar);

            /** ANTET */
            AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withHeaderBackground(R.drawable.header_400)
                    .addProfiles(
                            new ProfileDrawerItem().withName(handler.getPrenume())
                                    .withIcon(handler.getProfilePicture())
                    )
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile iProfile, boolean current) {
                            return false;
                        }
                    })
                    .build();

            /** NAVIGATION DRAWER */
            PrimaryDrawerItem home = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
            PrimaryDrawerItem membri = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
            PrimaryDrawerItem info = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
            PrimaryDrawerItem profil = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
            PrimaryDrawerItem params = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
            PrimaryDrawerItem activity = new PrimaryDrawerItem().withName("Activităţi realizate").withIcon(R.drawable.dosar2);
            PrimaryDrawerItem challenge = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
            PrimaryDrawerItem evolution = new PrimaryDrawerItem().withName("Evoluţie").withIcon(R.drawable.statistici);
            PrimaryDrawerItem setari = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
            PrimaryDrawerItem mesaje = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
            PrimaryDrawerItem help = new PrimaryDrawerItem().withName("Despre aplicaţie").withIcon(R.drawable.intrebare);
            PrimaryDrawerItem logout = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

            //CONSTRUIESC MENIUL
            Drawer result = new DrawerBuilder()
                    .withActivity(this)
                    .withToolbar(toolbar)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            home,
                            new DividerDrawerItem(),
                            membri,
                            new DividerDrawerItem(),
                            info,
                            new DividerDrawerItem(),
                            profil,
                            new DividerDrawerItem(),
                            params,
                            new DividerDrawerItem(),
                            activity,
                            new DividerDrawerItem(),
                            challenge,
                            new DividerDrawerItem(),
                            evolution,
                            new DividerDrawerItem(),
                            setari,
                            new DividerDrawerItem(),
                            mesaje,
                            new DividerDrawerItem(),
                            help,
                            new DividerDrawerItem(),
                            logout,
                            new DividerDrawerItem()
                    )
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
                            // Navigation cases check connectivity first and do nothing without it.
                            // They finish this page before starting the target, so this page is
                            // not left on the back stack.
                            switch (position) {
                                case 1: //home
                                    // Home only finishes this page, which returns to the screen
                                    // beneath it on the back stack.
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Parametrii.this.finish();
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 3: //membri
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent membru = new Intent(getApplicationContext(), Membri.class);
                                        Parametrii.this.finish();
                                        startActivity(membru);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 5: //informeaza-te
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent i = new Intent(getApplicationContext(), Info.class);
                                        Parametrii.this.finish();
                                        startActivity(i);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 7: //profil
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent p = new Intent(getApplicationContext(), Profil.class);
                                        Parametrii.this.finish();
                                        startActivity(p);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                // This page is already open, so nothing happens.
                                case 9: //parametrii
                                    break;
                                case 11: //activitati
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent e = new Intent(getApplicationContext(), Activitati.class);
                                        Parametrii.this.finish();
                                        startActivity(e);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 13: //challenge
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent c = new Intent(getApplicationContext(), Challenge.class);
                                        Parametrii.this.finish();
                                        startActivity(c);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 15: //evolutie
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent evolutie = new Intent(getApplicationContext(), Evolutie.class);
                                        Parametrii.this.finish();
                                        startActivity(evolutie);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 17: //setari cont
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent s = new Intent(getApplicationContext(), Setari.class);
                                        Parametrii.this.finish();
                                        startActivity(s);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 19: //mesaje
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent m = new Intent(getApplicationContext(), Mesaje.class);
                                        Parametrii.this.finish();
                                        startActivity(m);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 21: //despre
                                    if (utils.networkConnection(Parametrii.this)) {
                                        Intent d = new Intent(getApplicationContext(), Despre.class);
                                        Parametrii.this.finish();
                                        startActivity(d);
                                        Parametrii.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                // Logout runs without a connectivity check: it clears the session
                                // and Facebook login, then closes the page.
                                case 23: //logout
                                    logout();
                                    Parametrii.this.finish();
                                    break;
                            }

                            // Reports the click as handled for every position, including positions
                            // that match no case.
                            return true;
                        }
                    }).build();

            //SETEZ SELECTIA RESETATA PE PAGINA CURENTA
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            // An identifier of -1 selects no item, so nothing is highlighted when the drawer
            // opens.
            result.setSelection(-1L);

            //INITIALIZEZ VIEW-URILE
            holder.btnGreutate = (Button) findViewById(R.id.param_btn_greutate);
            holder.btnDimensiuni = (Button) findViewById(R.id.param_btn_dimensiuni);
            holder.btnAnalize = (Button) findViewById(R.id.param_btn_analize);
            holder.mParamsList = (ListView) findViewById(R.id.lista_parametrii);
            holder.layoutGreutate = (RelativeLayout) findViewById(R.id.param_all);
            holder.mNoData = (TextView) findViewById(R.id.txt_param_no_value);
            holder.mSort = (ImageView) findViewById(R.id.filter_results);
            holder.mAdd = (ImageView) findViewById(R.id.add_params);
            holder.mGreutateHeader = (TextView) findViewById(R.id.param_greutate_header);
            holder.uAnalize = (View) findViewById(R.id.underline_analize);
            holder.uDimensiuni = (View) findViewById(R.id.underline_dimensiuni);
            holder.uGreutate = (View) findViewById(R.id.underline_greutate);
            holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            holder.mToolbarTitle.setText("Parametri");

            //SETEZ GRAFICUL PARAMETRILOR
            mChart = (LineChart) findViewById(R.id.param_grafic_greutate);

            //SETEZ INFO BAR
            holder.infoBar = (ImageView) findViewById(R.id.activity_info);
            // The info icon opens Doc with the "page" extra set to "Parametrii".
            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent help = new Intent(context, Doc.class);
                    help.putExtra("page", "Parametrii");
                    startActivity(help);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });


            //SETEZ BUTOANELE PENTRU TABS
            holder.btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            holder.uGreutate.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
            holder.uDimensiuni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            holder.uAnalize.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            holder.btnAnalize.setTextColor(getResources().getColor(R.color.tab_not_selected));
            holder.btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_not_selected));

            //SETEZ tabIndex-ul PE GREUTATE (default)
            GreutateData mGreutateData = handler.getGreutateData(); //obtin greutatile si pornesc listele si graficul

            greutate = mGreutateData.getGreutate();
            // Keeps only the text before the first space of each date entry, so "A B" becomes "A".
            // One entry is added per date, in the same order as the weights.
            for (int i = 0; i < mGreutateData.getData().size(); i++) {
                String[] iterator = mGreutateData.getData().get(i).split(" ");
                dataGreutate.add(iterator[0]);
            }
            // An empty weight list shows the no-data text and hides the list, the chart and the
            // list header.
            if (greutate.size() > 0) { //daca avem parametri afisati listele si graficul
                holder.mNoData.setVisibility(View.GONE);
                holder.mParamsList.setVisibility(View.VISIBLE);
                mChart.setVisibility(View.VISIBLE);
                holder.mGreutateHeader.setVisibility(View.VISIBLE);
                mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, dataGreutate, greutate, tabIndex);
                holder.mParamsList.setAdapter(mAdapter);
                chartData(mChart, greutate);
            } else {
                holder.mGreutateHeader.setVisibility(View.GONE);
                holder.mNoData.setVisibility(View.VISIBLE);
                holder.mParamsList.setVisibility(View.GONE);
                mChart.setVisibility(View.GONE);
            }

            //SETEZ buton filtrare parametri
            holder.mSort.setVisibility(View.GONE);

            //SETEZ BUTONUL GREUTATE
            holder.btnGreutate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without connectivity the click is ignored and the previous tab stays shown.
                    if (utils.networkConnection(Parametrii.this)) {
                        holder.mSort.setVisibility(View.GONE);
                        // tabIndex is set before the adapter below is built, so the adapter
                        // receives 0.
                        tabIndex = 0;
                        // The weight section is visible only on this tab; the other two tabs hide
                        // it.
                        holder.layoutGreutate.setVisibility(View.VISIBLE);
                        holder.btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.btnAnalize.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.btnDimensiuni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.uGreutate.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                        holder.uAnalize.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.uDimensiuni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.btnGreutate.setTextColor(getResources().getColor(R.color.tab_is_selected));
                        holder.btnAnalize.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_not_selected));

                        //reincarc lista de greutati
                        GreutateData mGreutateData = handler.getGreutateData();
                        // dataGreutate must be cleared because it is refilled in place. greutate
                        // is replaced by the list Handler returns.
                        greutate.clear();
                        dataGreutate.clear();
                        greutate = mGreutateData.getGreutate();

                        for (int i = 0; i < mGreutateData.getData().size(); i++) {
                            String[] iterator = mGreutateData.getData().get(i).split(" ");
                            dataGreutate.add(iterator[0]);
                        }

                        if (greutate.size() > 0) {
                            holder.mNoData.setVisibility(View.GONE);
                            holder.mParamsList.setVisibility(View.VISIBLE);
                            mChart.setVisibility(View.VISIBLE);
                            holder.mGreutateHeader.setVisibility(View.VISIBLE);
                            mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, dataGreutate, greutate, tabIndex);
                            holder.mParamsList.setAdapter(mAdapter);
                            // Clearing drops the previous chart data before chartData sets the new
                            // data.
                            mChart.clear();
                            chartData(mChart, greutate); //afisez grafic cu evolutie
                        } else {
                            holder.mNoData.setVisibility(View.VISIBLE);
                            holder.mParamsList.setVisibility(View.GONE);
                            mChart.setVisibility(View.GONE);
                            holder.mGreutateHeader.setVisibility(View.GONE);
                        }
                    }
                }
            });

            //SETEZ BUTONUL DIMENSIUNI - MEREU VISIBLE
            holder.btnDimensiuni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Parametrii.this)) {
                        // Dimensions use tabIndex 1, which the adapter, the add button and the
                        // sort dialog all read.
                        tabIndex = 1;
                        holder.layoutGreutate.setVisibility(View.GONE);
                        holder.btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.btnAnalize.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.btnDimensiuni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.uGreutate.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.uAnalize.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.uDimensiuni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                        holder.btnGreutate.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.btnAnalize.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_is_selected));

                        // Re-read on every click, so records added in AddParams appear. The sort
                        // icon is shown only when at least one record exists.
                        mDimensiuni = handler.getDimensiuniData().getParamDimensiune(); //ma asigur ca am ultima lista de dimensiuni

                        if (mDimensiuni.size() > 0) {
                            holder.mSort.setVisibility(View.VISIBLE);
                        } else {
                            holder.mSort.setVisibility(View.GONE);
                        }

                        // Built fresh on each click. These locals shadow the mList and mParam
                        // fields of the same names.
                        List<String> mData = new ArrayList<>();
                        List<String> mParam = new ArrayList<>();

                        for (int i = 0; i < mDimensiuni.size(); i++) {
                            String[] iterator = mDimensiuni.get(i).getDate().split(" ");
                            mData.add(iterator[0]);
                            // Each row reads "name: value cm", with the date kept up to its first
                            // space.
                            mParam.add(mDimensiuni.get(i).getParam() + ": " + mDimensiuni.get(i).getValue() + " cm");
                        }

                        if (mDimensiuni.size() > 0) {
                            holder.mNoData.setVisibility(View.GONE);
                            holder.mParamsList.setVisibility(View.VISIBLE);
                            mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, mData, mParam, tabIndex);
                            holder.mParamsList.setAdapter(mAdapter);
                        } else {
                            holder.mNoData.setVisibility(View.VISIBLE);
                            holder.mParamsList.setVisibility(View.GONE);
                        }
                    }
                }

            });

            //SETEZ BUTONUL ANALIZE - MEREU VISIBLE
            holder.btnAnalize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Parametrii.this)) {
                        // Shown here and then corrected just below according to whether analyses
                        // exist.
                        holder.mSort.setVisibility(View.VISIBLE);
                        tabIndex = 2;
                        holder.layoutGreutate.setVisibility(View.GONE);
                        holder.btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.btnAnalize.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.btnDimensiuni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.uGreutate.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.uAnalize.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                        holder.uDimensiuni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.btnGreutate.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.btnAnalize.setTextColor(getResources().getColor(R.color.tab_is_selected));
                        holder.btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_not_selected));

                        mAnalize = handler.getAnalizeData().getParamAnalize(); //ma asigur ca am ultima lista de analize

                        if (mAnalize.size() > 0) {
                            holder.mSort.setVisibility(View.VISIBLE);
                        } else {
                            holder.mSort.setVisibility(View.GONE);
                        }

                        List<String> mData = new ArrayList<>();
                        List<String> mParam = new ArrayList<>();

                        for (int i = 0; i < mAnalize.size(); i++) {
                            String[] iterator = mAnalize.get(i).getDate().split(" ");
                            mData.add(iterator[0]);
                            // The unit depends on the parameter name. "Puls" gets "batai/minut",
                            // "Tensiune arteriala" gets "mmHg", and every other name gets "mg/dL".
                            // For example, a pulse of 70 reads "Puls: 70 batai/minut".
                            if (mAnalize.get(i).getParam().equals("Puls"))
                                mParam.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " batai/minut");
                            else if (mAnalize.get(i).getParam().equals("Tensiune arteriala"))
                                mParam.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mmHg");
                            else
                                mParam.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mg/dL");
                        }

                        if (mAnalize.size() > 0) {
                            holder.mNoData.setVisibility(View.GONE);
                            holder.mParamsList.setVisibility(View.VISIBLE);
                            mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, mData, mParam, tabIndex);
                            holder.mParamsList.setAdapter(mAdapter);
                        } else {
                            holder.mNoData.setVisibility(View.VISIBLE);
                            holder.mParamsList.setVisibility(View.GONE);
                        }
                    }
                }
            });

            //SETEZ BUTONUL DE ADAUGARE
            holder.mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Weights are added inline in a dialog, while the other two tabs open
                    // AddParams.
                    if (tabIndex == 0) { //PENTRU GREUTATE RAMANE PE ULTIMA PAGINA
                        LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent because the dialog supplies the container once
                        // it is shown.
                        mView = mInflater.inflate(R.layout.dialog_add_greutate, null);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Parametrii.this);
                        mBuilder.setTitle("Adaugă greutatea");
                        mBuilder.setView(mView)
                                .setPositiveButton("Adaugă", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Without connectivity, confirming the dialog only closes
                                        // it and saves nothing.
                                        if (utils.networkConnection(Parametrii.this)) {
                                            /** initializari */
                                            holder.greutate1 = (EditText) mView.findViewById(R.id.greutate1);
                                            holder.greutate2 = (EditText) mView.findViewById(R.id.greutate2);
                                            if (utils.networkConnection(Parametrii.this)) {
                                                // The first field must be non-empty and parse to a
                                                // number from 30 to 150 inclusive; anything else
                                                // falls through to the invalid-values toast.
                                                if (!holder.greutate1.getText().toString().trim().isEmpty() && !holder.greutate1.equals(null) &&
                                                        !(Float.parseFloat(holder.greutate1.getText().toString()) < 30) && !(Float.parseFloat(holder.greutate1.getText().toString()) > 150)) {
                                                    // With a second part, the two fields are joined with
                                                    // a dot, so "72" and "5" are sent as "72.5".
                                                    if (!holder.greutate2.getText().toString().trim().isEmpty() && !holder.greutate2.getText().equals(null)) {
                                                        // paramGreutate returns whether the weight was
                                                        // stored. The list and chart are reloaded only on
                                                        // success.
                                                        if (handler.paramGreutate(getApplicationContext(), holder.greutate1.getText().toString() + "." + holder.greutate2.getText().toString())) {
                                                            succesMessage();

                                                            //reincarc lista de greutati
                                                            greutate.clear();
                                                            dataGreutate.clear();
                                                            GreutateData mGreutateData = handler.getGreutateData();
                                                            greutate = mGreutateData.getGreutate();

                                                            for (int i = 0; i < mGreutateData.getData().size(); i++) {
                                                                String[] iterator = mGreutateData.getData().get(i).split(" ");
                                                                dataGreutate.add(iterator[0]);
                                                            }

                                                            // The first weight also shows the list and
                                                            // chart, hidden while there was none.
                                                            holder.mNoData.setVisibility(View.GONE);
                                                            holder.mParamsList.setVisibility(View.VISIBLE);
                                                            mChart.setVisibility(View.VISIBLE);
                                                            holder.mGreutateHeader.setVisibility(View.VISIBLE);
                                                            mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, dataGreutate, greutate, tabIndex);
                                                            holder.mParamsList.setAdapter(mAdapter);
                                                            mChart.clear();
                                                            chartData(mChart, greutate); //afisez grafic cu evolutie
                                                            // Both fields are emptied after a successful save;
                                                            // this path is the only one that clears them.
                                                            holder.greutate1.setText("");
                                                            holder.greutate2.setText("");
                                                        } else
                                                            failMessage();
                                                    } else {
                                                        // Without a second part, the first field is sent
                                                        // alone, for example "72".
                                                        if (handler.paramGreutate(getApplicationContext(), holder.greutate1.getText().toString())) {
                                                            succesMessage();

                                                            //reincarc lista de greutati
                                                            greutate.clear();
                                                            dataGreutate.clear();
                                                            GreutateData mGreutateData = handler.getGreutateData();
                                                            greutate = mGreutateData.getGreutate();

                                                            for (int i = 0; i < mGreutateData.getData().size(); i++) {
                                                                String[] iterator = mGreutateData.getData().get(i).split(" ");
                                                                dataGreutate.add(iterator[0]);
                                                            }

                                                            holder.mNoData.setVisibility(View.GONE);
                                                            holder.mParamsList.setVisibility(View.VISIBLE);
                                                            mChart.setVisibility(View.VISIBLE);
                                                            holder.mGreutateHeader.setVisibility(View.VISIBLE);
                                                            mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, dataGreutate, greutate, tabIndex);
                                                            holder.mParamsList.setAdapter(mAdapter);
                                                            mChart.clear();
                                                            chartData(mChart, greutate); //afisez grafic cu evolutie
                                                        } else
                                                            failMessage();
                                                    }

                                                } else {
                                                    // Reached when the first field is empty or outside
                                                    // 30 to 150.
                                                    Toast.makeText(getApplicationContext(), "Valorile introduse nu sunt valide", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("Renunţă", null);

                        // The dialog is built only now, after both of its buttons are set, and
                        // kept in the dialog field.
                        dialog = mBuilder.create();
                        dialog.show();
                    } else {
                        // The "Tab" extra is the open tab as text, "1" or "2". When AddParams
                        // closes, onResume reloads that tab's list.
                        Intent i = new Intent(context, AddParams.class);
                        i.putExtra("Tab", String.valueOf(tabIndex));
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            });
        } else { //daca nu exista conectivitate
            // NoConnection is opened and onCreate stops here. The sort listener below is then
            // never set, and holder stays null.
            startActivity(new Intent(context, NoConnection.class));
            return;
        }

        //SETEZ lista pentru dimensiuni
        if (tabIndex == 1) {
            if (mDimensiuni.size() > 0) {
                holder.mSort.setVisibility(View.VISIBLE);
            } else {
                holder.mSort.setVisibility(View.GONE);
            }
        }

        //SETEZ lista pentru analize
        if (tabIndex == 2) {
            if (mAnalize.size() > 0) {
                holder.mSort.setVisibility(View.VISIBLE);
            } else {
                holder.mSort.setVisibility(View.GONE);
            }
        }

        //SETEZ MECANISMUL DE SORTARE
        holder.mSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex == 1) { //pentru DIMENSIUNI
                    mList = "1";
                    entriesDimensiuni = new String[5];
                    entriesDimensiuni = getResources().getStringArray(R.array.entries_dimensiuni);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(Parametrii.this);
                    mBuilder.setTitle("Parametri");
                    // Picking a row only records its index. The filter runs when the positive
                    // button is pressed.
                    mBuilder.setSingleChoiceItems(entriesDimensiuni, posDimensiuni, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            posDimensiuni = which;
                        }
                    }).setPositiveButton("Filtrează", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Maps the picked row to its server key. An index outside 0 to 4 keeps
                            // the default "pb".
                            mParam = "pb"; //valoarea implicita
                            switch (posDimensiuni) {
                                case 0:
                                    mParam = "pb";
                                    break;
                                case 1:
                                    mParam = "pt";
                                    break;
                                case 2:
                                    mParam = "ps";
                                    break;
                                case 3:
                                    mParam = "pr";
                                    break;
                                case 4:
                                    mParam = "pc";
                                    break;
                            }


                            if (utils.networkConnection(Parametrii.this)) {
                                // Fetches from Handler the dimension records for the chosen key
                                // and replaces the shared list.
                                mDimensiuni = handler.getSortedDimens(mParam).getParamDimensiune(); //ma asigur ca am ultima lista de dimensiuni

                                List<String> mData = new ArrayList<>();
                                List<String> mParams = new ArrayList<>();

                                for (int i = 0; i < mDimensiuni.size(); i++) {
                                    String[] iterator = mDimensiuni.get(i).getDate().split(" ");
                                    mData.add(iterator[0]);
                                    // Uses the same "name: value cm" row format as the dimensions
                                    // tab.
                                    mParams.add(mDimensiuni.get(i).getParam() + ": " + mDimensiuni.get(i).getValue() + " cm");
                                }

                                if (mDimensiuni.size() > 0) {
                                    holder.mNoData.setVisibility(View.GONE);
                                    holder.mParamsList.setVisibility(View.VISIBLE);
                                    mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, mData, mParams, tabIndex);
                                    holder.mParamsList.setAdapter(mAdapter);
                                } else {
                                    holder.mNoData.setVisibility(View.VISIBLE);
                                    holder.mParamsList.setVisibility(View.GONE);
                                }
                            } else { //daca nu exista conexiune
                                // Unlike the tab buttons, a failed connectivity check here opens
                                // NoConnection.
                                startActivity(new Intent(context, NoConnection.class));
                            }
                        }
                    }).setNegativeButton("Renunţă", null);

                    dialog = mBuilder.create();
                    dialog.show();
                } else if (tabIndex == 2) { //pentru ANALIZE
                    // The analyses sort dialog opens only when there is at least one analysis
                    // record.
                    if (mAnalize.size() > 0) {
                        entriesAnalize = new String[6];
                        entriesAnalize = getResources().getStringArray(R.array.entries_analize);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(Parametrii.this);
                        mBuilder.setTitle("Parametri");
                        mBuilder.setSingleChoiceItems(entriesAnalize, posAnalize, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                posAnalize = which;
                            }
                        }).setPositiveButton("Filtrează", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mParam = "puls"; //valoarea implicita
                                switch (posAnalize) {
                                    case 0:
                                        mParam = "puls";
                                        break;
                                    case 1:
                                        // Blood pressure maps to two keys joined by a comma; every
                                        // other row maps to a single key.
                                        mParam = "tensiune_max,tensiune_min";
                                        break;
                                    case 2:
                                        mParam = "glicemie";
                                        break;
                                    case 3:
                                        mParam = "colesterol_total";
                                        break;
                                    case 4:
                                        mParam = "colesterol_ldl";
                                        break;
                                    case 5:
                                        mParam = "colesterol_hdl";
                                        break;
                                }


                                // There is no else branch here, so without connectivity pressing
                                // the filter does nothing.
                                if (utils.networkConnection(Parametrii.this)) {
                                    mAnalize = handler.getSortedAnalize(mParam).getParamAnalize(); //ma asigur ca am ultima lista de analize

                                    List<String> mData = new ArrayList<>();
                                    List<String> mParams = new ArrayList<>();

                                    for (int i = 0; i < mAnalize.size(); i++) {
                                        String[] iterator = mAnalize.get(i).getDate().split(" ");
                                        mData.add(iterator[0]);
                                        if (mAnalize.get(i).getParam().equals("Puls"))
                                            mParams.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " batai/minut");
                                        else if (mAnalize.get(i).getParam().equals("Tensiune arteriala"))
                                            mParams.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mmHg");
                                        else
                                            mParams.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mg/dL");
                                    }

                                    if (mAnalize.size() > 0) {
                                        holder.mNoData.setVisibility(View.GONE);
                                        holder.mParamsList.setVisibility(View.VISIBLE);
                                        mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, mData, mParams, tabIndex);
                                        holder.mParamsList.setAdapter(mAdapter);
                                    } else {
                                        holder.mNoData.setVisibility(View.VISIBLE);
                                        holder.mParamsList.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }).setNegativeButton("Renunţă", null);

                        dialog = mBuilder.create();
                        dialog.show();
                    }
                }
            }
        });

    }

    /**
     * Short toast shown after a parameter is stored.
     */
    private void succesMessage() { //daca parametrii au fost adaugati
        Toast.makeText(getApplicationContext(), "Parametrii adaugati", Toast.LENGTH_SHORT).show();
    }

    /**
     * Short toast shown when Handler reports the parameter was not stored.
     */
    private void failMessage() { //daca nu s-au putut adauga parametrii
        Toast.makeText(getApplicationContext(), "Parametrii nu au fost adaugati", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends the app session via User, then logs out of Facebook.
     */
    public void logout() { // pentru logout de pe toolbar
        user.logoutUser();

        // The Facebook SDK is initialised before LoginManager is used, because LoginManager needs
        // an initialised SDK.
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut(); //forteaza logout pentru fb - daca s-a intamplat
    }

    /**
     * Draws the weight values, given as numeric strings, as one red line. When the list is empty
     * it does nothing and leaves the chart as it was.
     */
    private void chartData(LineChart mChart, List<String> date) { //metoda pentru generatia graficului
        if (date.size() > 0) {
            entries.clear();
            // pMin starts at 150 and is lowered to the smallest non-zero value. pMax starts at 30
            // and is raised to the largest value. These are the same bounds the add-weight dialog
            // enforces. For example, weights 80, 75 and 78 end with pMin 75 and pMax 80.
            Float pMin = Float.parseFloat("150"), pMax = Float.parseFloat("30");
            // real holds the values in reverse list order, so the list's last item is plotted at x
            // position 0.
            List<Float> real = new ArrayList<>();

            // Plots about ten points at most. For example, 9 values give step 1, 10 values give
            // step 2, and 25 values give step 3.
            int step = date.size() / 10 + 1;

            for (int i = date.size() - 1; i >= 0; i--) {
                real.add(Float.parseFloat(date.get(i)));
                if (Float.parseFloat(date.get(i)) < pMin && Float.parseFloat(date.get(i)) != 0)
                    pMin = Float.parseFloat(date.get(i));
                if (Float.parseFloat(date.get(i)) > pMax)
                    pMax = Float.parseFloat(date.get(i));
            }

            ArrayList<String> labels = new ArrayList<String>();
            ArrayList<String> xValues = new ArrayList<String>();

            int j = 0;
            // With 25 values and step 3, i runs 0, 3, …, 21, giving 8 entries with x 0 to 7. Index
            // 24 is not below 24, so it is left for the line after the loop.
            for (int i = 0; i < date.size() - 1; i = i + step) {
                entries.add(new Entry(real.get(i), j++));
                labels.add("" + i);
                xValues.add("" + i);
            }
            // The final value is always added as the last point, with x equal to the count of
            // sampled points. A single weight therefore yields exactly one entry at x 0.
            entries.add(new Entry(real.get(real.size() - 1), j));
            labels.add("" + (real.size() - 1));
            xValues.add("" + (real.size() - 1));

            Log.v(TAG, String.valueOf(real.get(real.size() - 1) + " " + String.valueOf(entries.size())));

            mChart.setBackgroundColor(Color.parseColor("#ffffff"));

            mChart.animateY(1000);

            mChart.setGridBackgroundColor(Color.parseColor("#ffffff"));

            mChart.setBorderColor(Color.parseColor("#ffffff"));

            // The line is labelled with the weight-evolution text and drawn against the left axis.
            LineDataSet realDataSet = new LineDataSet(entries, "Evoluţia greutăţii");
            realDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); // set the line to be drawn on the left YAxis
            realDataSet.setColor(Color.RED);


            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.clear();
            dataSets.add(realDataSet);

            for (int i = 0; i < dataGreutate.size(); i++)
                labels.add(dataGreutate.get(i));


            // The x labels are the sampled indices, one per entry. For 25 values they are "0",
            // "3", …, "21", "24".
            LineData data = new LineData(xValues, dataSets);
            data.setValueTextSize(12f);
            mChart.setData(data);


            //SETEZ PUNCTELE
            realDataSet.setCircleSize(5f);

            //SETEZ LINIA
            realDataSet.setLineWidth(3f);

            //SETEZ CIRCLE COLOR
            realDataSet.setCircleColorHole(Color.RED);
            realDataSet.setCircleColor(Color.YELLOW);

            //SETEZ PROPRIETATI GENERALE
            mChart.getAxisLeft().setDrawGridLines(false);
            mChart.getAxisRight().setDrawGridLines(false);
            mChart.getXAxis().setDrawGridLines(false);
            // Axis labels and grid lines are turned off, so only the line, its circles and the
            // value text show.
            mChart.getXAxis().setDrawLabels(false);
            mChart.getAxisLeft().setDrawLabels(false);
            mChart.getAxisRight().setDrawLabels(false);
            mChart.setDrawBorders(false);
            mChart.setBorderColor(Color.parseColor("#ffffff"));
            mChart.setBorderWidth(0);
            mChart.invalidate();
            mChart.setPinchZoom(true);
            // The chart description is set to "kg".
            mChart.setDescription("kg");

            YAxis uAxis = mChart.getAxis(YAxis.AxisDependency.LEFT);

            // The axis is narrowed only when the values differ. In the example above it spans 73
            // to 82. When every weight is equal, pMin equals pMax and the library chooses the
            // range.
            if (pMin < pMax) {
                uAxis.setAxisMinValue(pMin - 2);
                uAxis.setAxisMaxValue(pMax + 2);
            }

            // The axis does not have to include zero, so weights in a narrow band fill the chart
            // height.
            uAxis.setStartAtZero(false);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Parametrii.this.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Override
    protected  void onResume() {
        super.onResume();

        // Without connectivity onCreate never looked up the views, so there is nothing to update.
        if (holder == null) { //fara conectivitate view-urile nu au fost initializate
            return;
        }

        // Sets sort-icon visibility from the list as it was before the reload below.
        if (tabIndex == 1) { //DIMENSIUNI
            if (mDimensiuni.size() > 0) {
                holder.mSort.setVisibility(View.VISIBLE);
            } else {
                holder.mSort.setVisibility(View.GONE);
            }
        }

        if (tabIndex == 2) { //ANALIZE
            if (mAnalize.size() > 0) {
                holder.mSort.setVisibility(View.VISIBLE);
            } else {
                holder.mSort.setVisibility(View.GONE);
            }
        }

        // Rebuilds the analyses list from Handler so entries added in AddParams appear.
        if (tabIndex == 2) {
            mAnalize = handler.getAnalizeData().getParamAnalize(); //ma asigur ca am ultima lista de analize

            List<String> mData = new ArrayList<>();
            List<String> mParam = new ArrayList<>();

            for (int i = 0; i < mAnalize.size(); i++) {
                String[] iterator = mAnalize.get(i).getDate().split(" ");
                mData.add(iterator[0]);
                if (mAnalize.get(i).getParam().equals("Puls"))
                    mParam.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " batai/minut");
                else if (mAnalize.get(i).getParam().equals("Tensiune arteriala"))
                    mParam.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mmHg");
                else
                    mParam.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mg/dL");
            }

            if (mAnalize.size() > 0) {
                holder.mNoData.setVisibility(View.GONE);
                holder.mParamsList.setVisibility(View.VISIBLE);
                mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, mData, mParam, tabIndex);
                holder.mParamsList.setAdapter(mAdapter);
            } else {
                holder.mNoData.setVisibility(View.VISIBLE);
                holder.mParamsList.setVisibility(View.GONE);
            }
        } else if (tabIndex == 1) { //am schimbat pe pagina de dimensiuni
            mDimensiuni = handler.getDimensiuniData().getParamDimensiune(); //ma asigur ca am ultima lista de dimensiuni

            List<String> mData = new ArrayList<>();
            List<String> mParam = new ArrayList<>();

            for (int i = 0; i < mDimensiuni.size(); i++) {
                String[] iterator = mDimensiuni.get(i).getDate().split(" ");
                mData.add(iterator[0]);
                mParam.add(mDimensiuni.get(i).getParam() + ": " + mDimensiuni.get(i).getValue() + " cm");
            }

            if (mDimensiuni.size() > 0) {
                holder.mNoData.setVisibility(View.GONE);
                holder.mParamsList.setVisibility(View.VISIBLE);
                mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, mData, mParam, tabIndex);
                holder.mParamsList.setAdapter(mAdapter);
            } else {
                holder.mNoData.setVisibility(View.VISIBLE);
                holder.mParamsList.setVisibility(View.GONE);
            }
        } else {
            holder.mSort.setVisibility(View.GONE);
        }

    }

    /**
     * Asks the server for dimension values for the current key and shows them in the list. The
     * request is sent asynchronously, and the list changes only once a response arrives.
     */
    private void sortParams() {
        // POST to the parameter sort script under Utils.server. The listener fires once with the
        // response body as text.
        StringRequest strReq2 =  new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/parametrii/param_sort.php", new Response.Listener<String>()  {

            @Override
            public void onResponse(String str) {

                try {
                    // A body that is not a JSON array sets networkResponse to null, and then the
                    // list is left unchanged.
                    networkResponse = new JSONArray(str);
                    Log.v("Test", str);
                } catch (JSONException e) {
                    networkResponse = null;
                }

                if (networkResponse != null) {
                    List<String> mData = new ArrayList<>();
                    List<String> mParameters = new ArrayList<>();

                    // Each object supplies its "data" text and the value stored under the key in
                    // mParam. A failure on one object shows a toast, and the loop carries on with
                    // the next object.
                    for (int i = 0; i < networkResponse.length(); i++) {
                        try {
                            JSONObject object = networkResponse.getJSONObject(i);
                            mData.add(object.getString("data"));

                            // Only the five dimension keys append a value, each suffixed with "
                            // cm". The date is added before this switch.
                            switch (mParam) {
                                case "pb":
                                    mParameters.add(object.getString(mParam) + " cm");
                                    break;
                                case "pt":
                                    mParameters.add(object.getString(mParam) + " cm");
                                    break;
                                case "ps":
                                    mParameters.add(object.getString(mParam) + " cm");
                                    break;
                                case "pr":
                                    mParameters.add(object.getString(mParam) + " cm");
                                    break;
                                case "pc":
                                    mParameters.add(object.getString(mParam) + " cm");
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                            Toast.makeText(getApplicationContext(), "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The list is replaced with the server results, using the open tab's index.
                    mAdapter = new ParametriiAdapter(getApplicationContext(), R.layout.param_li, mData, mParameters, tabIndex);
                    holder.mParamsList.setAdapter(mAdapter);
                }
            }
        }, new Response.ErrorListener()  {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the list keeps its current content.
                Log.v(TAG, "Error on String data");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", handler.getUserID());
                params.put("param", mParam);
                params.put("list", mList);

                return params;
            }

        };

        //ADAUG REQUEST-ul LA COADA VOLLEY
        AppController.getInstance().addToRequestQueue(strReq2);

    }

    /** view holder class */
    private static class ViewHolder {
        Button btnGreutate, btnDimensiuni, btnAnalize;
        RelativeLayout layoutDiimensiuni, layoutGreutate, layoutAnalize;
        EditText greutate1, greutate2;
        ListView mParamsList;
        View uGreutate, uDimensiuni, uAnalize;
        TextView mNoData, mGreutateHeader, mToolbarTitle;
        ImageView mAdd, mSort, infoBar;
        Button salveazaGreutate;
    }
}
