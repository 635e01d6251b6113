/*
 * Fetches another user's activity history and spreads it into OtherUserData. The constructor
 * starts the AsyncTask with the user id and blocks on get(). The returned array goes through
 * proccesAndSetData, which appends each activity's fields to nine parallel lists. getActivities()
 * returns the object after those lists are set.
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

import evlevan.activ.Data.OtherUserData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetOtherUserData {

    OtherUserData otherUserData=new OtherUserData();
    getOtherUserDataTask otherUserDataTask=new getOtherUserDataTask();
    private String userId;
    private JSONArray userData;
    Context context;

    private static final String TAG = "getOtherUserData";

    public GetOtherUserData(Context context, String userId) {
        this.context = context;
        this.userId = userId;

        try {
            // If the wait is interrupted or the task fails, the exception is dropped and
            // otherUserData keeps the instance created at its declaration.
            this.otherUserData=proccesAndSetData(otherUserDataTask.execute(new String[]{userId}).get());
        }catch (InterruptedException | ExecutionException e){};
    }

    public OtherUserData getActivities() {
        return this.otherUserData;
    }


    public OtherUserData proccesAndSetData(JSONArray array) {

        List<String> idSport=new ArrayList<String>();
        List<String> durata=new ArrayList<String>();
        List<String> distanta=new ArrayList<String>();
        List<String> intensitate=new ArrayList<String>();
        List<String> repetitii=new ArrayList<String>();
        List<String> maxSerie =new ArrayList<String>();
        List<String> serii=new ArrayList<String>();
        List<String> data=new ArrayList<String>();
        List<String> calorii=new ArrayList<String>();




        // The setters run only inside this null check, so for a null array the returned object
        // keeps whatever lists it had before, with none of the empty ones from this call.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject object = array.getJSONObject(i);
                    // Each fully parsed row adds one entry to each list, so index i in every list
                    // refers to the same activity.
                    idSport.add(object.getString("id_sport"));
                   durata.add(object.getString("durata"));
                    distanta.add(object.getString("distanta"));
                    intensitate.add(object.getString("intensitate"));
                    // The server key nr_total fills the repetitii list, and nr_peserie below fills
                    // maxSerie.
                    repetitii.add(object.getString("nr_total"));
                    maxSerie.add(object.getString("nr_peserie"));
                    serii.add(object.getString("serii"));
                    calorii.add(object.getString("calorii"));
                    data.add(object.getString("data"));



                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                    // The whole raw array is logged after a parse error so the failing payload can
                    // be inspected.
                    Log.v("Test",array.toString());

                }
            }
            otherUserData.setIdSport(idSport);
            otherUserData.setDurata(durata);
            otherUserData.setDistanta(distanta);
            otherUserData.setIntensitate(intensitate);
            otherUserData.setRepetitii(repetitii);
            otherUserData.setMax_serie(maxSerie);
            otherUserData.setSerii(serii);
            otherUserData.setCalorii(calorii);
            otherUserData.setData(data);

        }

        return otherUserData;
    }


    private class getOtherUserDataTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... arg0) {

            try {

                // On IOException userData is not assigned, and its previous value, null on a fresh
                // instance, is returned.
                userData = data.getUserActivities(arg0[0]);


            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return userData;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);

        }
    }
}
