/*
 * About screen. It offers a user guide, a privacy agreement and terms, each opened in Despre_Pages
 * through a "url" extra, plus a contact box whose text goes to the handler's sendAppMessage. Each
 * link re-checks the connection when tapped and does nothing if it is gone. The contact label
 * toggles the message field and its send button together. Without a connection at start,
 * NoConnection is opened and this screen finishes.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class Despre extends AppCompatActivity {
    /**
     * Application context, used for intents, toasts and the User and Handler singletons.
     */
    private Context context;
    private ViewHolder holder;

    // User
    User user;
    Handler handler;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despre);

        utils = Utils.getInstance();
        context = getApplicationContext();
        user = User.getInstance(context);

        // Without a connection none of the views below are wired: NoConnection is opened instead
        // and this activity finishes.
        if (utils.networkConnection(this)) {
            // The handler is obtained only on the connected path, and only the send button's
            // handler uses it.
            handler = Handler.getInstance(context);

            holder = new ViewHolder();

            Toolbar toolbar = findViewById(R.id.appBar);
            setSupportActionBar(toolbar);
            // getSupportActionBar can return null when no toolbar is set, so both calls are
            // guarded.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            holder.ghidUtilizare = findViewById(R.id.despre_ghid_utilizare);
            holder.confidentialitate = findViewById(R.id.politica_de_confidentialitate);
            holder.termeni = findViewById(R.id.termeni_si_conditii);
            holder.mesaj = findViewById(R.id.contact_mesaj);
            holder.mMesaj = findViewById(R.id.despre_mesaj);
            holder.mSendButton = findViewById(R.id.send_mesaj_contact);
            holder.mToolbarTitle = findViewById(R.id.toolbar_title);

            holder.mToolbarTitle.setText(getResources().getString(R.string.about_app));

            holder.infoBar = findViewById(R.id.activity_info);

            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Doc.class);
                    intent.putExtra("page", "Despre");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            holder.ghidUtilizare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Despre.this)) {
                        Intent intent = new Intent(context, Despre_Pages.class);
                        // "ghid" is a marker, not an address. Despre_Pages treats it as a request
                        // to fetch the guide HTML from the app server.
                        intent.putExtra("url", "ghid");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            });

            holder.confidentialitate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Despre.this)) {
                        Intent intent = new Intent(context, Despre_Pages.class);
                        // Despre_Pages compares the url with this exact string to choose its
                        // title, so the two copies must stay identical.
                        intent.putExtra("url", "https://www.medsite.example/acord-de-confidentialitate-0G1156");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            });

            holder.termeni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Despre.this)) {
                        Intent intent = new Intent(context, Despre_Pages.class);
                        // Despre_Pages gives every url other than "ghid" and the privacy link the
                        // terms title.
                        intent.putExtra("url", "https://www.medsite.example/termeni-si-conditii-0G1155");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            });

            holder.mesaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message field and the send button are always hidden or shown together,
                    // so the button is never visible without the field.
                    if (holder.mMesaj.getVisibility() == View.VISIBLE) {
                        holder.mMesaj.setVisibility(View.GONE);
                        holder.mSendButton.setVisibility(View.GONE);
                    } else {
                        holder.mMesaj.setVisibility(View.VISIBLE);
                        holder.mSendButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            holder.mSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Despre.this)) {
                        // Only a completely empty field is refused. Text made only of spaces
                        // passes and is sent.
                        if (holder.mMesaj.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Nu aţi introdus niciun mesaj", Toast.LENGTH_SHORT).show();
                        } else {
                            // The toast depends on the boolean that sendAppMessage returns, and
                            // the field is not cleared after sending.
                            if (handler.sendAppMessage(holder.mMesaj.getText().toString()))
                                Toast.makeText(context, "Mesajul a fost trimis", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        else{
            Intent act = new Intent(context, NoConnection.class);
            startActivity(act);
            // Finishing means back from NoConnection does not return to this screen, whose views
            // were never wired.
            finish();
        }
    }

    /**
     * Signs out the app's own user first and then the Facebook login. The SDK is initialised
     * before LoginManager is used.
     */
    public void logout() {
        user.logoutUser();
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes and applies the reverse slide after the default back handling.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the views found on the connected path; on the offline path they remain unset.
     */
    private static class ViewHolder {
        ImageView infoBar;
        // TextViews
        TextView ghidUtilizare;
        TextView confidentialitate;
        TextView termeni;
        TextView mesaj;
        TextView mToolbarTitle;

        // EditTexts
        EditText mMesaj;

        // Buttons
        Button mSendButton;
    }
}
