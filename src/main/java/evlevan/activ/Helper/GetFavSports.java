/*
 * Fetches a user's favorite sports by email and keeps the raw JSON array. The constructor runs the
 * task and waits on get(), so getFavoriteSports has the result, or null, once construction ends.
 */
package evlevan.activ.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetFavSports {
    //data
    private static final String TAG = "GetFavSports";
    String mail = "";
    private JSONArray favSports;
    GetFavSportsTask fSportsTask = new GetFavSportsTask();
    //context
    Context context;

    public GetFavSports(Context context, String mail) {
        this.context = context;
        this.mail = mail;
        try {
            favSports = fSportsTask.execute(mail).get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
    }
    //Get
    public JSONArray getFavoriteSports() {
        return this.favSports;
    }

    //CLASS
    private class GetFavSportsTask extends AsyncTask<String, Void, JSONArray> {
        getUserData userData = new getUserData();

        @Override
        protected JSONArray doInBackground(String... strings) {
            try {
                // Writes the outer favSports directly and returns it. On IOException the field
                // stays null, so get() yields null too.
                favSports = userData.getFavoriteSports(strings[0]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                // Qualified as GetFavSports.this to reach the outer context from the inner task.
                Utils.showConnectionError(GetFavSports.this.context);
            }
            return favSports;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArrayResponse) {
            super.onPostExecute(jsonArrayResponse);
        }
    }
}
