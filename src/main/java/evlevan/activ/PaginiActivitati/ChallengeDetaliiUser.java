/*
 * Lists the activities one participant logged inside a challenge, using the challengeId and userId
 * extras sent by ChallengeDetalii. Handler.getUserDetailsData returns the data at once as parallel
 * lists of sport ids, minimums, dates and calories. Each sport id is then turned into a name so
 * the adapter gets lists that line up by index.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.R;
import evlevan.activ.UserChallenge.UserDetailsData;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.ChallengeDetaliiUserAdapter;

public class ChallengeDetaliiUser extends AppCompatActivity {

    /**
     * Static, so the application context is shared by every instance of this screen.
     */
    private static Context context;
    ViewHolder holder;
    UserDetailsData userDetailsData;
    ChallengeDetaliiUserAdapter mAdapter;
    private Handler handler;
    private List<String> sports = new ArrayList<>();
    private List<String> minim = new ArrayList<>();
    private List<String> date = new ArrayList<>();
    private List<String> calorii = new ArrayList<>();
    private List<String> idsSports = new ArrayList<>();
    Utils utils;

    private static class ViewHolder {
        ListView mListView;
        TextView mToolbarTitle;
        ImageView infoBar;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detalii_user);

        holder = new ViewHolder();
        context = getApplicationContext();
        utils = Utils.getInstance();

        // Without a connection only NoConnection is started, and this activity stays open with an
        // empty list.
        if (utils.networkConnection(this)) {
            handler = Handler.getInstance(context);
            handler.updateSports();
            Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
            setSupportActionBar(toolbar);
            // No null check here; the toolbar set just above provides the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            holder.mToolbarTitle.setText("Activit\u0103\u0163i \u00een cadrul challenge-ului");
            holder.infoBar = (ImageView) findViewById(R.id.activity_info);
            holder.mListView = (ListView) findViewById(R.id.challenge_detalii_user);

            String challengeId = getIntent().getStringExtra("challengeId");
            String userId = getIntent().getStringExtra("userId");

            // The result is used on the next line, so this call must return the finished data
            // rather than fill it in later.
            userDetailsData = handler.getUserDetailsData(context, userId, challengeId);
            idsSports = userDetailsData.getSports();
            minim = userDetailsData.getMinim();
            date = userDetailsData.getDate();
            calorii = userDetailsData.getCalorii();
            // Only the names list is built here. It is cleared and then gets one name per sport
            // id, so position i names the sport of idsSports entry i.
            sports.clear();
            for (int i = 0; i < idsSports.size(); i++) {
                sports.add(handler.getSportsName(idsSports.get(i)));
            }

            mAdapter = new ChallengeDetaliiUserAdapter(context, R.layout.li_detalii_participant, idsSports, sports, minim, date, calorii);
            holder.mListView.setAdapter(mAdapter);

        } else {
            Intent no_connection = new Intent(context, NoConnection.class);
            startActivity(no_connection);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen with the same reverse slide as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left,
                    R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_from_right);
    }
}
