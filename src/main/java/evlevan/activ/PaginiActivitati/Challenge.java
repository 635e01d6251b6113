/*
 * Shows challenge entries in a list and lets the user switch between three data sets, "all",
 * "friends" and "me", from three tab buttons. onCreate first checks the network, then builds the
 * navigation drawer, finds the views and wires the listeners. Each tab click calls setData, which
 * asks the shared Handler for a ChallengeData and copies its lists into the activity's fields.
 * setData then attaches a fresh ChallengeListAdapter to the ListView. Tapping a row passes the id
 * and message at that row's index to DetaliiChallenge, so every list must stay aligned with the
 * rows shown.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.UserChallenge.ChallengeData;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.ChallengeListAdapter;
import evlevan.activ.appData.User;

/**
 * Screen that holds the current challenge lists and restyles its tab buttons to match whichever
 * data set was loaded last.
 */
public class Challenge extends AppCompatActivity {

    /**
     * Application context, not the activity, used to build intents, the adapter and the Handler
     * and User singletons.
     */
    private Context context;
    User user;
    Handler handler;
    ViewHolder holder;
    Utils utils;
    /**
     * Rebuilt on every setData call, because an adapter keeps the list references it was built
     * with, and setData swaps in new lists.
     */
    ChallengeListAdapter mAdapter;
    /**
     * Last result of handler.getChallengeList; the list fields below are taken from it.
     */
    ChallengeData mChallengeData;

    /**
     * Parallel lists: index i of each list describes the same challenge, which is also row i of
     * the ListView. They start empty and are replaced by setData.
     */
    List<String> challengeId = new ArrayList<>();
    List<String> nume = new ArrayList<>();
    List<String> prenume = new ArrayList<>();
    List<String> idSport = new ArrayList<>();
    List<String> nrActivitati = new ArrayList<>();
    List<String> nrZile = new ArrayList<>();
    List<String> minim = new ArrayList<>();
    List<String> dataInceput = new ArrayList<>();
    List<String> dataSfarsit = new ArrayList<>();
    List<String> nrPuncte = new ArrayList<>();
    /**
     * The only list this class fills itself; setData builds it from idSport, so it is cleared
     * rather than replaced.
     */
    List<String> denumireSport = new ArrayList<>();
    /**
     * Not passed to the adapter; it is only read on a row click, where a missing entry is
     * tolerated.
     */
    List<String> mesaj = new ArrayList<>();

    /**
     * Caches the views looked up once in onCreate so the click listeners can restyle and refill
     * them without more findViewById calls.
     */
    private static class ViewHolder {
        TextView mToolbarTitle;
        Button mBtnToate, mBtnEu, mBtnPrieteni;
        ListView mChallengeList;
        ImageView mCreazaChallenge, infoBar;
        View uToti, uPrieteni, uMe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);

        context = getApplicationContext();
        utils = Utils.getInstance();
        user = User.getInstance(context);
        // When offline, none of the setup below runs: handler and holder stay null, no listener is
        // attached and only the NoConnection screen is started.
        if(utils.networkConnection(Challenge.this)) {

            handler = Handler.getInstance(context);
            holder = new ViewHolder();

            // Runs before setData, which looks up each sport's name through the same handler.
            handler.updateSports();

            // The toolbar becomes the action bar and is then handed to the drawer, which attaches
            // its toggle icon to it.
            Toolbar toolbar = findViewById(R.id.appBar);
            setSupportActionBar(toolbar);

            // Create the AccountHeader
            AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withHeaderBackground(R.drawable.header_400)
                    .addProfiles(
                            new ProfileDrawerItem().withName(handler.getPrenume()).withIcon(handler.getProfilePicture())
                    )
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        // Profile changes in the header do nothing here; the listener only returns
                        // false.
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                            return false;
                        }
                    })
                    .build();

            //Adaugare elemente in navigation drawer
            PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
            // Every item is followed by a divider when added below, so the item positions seen by
            // the click listener are odd numbers.
            PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
            PrimaryDrawerItem item3 = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
            PrimaryDrawerItem item4 = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
            PrimaryDrawerItem item5 = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
            PrimaryDrawerItem item6 = new PrimaryDrawerItem().withName("Activităţi realizate").withIcon(R.drawable.dosar2);
            PrimaryDrawerItem item7 = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
            PrimaryDrawerItem item8 = new PrimaryDrawerItem().withName("Evoluţie").withIcon(R.drawable.statistici);
            PrimaryDrawerItem item9 = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
            PrimaryDrawerItem item10 = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
            PrimaryDrawerItem item11 = new PrimaryDrawerItem().withName("Despre aplicaţie").withIcon(R.drawable.intrebare);
            PrimaryDrawerItem item12 = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

            // Create the Drawer and initialize it
            Drawer result = new DrawerBuilder()
                    .withActivity(this)
                    .withToolbar(toolbar)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            //1
                            item1,
                            new DividerDrawerItem(),
                            //2
                            item2,
                            new DividerDrawerItem(),
                            //3
                            item3,
                            new DividerDrawerItem(),
                            //4
                            item4,
                            new DividerDrawerItem(),
                            //5
                            item5,
                            new DividerDrawerItem(),
                            //6
                            item6,
                            new DividerDrawerItem(),
                            //7
                            item7,
                            new DividerDrawerItem(),
                            //8
                            item8,
                            new DividerDrawerItem(),
                            //9
                            item9,
                            new DividerDrawerItem(),
                            //10
                            item10,
                            new DividerDrawerItem(),
                            //11
                            item11,
                            new DividerDrawerItem(),
                            //12
                            item12,
                            new DividerDrawerItem()
                    ).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int i, IDrawerItem drawerItem) {

                            // The cases follow position 2k-1 for the k-th item, since a divider
                            // sits after each item. Example: Evoluţie is item8, so 2*8-1 = 15.
                            // Position 13 (item7, Challenge, this screen) has no case, so choosing
                            // it does nothing.
                            switch (i) {
                                // Home only finishes this activity, so the screen that started it
                                // is shown again.
                                case 1: //Home
                                    if(utils.networkConnection(Challenge.this)) {
                                        finish();
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                // The navigation cases finish this screen before starting the
                                // next, so Back on the new screen does not return here. Each one
                                // does nothing while the network check fails.
                                case 3: //Membri
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent3 = new Intent(getApplicationContext(), Membri.class);
                                        finish();
                                        startActivity(intent3);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 5: //Informeaza-te
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent4 = new Intent(getApplicationContext(), Info.class);
                                        finish();
                                        startActivity(intent4);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 7: //Profilul tau
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent5 = new Intent(getApplicationContext(), Profil.class);
                                        finish();
                                        startActivity(intent5);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 9: //Parametrii tai
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent6 = new Intent(getApplicationContext(), Parametrii.class);
                                        finish();
                                        startActivity(intent6);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 11: //Activitati realizate
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent7 = new Intent(getApplicationContext(), Activitati.class);
                                        finish();
                                        startActivity(intent7);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 15: //Evolutie
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent9 = new Intent(getApplicationContext(), Evolutie.class);
                                        finish();
                                        startActivity(intent9);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 17: //Setari cont
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent10 = new Intent(getApplicationContext(), Setari.class);
                                        finish();
                                        startActivity(intent10);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 19: //Mesaje
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent11 = new Intent(getApplicationContext(), Mesaje.class);
                                        finish();
                                        startActivity(intent11);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 21: //Despre aplicatie
                                    if(utils.networkConnection(Challenge.this)) {
                                        Intent intent12 = new Intent(getApplicationContext(), Despre.class);
                                        finish();
                                        startActivity(intent12);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                // Logout is the only navigation case without a network check; it
                                // clears the session and closes this screen.
                                case 23: //Logout
                                    logout();
                                    finish();
                                    break;
                            }


                            return true;
                        }
                    })
                    .build();

            // The drawer toggle replaces the Up arrow, so the Up arrow is turned off and the
            // hamburger indicator is turned on.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            result.setSelection(-1L);

            // The toolbar title text comes from a string resource rather than from the activity
            // label.
            holder.mToolbarTitle = findViewById(R.id.toolbar_title);
            holder.mToolbarTitle.setText(R.string.challenge);

            holder.mBtnToate = findViewById(R.id.challenge_btn_toti);
            holder.mBtnPrieteni = findViewById(R.id.challenge_btn_prieteni);
            holder.mBtnEu = findViewById(R.id.challenge_btn_tale);



            holder.mChallengeList = findViewById(R.id.challenge_lv);

            holder.mCreazaChallenge = findViewById(R.id.challenge_creaza);

            holder.uMe = findViewById(R.id.underline_c_me);
            holder.uPrieteni = findViewById(R.id.underline_c_prieteni);
            holder.uToti = findViewById(R.id.underline_c_toti);

            holder.infoBar = findViewById(R.id.activity_info);

            // Opens the help page with the "page" extra set to "Challenge" and, unlike most
            // actions here, skips the network check.
            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Doc.class);
                    intent.putExtra("page", "Challenge");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            // Initial tab styling matches the "all" data loaded below. All backgrounds are white,
            // and the selected tab takes tab_is_selected for its text and underline while the
            // others take the not-selected colours.
            holder.mBtnToate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            holder.mBtnEu.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            holder.mBtnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            holder.uToti.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
            holder.mBtnToate.setTextColor(getResources().getColor(R.color.tab_is_selected));
            holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            holder.mBtnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
            holder.uMe.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
            holder.mBtnEu.setTextColor(getResources().getColor(R.color.tab_not_selected));

            // CreazaChallenge is started without finishing this screen, so Back returns here. The
            // list is only reloaded through setData, which runs on a tab click.
            holder.mCreazaChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(utils.networkConnection(Challenge.this)) {
                        Intent intent = new Intent(context, CreazaChallenge.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            });

            // Loads the default "all" data; holder.mChallengeList must already be found, because
            // setData attaches the adapter to it.
            setData("all");
            // setData has just attached an adapter for these same lists, so this call attaches one
            // with identical content.
            mAdapter = new ChallengeListAdapter(context, R.layout.li_challenge, challengeId, nume, prenume, idSport, denumireSport, nrActivitati, nrZile,
                    minim, dataInceput, dataSfarsit, nrPuncte);
            holder.mChallengeList.setAdapter(mAdapter);

            // The "all" tab reloads data first and then restyles, and only when a network check
            // passes. Offline, the list and the tab styling stay as they were.
            holder.mBtnToate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(utils.networkConnection(Challenge.this)) {
                        setData("all");
                        mAdapter = new ChallengeListAdapter(context, R.layout.li_challenge, challengeId, nume, prenume, idSport, denumireSport, nrActivitati,
                                nrZile, minim, dataInceput, dataSfarsit, nrPuncte);
                        holder.mChallengeList.setAdapter(mAdapter);

                        holder.mBtnToate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mBtnEu.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mBtnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.uToti.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                        holder.mBtnToate.setTextColor(getResources().getColor(R.color.tab_is_selected));
                        holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.mBtnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.uMe.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.mBtnEu.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    }
                }
            });

            // The friends tab follows the same order as the "all" tab: reload with "friends", then
            // move the selected colours to the middle tab's text and underline.
            holder.mBtnPrieteni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(utils.networkConnection(Challenge.this)) {
                        setData("friends");
                        mAdapter = new ChallengeListAdapter(context, R.layout.li_challenge, challengeId, nume, prenume, idSport, denumireSport, nrActivitati,
                                nrZile, minim, dataInceput, dataSfarsit, nrPuncte);
                        holder.mChallengeList.setAdapter(mAdapter);

                        holder.mBtnToate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mBtnEu.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mBtnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.uToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.mBtnToate.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                        holder.mBtnPrieteni.setTextColor(getResources().getColor(R.color.tab_is_selected));
                        holder.uMe.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.mBtnEu.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    }
                }
            });

            // The "me" tab relies on setData alone to attach the new adapter, and then moves the
            // selected colours to its own text and underline.
            holder.mBtnEu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(utils.networkConnection(Challenge.this)) {
                        setData("me");

                        holder.mBtnToate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mBtnEu.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mBtnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.uToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.mBtnToate.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.mBtnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.uMe.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                        holder.mBtnEu.setTextColor(getResources().getColor(R.color.tab_is_selected));
                    }
                }
            });

            // The position is used directly as an index into the parallel lists, so these lists
            // must be the ones the current adapter was built from.
            holder.mChallengeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if(utils.networkConnection(Challenge.this)) {
                        Intent intent = new Intent(getApplicationContext(), DetaliiChallenge.class);
                        // DetaliiChallenge receives the challenge id as a string extra under
                        // "challengeId".
                        intent.putExtra("challengeId", challengeId.get(position));

                        // mesaj may hold fewer entries than challengeId. A missing entry is sent
                        // as an empty string, and the finally block starts the detail screen in
                        // both cases.
                        try {
                            intent.putExtra("mesaj", mesaj.get(position));
                        }catch(IndexOutOfBoundsException e) {
                            intent.putExtra("mesaj", "");
                        }finally {

                            startActivity(intent);
                        }
                    }
                }
            });
        }else{
            // Offline at creation, the NoConnection screen is started on top while this activity
            // stays with its bare layout.
            Intent intent = new Intent(context, NoConnection.class);
            startActivity(intent);
        }
    }

    /**
     * dataStream selects the data set that the Handler returns. The tab buttons pass "all",
     * "friends" or "me".
     */
    public void setData(String dataStream) {
        // Cleared first so that names from an earlier call are not left ahead of the new ones;
        // without this, row i would show a stale sport name.
        denumireSport.clear();
        // Runs on the calling thread, here the UI thread from onCreate and the click listeners,
        // and the result is used right away.
        mChallengeData = handler.getChallengeList(context, dataStream);

        // The fields now point at the lists held by mChallengeData instead of copies, so the old
        // lists are simply dropped.
        challengeId = mChallengeData.getChallengeId();
        nume = mChallengeData.getNume();
        prenume = mChallengeData.getPrenume();
        idSport = mChallengeData.getIdSport();
        nrActivitati = mChallengeData.getNrActivitati();
        nrZile = mChallengeData.getNrZile();
        minim = mChallengeData.getMinim();
        dataInceput = mChallengeData.getDataInceput();
        dataSfarsit = mChallengeData.getDataSfarsit();
        nrPuncte = mChallengeData.getNrPuncte();
        mesaj = mChallengeData.getMesaj();

        // Builds denumireSport with exactly one name per idSport entry, in the same order.
        // Example: if idSport is ["3", "7"], denumireSport becomes [name of 3, name of 7].
        for (int i = 0; i < idSport.size(); i++) {
            denumireSport.add(handler.getSportsName(idSport.get(i)));
        }

        // A new adapter is needed because the fields now point at different list objects than the
        // previous adapter holds.
        mAdapter = new ChallengeListAdapter(context, R.layout.li_challenge, challengeId, nume, prenume, idSport, denumireSport, nrActivitati, nrZile,
                minim, dataInceput, dataSfarsit, nrPuncte);
        holder.mChallengeList.setAdapter(mAdapter);
    }

    /**
     * Ends the app's own session through User first, then logs out of Facebook. The SDK is
     * initialised just before LoginManager is used.
     */
    public void logout() {
        user.logoutUser();
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    /**
     * Back closes this screen with the reverse slide animation, so it mirrors the
     * slide_in/slide_out used when moving forward.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Challenge.this.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Reverses a dash-separated value of three parts, for example "x-y-z" becomes "z-y-x". Input
     * with fewer than two dashes throws ArrayIndexOutOfBoundsException, and any part after the
     * third is dropped.
     */
    public String mFormatDate(String unformatedDate) {
        String[] dataFormat = unformatedDate.split("-");

        return dataFormat[2] + "-" + dataFormat[1] + "-" + dataFormat[0];
    }
}
