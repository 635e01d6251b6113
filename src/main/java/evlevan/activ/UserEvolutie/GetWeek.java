/*
 * Loads one week's activities for a user without blocking the caller. setWeekData starts
 * getWeekTask, whose onPreExecute shows a progress dialog. doInBackground fetches the array into
 * the outer weekNoData field. onPostExecute then runs on the main thread, parses the array into
 * the package-visible weekData and dismisses the dialog. weekData keeps its initial empty lists
 * until onPostExecute has run, so readers must wait for the task.
 */
package evlevan.activ.UserEvolutie;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

/**
 * Fetches one week's activities for a user and stores them in weekData once the task completes.
 * Nothing is loaded until setWeekData is called.
 */
public class GetWeek {


    private static final String TAG = "GetWeek";

    /**
     * Written on the worker thread. It stays null if getWeekActivities throws IOException, and
     * that null is passed to onPostExecute.
     */
    private JSONArray weekNoData;
    Context context;
    getWeekTask weekTask;
    /**
     * Package-visible, so classes in this package can read the result. proccessAndSetData fills it
     * in place.
     */
    WeekActivityData weekData = new WeekActivityData();

    private String week;
    private String userId;


    public GetWeek(String userId, String week, Context context) {

        this.userId = userId;
        this.week = week;
        this.context = context;
        // the task builds its progress dialog from the context, so it is created once the context is set
        this.weekTask = new getWeekTask();

    }

    /**
     * Returns at once, and the data arrives later. A second call throws, since an AsyncTask runs
     * only once.
     */
    public void setWeekData() {

        weekTask.execute(userId, week);

    }

    private class getWeekTask extends AsyncTask<String, Void, JSONArray> {
        getUserData data = new getUserData();
        /**
         * Built when the task is created in the GetWeek constructor, from the context set just
         * before.
         */
        ProgressDialog pDialog = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog.setMessage("\tLoading...");
            pDialog.show();

        }

        @Override
        protected JSONArray doInBackground(String... params) {


            try {
                // params are userId then week.
                weekNoData = data.getWeekActivities(params[0], params[1]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return weekNoData;
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            super.onPostExecute(data);
            // Parsing runs before dismiss, so the dialog stays up while the lists are built. A
            // null array still reaches proccessAndSetData and gives empty lists.
            proccessAndSetData(data);
            pDialog.dismiss();

        }


        /**
         * Sets new lists on weekData and returns nothing. durata goes into durataList as is, even
         * when it is "0", and it may also become the intensity value. Example: durata "0",
         * distanta "0" and nr_total "15" give intensity " 15" with a leading space, and durataList
         * gets "0".
         */
        public void proccessAndSetData(JSONArray weekActivities) {

            List<String> idSportList = new ArrayList<String>();
            List<String> durataList = new ArrayList<String>();
            List<String> intensitateList = new ArrayList<String>();
            List<String> dataList = new ArrayList<String>();
            List<String> caloriiList = new ArrayList<String>();

            JSONObject jsonObject = null;

            if (weekActivities != null) {
                for (int index = 0; index < weekActivities.length(); index++) {

                    try {

                        jsonObject = weekActivities.getJSONObject(index);

                        idSportList.add(jsonObject.getString("id_sport"));
                        durataList.add(jsonObject.getString("durata"));
                        StringBuilder sMinim = new StringBuilder();

                        // The first of durata, distanta, nr_total and intensitate that is not the
                        // string "0" (not measured) goes in the intensity list; all "0" gives "".
                        if (!(jsonObject.getString("durata").equals("0"))) {
                            sMinim.append(jsonObject.getString("durata"));
                        } else if (!(jsonObject.getString("distanta").equals("0"))) {
                            sMinim.append(" ");
                            sMinim.append(jsonObject.getString("distanta"));
                        } else if (!(jsonObject.getString("nr_total").equals("0"))) {
                            sMinim.append(" ");
                            sMinim.append(jsonObject.getString("nr_total"));
                        } else if (!(jsonObject.getString("intensitate").equals("0"))) {
                            sMinim.append(" ");
                            sMinim.append(jsonObject.getString("intensitate"));
                        }
                        intensitateList.add(sMinim.toString());
                        dataList.add(jsonObject.getString("data"));
                        caloriiList.add(jsonObject.getString("calorii"));


                    } catch (JSONException e) {
                        // The rest of this record is skipped after a log line and a toast. Values
                        // already added for it stay, so list lengths can differ.
                        Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                        Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                    }


                }
            }

            weekData.setIdSport(idSportList);
            weekData.setDurata(durataList);
            weekData.setIntensitate(intensitateList);
            weekData.setData(dataList);
            weekData.setCalorii(caloriiList);
        }
    }


}
