/*
 * Shows the user's weekly evolution as a line chart of per-week calorie values, with a list of
 * weekly rows below it and the app's shared navigation drawer. onCreate first checks the network;
 * without a connection it only starts NoConnection. With a connection it builds the drawer header
 * from Handler's first name and picture and wires the drawer clicks to close this screen and open
 * others. It then loads WeeklyData from Handler and copies its parallel per-week lists into
 * fields. If any calorie values exist it feeds them to chartData and the adapter, otherwise it
 * shows the no-data text. chartData also reads the saptamana field, so it must run after those
 * lists are assigned.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.List;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.UserEvolutie.WeeklyData;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.EvolutieAdapter;
import evlevan.activ.appData.User;

public class Evolutie extends AppCompatActivity {
    private static final String TAG = "Evolutie";
    private LineChart mChart;
    /**
     * Chart points rebuilt by chartData; the list is cleared at the start of each call so a second
     * call replaces the points rather than appending to them.
     */
    ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Per-week lists in which index i of each list describes the same week; onCreate swaps in the
     * lists returned by WeeklyData, so these empty initial lists remain only when no data is
     * loaded.
     */
    private List<String> dataGreutate = new ArrayList<>(), saptamana = new ArrayList<>(), dataInceput = new ArrayList<>(),
            dataSfarsit = new ArrayList<>(), nrActivitati = new ArrayList<>(), durata = new ArrayList<>(),
            distanta = new ArrayList<>(), calorii = new ArrayList<>();
    Handler handler;
    private ListView weekList;
    EvolutieAdapter mAdapter;
    User user;
    private WeeklyData data;
    ImageView infoBar;
    Utils utils;
    /**
     * Holds the application context, not the activity, and is reassigned on every onCreate; the
     * singletons, the info intent, the adapter and logout all take it.
     */
    private static Context context;
    TextView mToolbarTitle, mNoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evolutie);
        utils = Utils.getInstance();
        context = getApplicationContext();
        user = User.getInstance(context);
        // All screen setup sits behind this check; when it fails, only the else branch at the end
        // runs and the layout is left without drawer, chart or list.
        if (utils.networkConnection(this)) {
            handler = Handler.getInstance(context);
            Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
            setSupportActionBar(toolbar);

            // The header carries a single profile, built from Handler's first name and picture;
            // its change listener returns false and takes no other action.
            AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withHeaderBackground(R.drawable.header_400)
                    .addProfiles(
                            new ProfileDrawerItem().withName(handler.getPrenume()).withIcon(handler.getProfilePicture())
                    )
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                            return false;
                        }
                    })
                    .build();


            // The order in which these items are passed to addDrawerItems fixes the click
            // positions handled in the switch below, so reordering them means renumbering the
            // cases.
            PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
            PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
            PrimaryDrawerItem item3 = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
            PrimaryDrawerItem item4 = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
            PrimaryDrawerItem item5 = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
            PrimaryDrawerItem item6 = new PrimaryDrawerItem().withName("Activităţi realizate").withIcon(R.drawable.dosar2);
            PrimaryDrawerItem item7 = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
            PrimaryDrawerItem item8 = new PrimaryDrawerItem().withName("Evolu\u0163ie").withIcon(R.drawable.statistici);
            PrimaryDrawerItem item9 = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
            PrimaryDrawerItem item10 = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
            PrimaryDrawerItem item11 = new PrimaryDrawerItem().withName("Despre aplica\u0163ie").withIcon(R.drawable.intrebare);
            PrimaryDrawerItem item12 = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

//create the drawer and remember the `Drawer` result object
            Drawer result = new DrawerBuilder()
                    .withActivity(this)
                    .withToolbar(toolbar)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            item1,
                            new DividerDrawerItem(),
                            item2,
                            new DividerDrawerItem(),
                            item3,
                            new DividerDrawerItem(),
                            item4,
                            new DividerDrawerItem(),
                            item5,
                            new DividerDrawerItem(),
                            item6,
                            new DividerDrawerItem(),
                            item7,
                            new DividerDrawerItem(),
                            item8,
                            new DividerDrawerItem(),
                            item9,
                            new DividerDrawerItem(),
                            item10,
                            new DividerDrawerItem(),
                            item11,
                            new DividerDrawerItem(),
                            item12,
                            new DividerDrawerItem()
                    )
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                            // Each item is followed by a divider, so item N sits at position 2N−1:
                            // Home is 1, Membri 3 and Log out 23. The Evoluţie item at 15 has no
                            // case, so picking it leaves this screen as it is. Most cases need a
                            // connection; offline, the click is ignored and nothing changes.
                            switch(position){
                                case 1:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        // Home starts nothing and only closes this activity, which
                                        // returns the user to whatever activity opened it.
                                        finish();
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 3:
                                    // Unlike the other destinations, Membri opens without a
                                    // connectivity check.
                                    Intent Membri = new Intent(Evolutie.this.getApplicationContext(), Membri.class);
                                    // Because this activity is finished before the next one
                                    // starts, pressing back in the new screen does not come back
                                    // here.
                                    finish();
                                    startActivity(Membri);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    break;
                                case 5:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Info = new Intent(Evolutie.this.getApplicationContext(), Info.class);
                                        finish();
                                        startActivity(Info);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 7:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Profil = new Intent(Evolutie.this.getApplicationContext(), Profil.class);
                                        finish();
                                        startActivity(Profil);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 9:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Parametrii = new Intent(Evolutie.this.getApplicationContext(), Parametrii.class);
                                        finish();
                                        startActivity(Parametrii);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 11:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Activitati = new Intent(Evolutie.this.getApplicationContext(), Activitati.class);
                                        finish();
                                        startActivity(Activitati);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 13:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Challeng = new Intent(Evolutie.this.getApplicationContext(), Challenge.class);
                                        finish();
                                        startActivity(Challeng);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 17:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Setari = new Intent(Evolutie.this.getApplicationContext(), Setari.class);
                                        finish();
                                        startActivity(Setari);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 19:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Mesaje = new Intent(Evolutie.this.getApplicationContext(), Mesaje.class);
                                        finish();
                                        startActivity(Mesaje);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 21:
                                    if(utils.networkConnection(Evolutie.this)) {
                                        Intent Despre = new Intent(Evolutie.this.getApplicationContext(), Despre.class);
                                        finish();
                                        startActivity(Despre);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 23:
                                    // The session is cleared and this screen is closed, but no new
                                    // activity is started here.
                                    logout();
                                    finish();
                                    break;
                            }
                            return true;
                        }
                    })
                    .build();
            // Hides the up arrow so the toolbar shows the drawer toggle icon instead.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            result.setSelection(-1L);     //  No drawer item selected
            mChart = (LineChart) findViewById(R.id.evolutie_grafic);
            weekList = (ListView)findViewById(R.id.evolutie_saptamani);
            mNoData = (TextView) findViewById(R.id.txt_ev_nodata);
            mToolbarTitle = (TextView) findViewById(R.id.toolbar_title); mToolbarTitle.setText("Evolu\u0163ie");
            infoBar = (ImageView)findViewById(R.id.activity_info);
            infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // The "page" extra tells Doc which screen's help to show; this activity is not
                    // finished, so back returns here.
                    Intent info = new Intent(context, Doc.class);
                    info.putExtra("page","Evolutie");
                    startActivity(info);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }});
            if (utils.networkConnection(this)) {
                // WeeklyData returns one list per column; the fields are replaced by these lists,
                // not merged with them.
                data = handler.getWeeklyData(context);
                saptamana = data.getSaptamana();
                dataInceput = data.getDataInceput();
                dataSfarsit = data.getDataSfarsit();
                nrActivitati = data.getNrActivitati();
                durata = data.getDurata();
                distanta = data.getDistanta();
                calorii = data.getCalorii();
                // The calorie list alone decides the layout: for example, three weeks of data show
                // the chart and list, while zero weeks hide both and show only the no-data text.
                if(calorii.size()>0) {
                    mChart.setVisibility(View.VISIBLE); weekList.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    chartData(mChart, calorii);
                    // Each of the seven lists supplies one column of a row, so they are passed in
                    // the order the adapter's constructor expects.
                    mAdapter = new EvolutieAdapter(context, R.layout.li_evolutie, saptamana, dataInceput, dataSfarsit, nrActivitati, durata, distanta, calorii);
                    weekList.setAdapter(mAdapter);
                } else {
                    mChart.setVisibility(View.GONE); weekList.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }
        } else
            startActivity(new Intent(context, NoConnection.class));
    }

    /**
     * Clears the stored user session and also signs out of Facebook, so a later login does not
     * reuse either one.
     */
    public void logout(){
        user.logoutUser();
        // The Facebook SDK is initialised first so that LoginManager can be used here even when
        // this screen is the first place the SDK is touched.
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    /**
     * Builds a sampled line of calorie values on mChart. Every string in calorii must parse as a
     * float, or Float.parseFloat throws NumberFormatException; an empty list leaves the chart
     * untouched.
     */
    private void chartData(LineChart mChart, List<String> calorii) {
        if (calorii.size() > 0) {
            entries.clear();
            // min starts at 10000 and max at 0, so a week above 10000 still lowers nothing, and
            // min is only updated by non-zero values.
            Float min=Float.parseFloat("10000"), max=Float.parseFloat("0");
            List<Float> cal=new ArrayList<Float>();
            // nr is the sampling step: 5 values give 5/10+1 = 1 (every point), 25 values give
            // 25/10+1 = 3, which keeps indices 0, 3, 6 … 21.
            int nr=calorii.size()/10+1;
            // Walking calorii from the end fills cal in reverse order, so cal index 0 is the last
            // element of calorii.
            for(int i=calorii.size()-1;i>=0;i--) {
                cal.add(Float.parseFloat(calorii.get(i)));
                // Zero weeks are left out of the minimum so that weeks without activity do not
                // pull the axis floor down to zero.
                if(Float.parseFloat(calorii.get(i))<min && Float.parseFloat(calorii.get(i))!=0)
                    min=Float.parseFloat(calorii.get(i));
                if(Float.parseFloat(calorii.get(i))>max)
                    max=Float.parseFloat(calorii.get(i));
            }
            List<String> xVals = new ArrayList<>();
            ArrayList<String> xVals2 = new ArrayList<>();
            int k=0;
            // Take about ten evenly spaced points, then always add the last value
            for (int i = 0; i < calorii.size() - 1; i+=nr, k++) {
                // The x position is the running counter k, not the sampled index i, so the points
                // sit side by side; with 25 values, indices 0 to 21 become x = 0 to 7.
                entries.add(new Entry(cal.get(i), k));
                xVals2.add(String.valueOf(i));
                xVals.add(String.valueOf(i));
            }
            // Always true here because of the size check at the top; the final value goes in at x
            // = k, just after the sampled points, so 25 values give nine points in all, the last
            // taken from cal index 24.
            if(cal.size()>0) {
                entries.add(new Entry(cal.get(cal.size() - 1), k));
                xVals.add(String.valueOf(cal.size()-1));
                xVals2.add(String.valueOf(cal.size()-1));
                Log.v(TAG, String.valueOf(cal.get(cal.size() - 1) + " " + String.valueOf(entries.size())));
            }
            mChart.setBackgroundColor(Color.parseColor("#ffffff"));
            mChart.animateY(1000);
            mChart.setGridBackgroundColor(Color.parseColor("#ffffff"));
            mChart.setBorderColor(Color.parseColor("#ffffff"));
            // Binds the line to the left axis, which is the axis whose range is adjusted at the
            // end of this method.
            LineDataSet dataSet = new LineDataSet(entries, "Evolu\u0163ia greut\u0103\u0163ii");
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setColor(Color.RED);
            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.clear();
            dataSets.add(dataSet);
            for(int i=0;i<saptamana.size();i++)
                xVals.add(saptamana.get(i));
            // The chart takes its x labels from xVals2, which holds exactly one label per entry
            // (the sampled index), so entry k matches label k.
            LineData data = new LineData(xVals2, dataSets);
            data.setValueTextSize(12f);
            mChart.setData(data);
            // These style calls come after setData but still apply, since the chart holds this
            // same dataSet object.
            dataSet.setCircleSize(5f);
            dataSet.setLineWidth(3f);
            dataSet.setCircleColorHole(Color.RED);
            dataSet.setCircleColor(Color.YELLOW);
            mChart.getAxisLeft().setDrawGridLines(false);
            mChart.getAxisRight().setDrawGridLines(false);
            mChart.getXAxis().setDrawGridLines(false);
            // Labels are turned off on the x axis and both y axes, so only the line, its circles
            // and the value text are drawn.
            mChart.getXAxis().setDrawLabels(false);
            mChart.getAxisLeft().setDrawLabels(false);
            mChart.getAxisRight().setDrawLabels(false);
            mChart.setDrawBorders(false);
            mChart.setBorderColor(Color.parseColor("#ffffff"));
            mChart.setBorderWidth(0);
            mChart.invalidate();
            mChart.setPinchZoom(true);
            mChart.setDescription("calorii");
            YAxis left = mChart.getAxis(YAxis.AxisDependency.LEFT);
            // The range is only set when there are at least two different non-zero values; for
            // values 150, 0 and 320, min is 150 and max is 320, giving an axis from 148 to 330. If
            // every week is 0, min stays 10000 and no range is set.
            if (min < max) {
                left.setAxisMinValue(min - 2);
                left.setAxisMaxValue(max + 10);
            }
            // Stops the left axis from being forced down to zero, so the chosen floor can sit well
            // above it.
            left.setStartAtZero(false);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the screen slides out with the left-direction
        // animations, the reverse of the forward transitions used elsewhere in this screen.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }
}
