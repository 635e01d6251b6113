package evlevan.activ.Util;

import android.content.Context;

public class DisplayHelper {

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
