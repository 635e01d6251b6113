package evlevan.activ.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks get_vizibilitate.php whether user id may see userId's profile: getVisibilityAcces() gives
 * "1" when access is granted.
 * The reply is read as [{"response": value}]; with several objects the last one wins.
 */
public class GetVisibility {

    private static final String TAG = "GetVisibility";
    private String visibilityAcces = "";
    Context context;

    public GetVisibility(Context context, String id, String userId) {
        this.context = context;
        try {
            // get() blocks until the request is done. On interruption or failure
            // visibilityAcces stays "".
            this.visibilityAcces = proccesAndSetData(new GetVisibilityTask().execute(id, userId).get());
        } catch (InterruptedException | ExecutionException e) {
            Log.v(TAG, "Cererea nu s-a terminat");
        }
    }

    public String getVisibilityAcces() {
        return this.visibilityAcces;
    }

    public String proccesAndSetData(JSONArray array) {
        String response = this.visibilityAcces;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    response = array.getJSONObject(i).getString("response");
                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                }
            }
        }
        return response;
    }

    private class GetVisibilityTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();

        @Override
        protected JSONArray doInBackground(String... arg0) {
            try {
                return data.getVisible(arg0[0], arg0[1]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                return null;
            }
        }
    }
}
