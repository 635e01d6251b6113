/*
 * Submits a new challenge with its invited users and settings, then reports whether the server
 * accepted it. The constructor runs CreazaChallengeTask with its eleven string arguments and
 * blocks on get() until SendUserData.sendCreazaChallenge returns. proccessAndSetData then keeps
 * the last "response" value of the JSON array, and getStatus is true only when that value is "1".
 */
package evlevan.activ.send;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.SendUserData;
import evlevan.activ.Util.Utils;

public class CreazaChallenge {
    private static final String TAG = "CreazaChallenge";
    private JSONArray creazaChallenge;
    private String id, invitati, data, nrZile, nrActivitati, activitate, frecventa, durata, distanta, ascensiune, nrTotal, txt;
    /**
     * There is no initial value, so a wait that is interrupted or fails leaves status null. The
     * null-tolerant comparison in getStatus turns that into false.
     */
    private String status;
    CreazaChallengeTask challengeTask = new CreazaChallengeTask();
    Context context;

    public CreazaChallenge(Context context, String id, String invitati, String data, String nrZile,
                           String nrActivitati, String activitate,
                           String durata, String distanta, String ascensiune, String nrTotal, String txt) {
        this.context = context;
        this.id = id;
        this.invitati = invitati;
        this.data = data;
        this.nrZile = nrZile;
        this.nrActivitati = nrActivitati;
        this.activitate = activitate;
        this.durata = durata;
        this.distanta = distanta;
        this.ascensiune = ascensiune;
        this.nrTotal = nrTotal;
        this.txt = txt;

        Log.v(TAG, "PARAM" + nrZile + " " + activitate);
        try {
            // The order is positional and must match params[0] to params[10] in doInBackground and
            // the parameter order of sendCreazaChallenge.
            status = proccessAndSetData(challengeTask.execute(id, invitati, data, nrZile, nrActivitati, activitate,
                    durata, distanta, ascensiune, nrTotal, txt).get());
        } catch (ExecutionException | InterruptedException e) { }

    }

    public boolean getStatus() {
        if("1".equals(status)) return true;
        else return false;
    }
    /**
     * Loops over every element and returns the last "response" string. A null or empty array gives
     * "". An element lacking the key triggers a toast while the earlier value is kept.
     */
    public String proccessAndSetData(JSONArray jsonArray) {
        String status = "";
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    status = jsonObject.getString("response");
                }  catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return status;
    }

    private class CreazaChallengeTask extends AsyncTask<String, Void, JSONArray> {
        SendUserData userData = new SendUserData();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                creazaChallenge = userData.sendCreazaChallenge(params[0], params[1], params[2], params[3],
                        params[4], params[5], params[6],
                        params[7], params[8], params[9], params[10]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                // After an IOException creazaChallenge stays null, so proccessAndSetData returns
                // "" and getStatus reports false.
                Utils.showConnectionError(context);
            }
            Log.v("Setari", String.valueOf(creazaChallenge));
            return creazaChallenge;
        }
        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            super.onPostExecute(jsonArray);
        }
    }
}
