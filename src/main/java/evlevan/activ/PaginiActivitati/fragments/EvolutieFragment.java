/*
 * Shows the user's week-by-week history as a list plus a line chart of calories. onCreateView
 * binds the list and the no-data text, finds the chart and attaches an EvolutieAdapter over items.
 * setViews then pulls WeeklyData from the Handler, rebuilds items along with a parallel list of
 * calorie strings, and shows either the chart and list or only the no-data text. chartData turns
 * the calorie strings into chart points, samples long series and sets the left axis range.
 */
package evlevan.activ.PaginiActivitati.fragments;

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
import android.widget.ImageView;
import android.widget.TextView;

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
import evlevan.activ.PaginiActivitati.adapters.EvolutieAdapter;
import evlevan.activ.PaginiActivitati.model.evolutie.ItemEvolutie;
import evlevan.activ.R;
import evlevan.activ.UserEvolutie.WeeklyData;
import evlevan.activ.Util.Handler;

public class EvolutieFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "EvolutieFragment";

    @BindView(R.id.evolutie_saptamani)
    RecyclerView mList;

    @BindView(R.id.txt_ev_nodata)
    TextView txtError;

    private List<ItemEvolutie> items = new ArrayList<>();
    private EvolutieAdapter mAdapter;

    /**
     * Found with findViewById rather than bound, so the binding's unbind never clears it.
     */
    private LineChart mChart;
    /**
     * A field that chartData clears before rebuilding, so a redraw does not add points on top of
     * the old ones.
     */
    private ArrayList<Entry> entries = new ArrayList<Entry>();

    public EvolutieFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        View view=inflater.inflate(R.layout.fragment_evolutie,container,false );
        //bind elements
        ButterKnife.bind(this,view);

        mChart=(LineChart)view.findViewById(R.id.evolutie_grafic);

        ImageView filterImage=(ImageView)getActivity().findViewById(R.id.filter_results);
        ImageView searchImage=(ImageView)getActivity().findViewById(R.id.search_members);
        ImageView infoImage=(ImageView)getActivity().findViewById(R.id.activity_info);




        filterImage.setVisibility(View.GONE);
        searchImage.setVisibility(View.GONE);
        // Replaces whatever listener another fragment set on the activity's shared info icon.
        infoImage.setOnClickListener(this);


        LinearLayoutManager layoutManager=new LinearLayoutManager(this.getActivity());
        mList.setHasFixedSize(true);
        mList.setLayoutManager(layoutManager);

        // The adapter holds items itself, and setViews refills that same list before notifying.
        mAdapter=new EvolutieAdapter(items);
        mList.setAdapter(mAdapter);

        setViews();



        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setViews()
    {
        // WeeklyData holds parallel lists indexed by week. The loop length comes from
        // getSaptamana, so every other list needs at least that many entries.
        WeeklyData weeklyData = Handler.getInstance(getActivity()).getWeeklyData(getActivity());

        List<String> calorii = new ArrayList<>();
        // items outlives a view made again for the same fragment, so the weeks are not added twice.
        items.clear();
        for (int i =0; i < weeklyData.getSaptamana().size(); i++){
            ItemEvolutie item = new ItemEvolutie();
            item.setSaptamana(weeklyData.getSaptamana().get(i));
            item.setDataInceput(weeklyData.getDataInceput().get(i));
            item.setDataSfarsit(weeklyData.getDataSfarsit().get(i));
            item.setNrActivitati(weeklyData.getNrActivitati().get(i));
            item.setDurata(weeklyData.getDurata().get(i));
            item.setDistanta(weeklyData.getDistanta().get(i));
            item.setCalorii(weeklyData.getCalorii().get(i));
            // Calories go into both the row and calorii, so the chart series follows the row order
            // before chartData reverses it.
            calorii.add(weeklyData.getCalorii().get(i));
            items.add(item);
        }
        // With no weeks, chartData is skipped and only txtError shows.
        if (items.size() > 0) {
            mChart.setVisibility(View.VISIBLE);
            mList.setVisibility(View.VISIBLE);
            txtError.setVisibility(View.GONE);
            chartData(mChart, calorii);
            mAdapter.notifyDataSetChanged();
        } else {
            mChart.setVisibility(View.GONE);
            mList.setVisibility(View.GONE);
            txtError.setVisibility(View.VISIBLE);

        }



    }

    @Override
    public void onClick(View v) {

        switch(v.getId())
        {
            case R.id.activity_info:
                docs();
                break;
        }

    }
    private void docs() {

        Intent detailsIntent=new Intent(getActivity(), Doc.class);
        detailsIntent.putExtra("page","Evolutie");

        startActivity(detailsIntent);

        getActivity().overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
    }

    /**
     * Each calorie string goes through Float.parseFloat, so a non-numeric value throws
     * NumberFormatException. floats holds calorii in reverse order, so floats[0] is the last week
     * in the list.
     */
    private void chartData(LineChart chart, List<String> calorii) {

        if (calorii.size() > 0) {
            entries.clear();
            // min takes only nonzero values below its start, so weeks with zero calories do not
            // lower the axis floor.
            Float min = Float.parseFloat("10000");
            Float max = Float.parseFloat("0");
            List<Float> floats = new ArrayList<>();
            int i = 0;
            // Sampling stride. With 25 weeks, step is 25/10+1 = 3, so the loop takes indices 0, 3,
            // …, 21 and then the last point, 9 entries in all. With 9 or fewer weeks, step is 1
            // and every point is used.
            int step = (calorii.size() / 10) + 1;
            int k = 0;
            for (int j = calorii.size() - 1; j >= 0; j--) {
                floats.add(Float.parseFloat(calorii.get(j)));
                if (Float.parseFloat(calorii.get(j)) < min && Float.parseFloat(calorii.get(j)) != 0)
                    min = Float.parseFloat(calorii.get(j));
                if (Float.parseFloat(calorii.get(j)) > max)
                    max = Float.parseFloat(calorii.get(j));
            }


            ArrayList<String> xVals = new ArrayList<String>();
            // Stops before the last index, which the block below always appends, even when the
            // stride would skip it. With a single week this loop adds nothing.
            for (i = 0; i < calorii.size() - 1; i += step) {
                entries.add(new Entry(floats.get(i), k++));
                xVals.add(String.valueOf(i));
            }

            if (floats.size() > 0) {
                // k gives consecutive x indices from 0, while xVals keeps each point's floats
                // index as its label.
                entries.add(new Entry(floats.get(floats.size() - 1), k++));
                xVals.add(String.valueOf(floats.size() - 1));
                Log.v(TAG, String.valueOf(floats.get(floats.size() - 1) + " " + String.valueOf(entries.size())));
            }


            chart.setBackgroundColor(Color.parseColor("#ffffff"));
            chart.animateY(1000);
            chart.setGridBackgroundColor(Color.parseColor("#ffffff"));
            chart.setBorderColor(Color.parseColor("#ffffff"));


            LineDataSet set1 = new LineDataSet(entries, "Evoluția greutății");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.RED);

            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.clear();
            dataSets.add(set1);

            LineData data = new LineData(xVals, dataSets);
            data.setValueTextSize(12f);
            chart.setData(data);

            set1.setCircleSize(5f);
            set1.setLineWidth(3f);
            set1.setCircleColorHole(Color.RED);
            set1.setCircleColor(Color.YELLOW);
            chart.getAxisLeft().setDrawGridLines(false);

            chart.getAxisRight().setDrawGridLines(false);
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setDrawLabels(false);
            chart.getAxisLeft().setDrawLabels(false);
            chart.getAxisRight().setDrawLabels(false);
            chart.setDrawBorders(false);
            chart.setBorderColor(Color.parseColor("#ffffff"));
            chart.setBorderWidth(0f);
            chart.invalidate();
            chart.setPinchZoom(true);

            chart.setDescription("calorii");
            YAxis yAxis = chart.getAxis(YAxis.AxisDependency.LEFT);

            // For min 300 and max 900, the axis spans 298 to 910. If all values are zero, min
            // stays 10000 and max stays 0, so no range is set here.
            if (min < max) {
                yAxis.setAxisMinValue(min - 2);
                yAxis.setAxisMaxValue(max + 10);
            }
            yAxis.setStartAtZero(false);
        }


    }
}
