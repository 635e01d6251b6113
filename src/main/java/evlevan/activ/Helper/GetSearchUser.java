/*
 * Searches users on the server and collects their activity totals into AllUsersActivitiesData. The
 * constructor runs the AsyncTask with the query and criteria, blocks on get(), and feeds the array
 * to proccesAndSetData. That method fills ten parallel lists, one per JSON key, and stores them on
 * usersActivitiesData, which getData() returns.
 */
package evlevan.activ.Helper;

import android.app.ProgressDialog;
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

import evlevan.activ.Data.AllUsersActivitiesData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetSearchUser {
    AllUsersActivitiesData usersActivitiesData = new AllUsersActivitiesData();

    getSearchResultsTask getSearchResults = new getSearchResultsTask();
    ProgressDialog pDialog;
    private JSONArray users;
    private String query, criteria;
    Context context;
    private static final String TAG = "getUserSearch";

    public GetSearchUser(Context context, String query, String criteria) {
        this.context = context;
        this.query = query;
        this.criteria = criteria;
        try {
            // If the wait is interrupted or the task throws, the exception is ignored and
            // usersActivitiesData remains the blank instance from its declaration.
            this.usersActivitiesData = proccesAndSetData(getSearchResults.execute(new String[]{query, criteria}).get());
        } catch (InterruptedException | ExecutionException e) {
        }

    }

    public AllUsersActivitiesData getData() {
        return this.usersActivitiesData;
    }

    public AllUsersActivitiesData proccesAndSetData(JSONArray array) {
        List<String> id = new ArrayList<String>();
        List<String> nume = new ArrayList<String>();
        List<String> prenume = new ArrayList<String>();
        List<String> calorii7Z = new ArrayList<String>();
        List<String> calorii30Z = new ArrayList<String>();
        List<String> caloriiT = new ArrayList<String>();
        List<String> puncteInfo = new ArrayList<String>();
        List<String> puncteChallenge = new ArrayList<String>();
        List<String> ultimaActivitate = new ArrayList<String>();
        List<String> sex = new ArrayList<String>();
        // A null array skips parsing, but all ten empty lists are still stored, so callers see
        // zero results rather than null lists.
        if (array != null) {
            Log.v(TAG, array.toString());
            // Each row adds one value to every list, so index i across the lists describes the
            // same user.
            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject object = array.getJSONObject(i);
                    id.add(object.getString("id"));
                    nume.add(object.getString("nume"));
                    prenume.add(object.getString("prenume"));
                    // The 7-day, 30-day and total calorie counts are kept as the strings the
                    // server sent, with no numeric parsing.
                    calorii7Z.add(object.getString("calorii_7zile"));
                    calorii30Z.add(object.getString("calorii_30zile"));
                    caloriiT.add(object.getString("calorii_total"));
                    puncteInfo.add(object.getString("puncte_info"));
                    puncteChallenge.add(object.getString("puncte_challenge"));
                    // The data_actualizare key is stored as the user's last activity, and sex is
                    // stored through setGender further down.
                    ultimaActivitate.add(object.getString("data_actualizare"));
                    sex.add(object.getString("sex"));

                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    // A bad row is reported through a toast built with the context passed to the
                    // constructor, and the loop continues with the next row.
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                }

            }

        }

        usersActivitiesData.setId(id);
        usersActivitiesData.setNume(nume);
        usersActivitiesData.setPrenume(prenume);
        usersActivitiesData.setCalorii7zile(calorii7Z);
        usersActivitiesData.setCalorii30zile(calorii30Z);
        usersActivitiesData.setCaloriiTotal(caloriiT);
        usersActivitiesData.setPuncteInfo(puncteInfo);
        usersActivitiesData.setPuncteChallenge(puncteChallenge);
        usersActivitiesData.setUltimaActivitate(ultimaActivitate);
        usersActivitiesData.setGender(sex);

        return usersActivitiesData;
    }

    private class getSearchResultsTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... arg0) {

            try {

                // The query goes first and the criteria second, matching the array built in the
                // constructor.
                users = data.getSearchResults(arg0[0], arg0[1]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            // The check avoids calling toString() on null when the request failed and users was
            // never assigned.
            if (users != null) {
                Log.v("Test", users.toString());
            }
            return users;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);

        }
    }
}
