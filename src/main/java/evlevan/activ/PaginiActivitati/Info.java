/*
 * Shows health articles and tips in one list with two tabs, a category filter and a navigation
 * drawer. onCreate builds the drawer, binds views into a ViewHolder, fills the category entries
 * and loads the articles tab through setInfo with category 0. setInfo and setSfaturi each POST to
 * the server with Volley, fill parallel lists kept as fields and bind a fresh adapter to the same
 * ListView, while the footer row appends further tips pages from mHandler.getSfaturi into those
 * same lists. tabIndex, page and sortPosition are shared state that the tab buttons, the filter
 * dialog and the footer read and reset. Each group of lists must stay index-aligned because the
 * adapters and click handlers read them by row position.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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

import evlevan.activ.Data.CategorySfaturiData;
import evlevan.activ.Data.InfoTitleData;
import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.AppController;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.adapters.TitleInfoAdapter;
import evlevan.activ.adapters.sfaturi_adapter;
import evlevan.activ.appData.User;

/**
 * Activity for the info screen. It implements AbsListView.OnScrollListener so that, when it is set
 * as a list's scroll listener, a fling pauses the app-wide Volley queue.
 */
public class Info extends AppCompatActivity implements AbsListView.OnScrollListener {
    private static final String TAG = "Info";
    private TitleInfoAdapter                mAdapter;
    /**
     * Holds the last JSON array parsed by either request, and each response overwrites it.
     */
    private JSONArray                       JArrayResponse;
    /**
     * Article ids, titles and read flags are parallel lists: entry i of each describes row i of
     * the articles tab, and setInfo clears and refills all three together.
     */
    private List<String>                    idTitle         =new ArrayList<>();
    private List<String>                    titleText       =new ArrayList<>();
    private List<Boolean>                   cititStatus     =new ArrayList<>();
    /**
     * Tip lists are parallel with picUrl: index i of contentSfaturi, idSfat, colorCode, titluSfat
     * and picUrl describes row i of the tips tab, so every append or clear must touch all five.
     */
    private List<String>                    contentSfaturi  =new ArrayList<>();
    private List<String>                    idSfat          =new ArrayList<>();
    private List<String>                    colorCode       =new ArrayList<>();
    private List<String>                    titluSfat       =new ArrayList<>();
    /**
     * Tips adapter, made in setSfaturi over the shared tip lists and reused by the footer after it
     * appends more rows.
     */
    private sfaturi_adapter                 mSfaturiAdapter;
    private InfoTitleData                   infoTitleData;
    /**
     * Holds the result of the latest footer page fetch.
     */
    private CategorySfaturiData             infoSfaturi;
    ViewHolder mHolder;
    View footerView;
    private static Context mContext;
    private Handler mHandler;
    private User mUser;

    AlertDialog alertDialog;
    Utils utils;

    /**
     * Holds views found once in onCreate, so the listeners reuse them instead of calling
     * findViewById again.
     */
    private static class ViewHolder{
        ListView        infoList;
        ImageView       mSpinner;
        Button          btnArticol;
        Button          btnSfaturi;
        TextView        mToolbarTitle;
        ImageView       infoBar;
        View            footer;
        View            underlineArticole;
        View            underlineSfaturi;
    }
    /**
     * Spinner dialog shown while a request is in flight; both the response and the error listeners
     * dismiss it.
     */
    Dialog mProgressDialog;

    /**
     * Is 1 while the articles tab is shown and 2 while the tips tab is shown; item clicks and the
     * filter dialog branch on it.
     */
    private int     tabIndex        =1;
    /**
     * Image URL for each tip row, filled alongside the tip lists.
     */
    List<String>    picUrl          =new ArrayList<>();


    /**
     * Index of the last tips page fetched. 0 is the first page, the footer increments it before
     * each further fetch, and the tips button and the filter reset it.
     */
    int page=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Singletons for network checks, the signed-in user and server helpers. mUser must exist
        // before the drawer header reads the user's name and picture.
        utils=Utils.getInstance();
        mContext=getApplicationContext();
        mUser=User.getInstance(mContext);
        mHandler=Handler.getInstance(mContext);
        mProgressDialog=new Dialog(this);

        // The progress dialog uses the spinner layout on a transparent window, so only the spinner
        // shows.
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        mHolder = new ViewHolder();

        // The toolbar becomes the action bar before the drawer is built with it, so the drawer can
        // attach its toggle to it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        // Header with one profile built from the user's first name and picture. Its profile-change
        // listener returns false and does nothing else.
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header_400)
                .addProfiles(
                        new ProfileDrawerItem().withName(mUser.getPrenume()).withIcon(mUser.getProfilePicture(mUser.getUserId())))
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener()
                {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean b)
                    {
                        return false;
                    }
                })
                .build();

        // The twelve entries in drawer order. A divider follows each one, and the click switch
        // below uses the odd positions 1 to 23 for them in this order.
        PrimaryDrawerItem          item1        =new PrimaryDrawerItem().withName("Home").withIcon(R.drawable.user);
        PrimaryDrawerItem          item2        =new PrimaryDrawerItem().withName("Membri").withIcon(R.drawable.membri);
        PrimaryDrawerItem          item3        =new PrimaryDrawerItem().withName("Informeaz\u0103-te").withIcon(R.drawable.info);
        PrimaryDrawerItem          item4        =new PrimaryDrawerItem().withName("Profilul t\u0103u").withIcon(R.drawable.profil);
        PrimaryDrawerItem          item5        =new PrimaryDrawerItem().withName("Parametrii t\u0103i").withIcon(R.drawable.parametri);
        PrimaryDrawerItem          item6        =new PrimaryDrawerItem().withName("Activit\u0103\u0163i realizate").withIcon(R.drawable.dosar2);
        PrimaryDrawerItem          item7        =new PrimaryDrawerItem().withName("Challenge").withIcon(R.drawable.challenge);
        PrimaryDrawerItem          item8        =new PrimaryDrawerItem().withName("Evolu\u0163ie").withIcon(R.drawable.statistici);
        PrimaryDrawerItem          item9        =new PrimaryDrawerItem().withName("Set\u0103ri cont").withIcon(R.drawable.settings);
        PrimaryDrawerItem          item10       =new PrimaryDrawerItem().withName("Mesaje").withIcon(R.drawable.mesaj);
        PrimaryDrawerItem          item11       =new PrimaryDrawerItem().withName("Despre aplica\u0163ie").withIcon(R.drawable.intrebare);
        PrimaryDrawerItem          item12       =new PrimaryDrawerItem().withName("Log out").withIcon(R.drawable.x);

        Drawer result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .addDrawerItems(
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
                        new DividerDrawerItem(),
                        item12,
                        new DividerDrawerItem()
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        // Example: item4, "Profilul tău", is the fourth entry, at position 7,
                        // which opens Profil. Case 5 is item3, the entry for this screen, so
                        // tapping it leaves the screen as it is.
                        switch (position)
                        {
                            case 1:
                                // Each destination needs a connection, and without one the tap
                                // does nothing. When a connection exists, this activity finishes
                                // before the next one starts, so it does not stay on the back
                                // stack. Finishing alone, as for Home, returns to the screen
                                // beneath.
                                if (utils.networkConnection(Info.this))
                                {
                                    finish();
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 3:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent membri = new Intent(getApplicationContext(), Membri.class);
                                    finish();
                                    startActivity(membri);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 5:
                                break;
                            case 7:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent profil = new Intent(getApplicationContext(), Profil.class);
                                    finish();
                                    startActivity(profil);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 9:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent parametrii = new Intent(getApplicationContext(), Parametrii.class);
                                    finish();
                                    startActivity(parametrii);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 11:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent activitati = new Intent(getApplicationContext(), Activitati.class);
                                    finish();
                                    startActivity(activitati);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 13:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent challenge = new Intent(getApplicationContext(), Challenge.class);
                                    finish();
                                    startActivity(challenge);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 15:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent evol=new Intent(getApplicationContext(),Evolutie.class);
                                    finish();
                                    startActivity(evol);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 17:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent setari=new Intent(getApplicationContext(), Setari.class);
                                    finish();
                                    startActivity(setari);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 19:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent mesaje=new Intent(getApplicationContext(), Mesaje.class);
                                    finish();
                                    startActivity(mesaje);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 21:
                                if (utils.networkConnection(Info.this))
                                {
                                    Intent despre=new Intent(getApplicationContext(), Despre.class);
                                    finish();
                                    startActivity(despre);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                                break;
                            case 23:
                                // Log out runs without a connection check: it clears the local
                                // session and the Facebook login, then closes this screen.
                                logout();
                                finish();
                                break;
                        }
                        // Every position is reported as handled, including those with no case,
                        // such as dividers.
                        return true;
                    }
                })
                .build();

        // Butonul "up" din toolbar (arrow standard) este dezactivat
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Activarea indicatorului butonului up din toolbar (hamburger standard)
        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);

        // niciun element din drawer nu este selectat
        result.setSelection(-1L);

        // Views are bound here, before setInfo("0") below, because the response listener uses
        // infoList.
        mHolder.infoList    = (ListView) findViewById(R.id.info_lv);
        mHolder.mSpinner    = (ImageView) findViewById(R.id.filter_results);
        mHolder.btnArticol  = (Button) findViewById(R.id.btn_articole);
        mHolder.btnSfaturi  = (Button) findViewById(R.id.btn_sfaturi);
        // The footer is inflated with no parent so that it can be added to the ListView later as a
        // footer row. It is the load-more row of the tips tab.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView              = inflater.inflate(R.layout.footer_info, null, false);
        mHolder.mToolbarTitle   =(TextView)findViewById(R.id.toolbar_title);
        mHolder.mToolbarTitle.setText("Info");
        mHolder.infoBar         =(ImageView)findViewById(R.id.activity_info);
        mHolder.underlineArticole=findViewById(R.id.underline_articole);
        mHolder.underlineSfaturi =findViewById(R.id.underline_sfaturi);

        // The starting style marks the articles tab as selected, matching tabIndex 1.
        mHolder.underlineArticole.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        mHolder.underlineSfaturi.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

        mHolder.btnSfaturi.setTextColor(getResources().getColor(R.color.tab_not_selected));
        mHolder.btnArticol.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

        // The banner image opens the Doc screen and passes "Info" as the page extra.
        mHolder.infoBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent doc=new Intent(mContext,Doc.class);
                doc.putExtra("page","Info");
                startActivity(doc);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            }
        });


        // Category labels in filter order. A label's index is the category code sent to the
        // server, so "0" is sent for "Toate categoriile". Adding or reordering entries changes the
        // code each label sends.
        entries.add("Toate categoriile");
        entries.add("Controlul s\u0103n\u0103ta\u0163ii");
        entries.add("Sfaturi privind dieta");
        entries.add("Sfaturi privind activitatea fizic\u0103");
        entries.add("Boli pe care trebuie s\u0103 le \u015ftii");
        entries.add("Despre corpul t\u0103u");

        // The screen opens on the articles tab with the first category code.
        setInfo("0");

        // The clicked position indexes idTitle and cititStatus, so these lists must match the rows
        // the list shows.
        mHolder.infoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (utils.networkConnection(Info.this))
                {
                    // doar articolele au pagina de detalii
                    if (tabIndex!=2)
                    {
                        // The article id and its read flag go to DetaliiInfo as extras.
                        Intent detaliiInfo=new Intent(mContext, DetaliiInfo.class);
                        detaliiInfo.putExtra("article_id",idTitle.get(position));
                        detaliiInfo.putExtra("citit_status",cititStatus.get(position));
                        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
                        startActivity(detaliiInfo);}
                }
            }
        });

        // Fetches the next tips page with the applied filter and appends it. Example: with 10 tips
        // shown and 5 returned, idSfat grows to 15, images are resolved for indices 10 to 14 only,
        // and the list moves to row 12.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.networkConnection(Info.this))
                {
                    Log.v(TAG,"Click footer"+String.valueOf(page));
                    // page is incremented before the fetch, and it stays incremented even when the
                    // page comes back empty.
                    page++;

                    // The page is returned directly rather than delivered to a listener, so its
                    // lists are read right away.
                    infoSfaturi=mHandler.getSfaturi(mUser.getUserId(),String.valueOf(sortPosition),page);
                    // contentSize is the number of new rows. The image loop uses it to start at
                    // the first appended index.
                    int contentSize=infoSfaturi.getContent().size();

                    // An empty page means there are no more tips, so the user gets a toast and the
                    // lists stay unchanged.
                    if (infoSfaturi.getContent().size()!=0)
                    {
                        contentSfaturi.addAll(infoSfaturi.getContent());
                        idSfat.addAll(infoSfaturi.getIdSfat());
                        titluSfat.addAll(infoSfaturi.getTitlu());
                        colorCode.addAll(infoSfaturi.getColor());

                        // Picks an image URL for each new tip: the tip's .jpg on the server if it
                        // exists, else its .png, else the generic info icon. Example: for id 42 it
                        // checks 42.jpg, then 42.png. Exactly one URL is added per row, which
                        // keeps picUrl aligned with idSfat.
                        for(int i=idSfat.size()-contentSize;i<idSfat.size();i++)
                        {
                            String checkJPG=Utils.server + "/user/img/info/"+idSfat.get(i)+".jpg";
                            if (mHandler.exists(checkJPG))
                            {
                                picUrl.add(checkJPG);
                            }
                            else
                            {
                                String checkPNG=Utils.server + "/user/img/info/"+idSfat.get(i)+".png";
                                if (mHandler.exists(checkPNG))
                                {
                                    picUrl.add(checkPNG);
                                }
                                else
                                {
                                    picUrl.add(Utils.server + "/user/img/icons/info.png");
                                }
                            }
                        }

                        // The existing tips adapter is bound again and notified, so the ListView
                        // picks up the rows appended to the shared lists.
                        mHolder.infoList.setAdapter(mSfaturiAdapter);
                        mSfaturiAdapter.notifyDataSetChanged();

                        // Moves the list to the third row from the end, so the rows just loaded
                        // come into view.
                        mHolder.infoList.setSelection(idSfat.size()-3);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Nu mai sunt alte sfaturi",Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // Restyles both buttons, reloads the articles with category 0 and hides the load-more
        // footer. The reload is asynchronous, and its response hides the footer again as well.
        mHolder.btnArticol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.networkConnection(Info.this))
                {
                    mHolder.btnArticol.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    mHolder.btnSfaturi.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    mHolder.btnSfaturi.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    mHolder.btnArticol.setTextColor(getResources().getColor(R.color.tab_is_selected));
                    mHolder.underlineSfaturi.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    mHolder.underlineArticole.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                    // "0" is the code the filter sends for "Toate categoriile". sortPosition is
                    // left as it was.
                    setInfo("0");
                    tabIndex=1;
                    footerView.setVisibility(View.GONE);

                }
            }
        });
        // Empties all five tip lists and notifies the adapter, so no old rows remain while page 0
        // loads.
        mHolder.btnSfaturi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.networkConnection(Info.this))
                {
                    mHolder.btnSfaturi.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    mHolder.btnArticol.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                    mHolder.btnSfaturi.setTextColor(getResources().getColor(R.color.tab_is_selected));
                    mHolder.btnArticol.setTextColor(getResources().getColor(R.color.tab_not_selected));
                    mHolder.underlineSfaturi.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                    mHolder.underlineArticole.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                    contentSfaturi.clear();
                    idSfat.clear();
                    titluSfat.clear();
                    colorCode.clear();
                    picUrl.clear();
                    if (mSfaturiAdapter!=null) mSfaturiAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.VISIBLE);

                    // page restarts at 0, so the footer's next click requests page 1.
                    page=0;
                    tabIndex=2;

                    // Page 0 takes the applied filter too, as the footer's later pages do.
                    setSfaturi(String.valueOf(sortPosition),String.valueOf(page));
                }
            }
        });

        // Opens a single-choice dialog listing the filter entries.
        mHolder.mSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Info.this);
                builderSingle.setTitle("Filtreaz\u0103 articolele");
                // toArray fills the sized array, so the dialog gets one label per entry.
                String[] arraySpinner   =new String[entries.size()];
                arraySpinner            =entries.toArray(arraySpinner);

                // The dialog opens on the current sortPosition, so it shows the filter that is
                // already applied. The choice is taken only on confirming, so a cancelled one is
                // not kept.
                builderSingle.setSingleChoiceItems(arraySpinner, sortPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setPositiveButton("Filtreaz\u0103", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (utils.networkConnection(Info.this))
                        {
                            // The checked row index becomes the filter for both tabs, because
                            // setSfaturi and the footer also send sortPosition.
                            sortPosition=((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                            if (tabIndex==2)
                            {
                                page=0;
                                // size is read before the lists are cleared. A new page-0 request
                                // goes out only when it is above 0, so when the tips tab held no
                                // rows the lists stay empty.
                                int size=idSfat.size();
                                contentSfaturi.clear();
                                idSfat.clear();
                                titluSfat.clear();
                                colorCode.clear();
                                picUrl.clear();
                                if (mSfaturiAdapter!=null) mSfaturiAdapter.notifyDataSetChanged();

                                if (size>0)
                                {
                                    setSfaturi(String.valueOf(sortPosition),String.valueOf(page));
                                }

                            }
                            else
                            {
                                // On the articles tab the filter reloads the titles, and setInfo
                                // clears the old ones first.
                                setInfo(String.valueOf(sortPosition));
                            }
                        }
                    }
                }).setNegativeButton("Renun\u0163\u0103",null);

                // alertDialog keeps the dialog most recently shown.
                alertDialog = builderSingle.create();
                alertDialog.show();

            }
        });

    }


    /**
     * Filter labels, filled in onCreate. They are declared after it, but field initialisers run
     * before onCreate is called, so the list already exists by then.
     */
    ArrayList<String> entries       =new ArrayList<>();
    /**
     * Index of the applied filter, starting at 0. The dialog opens on it, and both tabs send it as
     * the category code.
     */
    int sortPosition                =0;

    /**
     * Does nothing for each scroll position; only the scroll state is used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * While the list flings, the shared request queue from AppController is stopped, and it
     * restarts on any other state. setInfo and setSfaturi send their requests through their own
     * queues made with Volley.newRequestQueue, so this does not pause them.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ) {
            AppController.getInstance().getRequestQueue().stop();
        } else {
            AppController.getInstance().getRequestQueue().start();
        }
    }

    /**
     * Clears the stored user through mUser, then ends the Facebook login. The SDK is initialised
     * first because LoginManager needs it.
     */
    public void logout()
    {
        mUser.logoutUser();
        FacebookSdk.sdkInitialize(mContext);
        LoginManager.getInstance().logOut();
    }

    /**
     * After the default back handling, the finish call and the slide-from-left transition animate
     * the exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Loads the article titles for a category code and shows them in the list. Without a
     * connection it opens NoConnection instead and leaves the lists as they were.
     */
    public void setInfo(final String category)
    {
        if (utils.networkConnection(Info.this))
        {
            // The article lists are emptied before the request is sent, so a refilter replaces the
            // previous titles instead of adding to them. The adapter is told, so no row of the
            // emptied lists stays on screen to be tapped.
            mProgressDialog.show();
            idTitle.clear();
            titleText.clear();
            cititStatus.clear();
            if (mAdapter!=null) mAdapter.notifyDataSetChanged();

            // POSTs the user id and the category. The server answers with a JSON array of rows
            // holding id, titlu and citit.
            String url=Utils.server + "/android/Activ/info/get_titluri.php";

            StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JArrayResponse=new JSONArray(response);

                        // Each row adds one entry to each article list. A citit of "1" marks an
                        // article as read, and any other value marks it unread. A row that fails
                        // to parse is logged, and the loop moves on to the next row.
                        for(int i=0;i<JArrayResponse.length();i++)
                        {
                            try {
                                JSONObject jRow=JArrayResponse.getJSONObject(i);
                                idTitle.add(jRow.getString("id"));
                                titleText.add(jRow.getString("titlu"));

                                if (jRow.getString("citit").equals("1"))
                                {
                                    cititStatus.add(true);
                                }
                                else
                                {
                                    cititStatus.add(false);
                                }

                            }
                            catch (JSONException jEx){Log.v("Test","Eroare la prelucrarea datelor");}
                        }

                        // A new adapter over the same lists replaces the current one, which also
                        // takes the tips adapter off the list when returning to articles.
                        mAdapter=new TitleInfoAdapter(getApplicationContext(),R.layout.list_item_info,idTitle,titleText,cititStatus);
                        mHolder.infoList.setAdapter(mAdapter);

                        // The footer is attached here, once, but kept hidden. It is the "load more"
                        // row, and only the tips tab shows it.
                        if (mHolder.infoList.getFooterViewsCount()==0) mHolder.infoList.addFooterView(footerView);
                        // The footer is hidden on every load, so switching back from the tips tab
                        // never leaves the load-more row showing.
                        footerView.setVisibility(View.GONE);

                    }
                    catch (JSONException jEx){Log.v("Test",jEx.getMessage());}

                    // The dialog is dismissed after a success and after a failure to parse the
                    // array alike, so the spinner closes once the server answers.
                    mProgressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the lists stay empty, because they were cleared
                    // before sending, and the spinner closes.
                    Log.v("Test",String.valueOf(error.getMessage()));
                    mProgressDialog.dismiss();
                }
            }){
                // getParams supplies the form fields of the POST body. category is captured as a
                // final parameter.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> params=new HashMap<String, String>();
                    params.put("id",mUser.getUserId());
                    params.put("category",category);
                    return params;
                }
            };

            // A new queue is created for each call, and the request is added to it.
            RequestQueue requestQueue   =Volley.newRequestQueue(mContext);
            requestQueue.add(stringRequest);
        }
        else
        {
            startActivity(new Intent(mContext,NoConnection.class));
        }

    }

    /**
     * Loads one page of tips for a category code. Callers clear the five tip lists first, so
     * resolving images over every id below adds exactly one URL per row. Without a connection it
     * opens NoConnection instead.
     */
    public void setSfaturi(final String category, final String page)
    {
        if (utils.networkConnection(Info.this))
        {
            mProgressDialog.show();

            // Response rows carry des_short, id, titlu and culoare, and each row appends one value
            // to each of the matching parallel lists.
            String url=Utils.server + "/android/Activ/info/getSfaturi.php";
            StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JArrayResponse=new JSONArray(response);

                        for(int i=0;i<JArrayResponse.length();i++)
                        {
                            try {
                                JSONObject jRow=JArrayResponse.getJSONObject(i);
                                contentSfaturi.add(jRow.getString("des_short"));
                                idSfat.add(jRow.getString("id"));
                                titluSfat.add(jRow.getString("titlu"));
                                colorCode.add(jRow.getString("culoare"));
                            }
                            catch (JSONException jEx){Log.v("Test","Eroare la procesarea datelor");}
                        }

                        // Uses the same image lookup as the footer: .jpg, then .png, then the
                        // generic icon, here checked through mUser.exists.
                        for(int i=0;i<idSfat.size();i++)
                        {
                            String checkJPG=Utils.server + "/user/img/info/"+idSfat.get(i)+".jpg";
                            if (mUser.exists(checkJPG))
                            {
                                picUrl.add(checkJPG);
                            }
                            else
                            {
                                String checkPNG=Utils.server + "/user/img/info/"+idSfat.get(i)+".png";
                                if (mUser.exists(checkPNG))
                                {
                                    picUrl.add(checkPNG);
                                }
                                else
                                {
                                    picUrl.add(Utils.server + "/user/img/icons/info.png");
                                }
                            }
                        }

                        // The adapter built here gets the shared lists that the footer later
                        // appends to and is reused by the footer.
                        mSfaturiAdapter=new sfaturi_adapter(mContext,R.layout.li_sfaturi,picUrl,contentSfaturi,colorCode,titluSfat);
                        mHolder.infoList.setAdapter(mSfaturiAdapter);

                    }
                    catch (JSONException jEx){Log.v("Test",jEx.getMessage());}

                    mProgressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("Test",String.valueOf(error.getMessage()));
                    mProgressDialog.dismiss();
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> params=new HashMap<String, String>();
                    params.put("id",mUser.getUserId());
                    params.put("category",category);
                    // page is sent as the string form of the page index.
                    params.put("page",page);
                    return params;
                }
            };

            // As in setInfo, each call makes its own queue.
            RequestQueue requestQueue=Volley.newRequestQueue(mContext);
            requestQueue.add(stringRequest);
        }
        else
        {
            startActivity(new Intent(mContext,NoConnection.class));
        }
    }
}
