/*
 * Fetches a user's per-week activity totals and turns each JSON record into one entry in each of
 * seven string lists on a WeeklyData. The constructor runs getWeeklyDataTask and waits on get(),
 * and the task stores its result in the outer paramWeek field. proccessAndSetData sets the lists
 * on the shared weeklyData and returns it, and getWeeklyData returns that object.
 */
package evlevan.activ.UserEvolutie;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetWeeklyActivity {


    private static final String TAG = "GetWeekly";

    Context context;
    /**
     * proccessAndSetData fills this object in place. It keeps its initial empty lists if get()
     * throws.
     */
    WeeklyData weeklyData = new WeeklyData();
    /**
     * Executed once in the constructor; an AsyncTask cannot be executed twice.
     */
    getWeeklyDataTask weeklyDataTask = new getWeeklyDataTask();
    private String userId;
    /**
     * Written on the worker thread. It is null when getWeeklyActivity throws IOException.
     */
    private JSONArray paramWeek;

    public GetWeeklyActivity(Context context, String userId) {

        this.userId = userId;
        this.context = context;

        try {
            // get() blocks the calling thread, and both exceptions are ignored without logging.
            weeklyData = proccessAndSetData(weeklyDataTask.execute(userId).get());
        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        }


    }

    public WeeklyData getWeeklyData() {

        return weeklyData;


    }

    /**
     * Each call builds new lists and puts them on weeklyData in place of the old ones, and null
     * input gives empty lists. ziua1 fills the start-date list and ziua7 fills the end-date list.
     */
    public WeeklyData proccessAndSetData(JSONArray weeks) {

        List<String> saptamanaList = new ArrayList<String>();
        List<String> dataInceputList = new ArrayList<String>();
        List<String> dataSfarsitList = new ArrayList<String>();
        List<String> nrActivitatiList = new ArrayList<String>();
        List<String> durataList = new ArrayList<String>();
        List<String> distantaList = new ArrayList<String>();
        List<String> caloriiList = new ArrayList<String>();
        JSONObject jsonObject = null;

        if (weeks != null) {
            for (int index = 0; index < weeks.length(); index++) {


                try {

                    jsonObject = weeks.getJSONObject(index);

                    saptamanaList.add(jsonObject.getString("saptamana"));
                    dataInceputList.add(jsonObject.getString("ziua1"));
                    dataSfarsitList.add(jsonObject.getString("ziua7"));
                    nrActivitatiList.add(jsonObject.getString("nractivitati"));
                    durataList.add(jsonObject.getString("durata"));
                    distantaList.add(jsonObject.getString("distanta"));
                    caloriiList.add(jsonObject.getString("calorii"));


                } catch (JSONException e) {
                    // The rest of this record is skipped after a log line and a toast. Values
                    // already added for it stay, so list lengths can differ.
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                }


            }
        }

        weeklyData.setSaptamana(saptamanaList);
        weeklyData.setDataInceput(dataInceputList);
        weeklyData.setDataSfarsit(dataSfarsitList);
        weeklyData.setNrActivitati(nrActivitatiList);
        weeklyData.setDurata(durataList);
        weeklyData.setDistanta(distantaList);
        weeklyData.setCalorii(caloriiList);

        return weeklyData;
    }

    private class getWeeklyDataTask extends AsyncTask<String, Void, JSONArray> {
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... params) {


            try {
                paramWeek = data.getWeeklyActivity(params[0]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return paramWeek;
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            super.onPostExecute(data);

        }
    }


}
