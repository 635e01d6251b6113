/*
 * Shows the signed-in user's received or sent messages in a list and routes taps to a reply panel
 * or a member-detail screen. onCreate first checks the network and, if there is none, only starts
 * NoConnection and leaves the other fields unset. Otherwise it builds the toolbar and navigation
 * drawer, loads the "received" data from Handler, fills a set of parallel per-position lists, and
 * binds a MesajeAdapter to the ListView. Two tab buttons reload the data for "received" or "send"
 * and rebind the adapter. The SendMessage fragment is shown through the fragment back stack, and
 * onTouchEvent, onBackPressed and closeFragment all close it by popping that stack.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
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

import evlevan.activ.Data.AllUsersActivitiesData;
import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.UserMesaje.ReceivedMessageData;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.MesajeAdapter;
import evlevan.activ.appData.User;
import evlevan.activ.fragments.SendMessage;

/**
 * Activity for the messages page; all state lives in instance fields that the anonymous listeners
 * created in onCreate read and reassign at click time.
 */
public class Mesaje extends AppCompatActivity {

    /**
     * Shared Utils instance, used before every navigation or reload to check for a network
     * connection.
     */
    Utils utils;
    /**
     * Adapter currently bound to the list; it is replaced, not updated, each time a tab is
     * pressed.
     */
    MesajeAdapter mAdapter;
    /**
     * Holds whichever message set is on screen, "received" or "send", despite its name; the
     * fullData row branch reads ids and names from it at click time.
     */
    ReceivedMessageData receivedMessages;
    /**
     * Application context kept in a static field; it is set in onCreate and used for Handler
     * calls, adapters and intents created inside listeners.
     */
    private static Context context;

    /* Ids so we can reference them*/
    private List<String> ids = new ArrayList<String>();
    /* Nume-Prenume */
    private List<String> nume = new ArrayList<String>();
    /**
     * The lists from ids down to gender are parallel: index i in each one describes the member of
     * row i, so they must always come from the same ReceivedMessageData fetch.
     */
    private List<String> prenume = new ArrayList<String>();
    /* Calorii consuma in ultimele 7zile*/
    private List<String> calorii7zile = new ArrayList<String>();
    /**
     * Total calories per row; passed on as "calorii_total" when a member's details are opened.
     */
    private List<String> caloriiTotal = new ArrayList<String>();
    /* Calorii consumate in ultimele 30zile*/
    private List<String> calorii30zile = new ArrayList<String>();
    /* Informative Points */
    private List<String> puncteInfo = new ArrayList<String>();
    /* Challenge Points */
    private List<String> puncteChallenge = new ArrayList<String>();
    /* Data ultimei inregistrari */
    private List<String> ultimaActivitate = new ArrayList<String>();
    /**
     * Gender per row, passed on as "sex" to the member-detail screen.
     */
    private List<String> gender = new ArrayList<String>();
    /**
     * Fragment manager whose back stack count tells whether the reply fragment is open; it stays
     * null when onCreate found no network, which is why onBackPressed checks it.
     */
    FragmentManager fm;
    /**
     * One SendMessage instance reused for every reply; its arguments are reset before each add.
     */
    Fragment sendMsg;
    /**
     * Data source for the profile header, message lists, user id and friend lookups; only set when
     * the network check passes.
     */
    Handler handler;
    ViewHolder holder;
    User user;

    /**
     * Keeps references to this activity's views so listeners can recolor the tabs and swap
     * adapters without calling findViewById again.
     */
    private static class ViewHolder {
        /**
         * Info icon in the toolbar that opens the help page for this screen.
         */
        ImageView infoBar;
        /**
         * Tab buttons for received and sent messages.
         */
        Button mPrimite, mTrimise;
        /**
         * Underline views under the two tabs; their color marks which tab is selected.
         */
        View uPrimite, uTrimise;
        ListView mList;
        TextView mToolbarTitle;
    }

    /* User data all users */
    public AllUsersActivitiesData usersData;

    /**
     * Builds the whole screen only when a connection is present; otherwise it starts NoConnection,
     * and this activity stays open with no views wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesaje);

        // Utils and User come from their getInstance methods; the User is needed later by logout.
        utils = Utils.getInstance();
        context = getApplicationContext();
        user = User.getInstance(context);

        // Network gate: everything below, including Handler and the fragment manager, is set up
        // only on this branch.
        if (utils.networkConnection(Mesaje.this)) {
            handler = Handler.getInstance(context);
            holder = new ViewHolder();

            //Navigation bar creation
            Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
            setSupportActionBar(toolbar);

            // Account header with a single profile built from the Handler's first name and profile
            // picture; the profile-change callback returns false and does nothing else.
            AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withHeaderBackground(R.drawable.header_400)
                    .addProfiles(
                            new ProfileDrawerItem()
                                    .withName(handler.getPrenume())
                                    .withIcon(handler.getProfilePicture())
                    )
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                            return false;
                        }
                    })
                    .build();


            // Navigation drawer items
            PrimaryDrawerItem item0 = new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
            // Items are added with a divider after each one, so item k ends up at drawer position
            // 2k+1 in the click switch below, for example item1 "Membri" at 3 and item11 "Log out"
            // at 23.
            PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
            PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName("Informează-te").withIcon(R.drawable.info);
            PrimaryDrawerItem item3 = new PrimaryDrawerItem().withName("Profilul tău").withIcon(R.drawable.profil);
            PrimaryDrawerItem item4 = new PrimaryDrawerItem().withName("Parametrii tăi").withIcon(R.drawable.parametri);
            PrimaryDrawerItem item5 = new PrimaryDrawerItem().withName("Activităţi realizate").withIcon(R.drawable.dosar2);
            PrimaryDrawerItem item6 = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
            PrimaryDrawerItem item7 = new PrimaryDrawerItem().withName("Evoluţie").withIcon(R.drawable.statistici);
            PrimaryDrawerItem item8 = new PrimaryDrawerItem().withName("Setări cont").withIcon(R.drawable.settings);
            PrimaryDrawerItem item9 = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
            PrimaryDrawerItem item10 = new PrimaryDrawerItem().withName("Despre aplicaţie").withIcon(R.drawable.intrebare);
            PrimaryDrawerItem item11 = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

            // The drawer is attached to the toolbar so the toolbar's hamburger toggle opens it.
            Drawer result = new DrawerBuilder()
                    .withActivity(this)
                    .withToolbar(toolbar)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            item0,
                            new DividerDrawerItem(),
                            item1,
                            new DividerDrawerItem(),
                            item2,
                            new DividerDrawerItem(),
                            item3,
                            new DividerDrawerItem(),
                            item4,
                            new DividerDrawerItem(),
                            item5,
                            new DividerDrawerItem(),
                            item6,
                            new DividerDrawerItem(),
                            item7,
                            new DividerDrawerItem(),
                            item8,
                            new DividerDrawerItem(),
                            item9,
                            new DividerDrawerItem(),
                            item10,
                            new DividerDrawerItem(),
                            item11,
                            new DividerDrawerItem()
                    )
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {
                            // Cases follow the 2k+1 layout: item9 "Mesaje" is position 19, which
                            // has no case, so picking the current page does nothing. Item8 at 17
                            // opens Setari, item10 at 21 opens Despre.
                            switch (i) {
                                // Home (item0) only finishes this activity, returning to whatever
                                // activity started it rather than launching a new one.
                                case 1:
                                    // Each navigation case checks the network again; with no
                                    // connection the tap is ignored and the drawer choice has no
                                    // effect.
                                    if (utils.networkConnection(Mesaje.this)) {
                                        finish();
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 3:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent membri = new Intent(getApplicationContext(), Membri.class);
                                        // finish is called before startActivity so this page is
                                        // removed from the task and does not stay on the back
                                        // stack under the new page.
                                        finish();
                                        startActivity(membri);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 5:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent info = new Intent(getApplicationContext(), Info.class);
                                        finish();
                                        startActivity(info);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 7:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent profil = new Intent(getApplicationContext(), Profil.class);
                                        finish();
                                        startActivity(profil);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 9:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent param = new Intent(getApplicationContext(), Parametrii.class);
                                        finish();
                                        startActivity(param);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 11:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent act = new Intent(getApplicationContext(), Activitati.class);
                                        finish();
                                        startActivity(act);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 13:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent challenge = new Intent(getApplicationContext(), Challenge.class);
                                        finish();
                                        startActivity(challenge);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 15:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent evol = new Intent(getApplicationContext(), Evolutie.class);
                                        finish();
                                        startActivity(evol);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 17:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent setari = new Intent(getApplicationContext(), Setari.class);
                                        finish();
                                        startActivity(setari);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                case 21:
                                    if (utils.networkConnection(Mesaje.this)) {
                                        Intent despre = new Intent(getApplicationContext(), Despre.class);
                                        finish();
                                        startActivity(despre);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                    break;
                                // Log out clears the user session and Facebook login, then
                                // finishes; there is no break, so control runs into default, which
                                // only breaks.
                                case 23:
                                    logout();
                                    finish();
                                default:
                                    break;
                            }
                            // Every position, handled or not, reports the click as handled.
                            return true;
                        }
                    })
                    .build();

            // The up arrow is turned off and the drawer indicator turned on so the toolbar shows
            // the drawer toggle.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);

            // Sets the drawer selection by identifier -1.
            result.setSelection(-1L);

            // Store the activity views into the holder
            holder.mPrimite = (Button) findViewById(R.id.mesaje_btn_primite);
            holder.mTrimise = (Button) findViewById(R.id.mesaje_btn_trimise);
            holder.mList = (ListView) findViewById(R.id.lista_mesaje);
            holder.uPrimite = findViewById(R.id.underline_primite);
            holder.uTrimise = findViewById(R.id.underline_trimise);
            holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            // The toolbar title is set in code to the page name.
            holder.mToolbarTitle.setText("Mesaje");
            holder.infoBar = (ImageView) findViewById(R.id.activity_info);

            // Onclick listener for info button
            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Doc receives the extra "page" = "Mesaje" so it can show help for this
                    // screen.
                    Intent info = new Intent(context, Doc.class);
                    info.putExtra(("page"), "Mesaje");
                    startActivity(info);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            // Set default colors
            holder.mPrimite.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
            holder.uPrimite.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
            holder.mTrimise.setTextColor(getResources().getColor(R.color.tab_not_selected));
            holder.uTrimise.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

            // Creating fragment manager and fragment for send msg
            fm = getSupportFragmentManager();
            // The fragment is only created here; it is attached later, when a fullData row is
            // tapped.
            sendMsg = new SendMessage();

            // Get lists via handler
            receivedMessages = handler.getMessages(context, "received");
            // Copies each column of the received data into the parallel fields read by the
            // item-click listener.
            ids = receivedMessages.getIds();
            nume = receivedMessages.getNume();
            prenume = receivedMessages.getPrenume();
            calorii7zile = receivedMessages.getCalorii_7zile();
            calorii30zile = receivedMessages.getCalorii_30zile();
            caloriiTotal = receivedMessages.getCalorii_total();
            puncteInfo = receivedMessages.getPuncte_inf();
            puncteChallenge = receivedMessages.getPuncte_challenge();
            ultimaActivitate = receivedMessages.getData_actualizare();
            gender = receivedMessages.getGender();

            // on ListView Item Click Listener for Received/Send msg
            holder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The view passed here is the tapped row's root view, so its id tells which row
                // layout was tapped: fullData toggles the reply panel, date and image open member
                // details.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without a connection the tap is ignored entirely.
                    if (utils.networkConnection(Mesaje.this)) {
                        if (view.getId() == R.id.fullData) {
                            // Back stack empty means the reply panel is closed, so it is added;
                            // otherwise the tap closes it, so a second tap on any fullData row
                            // acts as a toggle.
                            if (fm.getBackStackEntryCount() == 0) {
                                Bundle args = new Bundle();
                                // SendMessage gets the row's "id" and a "name" made of nume, a
                                // space, and prenume, both read from receivedMessages at this
                                // position.
                                args.putString("id", receivedMessages.getIds().get(position));
                                args.putString("name", receivedMessages.getNume().get(position) + ' ' + receivedMessages.getPrenume().get(position));
                                sendMsg.setArguments(args);
                                FragmentTransaction transaction = fm.beginTransaction();
                                // The same slide_down/slide_up pair is used on enter and exit, and
                                // again for the pop animations.
                                transaction.setCustomAnimations(R.anim.slide_down, R.anim.slide_up, R.anim.slide_down, R.anim.slide_up);
                                transaction.add(R.id.container_mesaj, sendMsg);
                                // Adding to the back stack is what lets back, outside taps and
                                // closeFragment remove the panel with popBackStack.
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else {
                                fm.popBackStack();
                            }
                        }

                        // The date and image branches send the same extras, taken from the
                        // parallel lists at the tapped position, to DetaliiMembru.
                        if (view.getId() == R.id.date) {
                            Intent detalii = new Intent(getApplicationContext(), DetaliiMembru.class);
                            detalii.putExtra("userId", ids.get(position));
                            detalii.putExtra("nume", nume.get(position));
                            detalii.putExtra("prenume", prenume.get(position));
                            detalii.putExtra("calorii7", calorii7zile.get(position));
                            detalii.putExtra("calorii30", calorii30zile.get(position));
                            detalii.putExtra("calorii_total", caloriiTotal.get(position));
                            detalii.putExtra("activ", ultimaActivitate.get(position));
                            detalii.putExtra("sex", gender.get(position));
                            // "friend" is computed at tap time from Handler.isFriend for the
                            // current user id and the row's id.
                            detalii.putExtra("friend", handler.isFriend(handler.getUserID(), ids.get(position)));
                            startActivity(detalii);
                        }

                        if (view.getId() == R.id.image) {
                            Intent detalii = new Intent(getApplicationContext(), DetaliiMembru.class);
                            detalii.putExtra("userId", ids.get(position));
                            detalii.putExtra("nume", nume.get(position));
                            detalii.putExtra("prenume", prenume.get(position));
                            detalii.putExtra("calorii7", calorii7zile.get(position));
                            detalii.putExtra("calorii30", calorii30zile.get(position));
                            detalii.putExtra("calorii_total", caloriiTotal.get(position));
                            detalii.putExtra("activ", ultimaActivitate.get(position));
                            detalii.putExtra("sex", gender.get(position));
                            detalii.putExtra("friend", handler.isFriend(handler.getUserID(), ids.get(position)));
                            startActivity(detalii);
                        }
                    }
                }
            });

            // Received messages are fetched a second time, and this result, not the earlier one,
            // feeds the adapter and becomes the receivedMessages the listener reads.
            receivedMessages = handler.getMessages(context, "received");

            // The adapter receives ids, names, date, text, read flag and gender as separate lists,
            // so its row i is built from index i of each of them.
            mAdapter = new MesajeAdapter(context, R.layout.li_mesaj,
                    receivedMessages.getIds(),
                    receivedMessages.getNume(),
                    receivedMessages.getPrenume(),
                    receivedMessages.getData(),
                    receivedMessages.getText(),
                    receivedMessages.getCitit(),
                    receivedMessages.getGender());

            holder.mList.setAdapter(mAdapter);

            // On received Button click
            holder.mPrimite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Mesaje.this)) {
                        // Both buttons get the white background; only text and underline colors
                        // tell the selected tab apart.
                        holder.mPrimite.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mTrimise.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

                        holder.mPrimite.setTextColor(getResources().getColor(R.color.tab_is_selected));
                        holder.uPrimite.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                        holder.mTrimise.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.uTrimise.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

                        // The fields are all reassigned from one fetch before the adapter is
                        // rebuilt; reloading only some of them would pair rows with another list's
                        // entries.
                        receivedMessages = handler.getMessages(context, "received");
                        ids = receivedMessages.getIds();
                        nume = receivedMessages.getNume();
                        prenume = receivedMessages.getPrenume();
                        calorii7zile = receivedMessages.getCalorii_7zile();
                        calorii30zile = receivedMessages.getCalorii_30zile();
                        caloriiTotal = receivedMessages.getCalorii_total();
                        puncteInfo = receivedMessages.getPuncte_inf();
                        puncteChallenge = receivedMessages.getPuncte_challenge();
                        ultimaActivitate = receivedMessages.getData_actualizare();
                        gender = receivedMessages.getGender();

                        mAdapter = new MesajeAdapter(context, R.layout.li_mesaj,
                                receivedMessages.getIds(),
                                receivedMessages.getNume(),
                                receivedMessages.getPrenume(),
                                receivedMessages.getData(),
                                receivedMessages.getText(),
                                receivedMessages.getCitit(),
                                receivedMessages.getGender());

                        holder.mList.setAdapter(mAdapter);
                    }
                }
            });

            // on Sent Button Click
            holder.mTrimise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utils.networkConnection(Mesaje.this)) {
                        holder.mPrimite.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                        holder.mTrimise.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

                        holder.mPrimite.setTextColor(getResources().getColor(R.color.tab_not_selected));
                        holder.uPrimite.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                        holder.mTrimise.setTextColor(getResources().getColor(R.color.tab_is_selected));
                        holder.uTrimise.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));

                        // The request key here is "send", whereas the other tab uses "received".
                        receivedMessages = handler.getMessages(context, "send");
                        ids = receivedMessages.getIds();
                        nume = receivedMessages.getNume();
                        prenume = receivedMessages.getPrenume();
                        calorii7zile = receivedMessages.getCalorii_7zile();
                        calorii30zile = receivedMessages.getCalorii_30zile();
                        caloriiTotal = receivedMessages.getCalorii_total();
                        puncteInfo = receivedMessages.getPuncte_inf();
                        puncteChallenge = receivedMessages.getPuncte_challenge();
                        ultimaActivitate = receivedMessages.getData_actualizare();
                        gender = receivedMessages.getGender();

                        mAdapter = new MesajeAdapter(context, R.layout.li_mesaj,
                                receivedMessages.getIds(),
                                receivedMessages.getNume(),
                                receivedMessages.getPrenume(),
                                receivedMessages.getData(),
                                receivedMessages.getText(),
                                receivedMessages.getCitit(),
                                receivedMessages.getGender());

                        holder.mList.setAdapter(mAdapter);
                    }
                }
            });

        } else {
            // Only NoConnection is started; this activity is not finished, so going back returns
            // to an activity whose listeners and fragment manager were never set.
            Intent noConn = new Intent(context, NoConnection.class);
            startActivity(noConn);
        }
    }

    /**
     * Activity touch events arrive only when no view consumed them; a finger lift outside the
     * reply panel's hit rectangle closes the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // sendMsg is null when onCreate took the no-network branch, and isVisible is false
            // before the panel is added, so both checks are needed before getView is called.
            if (sendMsg != null && sendMsg.isVisible()) {
                Rect dialogBounds = new Rect(0, 0, 0, 0);
                // getHitRect fills the rectangle with the fragment view's bounds in its parent's
                // coordinates; the starting zeros are overwritten.
                sendMsg.getView().getHitRect(dialogBounds);
                if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                    // Pops only when something is on the stack, so a stray lift with the panel
                    // already closing does nothing extra.
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    }
                }
            }
        }
        // The event is always passed on to the default handling, whether or not the panel was
        // closed.
        return super.onTouchEvent(event);
    }

    /* Function that logs out the user */
    public void logout() {
        // Clears the app session through User first, then signs out of Facebook.
        user.logoutUser();
        // The Facebook SDK is initialised before LoginManager is used so the logout works even if
        // no earlier code initialised it in this process.
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();
    }

    /**
     * Back first closes the reply panel if one is on the stack; only with an empty stack does it
     * leave the page.
     */
    @Override
    public void onBackPressed() {
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
            // Leaving uses the left/right slide pair, the opposite direction of the slides used
            // when opening pages.
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
    }

    /* Method that closes the send message fragment */
    public void closeFragment(View view) {
        fm.popBackStack();
    }
}
