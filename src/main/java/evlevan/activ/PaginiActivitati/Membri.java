/*
 * Shows the app's members in a list fetched from a server, and lets the user sort it, switch
 * between friends and everyone, search by text and open one member's details. Each fetch
 * (setUserSorted or setSearchResults) clears eleven parallel lists, posts form fields with Volley,
 * refills the lists from a JSON array reply and binds a fresh members_adapter to the list view.
 * The lists, the type string and the progress dialog are shared by every handler, so each reply
 * replaces what the list shows. A row tap calls selectUser, which asks the server whether that
 * member is a friend and then starts DetaliiMembru with the row's values. Most entries of the side
 * drawer built in onCreate finish this screen and start another one.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;
import evlevan.activ.members_adapter;

public class Membri extends AppCompatActivity {

    View v;
    /**
     * Singleton for the signed-in user; its id goes into every request, and its first name and
     * picture fill the drawer header.
     */
    User user;
    Utils utils;
    ViewHolder holder;
    /**
     * Spinner dialog shown when a request starts and dismissed in both the success and the error
     * listener of that request.
     */
    Dialog mProgressDialog;
    /**
     * Holds whichever sort or search dialog was created last; opening either one replaces it.
     */
    AlertDialog dialog;
    /**
     * Either "friend" or "toti", sent as userType; it starts as "friend" in onCreate and is
     * changed by the two tab buttons and by a search.
     */
    String type;
    /**
     * Content view of the search dialog, inflated on each open; the positive button reads its
     * EditText, so it must be the view of the dialog currently shown.
     */
    View mView;

    /**
     * Eleven parallel lists: index i in each describes the same member, in the order of the server
     * reply. Only the parse loops add to them, one member at a time, which keeps their lengths
     * equal, and a list view position indexes all of them directly.
     */
    List<String> id = new ArrayList<>();
    List<String> nume = new ArrayList<>();
    List<String> prenume = new ArrayList<>();
    List<String> calorii7zile = new ArrayList<>();
    List<String> caloriiTotal = new ArrayList<>();
    List<String> calorii30zile = new ArrayList<>();
    List<String> puncteInfo = new ArrayList<>();
    List<String> puncteChallenge = new ArrayList<>();
    List<String> ultimaActivitate = new ArrayList<>();
    List<String> gender = new ArrayList<>();
    List<String> dataNasterii = new ArrayList<>();
    /** The fields of a member in the server's reply, one for each list above. */
    private static final String[] FIELDS = {"id", "nume", "prenume", "calorii_7zile", "calorii_30zile", "calorii_total",
            "puncte_info", "puncte_challenge", "data_actualizare", "sex", "data_nasterii"};

    /**
     * Replaced by a new adapter after each parsed reply, and notified after each clear so old rows
     * vanish before the reply arrives.
     */
    public members_adapter mAdapter;
    /**
     * Set back to 0 whenever a new listing is requested; every request here sends page "0".
     */
    int currentPage = 0;
    /**
     * Sent as the criteria field of a search; it starts at 1 and becomes -1 once either tab is
     * tapped.
     */
    int searchCriteria = 1;
    /**
     * Labels of the sort dialog; the index of the chosen label is what is sent as sorting, so
     * their order fixes the numbers the server gets, e.g. "activitate recentă" at index 3 sends
     * "3".
     */
    ArrayList<String> entries = new ArrayList<>();
    /**
     * Index checked in the sort dialog; it is updated on every tap, even if the dialog is then
     * cancelled, so reopening shows the last tapped entry.
     */
    int selectedSortingPosition = 0;

    /**
     * The application context, set in onCreate and used for intents, toasts, the adapter and
     * Volley queues; being the application context it outlives this activity.
     */
    private static Context context;
    private static final String TAG = "membri";

    /**
     * Views looked up once in onCreate and reused by the listeners; searchBox is later replaced
     * with the EditText of the search dialog.
     */
    static class ViewHolder {
        Button toti;
        Button prieteni;
        ImageView searchButton;
        ImageView mSortSpinner;
        EditText searchBox;
        ListView lv;
        ProgressBar progressBar;
        TextView mToolbarTitle;
        View underlineToti;
        View underlinePrieteni;
        ImageView infoBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membri);

        // Keeps the soft keyboard closed when the screen opens, even though the layout holds a
        // text field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        utils = Utils.getInstance();
        context = getApplicationContext();

        user = User.getInstance(this);

        // The window background is made transparent so only the spinner layout is drawn, not a
        // dialog frame.
        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        // Header with one profile, the user's first name and picture; the listener returns false,
        // leaving profile clicks to the library's default handling.
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header_400)
                .addProfiles(
                        new ProfileDrawerItem().withName(user.getPrenume()).withIcon(user.getProfilePicture(user.getUserId()))
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        return false;
                    }
                })
                .build();

        // The order these items are passed to addDrawerItems below decides their click positions.
        PrimaryDrawerItem home = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
        PrimaryDrawerItem membri = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
        PrimaryDrawerItem info = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
        PrimaryDrawerItem profil = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
        PrimaryDrawerItem params = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
        PrimaryDrawerItem record = new PrimaryDrawerItem().withName("Activităţi realizate").withIcon(R.drawable.dosar2);
        PrimaryDrawerItem challenge = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
        PrimaryDrawerItem evolutie = new PrimaryDrawerItem().withName("Evoluţie").withIcon(R.drawable.statistici);
        PrimaryDrawerItem setari = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
        PrimaryDrawerItem mesaje = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
        PrimaryDrawerItem despre = new PrimaryDrawerItem().withName("Despre aplicaţie").withIcon(R.drawable.intrebare);
        PrimaryDrawerItem logout = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

        final Drawer result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        home,
                        new DividerDrawerItem(),
                        membri,
                        new DividerDrawerItem(),
                        info,
                        new DividerDrawerItem(),
                        profil,
                        new DividerDrawerItem(),
                        params,
                        new DividerDrawerItem(),
                        record,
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
                        logout,
                        new DividerDrawerItem()
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                        // Positions include the header and the divider items
                        switch (i) {
                            // With the header first and a divider after each item, item k
                            // (counting from 0) sits at position 2k+1: Home 1, Informează-te 5,
                            // Log out 23. Even positions are dividers and 3 is this screen, so
                            // they have no case. Home only finishes, returning to the activity
                            // below in the back stack.
                            case 1:
                                if (utils.networkConnection(Membri.this)) {
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                                }
                                break;
                            // Every navigation case checks the network first; with no connection
                            // the click leaves this screen as it is.
                            case 5:
                                if (utils.networkConnection(Membri.this)) {
                                    // finish() before startActivity() removes this screen from the
                                    // back stack, so pressing back on the new screen does not
                                    // return here.
                                    Intent info_intent = new Intent(getApplicationContext(), Info.class);
                                    finish();
                                    startActivity(info_intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 7:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent profil = new Intent(getApplicationContext(), Profil.class);
                                    finish();
                                    startActivity(profil);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 9:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent params = new Intent(getApplicationContext(), Parametrii.class);
                                    finish();
                                    startActivity(params);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 11:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent activ = new Intent(getApplicationContext(), Activitati.class);
                                    finish();
                                    startActivity(activ);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 13:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent chall = new Intent(getApplicationContext(), Challenge.class);
                                    finish();
                                    startActivity(chall);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 15:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent evolutie = new Intent(getApplicationContext(), Evolutie.class);
                                    finish();
                                    startActivity(evolutie);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 17:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent setari = new Intent(getApplicationContext(), Setari.class);
                                    finish();
                                    startActivity(setari);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 19:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent mesaje = new Intent(getApplicationContext(), Mesaje.class);
                                    finish();
                                    startActivity(mesaje);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 21:
                                if (utils.networkConnection(Membri.this)) {
                                    Intent despre = new Intent(getApplicationContext(), Despre.class);
                                    finish();
                                    startActivity(despre);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            // Log out is the one entry that runs without a network check: it
                            // clears the session, then closes this screen.
                            case 23:
                                logout();
                                finish();
                                break;
                        }
                        // true is returned for every position, dividers and this screen's own
                        // entry included.
                        return true;
                    }
                })
                .build();
        // The up arrow is turned off so the toolbar shows the drawer toggle instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
        // 3 is the position the Membri item has in the click switch above.
        result.setSelection(3L);

        // The friends tab is the starting one, matching the colours set below and the first load.
        type = "friend";

        holder = new ViewHolder();
        holder.toti = (Button) findViewById(R.id.membri_toti_btn);
        holder.prieteni = (Button) findViewById(R.id.membri_friends_btn);
        holder.mSortSpinner = (ImageView) findViewById(R.id.filter_results);
        holder.lv = (ListView) findViewById(R.id.lista_membri);
        holder.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        holder.searchButton = (ImageView) findViewById(R.id.search_members);
        holder.searchBox = (EditText) findViewById(R.id.cauta_user);
        holder.progressBar.setVisibility(View.GONE);
        holder.underlinePrieteni = (View) findViewById(R.id.underline_prieteni);
        holder.underlineToti = (View) findViewById(R.id.underline_toti);
        holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        holder.mToolbarTitle.setText("Membri");
        holder.infoBar = (ImageView) findViewById(R.id.activity_info);

        // Starting look: both buttons white, only the friends underline coloured as selected and
        // the "toti" text coloured as not selected.
        holder.prieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        holder.toti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

        holder.underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        holder.underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));

        holder.toti.setTextColor(getResources().getColor(R.color.tab_not_selected));

        // Opens the help page for "Membri" without finishing, so back returns here.
        holder.infoBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Doc.class);
                intent.putExtra("page", "Membri");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Indexes 0 to 6 of these labels are the sorting values the sort dialog can send.
        entries.add("total calorii");
        entries.add("calorii în ultima săptămână");
        entries.add("calorii în ultima lună");
        entries.add("activitate recentă");
        entries.add("puncte de informare");
        entries.add("puncte challenge");
        entries.add("ultimii înscrişi");

        holder.mSortSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Membri.this);
                mBuilder.setTitle("Ordonează");

                // An array of the exact size lets toArray fill it and return it as the dialog's
                // items.
                String[] array = new String[entries.size()];

                // The checked item starts at selectedSortingPosition, so the dialog reopens on the
                // previous choice.
                mBuilder.setSingleChoiceItems(entries.toArray(array), selectedSortingPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedSortingPosition = which;
                    }
                })
                        .setPositiveButton("Filtrează", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the chosen index for the current tab, first page; the
                                // request is asynchronous, so currentPage is reset before the
                                // reply arrives.
                                setUserSorted(user.getUserId(), String.valueOf(selectedSortingPosition), type, String.valueOf(0));
                                currentPage = 0;
                            }
                        })
                        .setNegativeButton("Renunţă", null);

                dialog = mBuilder.create();
                dialog.show();
            }
        });

        // First load: friends, sort value "2", page "0". The sort dialog's checked item stays 0
        // until the user picks one.
        setUserSorted(user.getUserId(), String.valueOf(2), type, String.valueOf(0));

        // Switching to all members recolours the tabs, sets type to "toti", sets searchCriteria to
        // -1 and reloads with sort value "2", whatever was picked in the sort dialog.
        holder.toti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.networkConnection(Membri.this)) {
                    holder.toti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.prieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

                    holder.prieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    holder.toti.setTextColor(getResources().getColor(R.color.tab_is_selected));

                    holder.underlineToti.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                    holder.underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

                    type = "toti";
                    searchCriteria = -1;
                    setUserSorted(user.getUserId(), String.valueOf(2), type, String.valueOf(0));
                    currentPage = 0;
                }
            }
        });

        // Mirror of the "toti" handler: the friends tab is marked selected, type becomes "friend"
        // and the list is reloaded with sort value "2".
        holder.prieteni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.networkConnection(Membri.this)) {
                    holder.prieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    holder.toti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

                    holder.toti.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    holder.prieteni.setTextColor(getResources().getColor(R.color.tab_is_selected));

                    holder.underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    holder.underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));

                    type = "friend";
                    searchCriteria = -1;
                    setUserSorted(user.getUserId(), String.valueOf(2), type, String.valueOf(0));
                    currentPage = 0;
                }
            }
        });

        // Search only opens when there is a connection; the query goes to a separate endpoint and
        // does not use the sort choice.
        holder.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.networkConnection(Membri.this)) {
                    // Inflated with no parent because the AlertDialog attaches the view itself.
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mView = inflater.inflate(R.layout.dialog_search, null);

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(Membri.this);
                    mBuilder.setTitle("Caută un utilizator");
                    mBuilder.setView(mView)
                            .setPositiveButton("Caută", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the field from the dialog's view and stores it in the
                                    // holder in place of the layout's own field.
                                    holder.searchBox = (EditText) mView.findViewById(R.id.cauta_user);
                                    // Empty text shows a toast and sends nothing; the dialog still
                                    // closes.
                                    if (holder.searchBox.getText().toString().equals("") || holder.searchBox.getText() == null) {
                                        Toast.makeText(context, "Introduceţi un criteriu de căutare", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // criteria is searchCriteria as text: "1" until a tab has
                                        // been tapped, then "-1", e.g. query "Ana" with criteria
                                        // "-1".
                                        setSearchResults(holder.searchBox.getText().toString(), String.valueOf(searchCriteria));
                                        // After a search, type is "friend", so a later sort from
                                        // the dialog asks for the friend list; the "toti" button
                                        // gets the bgr_2_25 background.
                                        type = "friend";
                                        holder.toti.setBackgroundColor(getResources().getColor(R.color.bgr_2_25));
                                        holder.prieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                                    }
                                }
                            })
                            .setNegativeButton("Renunţă", null);

                    dialog = mBuilder.create();
                    dialog.show();
                }
            }
        });

        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (utils.networkConnection(Membri.this)) {
                    // position indexes the parallel lists, so row 0 opens the member whose id is
                    // id.get(0).
                    selectUser(user.getUserId(), id.get(position), position);
                }
            }
        });
    }

    /**
     * Signs out both from the app's own session and from Facebook.
     */
    public void logout() {
        user.logoutUser();
        // The Facebook SDK must be initialised before LoginManager is used, so it is initialised
        // here first.
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Same left-slide animation as the drawer's Home entry.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Loads one page of members for type ("friend" or "toti") sorted by the index in sort, e.g.
     * setUserSorted(id, "2", "friend", "0") posts id, sorting=2, userType=friend, page=0. Without
     * a connection it opens NoConnection and leaves the lists untouched.
     */
    public void setUserSorted(final String idUser, final String sort, final String type, final String page) {
        if (utils.networkConnection(Membri.this)) {

            // The dialog is shown before the lists are cleared, and closed by whichever listener
            // runs.
            mProgressDialog.show();

            // Cleared before the request is sent, so from here until the reply the lists are
            // empty. The adapter is told, so the list view shows no rows meanwhile, nor after a
            // reply that is not a JSON array.
            id.clear();
            nume.clear();
            prenume.clear();
            calorii7zile.clear();
            calorii30zile.clear();
            caloriiTotal.clear();
            puncteInfo.clear();
            puncteChallenge.clear();
            ultimaActivitate.clear();
            gender.clear();
            dataNasterii.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();

            // Volley runs these listeners on the main thread, so the lists and the list view are
            // changed on the UI thread.
            StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/getAllUsersSorted.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A reply that is not a JSON array goes to the outer catch: it is logged,
                        // the lists stay empty and the old adapter, already notified, stays in
                        // place.
                        JSONArray jsonArray = new JSONArray(response);

                        // A member missing any field is skipped whole: every field is read once
                        // before anything is added, so the lists stay parallel.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonStringdata = jsonArray.getJSONObject(i);
                                for (String key : FIELDS) jsonStringdata.getString(key);
                                // dataNasterii is filled like the others but not passed to the
                                // adapter; selectUser reads it for the details screen.
                                id.add(jsonStringdata.getString("id"));
                                nume.add(jsonStringdata.getString("nume"));
                                prenume.add(jsonStringdata.getString("prenume"));
                                calorii7zile.add(jsonStringdata.getString("calorii_7zile"));
                                calorii30zile.add(jsonStringdata.getString("calorii_30zile"));
                                caloriiTotal.add(jsonStringdata.getString("calorii_total"));
                                puncteInfo.add(jsonStringdata.getString("puncte_info"));
                                puncteChallenge.add(jsonStringdata.getString("puncte_challenge"));
                                ultimaActivitate.add(jsonStringdata.getString("data_actualizare"));
                                gender.add(jsonStringdata.getString("sex"));
                                dataNasterii.add(jsonStringdata.getString("data_nasterii"));
                            } catch (JSONException e) {
                                Log.v("Test", "Eroare la procesarea datelor");
                            }
                        }

                        // A new adapter is built over the same list objects; its argument order
                        // differs from the lists' field order, with gender second.
                        mAdapter = new members_adapter(context, R.layout.circular_member_li, id, gender, nume, prenume, calorii7zile, caloriiTotal, calorii30zile, puncteInfo, puncteChallenge, ultimaActivitate);
                        holder.lv.setAdapter(mAdapter);

                    } catch (JSONException e) {
                        Log.v("Test", "Raspunsul nu e JSON");
                    }

                    // Dismissed after both a parsed reply and a reply that is not JSON.
                    mProgressDialog.dismiss();
                }
            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the lists stay empty from the clear above;
                    // String.valueOf turns a null message into "null" for the log.
                    Log.v("Test", String.valueOf(error.getMessage()));
                    mProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these as form fields of the POST body.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", idUser);
                    params.put("sorting", sort);
                    params.put("userType", type);
                    params.put("page", page);
                    return params;
                }
            };

            // A new request queue is created for each call.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);

        } else {
            // No connection opens NoConnection, leaving the lists as they were.
            Intent e = new Intent(context, NoConnection.class);
            startActivity(e);
        }
    }

    /**
     * Same flow as setUserSorted, but posts the typed text as query and the criteria value to
     * search_user.php; the reply is parsed into the same eleven fields and the result replaces the
     * listing.
     */
    public void setSearchResults(final String query, final String criteria) {
        if (utils.networkConnection(Membri.this)) {

            mProgressDialog.show();

            id.clear();
            nume.clear();
            prenume.clear();
            calorii7zile.clear();
            calorii30zile.clear();
            caloriiTotal.clear();
            puncteInfo.clear();
            puncteChallenge.clear();
            ultimaActivitate.clear();
            gender.clear();
            dataNasterii.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();

            // Reply handling matches setUserSorted: a JSON array of members, each needing all
            // eleven fields.
            StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/search_user.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);

                        // Members missing any field are skipped, as in setUserSorted.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonStringdata = jsonArray.getJSONObject(i);
                                for (String key : FIELDS) jsonStringdata.getString(key);
                                id.add(jsonStringdata.getString("id"));
                                nume.add(jsonStringdata.getString("nume"));
                                prenume.add(jsonStringdata.getString("prenume"));
                                calorii7zile.add(jsonStringdata.getString("calorii_7zile"));
                                calorii30zile.add(jsonStringdata.getString("calorii_30zile"));
                                caloriiTotal.add(jsonStringdata.getString("calorii_total"));
                                puncteInfo.add(jsonStringdata.getString("puncte_info"));
                                puncteChallenge.add(jsonStringdata.getString("puncte_challenge"));
                                ultimaActivitate.add(jsonStringdata.getString("data_actualizare"));
                                gender.add(jsonStringdata.getString("sex"));
                                dataNasterii.add(jsonStringdata.getString("data_nasterii"));
                            } catch (JSONException e) {
                                Log.v("Test", "Eroare la procesarea datelor");
                            }
                        }

                        // New adapter over the refilled lists, dataNasterii left out as in
                        // setUserSorted.
                        mAdapter = new members_adapter(context, R.layout.circular_member_li, id, gender, nume, prenume, calorii7zile, caloriiTotal, calorii30zile, puncteInfo, puncteChallenge, ultimaActivitate);
                        holder.lv.setAdapter(mAdapter);

                    } catch (JSONException e) {
                        // A reply that is not a JSON array leaves the list empty; the dialog is
                        // still dismissed below.
                        Log.v("Test", "Raspunsul nu e JSON");
                    }

                    mProgressDialog.dismiss();
                }
            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An error leaves the lists empty and only closes the spinner.
                    Log.v("Test", String.valueOf(error.getMessage()));
                    mProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Only the text and the criteria are sent; the user's id, type and sort value
                    // are not.
                    params.put("query", query);
                    params.put("criteria", criteria);
                    return params;
                }
            };

            // A new request queue is created for each search.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);

        } else {
            Intent e = new Intent(context, NoConnection.class);
            startActivity(e);
        }
    }

    /**
     * Asks checkFriend.php whether the signed-in user idUser and the tapped member userId are
     * friends, then opens DetaliiMembru for row pos.
     */
    public void selectUser(final String idUser, final String userId, final int pos) {
        if (utils.networkConnection(Membri.this)) {

            mProgressDialog.show();

            // Nothing is shown to the user until the reply arrives; the spinner covers the wait.
            StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/checkFriend.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The row's values are read from the lists when the reply arrives, not when
                    // the row was tapped.
                    Intent intent = new Intent(context, DetaliiMembru.class);
                    intent.putExtra("userId", id.get(pos));
                    intent.putExtra("nume", nume.get(pos));
                    intent.putExtra("prenume", prenume.get(pos));
                    intent.putExtra("calorii7", calorii7zile.get(pos));
                    intent.putExtra("calorii30", calorii30zile.get(pos));
                    intent.putExtra("calorii_total", caloriiTotal.get(pos));
                    intent.putExtra("activ", ultimaActivitate.get(pos));
                    intent.putExtra("sex", gender.get(pos));
                    intent.putExtra("data_nasterii", dataNasterii.get(pos));

                    // Only the exact reply "1" counts as friends; "0", "" or "1\n" all give false.
                    if (response.equals("1")) {
                        intent.putExtra("friend", true);
                        startActivity(intent);
                        mProgressDialog.dismiss();
                    } else {
                        intent.putExtra("friend", false);
                        startActivity(intent);
                        mProgressDialog.dismiss();
                    }
                }
            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error no screen is opened and the spinner closes.
                    Log.v("Test", String.valueOf(error.getMessage()));
                    mProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // id is the signed-in user, user_id the member whose row was tapped.
                    params.put("id", idUser);
                    params.put("user_id", userId);
                    return params;
                }
            };

            // A new request queue is created for each check.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);

        } else {
            // No connection opens NoConnection instead of the details screen.
            Intent e = new Intent(context, NoConnection.class);
            startActivity(e);
        }
    }
}
