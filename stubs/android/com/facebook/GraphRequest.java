// Stand-in for the Facebook SDK 4.x's GraphRequest (a sign-in service, not rebuilt here): only the
// /me request. It answers from the account of the "facebook.account" setting (the system property
// that LoginButton signs in, a JSON object) when the token is the current sign-in of that account,
// keeping only the keys the "fields" parameter names (all keys when there is none). Otherwise the
// answer is an error: a null JSON object and {"error":{"message":...}} as raw text. The callback
// runs later on the main thread, as the real request is asynchronous.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response = me();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) mCallback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse me() {
        String account = System.getProperty("facebook.account");
        if (mAccessToken == null || mAccessToken != AccessToken.getCurrentAccessToken() || account == null)
            return error("Not signed in");
        try {
            JSONObject all = new JSONObject(account);
            if (!mAccessToken.getUserId().equals(all.optString("id")))
                return error("The token belongs to another account");
            String fields = mParameters.getString("fields");
            JSONObject me = new JSONObject();
            if (fields == null) me = all;
            else
                for (String field : fields.split(","))
                    if (all.has(field.trim())) me.put(field.trim(), all.get(field.trim()));
            return new GraphResponse(me, me.toString());
        } catch (JSONException e) {
            return error("Bad facebook.account setting: " + e.getMessage());
        }
    }

    private static GraphResponse error(String message) {
        String raw;
        try {
            raw = new JSONObject().put("error", new JSONObject().put("message", message)).toString();
        } catch (JSONException e) {
            raw = message;
        }
        return new GraphResponse(null, raw);
    }
}
