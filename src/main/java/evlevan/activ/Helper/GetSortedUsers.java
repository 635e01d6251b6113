/*
 * Loads a list of user activity records for the given id, criteria, userType and page, and turns
 * it into an AllUsersActivitiesData. The constructor runs getSortedResultsTask and waits for its
 * JSON array with get(). The background thread fills the shared sortedUsers field from
 * getUserData.getSortedResults. proccesAndSetData then copies ten string fields of each record
 * into parallel lists on userActivitiesData, which getSortedUsers returns. Each instance performs
 * one fetch, because an AsyncTask can be executed only once.
 */
package evlevan.activ.Helper;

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

public class GetSortedUsers {
    private static final String TAG = "GetSortedUsers";
    Context context;
    /**
     * Written by the background task and returned from it. It stays null when the fetch throws
     * IOException, and proccesAndSetData treats null as an empty result.
     */
    private JSONArray sortedUsers;
    /**
     * Created up front so that getSortedUsers returns a non-null object even when the
     * constructor's fetch is interrupted or fails. proccesAndSetData fills this same instance in
     * place.
     */
    AllUsersActivitiesData userActivitiesData = new AllUsersActivitiesData();
    /**
     * Executed once, from the constructor. A second execute() on the same task throws
     * IllegalStateException.
     */
    getSortedResultsTask getSortedUsers = new getSortedResultsTask();
    String id, criteria, userType;

    public GetSortedUsers(Context context, String id, String criteria, String userType, String page){
        this.context = context;
        this.id = id;
        this.criteria = criteria;
        this.userType = userType;
        try {
            // The four values arrive in doInBackground as param[0] to param[3], in this order: id,
            // criteria, userType, page.
            JSONArray result = getSortedUsers.execute(id, criteria, userType, page).get();
            // get() waits until doInBackground returns, so the result is ready here. If get()
            // throws, neither catch assigns anything and userActivitiesData keeps its initial
            // object.
            userActivitiesData = proccesAndSetData(result);
        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        }
    }

    private class getSortedResultsTask extends AsyncTask<String, Void, JSONArray>{
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... param) {
            try {
                sortedUsers = data.getSortedResults(param[0], param[1], param[2], param[3]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            // After an IOException this returns whatever sortedUsers already holds, which is null
            // on the first call.
            return sortedUsers;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Returns the object built in the constructor; the method starts no new fetch.
     */
    public AllUsersActivitiesData getSortedUsers(){
        return userActivitiesData;
    }

    /**
     * Index i of every list comes from the i-th JSON object. getString throws when a key is
     * missing. The record is then dropped from that key onward, while its earlier keys stay added,
     * and the loop moves on to the next record.
     */
    public AllUsersActivitiesData proccesAndSetData(JSONArray result){
        List<String> idItem = new ArrayList<>();
        List<String> numeItem = new ArrayList<>();
        List<String> prenumeItem = new ArrayList<>();
        List<String> calorii7ZileItem = new ArrayList<>();
        List<String> calorii30ZileItem = new ArrayList<>();
        List<String> caloriiTotalItem = new ArrayList<>();
        List<String> puncteInfoItem = new ArrayList<>();
        List<String> puncteChallengeItem = new ArrayList<>();
        List<String> ultimaActivitateItem = new ArrayList<>();
        List<String> genderItem = new ArrayList<>();

        // For a null array the ten setters receive empty lists.
        if(result != null){
            for(int i = 0; i < result.length(); i++){
                try {
                    JSONObject userActivitiesUpdate = result.getJSONObject(i);
                    idItem.add(userActivitiesUpdate.getString("id"));
                    numeItem.add(userActivitiesUpdate.getString("nume"));
                    prenumeItem.add(userActivitiesUpdate.getString("prenume"));
                    calorii7ZileItem.add(userActivitiesUpdate.getString("calorii_7zile"));
                    calorii30ZileItem.add(userActivitiesUpdate.getString("calorii_30zile"));
                    caloriiTotalItem.add(userActivitiesUpdate.getString("calorii_total"));
                    puncteInfoItem.add(userActivitiesUpdate.getString("puncte_info"));
                    puncteChallengeItem.add(userActivitiesUpdate.getString("puncte_challenge"));
                    ultimaActivitateItem.add(userActivitiesUpdate.getString("data_actualizare"));
                    genderItem.add(userActivitiesUpdate.getString("sex"));
                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Each setter gets a fresh list, so any earlier contents are replaced rather than appended
        // to.
        userActivitiesData.setId(idItem);
        userActivitiesData.setNume(numeItem);
        userActivitiesData.setPrenume(prenumeItem);
        userActivitiesData.setCalorii7zile(calorii7ZileItem);
        userActivitiesData.setCalorii30zile(calorii30ZileItem);
        userActivitiesData.setCaloriiTotal(caloriiTotalItem);
        userActivitiesData.setPuncteInfo(puncteInfoItem);
        userActivitiesData.setPuncteChallenge(puncteChallengeItem);
        userActivitiesData.setUltimaActivitate(ultimaActivitateItem);
        userActivitiesData.setGender(genderItem);

        return userActivitiesData;
    }
}
