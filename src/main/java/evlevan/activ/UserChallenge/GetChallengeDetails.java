/*
 * Fetches a challenge's participant data and turns it into a list of DetaliiUserChallenge rows
 * during construction. The constructor starts an AsyncTask that calls getUserData.getChallenge in
 * the background and then waits on get(), so the calling thread blocks until the fetch ends. The
 * JSON array goes through proccessAndSetData, which fills a ChallengeDetailsData and asks it for
 * the rows that getChallengeDetails later returns.
 */
package evlevan.activ.UserChallenge;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetChallengeDetails {


    private static final String TAG = "GetChallengeDetails";
    List<DetaliiUserChallenge> detaliiChallenge;
    ChallengeDetailsData challengeDetailsData = new ChallengeDetailsData();
    JSONArray challengeDetails;
    /**
     * An AsyncTask instance runs only once, so each GetChallengeDetails can fetch only once; a
     * second execute on the same task throws IllegalStateException.
     */
    getChallengeDetailsTask challengeDetailsTask = new getChallengeDetailsTask();
    private String challengeId;
    Context context;

    public GetChallengeDetails(Context context,String id){
        this.challengeId=id;
        this.context=context;
        try {
            // If the wait is interrupted or the task fails, the exception is dropped and
            // detaliiChallenge stays null, which getChallengeDetails then returns.
            this.detaliiChallenge = proccessAndSetData(challengeDetailsTask.execute(id).get());
        } catch (InterruptedException | ExecutionException e) {
        }
    }
    public List<DetaliiUserChallenge> getChallengeDetails(){
        return this.detaliiChallenge;
    }
    public List<DetaliiUserChallenge> proccessAndSetData(JSONArray array){
        String nume = "",confirmat = "",infirmat = "",nrActiv = "",ids = "";
        Log.v("Setari",challengeId);
        if(array!=null){
            // Each pass overwrites the five strings, so after the loop they hold values from the
            // last object read; when a key is missing, the strings not yet reached keep their
            // earlier values.
            for (int i = 0;i<array.length();i++){
                try{
                    JSONObject obj = array.getJSONObject(i);
                    nume = obj.getString("nume");
                    confirmat = obj.getString("confirmat");
                    infirmat = obj.getString("infirmat");
                    nrActiv = obj.getString("nr_activ");
                    ids = obj.getString("ids");
                }catch (JSONException ex){
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context,"Nu s-au putut procesa datele",Toast.LENGTH_SHORT).show();
                }
            }

        }
        // With a null or empty array all five strings stay "", each setter stores one empty entry,
        // and getUsers returns a single challenger row with an empty name and id.
        challengeDetailsData.setNumeUser(nume);
        challengeDetailsData.setConfirmatUser(confirmat);
        challengeDetailsData.setInfirmatUser(infirmat);
        challengeDetailsData.setIdsUser(ids);
        challengeDetailsData.setNrActivUser(nrActiv);
        Log.v("Setari",nume+" ->"+confirmat+" ->"+infirmat+"->"+ids+"->"+nrActiv);
        return challengeDetailsData.getUsers();
    }



    private class getChallengeDetailsTask extends AsyncTask<String,Void,JSONArray>{

        getUserData data = new getUserData();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... id) {
            try {
                // The result goes into the outer challengeDetails field; on IOException that field
                // keeps its previous value, null on a fresh object, and that value is what the
                // task returns.
                challengeDetails=data.getChallenge(id[0]);
            } catch (IOException e) {
                Log.v(TAG,"Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            return challengeDetails;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            super.onPostExecute(jsonArray);
        }
    }

}
