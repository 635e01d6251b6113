/*
 * Asks the server to delete one activity for a user and keeps the outcome. The constructor runs
 * DeleteActivityTask and blocks on get() until SendUserData.deleteActivity returns.
 * proccessResponse takes the last "response" value from the JSON array, and getStatus is true only
 * for "1". Failures are not reported beyond that status.
 */
package evlevan.activ.send;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.SendUserData;

public class DeleteActivity {
    public JSONArray response;
    String status = "";
    DeleteActivityTask deleteTask = new DeleteActivityTask();
    public DeleteActivity(String activityId, String userId) {
        try {
            // Passes the activity id and the user id in that order to deleteActivity.
            status = proccessResponse(deleteTask.execute(activityId, userId).get());
        } catch (InterruptedException | ExecutionException e) {

        }

    }
    public boolean getStatus() {
        if(status.equals("1")) return true;
        else return false;
    }
    /**
     * A null or empty array yields "". Unreadable elements are only logged and keep the earlier
     * value.
     */
    private String proccessResponse(JSONArray jsonArray) {
        String status = "";
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    status = jsonObject.getString("response");
                }  catch (JSONException e) {
                    Log.v("Test", "Eroare la preluarea raspunsului");
                }
            }
        }
        return status;
    }
    private class DeleteActivityTask extends AsyncTask<String, Void, JSONArray> {
        SendUserData userData = new SendUserData();
        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                response = userData.deleteActivity(params[0], params[1]);
            } catch (IOException e) { }
            return response;
        }
    }
}
