package evlevan.activ.pushnotifications;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends push data messages to one device through the push service's send endpoint.
 */
public class Utils {

    private static final String TAG = "PushUtils";

    /**
     * The receiving app reads "body" to pick the screen and logs "topic". Errors are only logged.
     */
    public static void sendNotification(Context context, String fcmToken, String body, String title) {
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("body", body);
            data.put("topic", title);
            message.put("to", fcmToken);
            message.put("data", data);
        } catch (JSONException e) {
            Log.v(TAG, e.toString());
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, evlevan.activ.Util.Utils.server + "/fcm/send", message,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v(TAG, response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v(TAG, error.toString());
                    }
                });

        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(request);
    }
}
