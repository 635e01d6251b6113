package evlevan.activ;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import evlevan.activ.Util.AppController;
import evlevan.activ.Util.Utils;

/**
 * No formUri and no mailTo: ACRA collects reports but sends them nowhere off the device.
 */
@ReportsCrashes()
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    Utils utils;

    @Override
    public void onCreate() {
        super.onCreate();
        utils = Utils.getInstance();
        // AppController builds its Volley queue from this context.
        AppController.init(this);
        // The USER value is read once at process start, so later logins do not change it.
        ACRA.init(this);
        ACRA.getErrorReporter().putCustomData("USER", utils.getUserId());
    }

}
