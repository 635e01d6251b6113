package evlevan.activ;

import android.app.Application;

import org.acra.ACRA;

import evlevan.activ.Util.Utils;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    Utils utils;

    @Override
    public void onCreate() {
        super.onCreate();
        utils = Utils.getInstance();
        // The USER value is read once at process start, so later logins do not change it.
        ACRA.init(this);
        ACRA.getErrorReporter().putCustomData("USER", utils.getUserId());
    }

}
