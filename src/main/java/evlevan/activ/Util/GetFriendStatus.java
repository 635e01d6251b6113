package evlevan.activ.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks checkFriend.php whether two users are friends: getStatus() gives "1" when they are.
 * The reply is read as [{"response": value}]; with several objects the last one wins.
 */
public class GetFriendStatus {

    private static final String TAG = "GetFriendStatus";
    private String status = "";
    Context context;

    public GetFriendStatus(Context context, String id, String userId) {
        this.context = context;
        try {
            // get() blocks until the request is done. On interruption or failure status stays "".
            this.status = proccesAndSetData(new GetFriendStatusTask().execute(id, userId).get());
        } catch (InterruptedException | ExecutionException e) {
            Log.v(TAG, "Cererea nu s-a terminat");
        }
    }

    public String getStatus() {
        return this.status;
    }

    public String proccesAndSetData(JSONArray array) {
        String response = this.status;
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

    private class GetFriendStatusTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();

        @Override
        protected JSONArray doInBackground(String... arg0) {
            try {
                return data.getFriendStatus(arg0[0], arg0[1]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                return null;
            }
        }
    }
}
