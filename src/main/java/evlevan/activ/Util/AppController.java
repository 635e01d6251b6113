package evlevan.activ.Util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app. MyApplication hands it the application context at start;
 * the queue itself is made on first use.
 */
public class AppController {

    private static AppController instance = new AppController();
    private static Context context;
    private RequestQueue mRequestQueue;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
