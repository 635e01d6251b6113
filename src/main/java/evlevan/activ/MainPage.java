/*
 * Builds the signed-in home screen around the User singleton. onCreate checks the connection
 * through Utils, and only then adds HomeFragment to the content container and builds a
 * MaterialDrawer with an account header and twelve items, each followed by a divider. Drawer
 * clicks are dispatched by adapter position, so the item order and the switch values must change
 * together. Log out clears the User session and the Facebook login, then finishes the activity.
 * getAllUserData fetches the user's rows by e-mail and setData copies them into User; nothing in
 * this class calls them, and setData relies on the mail field read from the launching intent.
 */
package evlevan.activ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.PaginiActivitati.NoConnection;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;
import evlevan.activ.PaginiActivitati.fragments.HomeFragment;

/**
 * Main screen after sign-in. The fragment and the navigation drawer are built only when a
 * connection is available. Otherwise NoConnection is opened and this activity finishes.
 */
public class MainPage extends AppCompatActivity {

    /**
     * Holds the application context rather than the activity; it is set in onCreate and reused by
     * logout and by the NoConnection intent.
     */
    private static Context context;
    Toolbar toolbar;
    FragmentManager fm;
    FragmentTransaction ft;
    /**
     * E-mail passed by the launching activity under the "mail" extra; it is null if the extra was
     * not supplied, and setData stores it as is.
     */
    String mail;
    User user;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        utils = Utils.getInstance();
        context = this.getApplicationContext();
        // User is a shared instance, so the name and picture shown in the header below are
        // whatever an earlier step put into it; onCreate itself loads nothing into it.
        user = User.getInstance(context);
        toolbar = findViewById(R.id.appBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Set again after setSupportActionBar, so "Activ" is what the attached toolbar ends up
        // showing.
        toolbar.setTitle("Activ");
        mail = getIntent().getStringExtra("mail");

        // Utils.networkConnection takes the activity and returns whether a connection is
        // available; on false, none of the fragment or drawer setup runs.
        if (utils.networkConnection(this)) {

            HomeFragment homeFragment = new HomeFragment();
            ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, homeFragment);
            // The first screen is not put on the back stack, so Back leaves the activity.
            ft.commit();

            // The single profile is the user's first name (prenume) and a picture looked up by the
            // current user id.
            final AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withHeaderBackground(R.drawable.header_400)
                    .addProfiles(
                            new ProfileDrawerItem().withName(user.getPrenume()).withIcon(user.getProfilePicture(user.getUserId())))
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                            // Returning false leaves profile taps to the library's default
                            // handling; nothing here reacts to them.
                            return false;
                        }
                    })
                    .build();

            // The twelve items below are added in this order, each followed by a
            // DividerDrawerItem, and that order fixes the positions the click listener switches
            // on.
            final PrimaryDrawerItem home = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
            final PrimaryDrawerItem membri = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
            final PrimaryDrawerItem informeaza_te = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
            final PrimaryDrawerItem profilul_tau = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
            final PrimaryDrawerItem parametri = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
            final PrimaryDrawerItem activitati = new PrimaryDrawerItem().withName("Activităţi realizate").withIcon(R.drawable.dosar2);
            final PrimaryDrawerItem challenge = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
            final PrimaryDrawerItem evolutie = new PrimaryDrawerItem().withName("Evoluţie").withIcon(R.drawable.statistici);
            final PrimaryDrawerItem setari = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
            final PrimaryDrawerItem mesaje = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
            final PrimaryDrawerItem despre = new PrimaryDrawerItem().withName("Despre aplicaţie").withIcon(R.drawable.intrebare);
            final PrimaryDrawerItem logOut = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

            final Drawer drawer = new DrawerBuilder()
                    .withActivity(this)
                    .withToolbar(toolbar)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            home,
                            new DividerDrawerItem(),
                            membri,
                            new DividerDrawerItem(),
                            informeaza_te,
                            new DividerDrawerItem(),
                            profilul_tau,
                            new DividerDrawerItem(),
                            parametri,
                            new DividerDrawerItem(),
                            activitati,
                            new DividerDrawerItem(),
                            challenge,
                            new DividerDrawerItem(),
                            evolutie,
                            new DividerDrawerItem(),
                            setari,
                            new DividerDrawerItem(),
                            mesaje,
                            new DividerDrawerItem(),
                            despre,
                            new DividerDrawerItem(),
                            logOut,
                            new DividerDrawerItem()
                    )
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                            // Positions count the account header as 0 and every divider, so Home
                            // is 1, Membri is 3, and each later item is two further on, up to
                            // Despre aplicaţie at 21 and Log out at 23. For example, Challenge is
                            // the seventh item: 1 + 2×6 = 13. Home and the dividers fall to
                            // default.
                            switch (position) {
                                // Each odd position from 3 to 21 only runs the connection check
                                // with this activity.
                                case 3:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 5:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 7:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 9:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 11:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 13:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 15:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 17:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 19:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 21:
                                    utils.networkConnection(MainPage.this);
                                    break;
                                case 23:
                                    // Sessions are cleared first, then the activity is finished;
                                    // no other screen is started here.
                                    logout();
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                            // Returns true for every position, including the dividers and the
                            // default case, marking each click as handled.
                            return true;
                        }
                    })
                    .build();


            // The up arrow is turned off and the drawer's hamburger indicator is turned on, so the
            // toolbar's navigation button toggles the drawer instead of navigating up.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            drawer.setSelection(-1L);
            drawer.closeDrawer();


        } else {
            // This activity is finished here, so it is not left behind NoConnection with a bare
            // layout; onCreate would not run again when the user comes back.
            Intent mIntent = new Intent(context, NoConnection.class);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * Clears the local session through User. The Facebook SDK is then initialized with the
     * application context before LoginManager is asked to log out.
     */
    public void logout() {
        user.logoutUser();
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    public JSONArray getAllUserData(final String mail) throws IOException {
        String encodedData = "email=" + URLEncoder.encode(mail, "UTF-8");
        JSONArray arr = user.getData(Utils.server + "/android/Activ/getAllUserData.php", encodedData);
        return arr;
    }

    public void setData(final JSONArray jArr) {

        // The mail is stored first and unconditionally, so a null array still updates it.
        user.setMail(mail);
        if (jArr != null) {
            // Each object overwrites the same User fields, so with several rows the last one read
            // wins; an empty array changes nothing but the mail.
            for (int i = 0; i < jArr.length(); i++) {
                // A missing key throws JSONException part-way through an object. Fields set before
                // that key keep their new values, the rest keep their old ones, and the loop goes
                // on with the next object.
                try {
                    JSONObject json_data = jArr.getJSONObject(i);
                    user.setUserId(json_data.getString("id"));
                    user.setNume(json_data.getString("nume"));
                    user.setPrenume(json_data.getString("prenume"));
                    user.setGender(json_data.getString("sex"));
                    user.setDataNasterii(json_data.getString("data_nasterii"));
                    user.setGradActivitate(json_data.getString("activitate"));
                    user.setInaltime(json_data.getString("inaltime"));
                    user.setGreutate(json_data.getString("greutate"));
                    user.setGradAlerte(json_data.getString("abonare_newsletter"));
                    user.setGradVizibilitate(json_data.getString("vizibilitate"));
                } catch (JSONException e) {
                    Log.v("Mesage", e.getMessage());
                }
            }
        }
    }
}
