package evlevan.activ.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks mesaje/getUnreadMessagesNo.php how many received messages of the user are unread.
 * The reply is read as [{"response": value}]; with several objects the last one wins.
 */
public class GetUnreadMessageNumber {

    private static final String TAG = "GetUnreadMessageNumber";
    private String msgNumber = "0";
    Context context;

    public GetUnreadMessageNumber(Context context, String userId) {
        this.context = context;
        try {
            // get() blocks until the request is done. On interruption or failure msgNumber
            // stays "0".
            this.msgNumber = proccesAndSetData(new GetUnreadMessageNumberTask().execute(userId).get());
        } catch (InterruptedException | ExecutionException e) {
            Log.v(TAG, "Cererea nu s-a terminat");
        }
    }

    public String getMsgNumber() {
        return this.msgNumber;
    }

    public String proccesAndSetData(JSONArray array) {
        String response = this.msgNumber;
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

    private class GetUnreadMessageNumberTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();

        @Override
        protected JSONArray doInBackground(String... arg0) {
            try {
                return data.getUnreadMessageNumber(arg0[0]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                return null;
            }
        }
    }
}
