/*
 * Fetches the sports list as a JSONArray through getUserData.getAllSports in getAllSportsTaks and
 * exposes it through getSportsData. The constructor waits for the task with get() and stores the
 * result. The background thread also writes the same sports field directly. sendNetworkRequest
 * posts form parameters to a URL with Volley and parses the reply as a JSON array. setSports
 * returns its argument unchanged.
 */
package evlevan.activ.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetSports {
    private static final String TAG = "GetSports";
    Context context;
    getAllSportsTaks getAllSports = new getAllSportsTaks();
    /**
     * Null until a fetch succeeds; it stays null if the only fetch threw IOException.
     */
    private JSONArray sports;

    public GetSports(Context context){
        this.context = context;
        try{
            // get() blocks until doInBackground returns. The value passes through setSports
            // unchanged before it is stored.
            JSONArray result = getAllSports.execute().get();
            sports = setSports(result);
        } catch (InterruptedException e) {
            Log.v(TAG, "Exceptie intrerupta");
        } catch (ExecutionException e) {
            Log.v(TAG, "Exceptie la executie");
        }
    }

    public JSONArray getSportsData(){
        return sports;
    }

    /**
     * Sends params as the POST form body to url. The reply text is parsed on Volley's main-thread
     * callback.
     */
    public void sendNetworkRequest(String url, final Map<String, String> params){
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stays null when the reply is not a valid JSON array, and is passed on as null.
                JSONArray jsonResponse = null;
                try {
                    jsonResponse = new JSONArray(response);
                } catch (JSONException e) {
                }
                setSports(jsonResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("Test", "Volley Error: " + error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Each call creates a new queue and adds this single request to it.
        RequestQueue requestQueue = Volley.newRequestQueue(this.context);
        requestQueue.add(postRequest);
    }

    private class getAllSportsTaks extends AsyncTask<Void, Void, JSONArray>{
    getUserData userData = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(Void... params) {
            try {
                // On IOException the field keeps its previous value, and that value is returned.
                sports = userData.getAllSports();
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            return sports;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            setSports(result);
        }
    }

    /**
     * Performs no assignment and simply hands back the array it receives.
     */
    public JSONArray setSports(JSONArray result){
        return result;
    }
}
