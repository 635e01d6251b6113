package evlevan.activ.Activitati;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Data.OtherUserData;
import evlevan.activ.Util.getUserData;

/**
 * Loads one page of activities from getActivity.php into OtherUserData, with one list entry per
 * activity. activity is a sport id or "all", type is "me", "friends" or "all", page counts from
 * "0".
 */
public class GetActivities {

    OtherUserData otherUserData = new OtherUserData();
    getActivitiesTask activitiesTask = new getActivitiesTask();
    private JSONArray activities;
    Context context;

    private static final String TAG = "GetActivities";

    public GetActivities(Context context, String userId, String activity, String type, String page) {
        this.context = context;

        try {
            // get() blocks until the request is done. On interruption or failure, otherUserData
            // keeps its empty lists.
            this.otherUserData = proccesAndSetData(activitiesTask.execute(userId, activity, type, page).get());
        } catch (InterruptedException | ExecutionException e) {
            Log.v(TAG, "Cererea nu s-a terminat");
        }
    }

    public OtherUserData getActivities() {
        return this.otherUserData;
    }

    /**
     * An element missing a key is skipped whole, so every list keeps the same length.
     */
    public OtherUserData proccesAndSetData(JSONArray array) {

        List<String> id = new ArrayList<String>();
        List<String> nume = new ArrayList<String>();
        List<String> prenume = new ArrayList<String>();
        List<String> idSport = new ArrayList<String>();
        List<String> durata = new ArrayList<String>();
        List<String> distanta = new ArrayList<String>();
        List<String> intensitate = new ArrayList<String>();
        List<String> repetitii = new ArrayList<String>();
        List<String> maxSerie = new ArrayList<String>();
        List<String> nrPeSerie = new ArrayList<String>();
        List<String> serii = new ArrayList<String>();
        List<String> calorii = new ArrayList<String>();
        List<String> data = new ArrayList<String>();
        List<String> ascensiune = new ArrayList<String>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    String mId = object.getString("id");
                    String mNume = object.getString("nume");
                    String mPrenume = object.getString("prenume");
                    String mIdSport = object.getString("id_sport");
                    String mDurata = object.getString("durata");
                    String mDistanta = object.getString("distanta");
                    String mIntensitate = object.getString("intensitate");
                    // "nr_total" fills repetitii; "nr_peserie" fills both maxSerie and nrPeSerie.
                    String mRepetitii = object.getString("nr_total");
                    String mNrPeSerie = object.getString("nr_peserie");
                    String mSerii = object.getString("serii");
                    String mCalorii = object.getString("calorii");
                    String mData = object.getString("data");
                    String mAscensiune = object.getString("ascensiune");

                    id.add(mId);
                    nume.add(mNume);
                    prenume.add(mPrenume);
                    idSport.add(mIdSport);
                    durata.add(mDurata);
                    distanta.add(mDistanta);
                    intensitate.add(mIntensitate);
                    repetitii.add(mRepetitii);
                    maxSerie.add(mNrPeSerie);
                    nrPeSerie.add(mNrPeSerie);
                    serii.add(mSerii);
                    calorii.add(mCalorii);
                    data.add(mData);
                    ascensiune.add(mAscensiune);
                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                }
            }
        }
        otherUserData.setId(id);
        otherUserData.setNume(nume);
        otherUserData.setPrenume(prenume);
        otherUserData.setIdSport(idSport);
        otherUserData.setDurata(durata);
        otherUserData.setDistanta(distanta);
        otherUserData.setIntensitate(intensitate);
        otherUserData.setRepetitii(repetitii);
        otherUserData.setMax_serie(maxSerie);
        otherUserData.setNrPeSerie(nrPeSerie);
        otherUserData.setSerii(serii);
        otherUserData.setCalorii(calorii);
        otherUserData.setData(data);
        otherUserData.setAscensiune(ascensiune);

        return otherUserData;
    }

    private class getActivitiesTask extends AsyncTask<String, Void, JSONArray> {

        getUserData userData = new getUserData();

        @Override
        protected JSONArray doInBackground(String... arg0) {
            try {
                activities = userData.getActivity(arg0[0], arg0[1], arg0[2], arg0[3]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
            }
            return activities;
        }
    }
}
