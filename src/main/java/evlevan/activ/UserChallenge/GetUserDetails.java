/*
 * Fetches a user's activity records for one challenge and turns each record into entries in four
 * string lists: sport id, one measured value, date and calories. The constructor runs
 * getUserDetailsTask and waits on get(), and the task stores its result in the outer userDetails
 * field. proccessAndSetData sets the lists on the shared userData and returns it. getUserDetails
 * hands back that object without a new request.
 */
package evlevan.activ.UserChallenge;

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

/**
 * Clasa GetUserDetails
 * Aceasta clasa are rolul de a prelua detalii despre un challenge pentru un utilizator
 * Metoda proccessAndSetData are rolul de a prelucra rezultatul si de a-l stoca intr-un obiect UserDetailsData
 * Metoda getUserDetails are rolul de a returna obiectul de la metoda proccessAndSetData
 */

public class GetUserDetails {


    private static final String TAG = "GetUserDetails";
    /**
     * Written by doInBackground on the worker thread. It stays null if getUserChallengeDetails
     * throws IOException.
     */
    private JSONArray userDetails;
    Context context;

    /**
     * Executed once in the constructor; an AsyncTask cannot be executed a second time.
     */
    getUserDetailsTask userDetailsTask = new getUserDetailsTask();
    /**
     * proccessAndSetData sets its lists and returns this same object.
     */
    UserDetailsData userData = new UserDetailsData();

    private String userId;
    private String challengeId;

    /**
     * Constructorul clasei
     * Incearca sa foloseasca un obiect de tipul getUserDetailsTask si sa ruleze threadul in background
     */
    public GetUserDetails(Context context, String userId, String challengeId) {


        this.userId = userId;
        this.challengeId = challengeId;
        this.context = context;

        // Blocks until the task finishes. userId and challengeId are passed to
        // getUserChallengeDetails in that order. On interruption or task failure userData keeps
        // the instance made at field initialisation.
        try {

            userData = proccessAndSetData(userDetailsTask.execute(userId, challengeId).get());
        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        }


    }

    public UserDetailsData getUserDetails() {

        return userData;

    }

    /**
     * Each call builds new lists and puts them on userData in place of the old ones. A null array
     * gives empty lists.
     */
    public UserDetailsData proccessAndSetData(JSONArray userDetails) {

        List<String> sports = new ArrayList<String>();
        List<String> minim = new ArrayList<String>();
        List<String> date = new ArrayList<String>();
        List<String> calorii = new ArrayList<String>();

        JSONObject jsonObject = null;

        if (userDetails != null) {
            for (int index = 0; index < userDetails.length(); index++) {

                try {

                    jsonObject = userDetails.getJSONObject(index);

                    sports.add(jsonObject.getString("id_sport"));
                    // Only the first of durata, distanta, nr_total, nr_peserii and serii that is
                    // not the string "0" is used. Keys after it are not read, so they may be
                    // absent. Every branch except durata adds a leading space. Example: durata "0"
                    // with distanta "1200" gives " 1200 m", durata "45" gives "45 min", and all
                    // five "0" gives "".
                    StringBuilder sMinim = new StringBuilder();

                    if (!(jsonObject.getString("durata").equals("0"))) {
                        sMinim.append(jsonObject.getString("durata")+ " min");
                    }
                    else
                    if (!(jsonObject.getString("distanta").equals("0"))) {
                        sMinim.append(" ");
                        sMinim.append(jsonObject.getString("distanta") + " m");
                    }
                    else
                    if (!(jsonObject.getString("nr_total").equals("0"))) {
                        sMinim.append(" ");
                        sMinim.append(jsonObject.getString("nr_total")+ " repet\u0103ri");
                    }

                    else

                    if (!(jsonObject.getString("nr_peserii").equals("0"))) {
                        sMinim.append(" ");
                        sMinim.append(jsonObject.getString("nr_peserii") + " Max/serie");
                    }
                    else
                    if (!(jsonObject.getString("serii").equals("0"))) {
                        sMinim.append(" ");
                        sMinim.append(jsonObject.getString("serii") + " serii");
                    }

                    minim.add(sMinim.toString());
                    date.add(jsonObject.getString("data"));
                    calorii.add(jsonObject.getString("calorii"));


                } catch (JSONException e) {
                    // The rest of this record is skipped after a log line and a toast. Values
                    // already added for it, such as id_sport, stay, so the four lists can differ
                    // in length.
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                }


            }
        }

        // Replaces the four lists on the shared userData.
        userData.setSports(sports);
        userData.setMinim(minim);
        userData.setDate(date);
        userData.setCalorii(calorii);

        return userData;
    }


    private class getUserDetailsTask extends AsyncTask<String, Void, JSONArray> {
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... params) {


            try {
                userDetails = data.getUserChallengeDetails(params[0], params[1]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return userDetails;
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            super.onPostExecute(data);

        }
    }
}
