/*
 * Shows one list that switches between articles and weekly tips, each fetched by a POST to the
 * server for the current user and category. Both tabs share a single items list, which the adapter
 * receives by reference, so each fetch changes that list and then calls notifyDataSetChanged.
 * Articles replace the whole list on every load. Tips load page by page: page "0" clears the list,
 * and later pages come from an endless-scroll listener that is attached only after the tips tab or
 * a tips filter is chosen. The filter dialog sets the category both tabs send, and a spinner
 * dialog covers each request until its response or error arrives.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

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
import evlevan.activ.PaginiActivitati.DetaliiInfo;
import evlevan.activ.PaginiActivitati.adapters.InfoAdapter;
import evlevan.activ.PaginiActivitati.model.info.InfoItem;
import evlevan.activ.R;
import evlevan.activ.Util.AppController;
import evlevan.activ.Util.EndlessRecyclerViewScrollListener;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

/**
 * Handles clicks on the tabs, the filter and the title through onClick, and handles article taps
 * reported by InfoAdapter through onArticolClick.
 */
public class InfoFragment extends Fragment implements View.OnClickListener, InfoAdapter.OnArticolClick {

    @BindView(R.id.info_list)
    RecyclerView infoList;

    /**
     * The two tab buttons. Their text colors, and the underline views below them, show which tab
     * is active.
     */
    @BindView(R.id.btn_articole)
    Button btnArticole;
    @BindView(R.id.btn_sfaturi)
    Button btnSfaturi;

    @BindView(R.id.underline_sfaturi)
    View underlineSfaturi;
    @BindView(R.id.underline_articole)
    View underlineArticole;

    private Utils utils;
    private User user;
    private Activity activity;
    private ProgressDialog pd;
    /**
     * Found in the host activity's layout, not the fragment's, so the host screen must contain
     * this view.
     */
    private ImageView btnFilter;
    private InfoAdapter mAdapter;
    /**
     * One shared instance that is added to and removed from the list as the tab changes.
     * setSfaturi resets its state whenever page "0" is requested.
     */
    private EndlessRecyclerViewScrollListener endlessScrollListener;

    /**
     * int tabIndex
     * Cand vrei sa afisezi articole, parametrul primeste valoarea 1
     * Cand vrei sa afisezi sfaturi saptamanale, parametrul primeste valoarea 2
     */
    private int tabIndex = 1;

    /**
     * int sortPosition
     * Stocheaza pozitia din tab-ul de filtrare al ferestrei de dialog
     */
    private int sortPosition = 0;

    /**
     * The page sent with the first tips request. Tab switches and tips filters set it back to 0;
     * later pages come from the scroll listener's own count, not from this field.
     */
    private int page = 0;

    /**
     * The list that is used to populate the main recycler view
     */
    private List<InfoItem> items = new ArrayList<>();

    /**
     * String categoria
     * Setat la valoarea 0 prin default
     */
    private String category = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);
        // Must run before anything below touches the bound views.
        ButterKnife.bind(this, rootView);

        activity = getActivity();

        utils = Utils.getInstance();

        user = User.getInstance(activity);

        pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // These three views belong to the activity. If any is missing, the calls on them below
        // throw NullPointerException.
        btnFilter = activity.findViewById(R.id.filter_results);
        ImageView btnSearch = activity.findViewById(R.id.search_members);
        ImageView btnTitle = activity.findViewById(R.id.activity_info);

        btnTitle.setOnClickListener(this);
        // On this screen the search icon is hidden and the filter icon is shown.
        btnSearch.setVisibility(View.GONE);
        btnFilter.setVisibility(View.VISIBLE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        infoList.setHasFixedSize(true);
        infoList.setLayoutManager(mLayoutManager);

        // Created before anything can call setSfaturi, because setSfaturi calls resetState on it.
        endlessScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Here page is the listener's parameter, which hides the field. The request uses
                // the category current at scroll time.
                setSfaturi(category, String.valueOf(page));
            }
        };

        // items is passed by reference, so the later clear and add calls reach the adapter without
        // building a new one.
        mAdapter = new InfoAdapter(activity, tabIndex, items, InfoFragment.this);
        infoList.setAdapter(mAdapter);

        // Must come after btnFilter is found, since it registers the click listener on it.
        setViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Articles are reloaded with the stored category each time the fragment resumes; the tips
        // tab keeps its pages.
        if (tabIndex == 1) {
            setInfo(category);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids that are not listed are ignored.
        switch (v.getId()) {
            case R.id.activity_info:
                // Opens Doc with the extra "page" set to "Info", then plays the slide animation.
                Intent intent = new Intent(activity, Doc.class);
                intent.putExtra("page", "Info");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.filter_results:
                setFilter();
                break;
            case R.id.btn_articole:
                btnArticole.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                btnSfaturi.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

                btnSfaturi.setTextColor(getResources().getColor(R.color.tab_not_selected));
                btnArticole.setTextColor(getResources().getColor(R.color.tab_is_selected));

                underlineSfaturi.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                underlineArticole.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));

                // A new adapter is built because tabIndex is handed to InfoAdapter when it is
                // constructed.
                tabIndex = 1;
                mAdapter = new InfoAdapter(activity, tabIndex, items, InfoFragment.this);
                infoList.setAdapter(mAdapter);
                // Detached so that reaching the bottom of the article list no longer asks for tip
                // pages.
                infoList.removeOnScrollListener(endlessScrollListener);

                setInfo(category);

                break;
            case R.id.btn_sfaturi:
                Log.d("Info", "Sfaturi");
                btnSfaturi.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
                btnArticole.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

                btnSfaturi.setTextColor(getResources().getColor(R.color.tab_is_selected));
                btnArticole.setTextColor(getResources().getColor(R.color.tab_not_selected));

                underlineSfaturi.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                underlineArticole.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

                tabIndex = 2;

                // Resetting to 0 makes the request below clear the list and reset the scroll
                // listener.
                page = 0;

                mAdapter = new InfoAdapter(activity, tabIndex, items, InfoFragment.this);
                infoList.setAdapter(mAdapter);
                // Attached on every click on this tab.
                infoList.addOnScrollListener(endlessScrollListener);

                setSfaturi(category, String.valueOf(page));
                break;
            default:
                break;
        }
    }

    @Override
    public void onArticolClick(int position) {
        Intent intent = new Intent(activity, DetaliiInfo.class);
        intent.putExtra("article_id", items.get(position).getId());
        intent.putExtra("citit_status", items.get(position).isStatus());
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        startActivity(intent);
    }

    private void setViews() {
        // Gives the articles tab its selected look at start, matching tabIndex's initial value of
        // 1.
        underlineArticole.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        underlineSfaturi.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

        btnSfaturi.setTextColor(getResources().getColor(R.color.tab_not_selected));
        btnArticole.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

        btnFilter.setOnClickListener(this);
        btnSfaturi.setOnClickListener(this);
        btnArticole.setOnClickListener(this);
    }

    /**
     * Setare filtru
     */
    private void setFilter() {
        // The dialog's choices come from this array resource. The chosen index becomes the
        // category string: picking the third entry (which = 2) sends category "2".
        String[] filter_data = getResources().getStringArray(R.array.filtru_info);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Filtrează articolele");
        alertDialog.setSingleChoiceItems(filter_data, sortPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Updated on every tap, even if the dialog is then cancelled. The next time it
                // opens, that entry is preselected while category keeps its old value.
                sortPosition = which;
            }
        }).setPositiveButton("Filtrează", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a network connection, confirming does nothing.
                if (utils.networkConnection(activity)) {
                    if (tabIndex == 2) {
                        page = 0;
                        // For tips, the category field changes so later pages use the new filter.
                        // For articles too, so the reload on resume keeps the chosen category.
                        category = String.valueOf(sortPosition);

                        setSfaturi(category, String.valueOf(page));
                        infoList.addOnScrollListener(endlessScrollListener);
                    } else {
                        // Detached so the articles list never triggers tip paging.
                        infoList.removeOnScrollListener(endlessScrollListener);
                        category = String.valueOf(sortPosition);
                        setInfo(category);
                    }
                }
            }
        }).setNegativeButton("Renunţă", null);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Clears items before the request, so the list starts empty and is filled again only on
     * success. The category parameter hides the field of the same name.
     */
    public void setInfo(final String category) {
        pd.show();
        items.clear();

        StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/info/get_titluri.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray result = new JSONArray(response);

                            for (int i = 0; i < result.length(); i++) {
                                try {
                                    JSONObject object = result.getJSONObject(i);
                                    final InfoItem new_item = new InfoItem();
                                    // A missing key makes getString throw. That row is then
                                    // skipped by the inner catch and the rest still load.
                                    new_item.setId(object.getString("id"));
                                    new_item.setTitle(object.getString("titlu"));
                                    // Only the exact string "1" sets the status to true. Any other
                                    // value, including "0", gives false.
                                    if (object.getString("citit").equals("1")) {
                                        new_item.setStatus(true);
                                    } else {
                                        new_item.setStatus(false);
                                    }

                                    items.add(new_item);
                                } catch (JSONException e) {
                                    Log.v("Test", "Eroare la prelucrarea datelor");
                                }
                            }
                        } catch (JSONException e) {
                            Log.v("Test", e.getMessage());
                        }
                        mAdapter.notifyDataSetChanged();
                        pd.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the spinner is dismissed and nothing is retried.
                Log.v("Test", String.valueOf(error.getMessage()));
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", user.getUserId());
                params.put("category", category);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Page "0" starts a fresh list and the paging over; any other page appends to what is already
     * shown. The check is an exact string match.
     */
    public void setSfaturi(final String category, final String page) {
        pd.show();
        if (page.equals("0")) {
            items.clear();
            endlessScrollListener.resetState();
        }

        StringRequest request = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/info/getSfaturi.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Rows are added to whatever items already holds. On page "0" that
                            // list was just cleared.
                            JSONArray result = new JSONArray(response);

                            for (int i = 0; i < result.length(); i++) {
                                try {
                                    JSONObject object = result.getJSONObject(i);
                                    final InfoItem new_item = new InfoItem();
                                    String id = object.getString("id");
                                    new_item.setContent(object.getString("des_short"));
                                    new_item.setIdSfat(id);
                                    new_item.setTitluSfat(object.getString("titlu"));
                                    new_item.setColorCode(object.getString("culoare"));

                                    // The picture is chosen in order: a .png named by the tip id,
                                    // then a .jpg, then a generic info icon. Each candidate is
                                    // tested with user.exists.
                                    String img = Utils.server + "/user/img/info/" + id + ".png";
                                    if (user.exists(img)) {
                                        new_item.setPicUrl(img);
                                    } else {
                                        img = Utils.server + "/user/img/info/" + id + ".jpg";
                                        if (user.exists(img)) {
                                            new_item.setPicUrl(img);
                                        } else {
                                            img = Utils.server + "/user/img/icons/info.png";
                                            new_item.setPicUrl(img);
                                        }
                                    }

                                    // Tips already in the list are skipped by id. If the same id
                                    // arrives on page 0 and again on page 1, it is shown once.
                                    if (!sfatIsInList(id)) {
                                        items.add(new_item);
                                    }
                                } catch (JSONException e) {
                                    Log.v("Test", "Eroare la procesarea datelor");
                                }
                            }
                        } catch (JSONException e) {
                            Log.v("Test", e.getMessage());
                        }
                        mAdapter.notifyDataSetChanged();
                        pd.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("Test", String.valueOf(error.getMessage()));
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", user.getUserId());
                params.put("category", category);
                // Sent exactly as received, as a string.
                params.put("page", page);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Linear scan of items by tip id. For each incoming row it costs time proportional to the list
     * size.
     */
    private boolean sfatIsInList(String id) {
        for (InfoItem item : items) {
            if (item.getIdSfat().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
