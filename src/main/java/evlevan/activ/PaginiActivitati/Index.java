/*
 * Runs the app's main screen, a toolbar, a side drawer and one fragment container whose content is
 * chosen by navigationIndex. Drawer clicks set that index and then either schedule a fragment swap
 * through loadFragment or, for settings and about, start another activity through loadActivity;
 * the last item logs the user out and closes the screen. Fragment swaps run 300 ms later on one
 * shared handler, and fragmentPending marks a swap not yet done so that onPause can drop it and
 * onResume can post it again. The index, title and pending flag are saved with the instance state,
 * and each resume copies a usable push token into the user object.
 */
package evlevan.activ.PaginiActivitati;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import evlevan.activ.PaginiActivitati.fragments.ActivitatiFragment;
import evlevan.activ.PaginiActivitati.fragments.ChallengeFragment;
import evlevan.activ.PaginiActivitati.fragments.EvolutieFragment;
import evlevan.activ.PaginiActivitati.fragments.HomeFragment;
import evlevan.activ.PaginiActivitati.fragments.InfoFragment;
import evlevan.activ.PaginiActivitati.fragments.MembriFragment;
import evlevan.activ.PaginiActivitati.fragments.MesajeFragment;
import evlevan.activ.PaginiActivitati.fragments.ParametriiFragment;
import evlevan.activ.PaginiActivitati.fragments.ProfilFragment;
import evlevan.activ.R;
import evlevan.activ.appData.User;
import evlevan.activ.pushnotifications.MyFirebaseInstanceIDService;

public class Index extends AppCompatActivity{
    /**
     * Shared user object from User.getInstance; it supplies the header's name and picture,
     * receives the push token and performs the logout.
     */
    private User user;
    /**
     * Screen index shared by the drawer listener, getSelectedFragment, loadActivity and
     * setToolbarTitle: 0 to 8 pick a fragment and also index menuLabels, while 9 and 10 pick the
     * settings or about activity.
     */
    private int navigationIndex = 0; // default fragment

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private FragmentManager fm;
    /**
     * Null until onCreate builds it; the click listener reads it to close the drawer after a
     * choice.
     */
    private Drawer result = null;
    /**
     * Titles from the menu_drawer array, indexed by navigationIndex; item 0 also names the home
     * drawer entry.
     */
    private String[] menuLabels;
    // Runs the delayed fragment loads; onPause removes a load still waiting and onResume posts it again.
    private final Handler fragmentHandler = new Handler();
    /**
     * True from the moment loadFragment posts a swap until that swap runs; it is saved with the
     * instance state so that a swap cut off by a pause or a recreation is not lost.
     */
    private boolean fragmentPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index2);
        // Binding must follow setContentView so toolbarTitle finds its view in the inflated
        // layout.
        ButterKnife.bind(this);

        //Get User instance
        user = User.getInstance(this);
        fm = getSupportFragmentManager();

        menuLabels = getResources().getStringArray(R.array.menu_drawer);
        // navigationIndex is still 0 here, so this shows the home title; the title for an index
        // from the intent is set when the scheduled swap calls setToolbarTitle.
        toolbarTitle.setText(menuLabels[navigationIndex]);

        // An index from the intent selects the first screen. Values outside 0 to 8 load
        // HomeFragment in getSelectedFragment(). A recreated activity keeps its own index and title,
        // and the fragment manager restores its fragment, so only a load that was still waiting
        // runs again (onResume).
        navigationIndex = getIntent().getIntExtra("EXTRA_INDEX", 0); //Default 0
        if (savedInstanceState != null) {
            navigationIndex = savedInstanceState.getInt("navigationIndex", navigationIndex);
            toolbarTitle.setText(savedInstanceState.getCharSequence("toolbarTitle"));
            fragmentPending = savedInstanceState.getBoolean("fragmentPending");
        }

        boolean flag = getIntent().getBooleanExtra("FLAG_NOTIFICARE", false);
        Log.d("Index", "Flag:"+flag);
        // When the activity is opened from a notification, a load is also scheduled here, before
        // the drawer is built. With the load at the end of onCreate it is still waiting at
        // onResume, which posts the two again as one load.
        if(flag && savedInstanceState == null){
            Log.d("Index", "Index nav:"+navigationIndex);
            loadFragment();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        // The same toolbar is handed to the drawer below, which attaches its toggle to it.
        setSupportActionBar(toolbar);

        //Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header_400)
                .addProfiles(
                        new ProfileDrawerItem().withName(user.getPrenume())
                                .withIcon(user.getProfilePicture(user.getUserId()))
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        return false;
                    }
                })
                .build();

        // The home entry takes its label from the same array as the toolbar, unlike the other
        // entries, whose names are written out here.
        PrimaryDrawerItem home = new PrimaryDrawerItem()
                .withName(menuLabels[0])
                .withIcon(getResources().getDrawable(R.drawable.user))
                .withSelectedBackgroundAnimated(true);

      PrimaryDrawerItem membri = new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
      PrimaryDrawerItem informeaza = new PrimaryDrawerItem().withName("Informeaz\u0103-te").withIcon(R.drawable.info);
      PrimaryDrawerItem profil = new PrimaryDrawerItem().withName("Profilul t\u0103u").withIcon(R.drawable.profil);
      PrimaryDrawerItem param = new PrimaryDrawerItem().withName("Parametrii t\u0103i").withIcon(R.drawable.parametri);
      PrimaryDrawerItem activitati = new PrimaryDrawerItem().withName("Activit\u0103\u0163i realizate").withIcon(R.drawable.dosar2);
      PrimaryDrawerItem challenge = new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
      PrimaryDrawerItem evolutie = new PrimaryDrawerItem().withName("Evolu\u0163ie").withIcon(R.drawable.statistici);
      PrimaryDrawerItem mesaje = new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
      PrimaryDrawerItem setari = new PrimaryDrawerItem().withName("Set\u0103ri cont").withIcon(R.drawable.settings);
      PrimaryDrawerItem despre = new PrimaryDrawerItem().withName("Despre aplica\u0163ie").withIcon(R.drawable.intrebare);
      PrimaryDrawerItem logout = new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

       // Item order fixes the click positions: the listener treats positions 1 to 9 as the nine
       // content items, 11 and 12 as settings and about, and 14 as logout, which leaves 10 and 13,
       // where the dividers sit, without a case.
       result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        home, //0
                        membri, //1
                        informeaza,//2
                        profil,//3
                        param,//4
                        activitati,//5
                        challenge, //6
                        evolutie,//7
                        mesaje,//8
                        new DividerDrawerItem(),
                        setari,//9
                        despre,//10
                        new DividerDrawerItem(),
                        logout
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Each content case sets navigationIndex to the position minus one before
                        // it schedules; for example, position 5 (param) gives index 4, which loads
                        // ParametriiFragment with the title menuLabels[4].
                        switch (position){
                            case 1:
                                navigationIndex = 0;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 2:
                                navigationIndex = 1;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 3:
                                navigationIndex = 2;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 4:
                                navigationIndex = 3;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 5:
                                navigationIndex = 4;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 6:
                                navigationIndex = 5;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 7:
                                navigationIndex = 6;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 8:
                                navigationIndex = 7;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            case 9:
                                navigationIndex = 8;
                                loadFragment();
                                result.closeDrawer();
                                break;
                            // Settings and about keep the indexes 9 and 10, outside the fragment
                            // range, so the switch in loadActivity can tell them apart.
                            case 11:
                                navigationIndex = 9;
                                loadActivity();
                                result.closeDrawer();
                                break;
                            case 12:
                                navigationIndex = 10;
                                loadActivity();
                                result.closeDrawer();
                                break;
                            // Logout clears the stored session and finish closes this screen; no
                            // other activity is started here.
                            case 14:
                                logout();
                                finish();
                                break;
                        }
                        // Returning true marks every click as consumed, so each case closes the
                        // drawer itself.
                        return true;
                    }
                })
                .build();

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);

        // -1 matches no item, so no drawer entry starts out highlighted, whichever screen loads.
        result.setSelection(-1L); //Fara select
        result.closeDrawer();
        // Only a fresh start schedules the first screen here; when the notification flag is set,
        // this is the second load posted during this onCreate.
        if (savedInstanceState == null)
            loadFragment();//Default home fragment

    }

    /**
     * Ends the session in three places: the User object, the Facebook login, and the PREF_USER
     * entries, which are overwritten with empty strings rather than removed. The SDK is
     * initialized before LoginManager is used. Because apply writes the preferences in the
     * background, the values may reach disk after finish has already run.
     */
    public void logout(){
        user.logoutUser();
        FacebookSdk.sdkInitialize(this);
        LoginManager.getInstance().logOut();
        SharedPreferences prefs = getSharedPreferences("PREF_USER", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_NAME_USER", "");
        editor.putString("KEY_PRENUME_USER", "");
        editor.putString("KEY_ID_USER", "");
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Back never pops the fragment back stack here; it only asks whether to leave, and "Nu",
        // which has no listener, just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Dori\u0163i s\u0103 ie\u015fi\u0163i din aplica\u0163ie?").setPositiveButton("Da", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                // Called right after finish so that the screen closes with the left-slide
                // animation pair.
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            }
        }).setNegativeButton("Nu", null).create().show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the current title as text lets a recreated activity show it at once, before any
        // swap sets it.
        super.onSaveInstanceState(outState);
        outState.putInt("navigationIndex", navigationIndex);
        outState.putCharSequence("toolbarTitle", toolbarTitle.getText());
        outState.putBoolean("fragmentPending", fragmentPending);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A load still waiting would commit after the state is saved; onResume posts it again.
        fragmentHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag outlives a pause because onPause removes only the runnable; removing again
        // before posting leaves exactly one swap queued.
        if (fragmentPending) {
            fragmentHandler.removeCallbacksAndMessages(null);
            loadFragment();
        }
        // Da update la token
        if(MyFirebaseInstanceIDService.getToken() != null && !MyFirebaseInstanceIDService.getToken().isEmpty() && !MyFirebaseInstanceIDService.getToken().equals("0")){
            user.setToken(MyFirebaseInstanceIDService.getToken());
        }
    }

    /**
     * Reads menuLabels at navigationIndex, so the index must lie inside that array; loadFragment
     * calls it after each swap.
     */
    public void setToolbarTitle(){
        toolbarTitle.setText(menuLabels[navigationIndex]);
    }

    /**
     * Builds a new fragment on every call, so a swap never reuses the previous instance; any index
     * outside 0 to 8, including 9 and 10, falls back to HomeFragment.
     */
    private Fragment getSelectedFragment(){
        Log.d("App", "Select fragment");
        switch (navigationIndex){
            case 0:
                return new HomeFragment();
            case 1:
                return new MembriFragment();
            case 2:
                return new InfoFragment();
            case 3:
                return new ProfilFragment();
            case 4:
                return new ParametriiFragment();
            case 5:
                return new ActivitatiFragment();
            case 6:
                return new ChallengeFragment();
            case 7:
                return new EvolutieFragment();
            case 8:
                return new MesajeFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * The runnable reads navigationIndex when it runs, not when it is posted, so a second drawer
     * click within the 300 ms changes what the earlier post loads.
     */
    private void loadFragment(){
        fragmentPending = true;
        fragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared as soon as the swap runs, since it is no longer waiting; a later pause
                // then has nothing to repost.
                fragmentPending = false;
                FragmentTransaction transaction = fm.beginTransaction();
                // Queued before the commit, this pop undoes the previous entry, and the new
                // replace becomes the only entry, so the stack holds at most one entry.
                fm.popBackStack(); // Da clear la backstack
                transaction.addToBackStack(null);

                // The first two animations play for this replace; the last two play when the entry
                // is popped.
                transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in_from_left, R.anim.fragment_out_to_left)
                        .replace(R.id.fragment_container, getSelectedFragment()).commit();
                // The title follows the index of the fragment just committed.
                setToolbarTitle();
            }
        }, 300);

    }

    /**
     * Posts on a fresh Handler rather than on fragmentHandler, so onPause does not remove it and
     * no pending flag tracks it; indexes other than 9 and 10 do nothing.
     */
    private void loadActivity(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                switch (navigationIndex){
                    case 9:
                        // This activity stays below the started one, so back from settings or
                        // about returns to the current fragment.
                        intent = new Intent(getApplicationContext(), Setari.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                    case 10:
                        intent = new Intent(getApplicationContext(), Despre.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        break;
                }
            }
        }, 300);

    }
}
