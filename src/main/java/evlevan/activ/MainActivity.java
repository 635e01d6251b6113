/*
 * Launch screen that routes the user onward. Without intent extras it checks connectivity and,
 * after a one-second delay, opens Index for a logged-in user or FirstPage otherwise; when offline
 * it only shows an error toast and stays. With extras, such as those on a notification tap,
 * receiveNotification scans the extra values for keywords to open Index with a section index or
 * the store listing. When nothing matches, it falls back to the same delayed dispatch.
 */
package evlevan.activ;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import evlevan.activ.PaginiActivitati.FirstPage;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class MainActivity extends AppCompatActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = getApplicationContext();
        Utils utils = Utils.getInstance();

        ImageView logo = (ImageView) findViewById(R.id.logo);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Logo width is 60% of the screen width: on a 1080-pixel-wide display, 1080 × 0.6 = 648
        // pixels, truncated by the int cast.
        logo.getLayoutParams().width = (int)(displayMetrics.widthPixels * 0.6);

        // This path skips the connectivity check done for a plain launch.
        if(getIntent().getExtras() != null)
        {
            receiveNotification();
        }else {
            if (utils.networkConnection(this)) {
                dispatch();
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void dispatch(){
        // The Runnable runs on the main thread after 1000 ms. finish removes the splash from the
        // back stack, so back from the destination does not return to it.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        Intent intent;
                        User user = User.getInstance(context);
                        if(user.checkLogin()) {
                            intent = new Intent(MainActivity.this.context, Index.class);
                        } else {
                            intent = new Intent(MainActivity.this.context, FirstPage.class);
                        }

                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in,
                                R.anim.slide_out);
                    }
                }, 1000);
    }

    public void receiveNotification(){

        // Stays true only if no extra value is null and none contains a keyword; in that case the
        // normal dispatch runs after the loop.
        boolean go_main = true;
        Bundle bundle = getIntent().getExtras();

        for(String key: bundle.keySet()){
            Object value = getIntent().getExtras().get(key);
            if (value!= null) {
                // Keywords are matched as substrings in this order, so a value containing both
                // "challenge" and "mesaj" takes this branch. Each branch passes its own number (6,
                // 8 or 1) as EXTRA_INDEX, with FLAG_NOTIFICARE set to true.
                if (value.toString().contains("challenge")) {
                    Log.d("Index", "Challenge");
                    Intent intent = new Intent(this, Index.class);
                    intent.putExtra("EXTRA_INDEX", 6);
                    intent.putExtra("FLAG_NOTIFICARE",true);
                    startActivity(intent);
                    finish();
                }
                else if (value.toString().contains("mesaj")) {
                    Log.d("Index", "Mesaj");
                    Intent intent = new Intent(this, Index.class);
                    intent.putExtra("EXTRA_INDEX", 8);
                    intent.putExtra("FLAG_NOTIFICARE",true);
                    startActivity(intent);
                    finish();
                }
                else if (value.toString().contains("prieten")) {
                    Log.d("Index", "Friend");
                    Intent intent = new Intent(this, Index.class);
                    intent.putExtra("EXTRA_INDEX", 1);
                    intent.putExtra("FLAG_NOTIFICARE",true);
                    startActivity(intent);
                    finish();
                }
                else if(value.toString().contains("actualizare")){
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        // Tries the store app's market: URI first; if no activity can handle it,
                        // the ActivityNotFoundException handler opens the web store address
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        finish();
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        finish();
                    }
                }
                else
                    continue;
                // Reached only after one of the four keyword branches; values matching none of
                // them skip this line through continue.
                go_main = false;
            }
            else {
                // A null value ends the scan and falls back to the delayed dispatch.
                Log.d("Index", "Value null");
                dispatch();
                go_main=false;
                break;
            }
        }
        if(go_main)
            dispatch();
    }
}
