/*
 * Checks with the server whether an email address is known and exposes the answer through
 * getStatus. The constructor runs CheckExistMailTask on the address and blocks on get() until
 * SendUserData.checkExistMail returns. proccessAndSetData turns the JSON array into its last
 * "response" string, and getStatus is true only when that string is "1". Waits that are
 * interrupted or fail are logged and leave status null.
 */
package evlevan.activ.send;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.Handler;
import evlevan.activ.Util.SendUserData;
import evlevan.activ.Util.Utils;

public class ExistMail {
    private static final String TAG = "ExistMail";
    private String email;
    private String status;
    Context context;
    private JSONArray existMail;
    CheckExistMailTask checkMailTask = new CheckExistMailTask();
    Handler handler = new Handler();
    public ExistMail(Context ctx, String email) {
        context = ctx;
        this.email = email;
        Log.v("Test", email);
        try {
            status = proccessAndSetData(checkMailTask.execute(email).get());
        } catch (InterruptedException e) {
            Log.v(TAG, "Exceptie intrerupta");
        } catch (ExecutionException e) {
            Log.v(TAG, "Exceptie executie");
        }
    }

    public boolean getStatus() {
        // Comparing in this order handles a null status, which is what an interrupted or failed
        // wait leaves, and returns false for it.
        if("1".equals(status)) return true;
        else return false;
    }
    /**
     * For example, [{"response":"1"}] gives "1", and a null or empty array gives "". An element
     * without "response" shows a toast and keeps the earlier value.
     */
    public String proccessAndSetData(JSONArray jsonArray) {
        String status = "";
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    status = jsonObject.getString("response");
                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return status;
    }
    private class CheckExistMailTask extends AsyncTask<String, Void, JSONArray> {
        SendUserData userData = new SendUserData();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                // existMail is an outer-class field. After an IOException it stays null, and the
                // check ends with status "".
                existMail = userData.checkExistMail(params[0]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            return existMail;
        }
        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
        }
    }
}
