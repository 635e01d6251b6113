/*
 * Loads the array returned by getAllUsersActivites on a background task and spreads it into
 * AllUsersActivitiesData as one list per key. The constructor waits until the task finishes.
 * proccesAndSetData then walks the JSON objects in order, appends each key's string to its list,
 * and fetches a profile picture per id through Handler. getAllActivities returns the filled
 * holder; the task's doInBackground and the outer class share the activities field.
 */
package evlevan.activ.Helper;

import android.content.Context;
import android.graphics.Bitmap;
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
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetAllUsersActivities {
    //TAG FOR LOG
    private static final String TAG = "GetAllUsersActivities";
    //-------------
    AllUsersActivitiesData userActivData = new AllUsersActivitiesData();
    /**
     * Created with the object, before the constructor body runs. An AsyncTask executes at most
     * once, so each instance fetches exactly once.
     */
    getAllUsersActivitiesTask allUsersActivitiesTask = new getAllUsersActivitiesTask();
    Context context;
    private JSONArray activities;
    /**
     * get() waits for doInBackground, and the lists are filled here from its result, so
     * getAllActivities holds them as soon as this constructor returns.
     */
    public GetAllUsersActivities(Context context) {
        this.context = context;
        try {
            proccesAndSetData(allUsersActivitiesTask.execute().get());
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
    }

    //Getter
    public AllUsersActivitiesData getAllActivities() {
        return this.userActivData;
    }

    //Extract From JSON
    public void proccesAndSetData(JSONArray mJSONArray) {
        List<String> id = new ArrayList<>();
        List<String> nume = new ArrayList<>();
        List<String> prenume = new ArrayList<>();
        List<String> calorii_7zile = new ArrayList<>();
        List<String> calorii_total = new ArrayList<>();
        List<String> calorii_30zile = new ArrayList<>();
        List<String> puncte_info = new ArrayList<>();
        List<String> puncte_challange = new ArrayList<>();
        List<String> data_actualizare = new ArrayList<>();
        List<Bitmap> bitmapList = new ArrayList<>();
        // This is evlevan.activ.Util.Handler, not Android's Handler; one instance serves every
        // row.
        Handler handler = new Handler();

        if (mJSONArray != null) {
            for (int i = 0; i < mJSONArray.length(); i++) {
                try {
                    JSONObject mJSON = mJSONArray.getJSONObject(i);
                    // Keys are read in this order, so a failure part-way leaves the lists uneven.
                    // For example, if object 2 lacks "puncte_info", id through calorii_total hold
                    // 2 entries while puncte_info, puncte_challange, data_actualizare and
                    // bitmapList hold 1.
                    id.add(mJSON.getString("id"));
                    nume.add(mJSON.getString("nume"));
                    prenume.add(mJSON.getString("prenume"));
                    calorii_7zile.add(mJSON.getString("calorii_7zile"));
                    calorii_30zile.add(mJSON.getString("calorii_30zile"));
                    calorii_total.add(mJSON.getString("calorii_total"));
                    puncte_info.add(mJSON.getString("puncte_info"));
                    puncte_challange.add(mJSON.getString("puncte_challenge"));
                    data_actualizare.add(mJSON.getString("data_actualizare"));
                    // One getProfilePicture call per row, made on the thread running this method.
                    // On the constructor path that is the caller's thread, not the task's.
                    bitmapList.add(handler.getProfilePicture(mJSON.getString("id")));
                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    // A Toast is shown for each object that fails, so several bad rows produce
                    // several messages.
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The setters run even when the array is null, so the holder then gets ten empty lists in
        // place of any earlier data.
        userActivData.setId(id);
        userActivData.setNume(nume);
        userActivData.setPrenume(prenume);
        userActivData.setCalorii7zile(calorii_7zile);
        userActivData.setCalorii30zile(calorii_30zile);
        userActivData.setCaloriiTotal(calorii_total);
        userActivData.setPuncteInfo(puncte_info);
        userActivData.setPuncteChallenge(puncte_challange);
        userActivData.setUltimaActivitate(data_actualizare);
        userActivData.setProfilePic(bitmapList);
    }

    //CLASS
    private class getAllUsersActivitiesTask extends AsyncTask<Void, Void, JSONArray> {
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(Void... voids) {
            try {
                activities = data.getAllUsersActivites();
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            // On IOException activities keeps its prior value, null on a fresh instance, and
            // proccesAndSetData receives that value.
            return activities;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArrayResponse) {
            super.onPostExecute(jsonArrayResponse);
        }
    }
}
