/*
 * Test screen that loads one fixed image from the app server into an ImageView through Picasso.
 */
package evlevan.activ.PaginiActivitati;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import evlevan.activ.R;
import evlevan.activ.Util.Utils;

public class Test extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels ;
        ImageView thumb = findViewById(R.id.image_test);

        // The URL is Utils.server plus a fixed path; the width read above is not passed to
        // Picasso.
        Picasso.with(this)
                .load(Utils.server + "/user/img/info/19.png")
                .into(thumb);
    }
}
