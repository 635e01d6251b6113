/*
 * Fetches one user's record by email through getUserData on an AsyncTask, waits until it finishes,
 * and copies selected keys into a UserData. The constructor does all the work: it starts the task,
 * waits on get(), then hands the JSON array to proccesAndSetData, whose return value becomes
 * userDataResponse. The task's background step also writes userDataResponse directly, so the outer
 * class and the task share that field.
 */
package evlevan.activ.Helper;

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

import evlevan.activ.Data.UserData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetAllUserData {
    //date
    private static final String TAG = "GetAllUserData";
    /**
     * Built without a Context, so its preferences fields stay null; only the keys read in
     * proccesAndSetData ever reach it.
     */
    UserData mData = new UserData();
    String email;
    //async
    getUserDataTask populateData;
    //context
    Context context;
    private JSONArray userDataResponse;

    public GetAllUserData(Context context, String email) {
        populateData = new getUserDataTask(this.context);
        this.context = context;
        this.email = email;

        try {
            // get() keeps the constructor waiting for doInBackground. If get() throws,
            // proccesAndSetData is skipped and mData keeps its defaults.
            userDataResponse = proccesAndSetData(populateData.execute(email).get());
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
    }

    public JSONArray getUserData() {
        return this.userDataResponse;
    }

    private List<String> proccesFriendList(String friendString) {
        List<String> friendList = new ArrayList<>();
        // split drops trailing empty pieces and trims nothing. "3,7,12" gives [3, 7, 12], "3,7,"
        // gives [3, 7], "3, 7" keeps " 7" with its space, and an empty string gives one empty
        // element.
        String[] arr = friendString.split(",");
        for (int i = 0; i < arr.length; i++)
            friendList.add(arr[i]);
        return friendList;
    }

    private List<String> proccesRecentSports(String ultimeleActivitati) {
        List<String> uA = new ArrayList<>();
        String[] arr = ultimeleActivitati.split(",");
        for (int i = 0; i < arr.length; i++)
            uA.add(arr[i]);
        return uA;
    }

    private String proccesGradActivitate(String gradActivitate) {
        String grad = "";

        // Matches by exact string, so "1.50" or "1.2 " misses every branch and, like any unknown
        // value, falls through to the final label.
        if (gradActivitate.equals("1.2"))
            grad = "Activitate fizic\u0103 foarte sc\u0103zut\u0103 - Sedentar";
        else if (gradActivitate.equals("1.375"))
            grad = "Activitate u\u015foar\u0103 - 1,2 zile/s\u0103pt\u0103m\u00e2n\u0103";
        else if (gradActivitate.equals("1.5"))
            grad = "Activitate moderat\u0103 - 3,4 zile/s\u0103pt\u0103m\u00e2n\u0103";
        else if (gradActivitate.equals("1.7"))
            grad = "Activitate crescut\u0103 - 5,6 zile/s\u0103pt\u0103m\u00e2n\u0103";
        else
            grad = "Activitate extrem\u0103 - Sport zilnic";

        return grad;
    }

    public UserData getData() {
        return mData;
    }

    public String getSex() {
        return mData.getSex();
    }

    /**
     * Fills mData from the user's object (the last one wins) and returns the array unchanged, so
     * the constructor stores exactly what the task produced.
     */
    public JSONArray proccesAndSetData(JSONArray data) {
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    // Each object overwrites the same fields, and a missing key stops that object
                    // part-way. For example, if "prieteni" is absent, id through dataNastere take
                    // the new values while both lists keep the previous ones.
                    JSONObject object = data.getJSONObject(i);
                    mData.setId(object.getInt("id"));
                    mData.setEmail(object.getString("email"));
                    mData.setNume(object.getString("nume"));
                    mData.setPrenume(object.getString("prenume"));
                    mData.setSex(object.getString("sex"));
                    mData.setDataNastere(object.getString("data_nasterii"));
                    mData.setListaPrietenei(proccesFriendList(object.getString("prieteni")));
                    mData.setListaActivitatiRecente(proccesRecentSports(object.getString("sporturi_fav")));
                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                }
            }
        }
        return data;
    }


    //AsyncTask
    private class getUserDataTask extends AsyncTask<String, Void, JSONArray> {
        Context mContext;
        getUserData data = new getUserData();

        public getUserDataTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            try {
                if(args[0] == null)
                    Log.e("runt", "param is null");
                if(data.getAllUserData(args[0]) == null)
                    Log.e("runt", "data is null");
                userDataResponse = data.getAllUserData(args[0]);
            } catch (IOException e) {
                Utils.showConnectionError(context);
            }
            // On IOException nothing was assigned, so the field's prior value is returned. For a
            // fresh instance that value is null, and proccesAndSetData then does nothing.
            return userDataResponse;
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            super.onPostExecute(data);
            return;
        }
    }
}
