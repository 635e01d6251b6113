/*
 * Shows a paged list of sports activities for the current user, their friends or everyone, loaded
 * from the server, with a navigation drawer, a sport filter and swipe-to-delete on the user's own
 * list. Each row is spread across fourteen parallel string lists that both list adapters read.
 * setListData clears these lists and refills them from one POST request. The footer click appends
 * further pages through the handler. The tab in index, the page number and the chosen filter
 * position are fields that every reload and footer click reads, and each tab button, filter choice
 * and the footer updates them before it fetches.
 */
package evlevan.activ.PaginiActivitati;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Data.OtherUserData;
import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.ActivitatiAdapter;
import evlevan.activ.appData.User;

public class Activitati extends AppCompatActivity {

    /**
     * Log tag used only for the startup marker in onCreate; the other log calls use the tag
     * "Test".
     */
    private static final String TAG = "Activitati";

    /**
     * Sport names in the same order as the filter dialog, without its leading "all" entry; used to
     * skip sports already added as recent when the full list is appended.
     */
    List<String> mSport = new ArrayList<>();
    /**
     * Maps sport id to display name; passed to every adapter built in setListData.
     */
    HashMap<String,String> sports = new HashMap<>();
    /**
     * Spinner dialog shown while a request runs; each response and error callback below dismisses
     * it.
     */
    Dialog mProgressDialog;
    AlertDialog dialog;
    Handler handler;
    Utils utils;
    private Context context;
    ViewHolder holder;
    User user;
    /**
     * Result of the last footer page load; its lists are appended to the row lists.
     */
    OtherUserData userData;
    /**
     * Per-row last and first names; like the other row lists, entry i belongs to the same activity
     * as entry i of every other list.
     */
    List<String> nume = new ArrayList<>();
    List<String> prenume = new ArrayList<>();
    /**
     * Current tab: "me", "friends" or "all". It is sent as the "type" parameter and decides which
     * list view and which adapter get the data.
     */
    String index = "me";
    /**
     * Row position set in the swipe callback and read later, when the user confirms the delete
     * dialog.
     */
    int itemToDelete = 0;
    /**
     * Adapter for the "me" list; mNewAdapter serves the friends and all tabs. Both are built over
     * the same row lists, so any change to a list is seen by whichever adapter is showing.
     */
    ActivitatiAdapter mAdapter;
    ActivitatiAdapter mNewAdapter;
    /**
     * Row lists kept in step: every add, remove or clear must touch all fourteen lists at the same
     * index, or later rows would pair data from different activities.
     */
    List<String> idLog = new ArrayList<>();
    List<String> idSports = new ArrayList<>();
    List<String> mData = new ArrayList<>();
    List<String> mCalorii = new ArrayList<>();
    List<String> mDistanta = new ArrayList<>();
    List<String> mDurata = new ArrayList<>();
    List<String> mIntensitate = new ArrayList<>();
    List<String> mMaxSerie = new ArrayList<>();
    List<String> mNrSerie = new ArrayList<>();
    List<String> mRepetitii = new ArrayList<>();
    List<String> mSerii = new ArrayList<>();
    List<String> ascensiune = new ArrayList<>();
    /**
     * Index into mSortItems of the chosen filter; 0 is the "all activities" entry.
     */
    int mElementPosition = 0;
    /**
     * Page number sent to the server. Tab and filter changes reset it to 0; each footer click
     * raises it by one.
     */
    int page = 0;
    /**
     * Filter dialog entries: "Toate activităţile" first, then sport names.
     */
    String[] mSortItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitati);
        // Utils, Handler and User are obtained through getInstance, and Handler and User are given
        // the application context.
        utils = Utils.getInstance();
        context = getApplicationContext();
        handler = Handler.getInstance(context);
        holder = new ViewHolder();
        user = User.getInstance(context);
        // Called before the recent-sports and sports lists are read below to build the filter
        // entries.
        handler.updateSports();

        mProgressDialog = new Dialog(Activitati.this);
        // Custom spinner layout; the window background is made transparent below so only that
        // layout shows, and the window is null-checked first.
        mProgressDialog.setContentView(R.layout.laoding_spinner);

        if (mProgressDialog.getWindow() != null)
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Toolbar myToolbar = (Toolbar)findViewById(R.id.appBar);
        // The toolbar becomes the action bar so the drawer built below can attach its toggle to
        // it.
        setSupportActionBar(myToolbar);

        // Header shows the user's first name and picture from the handler; the profile listener
        // returns false and does nothing else.
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header_400)
                .addProfiles(
                        new ProfileDrawerItem().withName(handler.getPrenume()).withIcon(handler.getProfilePicture())
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                        return false;
                    }
                })
                .build();

        // Drawer entries; their order, with the dividers between them, fixes the positions the
        // click handler switches on.
        PrimaryDrawerItem home = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
        PrimaryDrawerItem mMembri = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
        PrimaryDrawerItem mInfo = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
        PrimaryDrawerItem mProfil = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
        PrimaryDrawerItem mParametri = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
        PrimaryDrawerItem mActivitati = new PrimaryDrawerItem().withName("Activităţi realizate").withIcon(R.drawable.dosar2);
        PrimaryDrawerItem mChallenge = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
        PrimaryDrawerItem mEvolutie = new PrimaryDrawerItem().withName("Evoluţie").withIcon(R.drawable.statistici);
        PrimaryDrawerItem mSetari = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
        PrimaryDrawerItem mInbox = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
        PrimaryDrawerItem mDespre = new PrimaryDrawerItem().withName("Despre aplicaţie").withIcon(R.drawable.intrebare);
        PrimaryDrawerItem mLogout = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

        Drawer drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(myToolbar)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        home,
                        new DividerDrawerItem(),
                        mMembri,
                        new DividerDrawerItem(),
                        mInfo,
                        new DividerDrawerItem(),
                        mProfil,
                        new DividerDrawerItem(),
                        mParametri,
                        new DividerDrawerItem(),
                        mActivitati,
                        new DividerDrawerItem(),
                        mChallenge,
                        new DividerDrawerItem(),
                        mEvolutie,
                        new DividerDrawerItem(),
                        mSetari,
                        new DividerDrawerItem(),
                        mInbox,
                        new DividerDrawerItem(),
                        mDespre,
                        new DividerDrawerItem(),
                        mLogout,
                        new DividerDrawerItem()
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                        // Position counts from 1 with dividers included: Home is 1, Membri 3, and
                        // so on up to Log out at 23. Position 11 is this screen's own entry and
                        // has no case, so choosing it does nothing.
                        switch (i){
                            case 1: {
                                // Home only finishes this activity with a slide animation; no new
                                // screen is started, so the activity below it in the back stack
                                // shows again.
                                if(utils.networkConnection(Activitati.this)) {

                                    finish();
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 3: {
                                if(utils.networkConnection(Activitati.this)) {
                                    // Each navigation case checks the network first and does
                                    // nothing when offline. This activity is finished before the
                                    // target starts, so drawer moves do not stack screens on the
                                    // back stack.
                                    Intent intent = new Intent(getApplicationContext(), Membri.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 5: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Info.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 7: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Profil.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 9: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Parametrii.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 13: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Challenge.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 15: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Evolutie.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 17: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Setari.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 19: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Mesaje.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 21: {
                                if(utils.networkConnection(Activitati.this)) {
                                    Intent intent = new Intent(getApplicationContext(), Despre.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            }

                            case 23: {
                                // Log out runs without a network check, clears the stored user and
                                // Facebook login, then closes this screen without opening another.
                                logout();
                                finish();
                                break;
                            }
                        }
                        return true;
                    }
                })
                .build();

        // The up arrow is turned off and the drawer's menu indicator is shown in its place.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);

        drawer.setSelection(-1L);

        Log.d(TAG, "Here");

        // Views are looked up once here and kept in the holder for all later listeners.
        holder.btnAddActivity = (ImageView) findViewById(R.id.adauga_activ);
        holder.btnMe = (Button) findViewById(R.id.param_btn_aletale);
        holder.btnFriends = (Button) findViewById(R.id.param_btn_prieteni);
        holder.btnAll = (Button) findViewById(R.id.param_btn_toate);
        holder.mActivities = (DynamicListView) findViewById(R.id.param_lv);
        holder.mActvities2 = (ListView)findViewById(R.id.param_lv2);
        holder.infoBar = (ImageView) findViewById(R.id.activity_info);
        holder.uMe = findViewById(R.id.underline_me);
        holder.uPrieteni = findViewById(R.id.underline_prieteni);
        holder.uToate = findViewById(R.id.underline_toti);
        holder.mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        holder.mSort = (ImageView)findViewById(R.id.filter_results);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the list views attach it themselves when it is added
        // as a footer.
        final View footerView = inflater.inflate(R.layout.footer_activitati, null, false);
        holder.mToolbarTitle.setText(R.string.activitati);
        holder.footerText = (TextView) footerView.findViewById(R.id.footer_1);
        // Starting tab style: "me" marked as selected, the other two tabs and underlines greyed.
        holder.btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        holder.btnMe.setTextColor(getResources().getColor(R.color.tab_is_selected));
        holder.uMe.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        holder.uToate.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        holder.btnFriends.setTextColor(getResources().getColor(R.color.tab_not_selected));
        holder.btnAll.setTextColor(getResources().getColor(R.color.tab_not_selected));

        // The same footer view is added to both lists, so one click listener and one text field
        // serve whichever list is visible.
        holder.mActivities.addFooterView(footerView);
        holder.mActvities2.addFooterView(footerView);

        // Filter choices: recent sports first, then the remaining ones
        List<String> mSportsNames = new ArrayList<String>();
        // Entry 0 means no sport filter; the filter code below relies on this position.
        mSportsNames.add("Toate activităţile");
        // Recent sports come first. For example, recent ids "3" and "7" put their two names at
        // dialog positions 1 and 2, and the map gets 3 and 7 keyed to those names.
        for(int i = 0;i<handler.GetRecentSports().size();i++){
            mSport.add(handler.getSportsName(handler.GetRecentSports().get(i)));
            mSportsNames.add(handler.getSportsName(handler.GetRecentSports().get(i)));
            sports.put(handler.GetRecentSports().get(i),handler.getSportsName(handler.GetRecentSports().get(i)));
        }

        // GetSporturi entries are names here: they are compared against mSport names and turned
        // into ids with getSportsId. Names already added as recent are skipped, so no sport
        // appears twice.
        for(int i = 0; i<handler.GetSporturi().size();i++){
            if(!mSport.contains(handler.GetSporturi().get(i))){
                mSport.add(handler.GetSporturi().get(i));
                mSportsNames.add(handler.GetSporturi().get(i));
                sports.put(handler.getSportsId(handler.GetSporturi().get(i)),handler.GetSporturi().get(i));
            }
        }

        mSortItems = new String[mSportsNames.size()];
        // toArray fills the pre-sized array, so mSortItems has exactly one entry per dialog
        // choice.
        mSortItems = mSportsNames.toArray(mSortItems);


        if(utils.networkConnection(this)) {
            try {
                // First load is the user's own activities, all sports, page 0, with view mode 0,
                // which wraps the adapter in a fade-in animation; the second list stays hidden.
                setListData(handler.getUserID(), "all", "me", String.valueOf(page),0);
                holder.mActvities2.setVisibility(View.GONE);
            }catch (IndexOutOfBoundsException e){
                Toast.makeText(context,"Out of bounds",Toast.LENGTH_SHORT).show();
            }
        }else{
            // Offline at start: the no-connection screen is opened on top of this one.
            startActivity(new Intent(context,NoConnection.class));
        }

        if(utils.networkConnection(this))
        {
            // index is still "me" at this point, so swipe-to-dismiss is set up on the first list
            // only, and it stays on even after the user switches tabs.
            if(index.equals("me"))
                holder.mActivities.enableSwipeToDismiss(new OnDismissCallback() {
                    @Override
                    public void onDismiss(@NonNull ViewGroup listView, @NonNull int[] reverseSortedPositions) {
                        // Each dismissed position stores itself in itemToDelete and opens its own
                        // confirmation dialog; "Nu" leaves the lists unchanged.
                        for (int position : reverseSortedPositions) {
                            itemToDelete = position;
                            new AlertDialog.Builder(Activitati.this)
                                    .setMessage("Sunteţi sigur că doriţi să ştergeţi activitatea?")
                                    .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The row position is used directly as an index into
                                            // idLog, which relies on idLog being in the same order
                                            // as the rows shown, so the row leaves every list.
                                            deleteActivity(idLog.get(itemToDelete));
                                            // Removing the same index from all fourteen lists
                                            // keeps the rows aligned. The removal happens right
                                            // after the delete request is sent and does not wait
                                            // for the server's reply.
                                            for (List<String> list : Arrays.asList(idLog, idSports, mData, mCalorii, mDistanta, mDurata,
                                                    mIntensitate, mMaxSerie, mNrSerie, mRepetitii, mSerii, ascensiune, nume, prenume))
                                                list.remove(itemToDelete);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .setNegativeButton("Nu",null)
                                    .create()
                                    .show();
                        }
                    }
                });
        }else{
            startActivity(new Intent(context,NoConnection.class));
        }

        holder.btnMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.networkConnection(Activitati.this)) {
                    holder.btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnFriends.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnAll.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnMe.setTextColor(getResources().getColor(R.color.tab_is_selected));
                    holder.uMe.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                    holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    holder.uToate.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    holder.btnFriends.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    holder.btnAll.setTextColor(getResources().getColor(R.color.tab_not_selected));

                    // The "me" tab reloads from page 0 with view mode 1: a plain adapter on the
                    // swipeable first list, without the fade wrapper.
                    page = 0;
                    index = "me";
                    try {
                        setListData(handler.getUserID(), "all", index, String.valueOf(page),1);
                    }catch (IndexOutOfBoundsException e){
                        Toast.makeText(context,"Out of bounds",Toast.LENGTH_SHORT).show();
                    }
                    holder.mActivities.setVisibility(View.VISIBLE);
                    holder.mActvities2.setVisibility(View.GONE);
                }
            }
        });

        holder.btnFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.networkConnection(Activitati.this)) {
                    // Friends and all both load into the second list with view mode 2; only the
                    // "type" value sent differs.
                    index = "friends";
                    page = 0;
                    holder.btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnFriends.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnAll.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnMe.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    holder.uMe.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                    holder.btnFriends.setTextColor(getResources().getColor(R.color.tab_is_selected));
                    holder.uToate.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    holder.btnAll.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    try {
                        setListData(handler.getUserID(), "all", index, String.valueOf(page),2);
                    }catch (IndexOutOfBoundsException e){
                        Toast.makeText(context,"Out of bounds",Toast.LENGTH_SHORT).show();
                    }
                    holder.mActivities.setVisibility(View.GONE);
                    holder.mActvities2.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.networkConnection(Activitati.this)) {
                    holder.btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnFriends.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnAll.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.btnMe.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    holder.uMe.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    holder.uPrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    holder.btnFriends.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    holder.uToate.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                    holder.btnAll.setTextColor(getResources().getColor(R.color.tab_is_selected));

                    page = 0;
                    // Same list and adapter as the friends tab; the server is asked for type
                    // "all".
                    index = "all";
                    try {
                        setListData(handler.getUserID(), "all", index, String.valueOf(page),2);
                    }catch (IndexOutOfBoundsException e){
                        Toast.makeText(context,"Out of bounds",Toast.LENGTH_SHORT).show();
                    }
                    holder.mActivities.setVisibility(View.GONE);
                    holder.mActvities2.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.btnAddActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding an activity opens a new screen without finishing this one, so back
                // returns here.
                Intent intent = new Intent(getApplicationContext(), AddActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        holder.infoBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Doc.class);
                // The "page" extra tells the documentation screen which section to show.
                intent.putExtra("page","Activitati");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        holder.mSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Activitati.this);
                mBuilder.setTitle("Filtrează activităţile");
                // mElementPosition both preselects the current choice and is updated on every tap,
                // before either button is pressed. The value is kept even when the dialog is
                // closed with "Renunţă", so the next footer load also uses it.
                mBuilder.setSingleChoiceItems(mSortItems, mElementPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mElementPosition = i;
                    }
                }).setPositiveButton("Filtrează", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(utils.networkConnection(Activitati.this)) {
                            page = 0;
                            // A non-zero position is turned from a sport name into its id for the
                            // "activity" parameter.
                            if (mElementPosition != 0) {
                                Log.v("Test",handler.getSportsId(mSortItems[mElementPosition]));
                                Log.v("Test",String.valueOf(mElementPosition));
                                // The view mode follows the tab: 1 rebuilds the "me" list's
                                // adapter, 2 rebuilds the shared friends/all adapter.
                                if(index.equals("me"))
                                    setListData(handler.getUserID(), handler.getSportsId(mSortItems[mElementPosition]), index, String.valueOf(page),1);
                                else
                                    setListData(handler.getUserID(), handler.getSportsId(mSortItems[mElementPosition]), index, String.valueOf(page),2);
                            } else {
                                // Position 0 sends "all" instead of a sport id, with the same mode
                                // rule.
                                setListData(handler.getUserID(), "all", index, String.valueOf(page), index.equals("me") ? 1 : 2);
                            }
                            // Only the list for the current tab is left visible.
                            if(index.equals("me")){
                                holder.mActivities.setVisibility(View.VISIBLE);
                                holder.mActvities2.setVisibility(View.GONE);
                            } else{
                                holder.mActivities.setVisibility(View.GONE);
                                holder.mActvities2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).setNegativeButton("Renunţă", null);

                dialog = mBuilder.create();
                dialog.show();
            }
        });

        // Loads the next page for the current tab and filter and appends it to the row lists
        // instead of replacing them.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(utils.networkConnection(Activitati.this)) {
                    // Raised before the fetch: after the first load, the first click asks for page
                    // 1.
                    page++;
                    Log.v("Test","Click footer:" + String.valueOf(page));
                    if (mElementPosition != 0) {
                        // Uses the same filter rule as the dialog, so more pages match the rows
                        // already shown.
                        userData = handler.getOtherUserData(context, handler.getSportsId(mSortItems[mElementPosition]), index, String.valueOf(page));
                    } else
                        userData = handler.getOtherUserData(context, "all", index, String.valueOf(page));
                    // An empty id list means there are no more rows, and only the footer text
                    // changes. page stays raised, so a later click asks for the page after it.
                    if (userData.getId().size() != 0) {
                        idLog.addAll(userData.getId());
                        nume.addAll(userData.getNume());
                        prenume.addAll(userData.getPrenume());
                        idSports.addAll(userData.getIdSport());
                        mData.addAll(userData.getData());
                        mCalorii.addAll(userData.getCalorii());
                        mDistanta.addAll(userData.getDistanta());
                        mDurata.addAll(userData.getDurata());
                        mIntensitate.addAll(userData.getIntensitate());
                        mMaxSerie.addAll(userData.getMax_serie());
                        mNrSerie.addAll(userData.getNrPeSerie());
                        mRepetitii.addAll(userData.getRepetitii());
                        mSerii.addAll(userData.getSerii());
                        ascensiune.addAll(userData.getAscensiune());

                        // The adapter for the current tab is told about the appended rows and set
                        // on its list again; on the "me" list this replaces the fade wrapper used
                        // on first load.
                        if (index.equals("me")) {
                            mAdapter.notifyDataSetChanged();
                            holder.mActivities.setAdapter(mAdapter);
                        } else {
                            mNewAdapter.notifyDataSetChanged();
                            holder.mActvities2.setAdapter(mNewAdapter);
                        }
                    } else
                        holder.footerText.setText(R.string.sfarsit);
                }
            }
        });

    }

    /**
     * Clears the app's stored user, then logs out of Facebook; the SDK is initialised with the
     * application context before LoginManager is used.
     */
    public void logout(){
        user.logoutUser();
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen with the reverse slide, matching the slide used when opening screens.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_from_right);
    }

    /**
     * Loads page "page" of activities for user id, filtered by "activity" (a sport id or "all")
     * and "type" (the tab). mView chooses the target: 0 first load with fade, 1 own list, 2
     * friends/all list.
     */
    private void setListData(final String id, final String activity, final String type, final String page, final int mView) throws IndexOutOfBoundsException {
        if(utils.networkConnection(this)) {
            // The lists are cleared before the request is sent, so for the whole request the
            // adapters see empty lists, and old rows never mix with the new page. Both adapters
            // share these lists, so both are told.
            idLog.clear();
            idSports.clear();
            mData.clear();
            mCalorii.clear();
            mDistanta.clear();
            mDurata.clear();
            mIntensitate.clear();
            mMaxSerie.clear();
            mNrSerie.clear();
            mRepetitii.clear();
            mSerii.clear();
            ascensiune.clear();
            nume.clear();
            prenume.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            if (mNewAdapter != null) mNewAdapter.notifyDataSetChanged();

            // Shown before the request goes out and dismissed in both callbacks.
            mProgressDialog.show();

            String url = Utils.server + "/android/Activ/getActivity.php";

            StringRequest hist = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("Test", response);
                            try {
                                // Each array element is read with getString for every field. If
                                // the body is not a JSON array, the outer catch shows the "no
                                // records" toast, and the lists stay empty.
                                JSONArray jArray = new JSONArray(response);
                                for (int i = 0; i < jArray.length(); i++) {
                                    try {
                                        JSONObject historyObject = jArray.getJSONObject(i);
                                        idLog.add(historyObject.getString("id"));
                                        idSports.add(historyObject.getString("id_sport"));
                                        mDurata.add(historyObject.getString("durata"));
                                        mDistanta.add(historyObject.getString("distanta"));
                                        mIntensitate.add(historyObject.getString("intensitate"));
                                        mRepetitii.add(historyObject.getString("nr_total"));
                                        mMaxSerie.add(historyObject.getString("nr_peserie"));
                                        mNrSerie.add(historyObject.getString("nr_peserie"));
                                        mSerii.add(historyObject.getString("serii"));
                                        mCalorii.add(historyObject.getString("calorii"));
                                        mData.add(historyObject.getString("data"));
                                        nume.add(historyObject.getString("nume"));
                                        prenume.add(historyObject.getString("prenume"));
                                        ascensiune.add(historyObject.getString("ascensiune"));
                                    } catch (JSONException e) {
                                        Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // With rows present a new adapter is built over the shared lists
                                // for the chosen mode. With none, the cleared lists stay on the
                                // current adapter, so the list shows empty.
                                if (idSports.size() > 0) {
                                    if (mView == 0) {
                                        mAdapter = new ActivitatiAdapter(context, R.layout.li_membri, idSports, mData, mCalorii, mDistanta, mDurata, mIntensitate, mMaxSerie, mNrSerie, mRepetitii, mSerii, nume, prenume, sports,ascensiune);
                                        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(mAdapter);
                                        alphaAdapter.setAbsListView(holder.mActivities);
                                        holder.mActivities.setAdapter(alphaAdapter);
                                    } else if(mView == 1){
                                        mAdapter = new ActivitatiAdapter(context, R.layout.li_membri, idSports, mData, mCalorii, mDistanta, mDurata, mIntensitate, mMaxSerie, mNrSerie, mRepetitii, mSerii, nume, prenume, sports,ascensiune);
                                        holder.mActivities.setAdapter(mAdapter);
                                    } else {
                                        mNewAdapter = new ActivitatiAdapter(context, R.layout.li_membri, idSports, mData, mCalorii, mDistanta, mDurata, mIntensitate, mMaxSerie, mNrSerie, mRepetitii, mSerii, nume, prenume, sports,ascensiune);
                                        holder.mActvities2.setAdapter(mNewAdapter);
                                    }
                                } else {
                                    Toast.makeText(context, "Nu există înregistrări", Toast.LENGTH_SHORT).show();
                                }

                                // Fewer than 30 rows sets the end-of-list footer text; 30 or more
                                // sets the "more" text. For example, 12 rows shows the end text
                                // and 30 rows invites another footer click.
                                if (idSports.size() < 30) {
                                    holder.footerText.setText(R.string.sfarsit);
                                } else
                                    holder.footerText.setText(R.string.mai_mult);
                            } catch (JSONException e) {
                                Toast.makeText(context, "Nu există înregistrări", Toast.LENGTH_SHORT).show();
                            }

                            // Dismissed here after parsing, whether or not the parse succeeded.
                            mProgressDialog.dismiss();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error clears the spinner and reports no records; the
                    // lists stay cleared.
                    mProgressDialog.dismiss();
                    Toast.makeText(context, "Nu există înregistrări", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sent as POST form fields; the final parameters captured above keep their
                    // values until Volley asks for them.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", id);
                    params.put("activity", activity);
                    params.put("type", type);
                    params.put("page", page);
                    return params;
                }
            };
            // A new request queue is made for each call and given only this request.
            com.android.volley.RequestQueue requestHandler = Volley.newRequestQueue(context);
            requestHandler.add(hist);
        }else {
            startActivity(new Intent(context,NoConnection.class));
        }
    }

    /**
     * Asks the server to delete activity id for the logged-in user; the caller has already removed
     * the row from the local lists.
     */
    public void deleteActivity(final String id){
        mProgressDialog.show();
        String url = Utils.server + "/android/Activ/deleteActivity.php";

        StringRequest delete = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the exact body "1" counts as success; any other body reports
                        // failure. Neither branch changes the lists.
                        if(response.equals("1")){
                            Toast.makeText(context, "Activitatea a fost ştearsă", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                        }
                        else {
                            Toast.makeText(context, "Activitatea nu a putut fi ştearsă", Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf keeps the log call from failing when the error has no message.
                Log.v("Test",String.valueOf(error.getMessage()));
                mProgressDialog.dismiss();
                Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id",id);
                // The user id comes from User here, while list loads take it from the handler.
                params.put("u_id",user.getUserId());
                return params;
            }
        };
        com.android.volley.RequestQueue requestHandler = Volley.newRequestQueue(context);
        requestHandler.add(delete);

    }

    /**
     * Holds the views looked up in onCreate so the listeners reuse them instead of calling
     * findViewById again.
     */
    private static class ViewHolder{
        Button btnMe, btnFriends, btnAll;
        DynamicListView mActivities;
        ListView mActvities2;
        TextView mToolbarTitle,footerText;
        ImageView btnAddActivity,infoBar,mSort;
        View uMe, uPrieteni, uToate;
    }
}
