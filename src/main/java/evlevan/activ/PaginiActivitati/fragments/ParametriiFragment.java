/*
 * Shows a user's measurements in three tabs: weights (tabIndex 0), dimensions (1) and analyses
 * (2). Each tab is a RecyclerView list, and the weight tab also draws its values as a line chart.
 * All data comes from the Handler singleton. onCreateView binds the views and calls setViews to
 * build the weight tab, and onResume calls updateUI to reload the dimensions or analyses tab. The
 * tab methods, updateUI and the filter dialog all read and replace the shared fields tabIndex, the
 * measurement lists and the filter positions. New weights are entered in a number-picker dialog
 * and saved through Handler, other parameters open AddParams, and the filter dialog re-queries
 * sorted dimensions or analyses.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.Doc;
import evlevan.activ.PaginiActivitati.AddParams;
import evlevan.activ.PaginiActivitati.NoConnection;
import evlevan.activ.PaginiActivitati.adapters.ParamAdapter;
import evlevan.activ.R;
import evlevan.activ.UserParametri.Analize;
import evlevan.activ.UserParametri.Dimensiuni;
import evlevan.activ.UserParametri.GreutateData;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;

/**
 * Page for measured diferent parameters(Weight, dimensions and analysed features)
 */
public class ParametriiFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag, taken from the class's simple name.
     */
    private final String TAG = ParametriiFragment.class.getSimpleName();
    /**
     * Host activity, set in onCreateView. It is the Context for adapters, dialogs, intents and
     * toasts, so every method that uses it needs the view to have been created first.
     */
    private Activity activity;

    /**
     * Utils singleton, set in onCreateView; used for the network check before the tabs and the
     * filters query data.
     */
    private Utils utils;
    /**
     * Handler singleton that supplies and saves all measurement data; set in onCreateView from the
     * host activity.
     */
    private Handler handler;

    /**
     * Sort code sent to the Handler by the filter dialog; rewritten each time its positive button
     * is pressed.
     */
    private String mParam;

    /**
     * Weight values as strings, one per measurement. Each must parse as a float for chartData.
     * Reassigned to the list returned by GreutateData rather than filled in place.
     */
    private List<String> greutate = new ArrayList<>();
    /**
     * Date part of each weight's timestamp. It is kept index-aligned with greutate, so row i of
     * the adapter pairs dataGreutate[i] with greutate[i].
     */
    private List<String> dataGreutate = new ArrayList<>();

    /**
     * Dimensions currently listed: the full list from updateUI or toggleDimensiuni, or the sorted
     * list from the filter dialog.
     */
    private List<Dimensiuni> mDimensiuni = new ArrayList<>();
    /**
     * Analyses currently listed, replaced the same way as mDimensiuni.
     */
    private List<Analize> mAnalize = new ArrayList<>();


    //Recycler view
    @BindView(R.id.lista_parametrii)
    RecyclerView paramList;
    /**
     * Replaced with a new adapter each time a tab, a filter or a save refills the list.
     */
    private ParamAdapter mAdapter;

    /**
     * Shown instead of the list when the current tab has no items.
     */
    @BindView(R.id.txt_param_no_value)
    TextView txtNoParams;

    //Parameteres buttons
    @BindView(R.id.param_btn_greutate)
    Button btnGreutate;

    @BindView(R.id.param_btn_dimensiuni)
    Button btnDimensiuni;

    @BindView(R.id.param_btn_analize)
    Button btnAnalize;

    @BindView(R.id.add_params)
    ImageView btnAddParams;

    /**
     * Filter icon in the host activity's layout, not this fragment's, so it is looked up with
     * findViewById instead of ButterKnife. It is meant to be visible only on tabs 1 and 2 when
     * they hold data.
     */
    private ImageView btnFilter;

    //Parameters underline
    @BindView(R.id.underline_greutate)
    View underlineGreutate;

    @BindView(R.id.underline_dimensiuni)
    View underlineDimensiuni;

    @BindView(R.id.underline_analize)
    View underlineAnalize;

    //Layouts for changing UI
    @BindView(R.id.param_all)
    RelativeLayout layoutGreutate;

    /**
     * Chart points, rebuilt by chartData and cleared there first, so points from an earlier draw
     * do not pile up.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Found by findViewById on the root view in onCreateView, not bound with ButterKnife.
     */
    private LineChart mChart;

    //Header for the weight chart
    @BindView(R.id.param_greutate_header)
    TextView txtHeaderGreutate;

    /**
     * Selected tab: 0 weights, 1 dimensions, 2 analyses. As an instance field it outlives a
     * re-created view, which is why setViews switches back to it.
     */
    private int tabIndex = 0;
    /**
     * Row last chosen in the dimensions filter dialog. It is kept between openings so the dialog
     * reopens on that row; it starts at the first item.
     */
    private int posDimensiuni = 0;
    /**
     * Row last chosen in the analyses filter dialog, kept the same way.
     */
    private int posAnalize = 0;

    /**
     * Only calls super; no state is read from the bundle here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_parametrii, container, false);
        // Cached before the Handler and the activity's icons are looked up, since both need it.
        activity = getActivity();
        /*Bind view using ButterKnife*/
        ButterKnife.bind(this, rootView);
        // The Handler is built from the activity context on first use.
        handler = Handler.getInstance(activity);
        utils = Utils.getInstance();
        /*Activity - info button*/
        ImageView btnInfo = (ImageView) activity.findViewById(R.id.activity_info);
        // Search and info icons belong to the host activity's layout, so they must exist there or
        // the calls below fail.
        ImageView btnSearch = (ImageView) activity.findViewById(R.id.search_members);
        /*Activity - filter button*/
        btnFilter = (ImageView) activity.findViewById(R.id.filter_results);
        // Both icons can still be visible from another page, so they are hidden here. setViews
        // then sets the filter's visibility from tabIndex.
        btnFilter.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);

        // Only the info button gets its listener here; the tab, add and filter listeners are set
        // in setViews.
        btnInfo.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Tells the RecyclerView that adapter changes do not change its own size.
        paramList.setHasFixedSize(true);
        paramList.setLayoutManager(layoutManager);

        //Grafic parameter
        mChart = (LineChart) rootView.findViewById(R.id.param_grafic_greutate);
        // Must run after ButterKnife.bind and after mChart is found, because setViews uses both.
        setViews();

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from AddParams, so newly added
        // dimensions or analyses appear. On the weight tab it only hides the filter.
        updateUI();

    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; any id not listed is ignored. filter_results is the host
        // activity's icon, registered in setViews.
        switch (v.getId()) {

            case R.id.activity_info:
                Intent intent = new Intent(activity, Doc.class);
                // Doc receives the page name under the "page" key.
                intent.putExtra("page", "Parametrii");
                startActivity(intent);
                // Called after startActivity so the slide animation applies to this transition.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.param_btn_greutate:
                toggleGreutate();
                break;

            case R.id.param_btn_analize:
                toggleAnalize();
                break;

            case R.id.param_btn_dimensiuni:
                toggleDimensiuni();
                break;

            case R.id.add_params:
                addParams();
                break;

            case R.id.filter_results:
                sortParams();
                break;

        }
    }

    /**
     * Initializes view and assign them to buttons
     */
    private void setViews() {
        // Starts every new view with the weight tab's selected look; a different saved tab is
        // switched to at the end of this method.
        btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        underlineGreutate.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        underlineDimensiuni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        underlineAnalize.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnAnalize.setTextColor(getResources().getColor(R.color.tab_not_selected));
        btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_not_selected));

        // Unlike toggleGreutate, this read is not guarded by a network check.
        GreutateData greutateData =  handler.getGreutateData();
        greutate = greutateData.getGreutate();
        // A view made again for the same fragment refills the dates, so they stay aligned with the
        // weights just read.
        dataGreutate.clear();
        // Each timestamp is split on spaces and only the first token is kept, so "d t" becomes
        // "d". This assumes getData and greutate have the same length and order.
        for(int i=0; i<  greutateData.getData().size(); i++) {
            String[] dateTime = greutateData.getData().get(i).split(" ");
            dataGreutate.add(dateTime[0]);
        }

        //If there is at least one weight measure - show recycler view and graphic
        if (greutate.size() > 0) {
            txtNoParams.setVisibility(View.GONE);
            paramList.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.VISIBLE);
            txtHeaderGreutate.setVisibility(View.VISIBLE);
            // The adapter gets tabIndex so it can lay out rows for the current tab.
            mAdapter = new ParamAdapter(activity, tabIndex, dataGreutate, greutate);
            paramList.setAdapter(mAdapter);
            // The chart is drawn only when there is at least one weight; chartData also does
            // nothing on an empty list.
            chartData(mChart, greutate);
        } else {
            txtHeaderGreutate.setVisibility(View.GONE);
            txtNoParams.setVisibility(View.VISIBLE);
            paramList.setVisibility(View.GONE);
            mChart.setVisibility(View.GONE);
        }

        // Hidden first, then shown below only if tab 1 or 2 is selected and already holds data
        // from an earlier view.
        btnFilter.setVisibility(View.GONE);

        if (tabIndex==1) {
            if (mDimensiuni.size()>0) {
                btnFilter.setVisibility(View.VISIBLE);
            } else {
                btnFilter.setVisibility(View.GONE);
            }
        }

        if (tabIndex==2) {
            if (mAnalize.size()>0) {
                btnFilter.setVisibility(View.VISIBLE);
            } else {
                btnFilter.setVisibility(View.GONE);
            }
        }

        // Listeners are registered here and not in onCreateView; each one routes to onClick.
        btnAnalize.setOnClickListener(this);
        btnGreutate.setOnClickListener(this);
        btnDimensiuni.setOnClickListener(this);
        btnAddParams.setOnClickListener(this);
        btnFilter.setOnClickListener(this);

        // The views above show the weight tab; a view made again on another tab shows that tab.
        if (tabIndex == 1) {
            // toggleDimensiuni and toggleAnalize reload their data and restyle the tabs, but only
            // when there is a network connection.
            toggleDimensiuni();
        } else if (tabIndex == 2) {
            toggleAnalize();
        }
    }

    /**
     * Shows message after parameters where added without error
     */
    private void succesMessage() {
        // Short Romanian toast shown after a weight is saved.
        Toast.makeText(activity, "Parametrii adaugati", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows message after parameters are not inserted succesfully
     */
    private void failMessage() {
        // Short Romanian toast shown when the Handler reports that saving failed.
        Toast.makeText(activity, "Parametrii nu au fost adaugati", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills chart with data
     * @param mChart - Line Chart
     * @param d - data
     */
    private void chartData(LineChart mChart, List<String> d) {
        //Fill array with entries from data received
        if (d.size()>0) {
            // entries is a shared field, so it is emptied before every redraw.
            entries.clear();
            // min starts at 150 and max at 30. Any non-zero value below 150 lowers min, and any
            // value above 30 raises max. For weights 70 and 80 this gives min 70 and max 80.
            Float min = Float.parseFloat("150");
            Float max= Float.parseFloat("30");
            // data holds d in reverse order, so data[0] is d's last element.
            List<Float> data = new ArrayList<>();
            // Sampling stride: sizes 1 to 9 give 1, 10 to 19 give 2, and 25 gives 3. This keeps
            // the chart to about ten sampled points plus the final one.
            int frac = d.size()/10 + 1;
            for (int i=d.size()-1; i>=0; i--) {
                data.add(Float.parseFloat(d.get(i)));

                // Each string is parsed again on every use and throws NumberFormatException if it
                // is not numeric. Zeros are left out of min only.
                if (Float.parseFloat(d.get(i)) < min && Float.parseFloat(d.get(i)) !=0) {
                    min = Float.parseFloat(d.get(i));
                }

                if (Float.parseFloat(d.get(i)) > max) {
                    max = Float.parseFloat(d.get(i));
                }
            }

            ArrayList<String> mXVals = new ArrayList<>();
            // j is the x position 0, 1, 2 and so on, while mXVals records the sampled index i as
            // that position's label.
            int j=0;
            // The loop stops before the last index, which is always added afterwards. With 25
            // values and stride 3 it takes i = 0, 3, ..., 21 (8 points at x 0 to 7), then data[24]
            // at x 8, for 9 points. With one value the loop does not run.
            for (int i = 0; i < d.size()-1; i+=frac) {
                entries.add(new Entry(data.get(i), j));
                mXVals.add(String.valueOf(i));
                j++;
            }

            // data's last element, which is d[0], is always the final plotted point.
            entries.add(new Entry(data.get(data.size()-1), j));
            mXVals.add(String.valueOf(data.size()-1));


            // Verbose log of the last plotted value and the number of points.
            Log.v(TAG, String.valueOf(data.get(data.size()-1) + " "+ String.valueOf(entries.size())));

            // White chart, grid and border backgrounds.
            mChart.setBackgroundColor(Color.parseColor("#ffffff"));
            // Animates the Y axis over 1000 ms on each draw.
            mChart.animateY(1000);
            mChart.setGridBackgroundColor(Color.parseColor("#ffffff"));
            mChart.setBorderColor(Color.parseColor("#ffffff"));

            // A single red data set on the left axis, labelled in Romanian.
            LineDataSet dataSet = new LineDataSet(entries, "Evolu\u0163ia greut\u0103\u0163ii");
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setColor(Color.RED);

            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.clear();
            dataSets.add(dataSet);

            // Each entry added one label, so the labels and x positions match one to one.
            LineData data_1 = new LineData(mXVals, dataSets);

            // Point values are drawn at size 12; with every axis label turned off below, these are
            // the only numbers on the chart.
            data_1.setValueTextSize(12f);

            mChart.setData(data_1);

            dataSet.setCircleSize(5f);
            dataSet.setLineWidth(3f);
            dataSet.setCircleColorHole(Color.RED);
            dataSet.setCircleColor(Color.YELLOW);

            // Grid lines are turned off on both Y axes and the X axis.
            mChart.getAxisLeft().setDrawGridLines(false);
            mChart.getAxisRight().setDrawGridLines(false);
            mChart.getXAxis().setDrawGridLines(false);

            mChart.getXAxis().setDrawLabels(false);
            mChart.getAxisLeft().setDrawLabels(false);
            mChart.getAxisRight().setDrawLabels(false);

            mChart.setDrawBorders(false);
            mChart.setBorderColor(Color.parseColor("#ffffff"));
            mChart.setBorderWidth(0f);

            // Requests a redraw with the data set above; pinch zoom and the "kg" description are
            // set afterwards.
            mChart.invalidate();

            mChart.setPinchZoom(true);

            mChart.setDescription("kg");

            // The left axis carries the data set, so its bounds frame the line.
            YAxis leftAxis = mChart.getAxis(YAxis.AxisDependency.LEFT);
            // Bounds are set only when at least two distinct non-zero values exist. For 70 and 80
            // the axis runs from 68 to 82. If all values are 70, min equals max, and the library
            // chooses the range.
            if (min<max) {
                leftAxis.setAxisMinValue(min - 2);
                leftAxis.setAxisMaxValue(max + 2);
            }
            // Keeps the axis from being forced down to zero, so small changes in weight stay
            // visible.
            leftAxis.setStartAtZero(false);

        }
    }

    /**
     * Open dialog with items, for the filtered values
     */
    private void sortParams() {
        // On tab 1 the dialog always opens. On tab 2 it opens only when analyses are listed. On
        // tab 0 nothing happens.
        if (tabIndex == 1) {
            String[] sortItem = getResources().getStringArray(R.array.entries_dimensiuni);
            final AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
            builder.setTitle("Parametri");

            // The last chosen row is preselected. Tapping a row only records it; nothing is
            // queried until the positive button is pressed.
            builder.setSingleChoiceItems(sortItem, posDimensiuni, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    posDimensiuni = which;
                }


            }).setPositiveButton("Filtreaz\u0103", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Default code. A position outside 0 to 4 keeps it.
                    mParam = "pb";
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

                    // The network is checked before querying. Without a connection, the
                    // NoConnection activity is opened.
                    if (utils.networkConnection(activity)) {
                        // The sorted result replaces mDimensiuni. updateUI on the next resume
                        // reloads the unsorted list over it.
                        mDimensiuni = handler.getSortedDimens(mParam).getParamDimensiune();
                        List<String> data = new ArrayList<>();
                        List<String> param = new ArrayList<>();
                        for (int i=0; i<mDimensiuni.size(); i++) {
                            // Only the date part before the first space is shown.
                            String date[] = mDimensiuni.get(i).getDate().split(" ");
                            data.add(date[0]);
                            // Each row reads "name: value cm".
                            param.add(mDimensiuni.get(i).getParam() + ": " + mDimensiuni.get(i).getValue() + " cm");
                        }

                        if (mDimensiuni.size()>0) {
                            txtNoParams.setVisibility(View.GONE);
                            paramList.setVisibility(View.VISIBLE);
                            mAdapter = new ParamAdapter(activity, tabIndex, data, param);
                            paramList.setAdapter(mAdapter);
                        } else {
                            txtNoParams.setVisibility(View.VISIBLE);
                            paramList.setVisibility(View.GONE);
                        }


                    } else {
                        startActivity(new Intent(activity, NoConnection.class));
                    }

                }
            }).setNegativeButton("Renun\u0163\u0103", null);

            // The negative button has no listener, so it only closes the dialog.
            AlertDialog alert = builder.create();
            alert.show();
        } else if (tabIndex ==2){
            if (mAnalize.size()>0) {
                String[] sortItem = getResources().getStringArray(R.array.entries_analize);
                final AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
                builder.setTitle("Parametri");

                // The same flow as the dimensions dialog, using posAnalize and the analyses array.
                builder.setSingleChoiceItems(sortItem, posAnalize, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        posAnalize = which;
                    }


                }).setPositiveButton("Filtreaz\u0103", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Default code. A position outside 0 to 5 keeps it.
                        mParam = "puls";
                        switch (posAnalize) {
                            case 0:
                                mParam = "puls";
                                break;
                            case 1:
                                // Position 1 sends two comma-joined codes as one string.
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

                        // Without a connection this branch does nothing more once the dialog
                        // closes.
                        if (utils.networkConnection(activity)) {
                            mAnalize = handler.getSortedAnalize(mParam).getParamAnalize();
                            List<String> data = new ArrayList<>();
                            List<String> param = new ArrayList<>();
                            for (int i=0; i<mAnalize.size(); i++) {
                                String date[] = mAnalize.get(i).getDate().split(" ");
                                data.add(date[0]);
                                // The unit is chosen by exact, case-sensitive name: "Puls" gets
                                // batai/minut, "Tensiune arteriala" gets mmHg, and every other
                                // name gets mg/dL.
                                if (mAnalize.get(i).getParam().equals("Puls")) {
                                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " batai/minut");
                                } else if (mAnalize.get(i).getParam().equals("Tensiune arteriala")) {
                                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mmHg");
                                } else {
                                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mg/dL");
                                }
                            }

                            if (mAnalize.size()>0) {
                                txtNoParams.setVisibility(View.GONE);
                                paramList.setVisibility(View.VISIBLE);
                                mAdapter = new ParamAdapter(activity, tabIndex, data, param);
                                paramList.setAdapter(mAdapter);
                            } else {
                                txtNoParams.setVisibility(View.VISIBLE);
                                paramList.setVisibility(View.GONE);
                            }


                        }

                    }
                }).setNegativeButton("Renun\u0163\u0103", null);

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Uses to change activity UI
     */
    private void updateUI() {
        // Filter visibility is decided from the lists as held before the reload below.
        if (tabIndex==1) {
            if (mDimensiuni.size()>0) {
                btnFilter.setVisibility(View.VISIBLE);
            } else {
                btnFilter.setVisibility(View.GONE);
            }
        }

        if (tabIndex==2) {
            if (mAnalize.size()>0) {
                btnFilter.setVisibility(View.VISIBLE);
            } else {
                btnFilter.setVisibility(View.GONE);
            }
        }

        if (tabIndex==2) {
            // Reloads analyses from the Handler on every resume, with no network check. This
            // replaces any filtered order.
            mAnalize = handler.getAnalizeData().getParamAnalize();
            List<String> data = new ArrayList<>();
            List<String> param = new ArrayList<>();
            // Builds the parallel date and text lists the adapter expects, in the same format as
            // toggleAnalize.
            for (int i=0; i<mAnalize.size(); i++) {
                String date[] = mAnalize.get(i).getDate().split(" ");
                data.add(date[0]);
                if (mAnalize.get(i).getParam().equals("Puls")) {
                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " batai/minut");
                } else if (mAnalize.get(i).getParam().equals("Tensiune arteriala")) {
                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mmHg");
                } else {
                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mg/dL");
                }
            }

            if (mAnalize.size() >0) {
                txtNoParams.setVisibility(View.GONE);
                paramList.setVisibility(View.VISIBLE);
                mAdapter = new ParamAdapter(activity, tabIndex, data, param);
                paramList.setAdapter(mAdapter);
            } else {
                txtNoParams.setVisibility(View.VISIBLE);
                paramList.setVisibility(View.GONE);
            }
        } else if (tabIndex==1) {
            // Reloads dimensions the same way, also replacing any filtered order.
            mDimensiuni = handler.getDimensiuniData().getParamDimensiune();
            List<String> data = new ArrayList<>();
            List<String> param = new ArrayList<>();
            for (int i=0; i<mDimensiuni.size(); i++) {
                String date[] = mDimensiuni.get(i).getDate().split(" ");
                data.add(date[0]);

                param.add(mDimensiuni.get(i).getParam() + ": " + mDimensiuni.get(i).getValue() + " cm");
            }

            if (mDimensiuni.size()>0) {
                txtNoParams.setVisibility(View.GONE);
                paramList.setVisibility(View.VISIBLE);
                mAdapter = new ParamAdapter(activity, tabIndex, data, param);
                paramList.setAdapter(mAdapter);
            } else {
                txtNoParams.setVisibility(View.VISIBLE);
                paramList.setVisibility(View.GONE);
            }
        } else {
            // On the weight tab only the filter is hidden; the weight list and chart are not
            // reloaded here.
            btnFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Open activity for adding dimensions, analize or create a dialog for inserting a new weight
     */
    private void addParams() {
        // Weights are entered in place. Other tabs open AddParams with the tab index as a string
        // ("1" or "2") under "Tab".
        if (tabIndex == 0) { //If clicked weight
            showFloatNumbersDialog();
        } else { //Open add parameters page, when dimension or analize are selected
            Intent intent = new Intent(activity, AddParams.class);
            intent.putExtra("Tab", String.valueOf(tabIndex));
            startActivity(intent);
            // Same slide animation as the info page.
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Shows analize values
     */
    private void toggleAnalize() {
        // Without a connection nothing changes and the previous tab stays selected.
        if (utils.networkConnection(activity)) {
            // Shown first, then corrected below once the reloaded list size is known.
            btnFilter.setVisibility(View.VISIBLE);

            // Set before the adapter is built, because ParamAdapter receives tabIndex.
            tabIndex = 2;
            // Hides the weight area, including the chart and its header.
            layoutGreutate.setVisibility(View.GONE);
            // All three buttons share one background; the selected tab is shown by its underline
            // and text colour.
            btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            btnAnalize.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            btnDimensiuni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

            //Change underline color of right button(Analize)
            underlineGreutate.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            underlineAnalize.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
            underlineDimensiuni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

            btnGreutate.setTextColor(getResources().getColor(R.color.tab_not_selected));
            btnAnalize.setTextColor(getResources().getColor(R.color.tab_is_selected));
            btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_not_selected));

            // Fresh data from the Handler replaces any filtered list.
            mAnalize = handler.getAnalizeData().getParamAnalize();

            //If there are at least one value show filter button
            if (mAnalize.size()>0) {
                btnFilter.setVisibility(View.VISIBLE);
            } else {
                btnFilter.setVisibility(View.GONE);
            }

            //Extract the list of dates in the format String
            List<String> data = new ArrayList<>();
            //Extract the list of values in the format String, but with his measure type(mg/dL, cm, mmHg)
            List<String> param = new ArrayList<>();
            // data[i] and param[i] describe the same analysis, which is how the adapter pairs
            // them.
            for (int i=0; i<mAnalize.size(); i++) {
                String date[] = mAnalize.get(i).getDate().split(" ");
                data.add(date[0]);

                if (mAnalize.get(i).getParam().equals("Puls")) {
                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " batai/minut");
                } else if (mAnalize.get(i).getParam().equals("Tensiune arteriala")) {
                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mmHg");
                } else {
                    param.add(mAnalize.get(i).getParam() + ": " + mAnalize.get(i).getValue() + " mg/dL");
                }
            }

            //If there is at least one item - show recycle view
            if (mAnalize.size()>0) {
                // The "no values" text and the list are shown alternately.
                txtNoParams.setVisibility(View.GONE);
                paramList.setVisibility(View.VISIBLE);
                mAdapter = new ParamAdapter(activity, tabIndex, data, param);
                paramList.setAdapter(mAdapter);
            } else {
                txtNoParams.setVisibility(View.VISIBLE);
                paramList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows diimensions
     */
    private void toggleDimensiuni() {
        // Same network guard as toggleAnalize; without a connection the tab does not change.
        if (utils.networkConnection(activity)) {
            // Set before the adapter is built and before the filter dialog reads it.
            tabIndex = 1;
            // Weight area hidden, as on the analyses tab.
            layoutGreutate.setVisibility(View.GONE);
            btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            btnAnalize.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            btnDimensiuni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

            //Change underline color for dimensions button
            underlineGreutate.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            underlineAnalize.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            underlineDimensiuni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
            btnGreutate.setTextColor(getResources().getColor(R.color.tab_not_selected));
            btnAnalize.setTextColor(getResources().getColor(R.color.tab_not_selected));
            btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_is_selected));

            // Replaces any filtered dimensions with the full list.
            mDimensiuni = handler.getDimensiuniData().getParamDimensiune();

            //If there are at least one value show filter button
            if  (mDimensiuni.size()>0) {
                btnFilter.setVisibility(View.VISIBLE);
            } else {
                btnFilter.setVisibility(View.GONE);
            }

            //Extract the list of dates in the format String
            List<String> data = new ArrayList<>();
            //Extract the list of values in the format String, but with his measure type(mg/dL, cm, mmHg)
            List<String> param = new ArrayList<>();

            // Every dimension is shown in cm, whatever its name.
            for (int i=0; i<mDimensiuni.size(); i++) {
                String date[] = mDimensiuni.get(i).getDate().split(" ");
                data.add(date[0]);

                param.add(mDimensiuni.get(i).getParam() + ": " + mDimensiuni.get(i).getValue() + " cm");
            }

            //If there is at least one item - show recycle view
            if (mDimensiuni.size() > 0) {
                txtNoParams.setVisibility(View.GONE);
                paramList.setVisibility(View.VISIBLE);
                mAdapter = new ParamAdapter(activity, tabIndex, data, param);
                paramList.setAdapter(mAdapter);
            } else {
                txtNoParams.setVisibility(View.VISIBLE);
                paramList.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows weights
     */
    private void toggleGreutate() {
        // Without a connection the weight tab is not reselected.
        if (utils.networkConnection(activity)) {

            // Weights have no filter dialog, so the icon is hidden.
            btnFilter.setVisibility(View.GONE);

            tabIndex = 0;
            // Brings back the weight area hidden by the other tabs.
            layoutGreutate.setVisibility(View.VISIBLE);

            btnGreutate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            btnAnalize.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            btnDimensiuni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

            //Change underline color for weight button
            underlineGreutate.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
            underlineAnalize.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            underlineDimensiuni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            btnGreutate.setTextColor(getResources().getColor(R.color.tab_is_selected));
            btnAnalize.setTextColor(getResources().getColor(R.color.tab_not_selected));
            btnDimensiuni.setTextColor(getResources().getColor(R.color.tab_not_selected));


            GreutateData greutateData = handler.getGreutateData();
            // The current lists are emptied before greutate is pointed at the Handler's list;
            // dataGreutate is the same list, refilled below.
            greutate.clear();
            dataGreutate.clear();
            greutate = greutateData.getGreutate();
            // Dates are refilled in the same order as the weights so rows stay aligned.
            for(int i=0; i<  greutateData.getData().size(); i++) {
                String[] dateTime = greutateData.getData().get(i).split(" ");

                dataGreutate.add(dateTime[0]);
            }

            //If there is at least one weight measure - show recycler view and graphic
            if (greutate.size() > 0) {
                txtNoParams.setVisibility(View.GONE);
                paramList.setVisibility(View.VISIBLE);
                mChart.setVisibility(View.VISIBLE);
                txtHeaderGreutate.setVisibility(View.VISIBLE);
                mAdapter = new ParamAdapter(activity, tabIndex, dataGreutate, greutate);
                paramList.setAdapter(mAdapter);
                // Removes the old chart data before chartData redraws.
                mChart.clear();
                chartData(mChart, greutate);
            } else {
                txtNoParams.setVisibility(View.VISIBLE);
                paramList.setVisibility(View.GONE);
                mChart.setVisibility(View.GONE);
                txtHeaderGreutate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates number picker for weight(kg)
     */
    private void showFloatNumbersDialog() {

        String title = getResources().getString(R.string.greutate);
        // A plain Dialog on the host activity using the float-picker layout.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_float_number_picker);

        final NumberPicker valuePicker = ButterKnife.findById(dialog, R.id.input_number_picker);
        final NumberPicker precisionPicker = ButterKnife.findById(dialog, R.id.input_number_picker_precision);
        TextView cancelButton = ButterKnife.findById(dialog, R.id.button_cancel);
        TextView setButton = ButterKnife.findById(dialog, R.id.button_set_value);
        final TextView titleTextView = ButterKnife.findById(dialog, R.id.title);
        titleTextView.setText(title);

        // Initialize the "value" picker
        valuePicker.setMaxValue(100);
        // The whole-number part ranges from 0 to 100 and starts at 20.
        valuePicker.setMinValue(0);
        valuePicker.setValue(20);

        // Wrapping lets the wheel go from 100 straight to 0 and back.
        valuePicker.setWrapSelectorWheel(true);

        // Initialize the "precision" picker
        precisionPicker.setMinValue(0);
        // The decimal part is a single digit from 0 to 9.
        precisionPicker.setMaxValue(9);
        precisionPicker.setValue(0);
        precisionPicker.setWrapSelectorWheel(true);

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes after the save attempt, whether it succeeds or fails.
                saveGreutate(valuePicker.getValue(), precisionPicker.getValue());
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Set values for dialog
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Full-width, content-height window settings.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();

        // getWindow is checked for null before the settings are applied after show().
        if (dialog.getWindow() != null) {
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Saves weight after the button is pressed
     * @param intPart of number
     * @param decimalPart of number
     */
    private void saveGreutate(int intPart, int decimalPart) {
        // The two picker values are joined with a dot, so 72 and 5 give "72.5" and 0 and 0 give
        // "0.0". A weight of 0 is plotted but never lowers the chart's minimum.
        String value = String.valueOf(intPart) + "." + String.valueOf(decimalPart);

        // On success the weights are read again and the list and chart are rebuilt and shown, also
        // after the first weight. This method is reached only from the weight tab, so tabIndex is 0
        // here.
        if (handler.paramGreutate(activity, value)) {
            succesMessage();
            // The weights are read again so the new value appears, and the list, chart and header
            // are made visible even if this was the first weight.
            greutate.clear();
            dataGreutate.clear();
            GreutateData greutateData = handler.getGreutateData();
            greutate = greutateData.getGreutate();
            for(int i=0; i<  greutateData.getData().size(); i++) {
                String[] dateTime = greutateData.getData().get(i).split(" ");
                dataGreutate.add(dateTime[0]);
            }
            txtNoParams.setVisibility(View.GONE);
            paramList.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.VISIBLE);
            txtHeaderGreutate.setVisibility(View.VISIBLE);
            mAdapter = new ParamAdapter(activity, tabIndex, dataGreutate, greutate);
            paramList.setAdapter(mAdapter);
            mChart.clear();
            chartData(mChart, greutate);
        } else {
            // On failure only a toast is shown; the lists and views stay as they were.
            failMessage();
        }
    }
}
