/*
 * Shows a paged list of sport activities loaded from a server with Volley, in one of three scopes
 * (own, friends, everyone) and optionally narrowed to one sport picked in a filter dialog. The tab
 * handlers and the filter dialog set the shared fields index and sort and call setListData with
 * page "0". That call clears three parallel lists (records, display names, server ids) and posts a
 * request, and the endless-scroll listeners then ask for later pages with the same fields. Results
 * go to meList for the own scope and to mList otherwise, and only the list just bound is made
 * visible. A left swipe on meList asks for confirmation and calls deleteActivity, which drops the
 * same index from all three lists when the server replies "1".
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Doc;
import evlevan.activ.PaginiActivitati.AddActivity;
import evlevan.activ.PaginiActivitati.adapters.ActivitatiAdapter;
import evlevan.activ.PaginiActivitati.model.membri.ActivitateMembru;
import evlevan.activ.R;
import evlevan.activ.Util.AppController;
import evlevan.activ.Util.EndlessRecyclerViewScrollListener;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.SwipeUtil;
import evlevan.activ.appData.User;
import evlevan.activ.Util.Utils;

/**
 * Serves as the click listener for its own tab and add buttons and also for two icons owned by the
 * host activity; onClick tells them apart by view id.
 */
public class ActivitatiFragment extends Fragment implements View.OnClickListener {

    //Vars
    private static final String TAG = "ActivitatiFragment";
    /**
     * Shared by every request: setListData and deleteActivity show it before posting and each
     * listener dismisses it, so when requests overlap the first reply hides it.
     */
    private ProgressDialog pd;
    /**
     * Sent as the "type" parameter; the tab methods set it to "me", "friends" or "all", and
     * filter() uses it to choose between flag 0 (only for "me") and flag 2.
     */
    private String index = "me";
    /**
     * Sent as the "activity" parameter: either "all" or a sport id looked up by name in filter().
     */
    private String sort = "all";
    /**
     * Only mElementPosition has an initializer, but all three are int fields and start at 0.
     * elementPosition holds the adapter position of the last swiped row until a dialog button
     * reads it. mElementPosition is the chosen index in mSortItems and persists between openings
     * of the filter dialog.
     */
    private int page, elementPosition, mElementPosition = 0;
    /**
     * Together with nume and idLog this forms a set of parallel lists: index i in each one
     * describes the same record, so every add, remove and clear touches all three.
     */
    private List<ActivitateMembru> activitatiMembru = new ArrayList<>();
    private List<String> nume = new ArrayList<>();
    private List<String> idLog = new ArrayList<>();
    /**
     * Sport names in the order they are offered in the filter, used to skip names already added
     * from the recent sports.
     */
    private List<String> mSport = new ArrayList<>();
    /**
     * Maps sport id to sport name. Parsed records look up their display name here by id.
     */
    private HashMap<String, String> sports = new HashMap<>();

    //Sort dialog
    private String[] mSortItems;

    //Handler
    private Handler handler;

    //User
    private User user;

    //Adapter
    private ActivitatiAdapter mAdapter;

    //Paging of meList and mList
    private EndlessRecyclerViewScrollListener meScrollListener, listScrollListener;

    //Butonare
    @BindView(R.id.param_btn_toate)
    Button btnToate;
    @BindView(R.id.param_btn_prieteni)
    Button btnPrieteni;
    @BindView(R.id.param_btn_aletale)
    Button btnAleTale;
    @BindView(R.id.adauga_activ)
    ImageView btnAdd;
    //Underline
    @BindView(R.id.underline_prieteni)
    View underlinePrieteni;
    @BindView(R.id.underline_me)
    View underlineAleTale;
    @BindView(R.id.underline_toti)
    View underlineToti;
    //Layout
    @BindView(R.id.param_lv)
    RecyclerView mList;
    /**
     * Holds only the user's own activities and is the only list with swipe-to-delete; mList shows
     * the friends and everyone scopes.
     */
    @BindView(R.id.param_lv_me)
    RecyclerView meList;

    /**
     * The order matters: mAdapter and both scroll listeners must exist before setViews runs,
     * because setListData with page "0" calls notifyDataSetChanged on mAdapter and resetState on
     * both listeners.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activitati, container, false);

        //ButterKnife
        ButterKnife.bind(this, view);
        //Handler
        handler = Handler.getInstance(getActivity());
        //User
        user = User.getInstance(getActivity());
        //Update sports for handler
        handler.updateSports();
        //Pd
        pd = new ProgressDialog(getActivity());
        // Spinner style with no message, so it only blocks the screen while a request is in
        // flight.
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //Layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mList.setHasFixedSize(true);
        mList.setLayoutManager(layoutManager);

        // Both adapters receive the same list objects, so both lists always reflect the same data.
        // The second assignment below leaves mAdapter pointing at the meList adapter.
        mAdapter = new ActivitatiAdapter(getActivity(), activitatiMembru, nume, false);
        mList.setAdapter(mAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        meList.setHasFixedSize(true);
        meList.setLayoutManager(layoutManager1);

        mAdapter = new ActivitatiAdapter(getActivity(), activitatiMembru, nume, true);
        meList.setAdapter(mAdapter);
        // Swipe handling is attached once here and only to meList.
        setSwipeForRecyclerView();

        //Internal scrolling
        meScrollListener = new EndlessRecyclerViewScrollListener(layoutManager1) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page number comes from the listener's own counter, not from the page field,
                // and is never "0" here, so results are appended. Flag 0 keeps the results on
                // meList.
                setListData(user.getUserId(), sort, index, String.valueOf(page), 0);
                // Treats each page as 30 rows. For example, page 2 gives position 60, and the list
                // scrolls there only if at least 60 items were counted.
                final int scrollTo = page * 30;
                if (totalItemsCount >= scrollTo) {
                    meList.scrollToPosition(scrollTo);
                }
            }
        };

        listScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Flag 2 binds the appended results to mList.
                setListData(user.getUserId(), sort, index, String.valueOf(page), 2);
                final int scrollTo = page * 30;
                if (totalItemsCount >= scrollTo) {
                    mList.scrollToPosition(scrollTo);
                }
            }
        };

        // Both listeners stay attached, but only the visible list receives user scrolling, so only
        // its listener asks for more pages.
        meList.addOnScrollListener(meScrollListener);
        mList.addOnScrollListener(listScrollListener);

        //Hide / Show bottom buttons in activity
        ImageView ib = getActivity().findViewById(R.id.filter_results);
        // These ids are looked up in the host activity, so they must exist in its layout;
        // otherwise findViewById returns null and setVisibility throws.
        ImageView sb = getActivity().findViewById(R.id.search_members);
        ImageView db = getActivity().findViewById(R.id.activity_info);
        // The search icon is hidden and the filter icon is shown while this fragment is on screen.
        sb.setVisibility(View.GONE);
        ib.setVisibility(View.VISIBLE);
        //Listeners
        db.setOnClickListener(this);
        // The host's info and filter icons now route into this fragment's onClick through their
        // ids activity_info and filter_results.
        ib.setOnClickListener(this);
        //SetupUI
        setViews();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed fall through with no action.
        switch (v.getId()) {
            case R.id.activity_info:
                doc();
                break;
            case R.id.filter_results:
                filter();
                break;
            case R.id.param_btn_aletale:
                me();
                break;
            case R.id.param_btn_prieteni:
                prieteni();
                break;
            case R.id.param_btn_toate:
                toate();
                break;
            case R.id.adauga_activ:
                add();
                break;
        }
    }

    /**
     * Sets the tabs to the "me" state that matches the initial index, builds the filter choices
     * and issues the first request.
     */
    private void setViews() {
        btnAleTale.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnAleTale.setTextColor(getResources().getColor(R.color.tab_is_selected));
        underlineAleTale.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
        btnToate.setTextColor(getResources().getColor(R.color.tab_not_selected));

        //Listeners
        btnAleTale.setOnClickListener(this);
        btnToate.setOnClickListener(this);
        btnPrieteni.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        //Update list
        List<String> tempList = new ArrayList<>();
        // Entry 0 is the "all activities" choice, which filter() maps to sort "all", so sport
        // entries start at index 1.
        tempList.add("Toate activitățile");
        // Recent sports come first. For example, with recent ids [A] and GetSporturi names [X,
        // name(A), Y], mSortItems ends as ["Toate activitățile", name(A), X, Y], because name(A)
        // is skipped in the second loop.
        for (int j = 0; j < handler.GetRecentSports().size(); j++) {
            mSport.add(handler.getSportsName(handler.GetRecentSports().get(j)));
            tempList.add(handler.getSportsName(handler.GetRecentSports().get(j)));
            sports.put(handler.GetRecentSports().get(j), handler.getSportsName(handler.GetRecentSports().get(j)));
        }
        // GetSporturi is treated as a list of names: they are compared with mSport and passed to
        // getSportsId to get the map key.
        for (int i = 0; i < handler.GetSporturi().size(); i++) {
            if (!mSport.contains(handler.GetSporturi().get(i))) {
                mSport.add(handler.GetSporturi().get(i));
                tempList.add(handler.GetSporturi().get(i));
                sports.put(handler.getSportsId(handler.GetSporturi().get(i)), handler.GetSporturi().get(i));
            }
        }
        // toArray fills the presized array, and the result keeps the same order as tempList.
        mSortItems = new String[tempList.size()];
        mSortItems = tempList.toArray(mSortItems);
        //Get data
        setListData(user.getUserId(), sort, index, String.valueOf(page), 0);
    }

    /**
     * Attaches left-swipe deletion to meList only. Each swipe asks for confirmation, and choosing
     * "Nu" sends no request and puts the swiped row back.
     */
    private void setSwipeForRecyclerView() {
        // Drag directions are 0 and the only swipe direction is left.
        SwipeUtil swipeUtil = new SwipeUtil(0, ItemTouchHelper.LEFT, getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //Get the index of the item for deletion
                elementPosition = viewHolder.getAdapterPosition();
                //Confirm deletion
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The position is kept in a field, and the dialog buttons read it when clicked.
                // Another swipe before a click overwrites it.
                builder.setMessage("Sunteţi sigur că doriţi să ştergeţi activitatea?")
                        .setPositiveButton("Da", new DialogInterface.OnClickListener() {
                            // The adapter position also indexes idLog, because the lists are
                            // parallel.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //if user confirms the deletion, execute it
                                deleteActivity(idLog.get(elementPosition), elementPosition);
                            }
                        })
                        .setNegativeButton("Nu", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //the swiped row is shown again
                                meList.getAdapter().notifyItemChanged(elementPosition);
                            }
                        })
                        .create()
                        .show();
            }

            // Only delegates, so the allowed swipe directions are the ones passed to the
            // constructor.
            @Override
            public int getSwipeDirs(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
        };
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeUtil);
        // The helper is bound to meList alone, so mList rows cannot be swiped.
        itemTouchhelper.attachToRecyclerView(meList);
        swipeUtil.setLeftSwipeLable("");
        // The colour is set after attaching. A NullPointerException here, for example from a
        // detached fragment, is only logged.
        try {
            swipeUtil.setLeftcolorCode(ContextCompat.getColor(getActivity(), R.color.bgr_2));
        } catch (NullPointerException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Loads one page of activities. Page "0" starts a new query: it empties the three parallel
     * lists first, shows them empty and starts both lists' paging over. Any other page appends.
     * The flag picks the target view: 0 binds meList (own activities, swipe-to-delete), any other
     * value binds mList. The progress dialog is shown here and dismissed in both the success and
     * the error listener.
     */
    private void setListData(final String id, final String activity, final String type, final String pagina, final int flag) throws IndexOutOfBoundsException {
        // Compared as a string, so only the exact text "0" triggers the reset.
        if (pagina.equals("0")) {
            idLog.clear();
            nume.clear();
            activitatiMembru.clear();
            // Notifies whichever adapter mAdapter holds now; because both adapters share the
            // lists, the cleared state reaches the one on screen.
            mAdapter.notifyDataSetChanged();
            meScrollListener.resetState();
            listScrollListener.resetState();
        }
        pd.show();
        // POSTs form parameters built by getParams below to the getActivity endpoint on
        // Utils.server.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/getActivity.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("Test", response);
                        //Parsing
                        try {
                            // The whole body must parse as a JSON array. Otherwise the outer catch
                            // shows "Nu există înregistrări" and no view is rebound.
                            JSONArray a = new JSONArray(response);
                            for (int i = 0; i < a.length(); i++) {
                                // Each record is parsed on its own: a JSONException shows a toast
                                // for that record and the loop goes on with the next one.
                                try {
                                    JSONObject o = a.getJSONObject(i);
                                    ActivitateMembru activitateMembru = new ActivitateMembru();
                                    // Every setter runs before any list add, so a missing key
                                    // among these fields leaves all three lists unchanged for that
                                    // record.
                                    activitateMembru.setIdSport(o.getString("id_sport"));
                                    activitateMembru.setDurata(o.getString("durata"));
                                    activitateMembru.setDistanta(o.getString("distanta"));
                                    activitateMembru.setIntensitate(o.getString("intensitate"));
                                    activitateMembru.setNrTotal(o.getString("nr_total"));
                                    activitateMembru.setNrPeSerie(o.getString("nr_peserie"));
                                    activitateMembru.setNrSerii(o.getString("serii"));
                                    activitateMembru.setCalorii(o.getString("calorii"));
                                    activitateMembru.setData(o.getString("data"));
                                    activitateMembru.setAscensiune(o.getString("ascensiune"));
                                    // HashMap.get returns null for an id that is not in sports,
                                    // leaving the sport name null.
                                    activitateMembru.setSportName(sports.get(activitateMembru.getIdSport()));

                                    // The adds run in the same order for every record, which keeps
                                    // the three lists aligned by index.
                                    idLog.add(o.getString("id"));
                                    // The display name is built as first name, a space, then last
                                    // name.
                                    nume.add(o.getString("prenume").concat(" ").concat(o.getString("nume")));
                                    activitatiMembru.add(activitateMembru);

                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // The views are rebound only when the accumulated list holds at least
                            // one record. Otherwise the server-error toast is shown and the
                            // current adapters stay in place.
                            if (activitatiMembru.size() > 0) {
                                Log.d(TAG, "Flag:" + flag);
                                // Flag 0 makes meList visible and binds an adapter created with
                                // the true flag; any other flag does the same for mList with
                                // false.
                                if (flag == 0) {
                                    if (meList.getVisibility() == View.GONE) {
                                        meList.setVisibility(View.VISIBLE);
                                    }
                                    if (mList.getVisibility() == View.VISIBLE) {
                                        mList.setVisibility(View.GONE);
                                    }
                                    // A new adapter over the same lists replaces mAdapter, so
                                    // later clears and deletions notify the adapter bound here.
                                    mAdapter = new ActivitatiAdapter(getActivity(), activitatiMembru, nume, true);
                                    meList.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    if (meList.getVisibility() == View.VISIBLE) {
                                        meList.setVisibility(View.GONE);
                                    }
                                    if (mList.getVisibility() == View.GONE) {
                                        mList.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter = new ActivitatiAdapter(getActivity(), activitatiMembru, nume, false);
                                    mList.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Eroare la server", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Nu există înregistrări", Toast.LENGTH_SHORT).show();
                        }
                        // Reached after both the success and the parse-failure paths, so the
                        // dialog closes in either case.
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The lists are not touched here; on page "0" they were already cleared
                        // before the request.
                        pd.dismiss();
                        Toast.makeText(getActivity(), "Nu există înregistrări", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Maps the fields to the server's names: the sort value goes out as "activity" and
                // the scope as "type".
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("activity", activity);
                map.put("type", type);
                map.put("page", pagina);
                Log.d(TAG, "Page:" + pagina);
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Asks the server to delete one activity for the current user. Only a body that equals "1"
     * exactly counts as success and removes the row at postion from all three lists; any other
     * body leaves them unchanged.
     */
    public void deleteActivity(final String idAcitivitate, final int postion) {
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/deleteActivity.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equals("1")) {
                            Toast.makeText(getActivity(), "Activitatea a fost ştearsă", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                            // List.remove(int) removes by index, at the same position in all three
                            // lists, so they stay aligned.
                            activitatiMembru.remove(postion);
                            nume.remove(postion);
                            idLog.remove(postion);
                            // A full notify on the current mAdapter redraws the list without the
                            // removed row.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "Activitatea nu a putut fi ştearsă", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String.valueOf keeps this from throwing when the error has no message.
                        Log.v("Test", String.valueOf(error.getMessage()));
                        pd.dismiss();
                        Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("id", idAcitivitate);
                // The user id is sent alongside the activity id and is taken from User.
                map.put("u_id", user.getUserId());
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    //Button ME
    private void me() {
        // Restyles the tabs so "me" is selected, then reloads from page 0 with no sport filter.
        btnAleTale.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnToate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnAleTale.setTextColor(getResources().getColor(R.color.tab_is_selected));
        underlineAleTale.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
        btnToate.setTextColor(getResources().getColor(R.color.tab_not_selected));

        // Page 0 makes setListData clear the lists before the request.
        page = 0;
        index = "me";
        sort = "all";
        //Get data
        try {
            // The id comes from handler.getUserID here, while the filter and scroll paths use
            // user.getUserId. The catch matches the exception declared by setListData.
            setListData(handler.getUserID(), sort, index, String.valueOf(page), 0);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //Button Prieteni
    private void prieteni() {
        // Switches the scope to friends and resets paging before the tab colours are updated.
        index = "friends";
        page = 0;
        btnAleTale.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnToate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnAleTale.setTextColor(getResources().getColor(R.color.tab_not_selected));
        underlineAleTale.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_is_selected));
        underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnToate.setTextColor(getResources().getColor(R.color.tab_not_selected));
        sort = "all";
        //Get data
        try {
            // Flag 2 shows the results in mList.
            setListData(handler.getUserID(), sort, index, String.valueOf(page), 2);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //Button Toate
    private void toate() {
        btnAleTale.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnToate.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnAleTale.setTextColor(getResources().getColor(R.color.tab_not_selected));
        underlineAleTale.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
        underlineToti.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnToate.setTextColor(getResources().getColor(R.color.tab_is_selected));

        // The everyone scope with no sport filter; results also go to mList.
        page = 0;
        index = "all";
        sort = "all";
        //Get data
        try {
            setListData(handler.getUserID(), sort, index, String.valueOf(page), 2);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //Add activity
    private void add() {
        // Opens the screen for adding an activity, with the slide animation pair.
        startActivity(new Intent(getActivity(), AddActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    //Doc
    private void doc() {
        // The "page" extra tells Doc which help section to show.
        Intent intent = new Intent(getActivity(), Doc.class);
        intent.putExtra("page", "Activitati");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    //Filter dialog
    private void filter() {
        // The support-library dialog is used here, while the swipe confirmation uses the framework
        // AlertDialog.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Filtrează activitățile");
        // The dialog opens on the last applied or last clicked choice. A click only records the
        // index, and nothing is sent until the positive button.
        builder.setSingleChoiceItems(mSortItems, mElementPosition, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                mElementPosition = item;
            }
        })
                // Set the action buttons
                .setPositiveButton("Filtrează", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked Filter button
                        page = 0;
                        // Index 0 maps to sort "all". Any other index is turned into a sport id by
                        // looking up its name.
                        if (mElementPosition != 0) {
                            Log.v("Test", handler.getSportsId(mSortItems[mElementPosition]));
                            Log.v("Test", String.valueOf(mElementPosition));
                            sort = handler.getSportsId(mSortItems[mElementPosition]);
                            // Picks the flag by the current scope, as the tab methods do: 0 for
                            // "me", 2 for the other scopes.
                            if (index.equals("me")) {
                                setListData(user.getUserId(), sort, index, String.valueOf(page), 0);
                            } else {
                                setListData(user.getUserId(), sort, index, String.valueOf(page), 2);
                            }
                        } else {
                            sort = "all";
                            if (index.equals("me")) {
                                setListData(user.getUserId(), sort, index, String.valueOf(page), 0);
                            } else {
                                setListData(user.getUserId(), sort, index, String.valueOf(page), 2);
                            }
                        }
                    }
                })
                .setNegativeButton("Renunţă", null);
        // Cancelling with "Renunţă" changes nothing else, but an index clicked before cancelling
        // stays in mElementPosition.
        Dialog dialog = builder.create();
        dialog.show();
    }
}
