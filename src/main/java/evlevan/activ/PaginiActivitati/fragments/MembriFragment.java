/*
 * Shows the platform's members in a list loaded from the server with Volley POST requests. It also
 * wires the friends and everyone tabs, plus the sort, search and info buttons that live in the
 * host activity's toolbar. setUserSorted fetches one page at a time: page "0" empties the shared
 * mMembri list and resets the endless scroll listener, and later pages requested by that listener
 * are appended. A search replaces the list and detaches the scroll listener so no sorted pages are
 * mixed in; choosing a sort or a tab attaches it again. Tapping a row asks the server whether that
 * member is a friend, then opens the member's detail screen with that answer.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import evlevan.activ.PaginiActivitati.DetaliiMembru;
import evlevan.activ.PaginiActivitati.adapters.MembriAdapter;
import evlevan.activ.PaginiActivitati.model.membri.Membru;
import evlevan.activ.R;
import evlevan.activ.Util.AppController;
import evlevan.activ.Util.EndlessRecyclerViewScrollListener;
import evlevan.activ.appData.User;
import evlevan.activ.Util.Utils;

public class MembriFragment extends Fragment implements View.OnClickListener, MembriAdapter.OnItemClickListener{

    /**
     * Host activity, cached in onCreateView and used for toolbar lookups, dialogs, intents and
     * transitions.
     */
    private Activity activity;
    /**
     * The three toolbar buttons are looked up in the activity's view, not in the fragment layout,
     * so ButterKnife does not bind them and unbind does not clear them.
     */
    private ImageView mButtonSearch;
    private ImageView mButtonSort;
    private ImageView mButtonDocs;
    /**
     * Filled by the generated binding in ButterKnife.bind and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.membri_toti_btn) Button mButtonToti;
    @BindView(R.id.membri_friends_btn) Button mButtonPrieteni;
    @BindView(R.id.underline_toti) View mUnderlineToti;
    @BindView(R.id.underline_prieteni) View mUnderlinePrieteni;
    @BindView(R.id.lista_membri) RecyclerView mListaMembri;

    /**
     * Value sent as userType for the friends tab; the other tab sends "toti".
     */
    private final String TYPE_FRIEND ="friend";
    private Unbinder unbinder;
    private List<Membru> mMembri = new ArrayList<>();
    private ProgressDialog pd;
    private MembriAdapter mAdapter;
    /**
     * Index of the checked option in the sort dialog. It starts at 2 so the dialog opens on the
     * third entry, matching the initial sort value "2". It changes on every tap in the dialog,
     * before the user confirms.
     */
    private int selectSortingPosition=2;
    /**
     * Sort code sent as the "sorting" parameter. It is always the string form of a dialog index,
     * so the order of the filtru_membri array decides which code each option sends.
     */
    private String sort = "2";
    /**
     * Current tab filter, reused by paging, sorting and tab switches; it starts equal to
     * TYPE_FRIEND so the first load and the initial tab styling agree.
     */
    private String filterType = "friend";
    /**
     * Created in onCreateView and attached or detached depending on whether the list shows sorted
     * pages or search results.
     */
    private EndlessRecyclerViewScrollListener endlessScrollListener;
    /**
     * Singleton user whose id is sent with every list and friendship request.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_membri, container, false);
        // Fills the @BindView fields from the inflated view; the returned Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this,v);

        //Setarea la toolbar a butoanelor
        activity = getActivity();
        // These ids must exist in the host activity's layout; if one is missing, findViewById
        // returns null and the setVisibility calls below or setViews throw.
        mButtonSort = activity.findViewById(R.id.filter_results);
        mButtonSearch = activity.findViewById(R.id.search_members);
        mButtonDocs = activity.findViewById(R.id.activity_info);
        mButtonSort.setVisibility(View.VISIBLE);
        mButtonSearch.setVisibility(View.VISIBLE);

        //Lista se va porni pt utilizatorii prieteni
        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        mListaMembri.setHasFixedSize(true);
        mListaMembri.setLayoutManager(llm);

        //Scroll listener
        endlessScrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                Log.d("runt","Page:"+page);
                setUserSorted(user.getUserId(),sort,filterType,String.valueOf(page));
            }

        };
        //Setare pentru progress dialog
        pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //Setarea listener-elor
        user = User.getInstance(activity);
        // The adapter gets the same list instance that the request callbacks clear and fill, and
        // gets this fragment as its row click listener.
        mAdapter = new MembriAdapter(activity,mMembri,this);
        mListaMembri.setAdapter(mAdapter);

        mListaMembri.addOnScrollListener(endlessScrollListener);
        // The first load starts at page "0" for friends, so the list is cleared and the scroll
        // state reset before the first request.
        setUserSorted(user.getUserId(), sort, TYPE_FRIEND, "0");

        //Setarea butoanelor
        setViews();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the five bound view fields to null through the generated binding; the toolbar
        // buttons and their listeners stay as they are.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_info:{
                Intent intent = new Intent(activity, Doc.class);
                // Doc receives "Membri" as its page extra.
                intent.putExtra("page","Membri");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in,R.anim.slide_out );
                break;
            }
            case R.id.filter_results:{
                // The index picked in this dialog becomes the sort code. For example, picking the
                // first entry sends "0", and picking the third sends "2".
                String[] items = getResources().getStringArray(R.array.filtru_membri);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Ordonează");
                // which is the tapped row index; it is stored at once, so the next opening of the
                // dialog shows that row even if the user pressed cancel.
                builder.setSingleChoiceItems(items,selectSortingPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectSortingPosition=which;
                    }
                }).setPositiveButton("Filtrează", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sort = String.valueOf(selectSortingPosition);
                        // The scroll listener is attached again because a search detaches it. The
                        // new sort then reloads from page "0", which clears the list and resets
                        // paging.
                        mListaMembri.addOnScrollListener(endlessScrollListener);
                        setUserSorted(user.getUserId(),sort,filterType,"0");
                    }
                }).setNegativeButton("Renunţă",null);
                AlertDialog ad = builder.create();
                ad.show();
                break;
            }
            case R.id.membri_friends_btn:{
                // Highlights the friends tab and dims the other one, then reloads page "0" with
                // the friend filter and the current sort.
                mUnderlinePrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                mButtonPrieteni.setTextColor(getResources().getColor(R.color.tab_is_selected));
                mUnderlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                mButtonToti.setTextColor(getResources().getColor(R.color.tab_not_selected));
                filterType = TYPE_FRIEND;
                mListaMembri.addOnScrollListener(endlessScrollListener);
                setUserSorted(user.getUserId(),sort,filterType,"0");
                break;
            }
            case R.id.membri_toti_btn:{
                // Mirror of the friends case: highlights this tab and reloads page "0" with
                // userType "toti".
                mUnderlineToti.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
                mButtonToti.setTextColor(getResources().getColor(R.color.tab_is_selected));
                mUnderlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
                mButtonPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));
                filterType = "toti";
                mListaMembri.addOnScrollListener(endlessScrollListener);
                setUserSorted(user.getUserId(), sort, filterType, "0");
                break;
            }
            case R.id.search_members:{
                //Se construieste dialogul
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the dialog hosts the view; the EditText is read
                // from it only when the user confirms.
                final View mView = inflater.inflate(R.layout.dialog_search,null);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle("Caută un utilizator");
                builder.setView(mView).setPositiveButton("Caută", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText textCriteriu = mView.findViewById(R.id.cauta_user);
                        // An empty query only shows a toast; no request is sent and the current
                        // list is kept.
                        if (textCriteriu.getText().toString().equals("") || textCriteriu.getText()==null){
                            Toast.makeText(activity,"Introduceți un criteriu de căutare",Toast.LENGTH_SHORT).show();
                        } else {
                            // Detaching stops onLoadMore from appending sorted pages under the
                            // search results. criteria is always "1" from here.
                            mListaMembri.removeOnScrollListener(endlessScrollListener);
                            setSearchResults(textCriteriu.getText().toString(),"1");
                        }
                    }
                }).setNegativeButton("Renunţă",null);
                android.app.AlertDialog ad = builder.create();
                ad.show();
                break;
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        selectUser(user.getUserId(), mMembri.get(position).getId(), mMembri.get(position));
    }

    private void setViews(){
        // Initial tab look: friends underline and text use the selected color while the other
        // underline is dimmed, matching the initial filterType "friend".
        mButtonPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        mButtonToti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        mUnderlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        mUnderlinePrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        mButtonPrieteni.setTextColor(getResources().getColor(R.color.tab_is_selected));
        mButtonPrieteni.setOnClickListener(this);
        mButtonToti.setOnClickListener(this);
        mButtonSearch.setOnClickListener(this);
        mButtonSort.setOnClickListener(this);
        mButtonDocs.setOnClickListener(this);
    }

    /**
     * POSTs the user id, sort code, user type and page to the server, which is expected to answer
     * with a JSON array of members. Page "0" starts a fresh list; any other page appends. The
     * progress dialog is shown here and dismissed in both the success and the error callbacks,
     * which Volley delivers on the main thread.
     */
    public void setUserSorted(final String idUser, final String sort, final String type, final String page){
        //Apel catre server pentru a prelua lista de utilizatori din platforma
        String ulr = Utils.server + "/android/Activ/getAllUsersSorted.php";
        pd.show();
        // Cleared before the request is sent and shown empty at once, so no old row stays on
        // screen over the emptied list if the request fails.
        if (page.equals("0")){
            mMembri.clear();
            mAdapter.notifyDataSetChanged();
            // Resetting the listener's state restarts its page counter, so the next onLoadMore
            // after a fresh load asks for page 1 again instead of continuing the old count.
            endlessScrollListener.resetState();
        }
        StringRequest request = new StringRequest(Request.Method.POST, ulr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A response that is not a JSON array lands in the outer catch. Nothing is
                    // added, but the adapter is still notified and the dialog dismissed below.
                    JSONArray jsonArray = new JSONArray(response);
                    Log.d("runt","Filter Response size:"+jsonArray.length());
                    for (int i=0;i<jsonArray.length();i++){
                        // The per-item try means a member with any missing field is skipped,
                        // because getString throws when a key is absent, while the other members
                        // are still added.
                        try {
                            JSONObject jsonObject= jsonArray.getJSONObject(i);
                            Membru poz = new Membru();
                            poz.setId(jsonObject.getString("id"));
                            poz.setNume(jsonObject.getString("nume"));
                            poz.setPrenume(jsonObject.getString("prenume"));
                            poz.setCalorii7zile(jsonObject.getString("calorii_7zile"));
                            poz.setCalorii30zile(jsonObject.getString("calorii_30zile"));
                            poz.setCaloriiTotal(jsonObject.getString("calorii_total"));
                            poz.setPuncteInfo(jsonObject.getString("puncte_info"));
                            poz.setPuncteChallenge(jsonObject.getString("puncte_challenge"));
                            poz.setUltimaActivitate(jsonObject.getString("data_actualizare"));
                            poz.setGender(jsonObject.getString("sex"));
                            poz.setDataNasterii(jsonObject.getString("data_nasterii"));
                            poz.setToken(jsonObject.getString("token"));
                            mMembri.add(poz);
                        } catch (JSONException e) {
                            Log.v("Test","Eroare la procesarea datelor");
                        }
                    }

                } catch (JSONException e) {
                    Log.v("Test","Raspunsul nu e JSON");
                }
                // Runs after both a full parse and a failed one, so the list view always matches
                // mMembri before the dialog closes.
                mAdapter.notifyDataSetChanged();
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf keeps the log call working when the error carries no message,
                // since getMessage can return null.
                Log.v("Test",String.valueOf(error.getMessage()));
                pd.dismiss();
            }
        }
        ){
            //Setarea parametrilor pentru serverul php
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields in the POST body; the names must match what the server
                // script reads.
                Map<String,String> params = new HashMap<String, String>();
                params.put("id",idUser);
                params.put("sorting", sort);
                params.put("userType", type);
                params.put("page",page);

                return params;
            }
        };
        // Only queues the request; mMembri changes later, in the response callback.
        AppController.getInstance().addToRequestQueue(request);
    }

    public void setSearchResults(final String query, final String criteria){
        // The results replace the whole list. The parsing below follows the same per-item rules as
        // setUserSorted: a bad item is skipped, and a response that is not an array adds nothing.
        mMembri.clear();
        mAdapter.notifyDataSetChanged();
        mListaMembri.removeOnScrollListener(endlessScrollListener);
        //Apel catre server pentru a filtra utilizatorii
        String ulr = Utils.server + "/android/Activ/search_user.php";

        StringRequest request = new StringRequest(Request.Method.POST, ulr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    Log.d("runt","Response size:"+jsonArray.length());
                    for (int i=0;i<jsonArray.length();i++){
                        try {
                            JSONObject jsonObject= jsonArray.getJSONObject(i);
                            Membru poz = new Membru();
                            poz.setId(jsonObject.getString("id"));
                            poz.setNume(jsonObject.getString("nume"));
                            poz.setPrenume(jsonObject.getString("prenume"));
                            poz.setCalorii7zile(jsonObject.getString("calorii_7zile"));
                            poz.setCalorii30zile(jsonObject.getString("calorii_30zile"));
                            poz.setCaloriiTotal(jsonObject.getString("calorii_total"));
                            poz.setPuncteInfo(jsonObject.getString("puncte_info"));
                            poz.setPuncteChallenge(jsonObject.getString("puncte_challenge"));
                            poz.setUltimaActivitate(jsonObject.getString("data_actualizare"));
                            poz.setGender(jsonObject.getString("sex"));
                            poz.setDataNasterii(jsonObject.getString("data_nasterii"));
                            poz.setToken(jsonObject.getString("token"));
                            mMembri.add(poz);
                        } catch (JSONException e) {
                            Log.v("Test","Eroare la procesarea datelor");
                        }
                    }

                } catch (JSONException e) {
                    Log.v("Test","Raspunsul nu e JSON");
                }
                mAdapter.notifyDataSetChanged();
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("Test",String.valueOf(error.getMessage()));
                pd.dismiss();
            }
        }
        ){
            //Setarea parametrilor pentru serverul php
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // query is the text typed in the search dialog, and criteria is the mode passed in
                // by the caller.
                params.put("query",query);
                params.put("criteria", criteria);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    //METODA CARE VERIFICA DACA MEMBRUL ESTE PRIETEN SI DESCHIDE DETALIILE LUI
    public void selectUser(final String idUser, final String user_id, final Membru membru){
        pd.show();
        String urlFriend = Utils.server + "/android/Activ/checkFriend.php";
        StringRequest friendrequest = new StringRequest(Request.Method.POST, urlFriend, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Intent intent = new Intent(activity, DetaliiMembru.class);
                // The tapped member object travels to the detail screen as the "EXTRA_MEMBER"
                // extra, alongside the friendship flag.
                intent.putExtra("EXTRA_MEMBER", membru);
                if (response.equals("1")){
                    intent.putExtra("EXTRA_FRIEND",true);
                } else {
                    intent.putExtra("EXTRA_FRIEND", false);
                }
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in,R.anim.slide_out );
                // The dialog is closed only after the new screen has been started.
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error no screen opens; the dialog is only dismissed.
                Log.v("Test",String.valueOf(error.getMessage()));
                pd.dismiss();
            }
        }) {
            //Setarea parametrilor pentru serverul php
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("id",idUser);
                params.put("user_id", user_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(friendrequest);
    }

}
