/*
 * Fetches a user's challenges for one category and turns each JSON record into one entry in each
 * of eleven string lists on a ChallengeData. The constructor runs getChallengeListTask and waits
 * on get(), so it returns only after getAllChallenges has finished or failed. The task keeps its
 * result in the outer challengeList field. proccessAndSetData copies each record's fields, joins
 * the nonzero limits into one label, and sets the new lists on challengeData, which
 * getChallengeList returns.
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
 * Loads a user's challenges of a category and flattens them into parallel lists in a ChallengeData.
 * Index i of every list describes the same challenge.
 */
public class GetChallengeList {

    private static final String TAG = "GetChallengeList";
    /**
     * proccessAndSetData sets its lists and returns this same object. If get() throws, no setter
     * runs and it stays as created here.
     */
    private ChallengeData challengeData = new ChallengeData();
    /**
     * Written by doInBackground on the worker thread. It stays null when the request throws
     * IOException.
     */
    private JSONArray challengeList;
    private Context context;

    public GetChallengeList(Context context, String userId, String category) {

        this.context = context;


        try {

            // userId and category reach getAllChallenges as params[0] and params[1]. get() blocks
            // the calling thread until doInBackground returns.
            challengeData = proccessAndSetData(new getChallengeListTask().execute(userId, category).get());
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage());
        } catch (ExecutionException e) {
            Log.e(TAG, e.getMessage());
        }


    }

    public ChallengeData getChallengeList() {

        return challengeData;
    }

    /**
     * Each call builds new lists and puts them on challengeData in place of the old ones. A null
     * array, as after a failed request, gives empty lists.
     */
    public ChallengeData proccessAndSetData(JSONArray challenges) {

        List<String> challengeId = new ArrayList<String>();
        List<String> nume = new ArrayList<String>();
        List<String> prenume = new ArrayList<String>();
        List<String> idSport = new ArrayList<String>();
        List<String> nrActivitati = new ArrayList<String>();
        List<String> nrZile = new ArrayList<String>();
        List<String> minim = new ArrayList<String>();
        List<String> dataInceput = new ArrayList<String>();
        List<String> dataSfarsit = new ArrayList<String>();
        List<String> nrPuncte = new ArrayList<String>();
        List<String> mesaj = new ArrayList<String>();
        JSONObject jsonObject = null;

        if (challenges != null) {
            for (int index = 0; index < challenges.length(); index++) {


                try {

                    jsonObject = challenges.getJSONObject(index);

                    challengeId.add(jsonObject.getString("id"));
                    nume.add(jsonObject.getString("nume"));
                    prenume.add(jsonObject.getString("prenume"));
                    idSport.add(jsonObject.getString("activitate"));
                    nrActivitati.add(jsonObject.getString("nr_activitati"));
                    nrZile.add(jsonObject.getString("nr_zile"));

                    // Each limit is added only when its value is not the string "0", and each
                    // limit after the first check starts with a space. Example: activitate "10",
                    // durata "30", distanta "0", nr_total "20" gives "Durată minimă: 30 min Minim:
                    // 20 repetiţii". Durata "0" with distanta "500" gives " Distanţă minimă: 500
                    // m", and all three "0" gives "".
                    StringBuilder sMinim = new StringBuilder();

                    if(!(jsonObject.getString("durata").equals("0")))
                   {

                       // Activities "51" and "52" show the duration in seconds; all other
                       // activities show it in minutes.
                       if("51".equals(jsonObject.getString("activitate")) || "52".equals(jsonObject.getString("activitate")) )
                           sMinim.append("Durată minimă: ".concat(jsonObject.getString("durata")).concat(" sec"));
                       else
                           sMinim.append("Durată minimă: ".concat(jsonObject.getString("durata")).concat(" min"));
                   }


                    if(!(jsonObject.getString("distanta").equals("0")))
                    {
                        sMinim.append(" ");
                        sMinim.append("Distan\u0163\u0103 minim\u0103: ".concat(jsonObject.getString("distanta")).concat(" m"));
                    }


                    if(!(jsonObject.getString("nr_total").equals("0")))
                    {
                        sMinim.append(" ");
                        sMinim.append("Minim: ".concat(jsonObject.getString("nr_total")).concat(" repeti\u0163ii"));
                    }

                    minim.add(sMinim.toString());
                    dataInceput.add(jsonObject.getString("data_inceput"));
                    dataSfarsit.add(jsonObject.getString("data_sfarsit"));
                    nrPuncte.add(jsonObject.getString("puncte"));

                    // A missing txt key adds "", so mesaj still gets an entry for this record.
                    try {

                        mesaj.add(jsonObject.getString("txt"));
                    } catch (JSONException e) {

                        mesaj.add("");
                    }


                } catch (JSONException e) {
                    // A missing required key skips the rest of this record after a log line and a
                    // toast. Values already added for the record stay, so the lists can differ in
                    // length.
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                }


            }
        }

        challengeData.setChallengeId(challengeId);
        challengeData.setNume(nume);
        challengeData.setPrenume(prenume);
        challengeData.setIdSport(idSport);
        challengeData.setNrActivitati(nrActivitati);
        challengeData.setNrZile(nrZile);
        challengeData.setMinim(minim);
        challengeData.setDataInceput(dataInceput);
        challengeData.setDataSfarsit(dataSfarsit);
        challengeData.setNrPuncte(nrPuncte);
        challengeData.setMesaj(mesaj);

        return challengeData;
    }

    /**
     * Inner class, so it can write challengeList and use context. The result reaches the caller
     * through get() in the constructor, not through onPostExecute.
     */
    private class getChallengeListTask extends AsyncTask<String, Void, JSONArray> {
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        /**
         * params are userId then category. The field is returned, so on IOException the result is
         * whatever it held before, which is null for a new instance.
         */
        @Override
        protected JSONArray doInBackground(String... params) {


            try {
                challengeList = data.getAllChallenges(params[0], params[1]);


            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return challengeList;
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            super.onPostExecute(data);


        }
    }
}
