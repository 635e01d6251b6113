package evlevan.activ.PaginiActivitati;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown when a screen finds no internet connection. The button closes it and returns to the
 * screen that opened it.
 */
public class NoConnection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView mMessage = new TextView(this);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setText("Nu există conexiune la internet!");
        layout.addView(mMessage);

        Button mRetry = new Button(this);
        mRetry.setText("Reîncearcă");
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(mRetry);

        setContentView(layout);
    }
}
