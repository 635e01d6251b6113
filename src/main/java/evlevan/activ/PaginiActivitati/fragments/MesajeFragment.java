/*
 * Shows the user's messages in a list with two tabs, received and sent, and lets the user open a
 * sender's profile, reply, or mark a message read. Each tab switch sets type and calls
 * getMessages, which empties five parallel lists, posts the user id and type to the server, and
 * refills the lists from the JSON array it gets back. A new MesajeAdapter is then built over those
 * lists, with this fragment as its three listeners. Adapter callbacks pass a row position that is
 * read back from the same lists: onSelectUser runs a friend check before opening DetaliiMembru,
 * onReply toggles the SendMessage panel, and onItemClick marks the message read and reloads the
 * received list.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import evlevan.activ.PaginiActivitati.DetaliiMembru;
import evlevan.activ.PaginiActivitati.adapters.MesajeAdapter;
import evlevan.activ.PaginiActivitati.model.membri.Membru;
import evlevan.activ.R;
import evlevan.activ.Util.AppController;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;
import evlevan.activ.fragments.SendMessage;

/**
 * Serves as click listener for the toolbar info icon and both tab buttons, and as the three
 * callbacks through which MesajeAdapter reports row actions.
 */
public class MesajeFragment extends Fragment implements View.OnClickListener, MesajeAdapter.OnSelectUser,
                                                        MesajeAdapter.OnReply, MesajeAdapter.OnItemClick {

    private User user;
    private Utils utils;
    /**
     * Shared by getMessages and selectUser; each shows it before its request and dismisses it in
     * both its success and error listeners.
     */
    private ProgressDialog pd;

    @BindView(R.id.lista_mesaje) RecyclerView listMesaje;
    @BindView(R.id.mesaje_btn_primite) Button btnPrimite;
    @BindView(R.id.mesaje_btn_trimise) Button btnTrimise;
    @BindView(R.id.underline_primite) View underlinePrimite;
    @BindView(R.id.underline_trimise) View underlineTrimise;

    private MesajeAdapter mAdapter;

    /**
     * Parallel lists filled by getMessages: entry i of membriList, mesaje, status, dataMesaj and
     * idMesaje describes one message, and status holds true for a read message.
     */
    private List<Membru> membriList = new ArrayList<>();
    private List<String> mesaje = new ArrayList<>();
    private List<Boolean> status = new ArrayList<>();
    private List<String> dataMesaj = new ArrayList<>();
    private List<String> idMesaje = new ArrayList<>();

    /**
     * Created once in setViews and reused by reply for every recipient, which only gives it new
     * arguments.
     */
    private Fragment sendMsg;
    private FragmentManager fm;
    /**
     * Current tab, TYPE_RECEIVED or "send", sent to the server as the type parameter.
     */
    private String type;
    private final String TYPE_RECEIVED = "received";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mesaje, container, false);
        ButterKnife.bind(this, view);

        user = User.getInstance(getActivity());
        utils = Utils.getInstance();

        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle((ProgressDialog.STYLE_SPINNER));

        // These icons belong to the host activity's layout, not this fragment's, so the activity
        // must contain all three or the calls below throw NullPointerException.
        ImageView infoActivitate = getActivity().findViewById(R.id.activity_info);
        ImageView searchUsers = getActivity().findViewById(R.id.search_members);
        ImageView filterResults = getActivity().findViewById(R.id.filter_results);

        searchUsers.setVisibility(View.GONE);
        filterResults.setVisibility(View.GONE);

        infoActivitate.setOnClickListener(this);
        fm = getActivity().getSupportFragmentManager();

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        listMesaje.setHasFixedSize(true);
        listMesaje.setLayoutManager(llManager);

        // Must run after ButterKnife.bind and after pd is created, because it styles the bound tab
        // views and starts the first load, which shows pd.
        setViews();

        return view;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the info icon and both tabs by switching on the view id; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.activity_info:
                docs();
                break;
            case R.id.mesaje_btn_primite:
                primite();
                break;
            case R.id.mesaje_btn_trimise:
                trimise();
                break;
        }
    }

    @Override
    public void onSelectUser(int position) {
        // The position indexes membriList, the list the current adapter was built over.
        selectUser(user.getUserId(), membriList.get(position));
    }

    @Override
    public void onReply(int position) {
        reply(position);
    }

    @Override
    public void onItemClick(int position) {
        // The server id of the tapped row's message is taken from idMesaje at the same position.
        markAsRead(idMesaje.get(position));
    }


    private void setViews() {

        btnPrimite.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        underlinePrimite.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnTrimise.setTextColor(getResources().getColor(R.color.tab_not_selected));
        underlineTrimise.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

        btnPrimite.setOnClickListener(this);
        btnTrimise.setOnClickListener(this);

        sendMsg = new SendMessage();
        // The first load is always the received list.
        type = TYPE_RECEIVED;

        getMessages(type);

    }

    /**
     * Restyles the tabs so received is selected, then reloads; pressing the tab that is already
     * selected also reloads it.
     */
    private void primite() {

        btnPrimite.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnTrimise.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrimite.setTextColor(getResources().getColor(R.color.tab_is_selected));
        underlinePrimite.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnTrimise.setTextColor(getResources().getColor(R.color.tab_not_selected));
        underlineTrimise.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));

        type = TYPE_RECEIVED;
        getMessages(type);

    }

    private void trimise() {

        btnPrimite.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnTrimise.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrimite.setTextColor(getResources().getColor(R.color.tab_not_selected));
        underlinePrimite.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnTrimise.setTextColor(getResources().getColor(R.color.tab_is_selected));
        underlineTrimise.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));

        // The sent tab's type value is "send", passed to the server unchanged.
        type = "send";
        getMessages(type);
    }

    private void getMessages(final String type) {
        // The lists are emptied before the request so that the response fills them from zero; the
        // final type parameter is captured by both the listener and getParams.
        membriList.clear();
        status.clear();
        mesaje.clear();
        idMesaje.clear();
        dataMesaj.clear();

        pd.show();

        // Both tabs post to the same endpoint and differ only in the type parameter; for example,
        // the sent tab posts type=send with the user's id.
        StringRequest messages = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/mesaje/getReceivedMessage.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON array is logged by the outer catch, which leaves
                    // the lists empty, so an empty adapter is still set.
                    JSONArray array = new JSONArray(response);

                    for(int i = 0; i < array.length(); i++) {
                        // A JSONException on one object is logged and the loop moves on to the
                        // next object.
                        try {
                            JSONObject object = array.getJSONObject(i);
                            Membru membru = new Membru();

                            membru.setId(object.getString("id"));
                            membru.setNume(object.getString("nume"));
                            membru.setPrenume(object.getString("prenume"));
                            membru.setDataNasterii(object.getString("data_nasterii"));
                            membru.setGender(object.getString("sex"));
                            membru.setCalorii7zile(object.getString("calorii_7zile"));
                            membru.setCalorii30zile(object.getString("calorii_30zile"));
                            membru.setCaloriiTotal(object.getString("calorii_total"));
                            membru.setPuncteInfo(object.getString("puncte_info"));
                            membru.setPuncteChallenge(object.getString("puncte_challenge"));
                            membru.setUltimaActivitate(object.getString("data_actualizare"));
                            membru.setToken(object.getString("token"));

                            membriList.add(membru);
                            idMesaje.add(object.getString("m_id"));
                            mesaje.add(object.getString("mesaj"));
                            // A message counts as read only when citit is the string "1"; "0" or
                            // any other value gives false.
                            status.add(object.getString("citit").equals("1"));
                            dataMesaj.add(object.getString("data"));

                        } catch (JSONException e) {
                            Log.e("Error", "Parse:" + e.getMessage());
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                }

                // A new adapter is built on every load over the same list objects, with this
                // fragment passed as its select, reply and item-click listener.
                mAdapter = new MesajeAdapter(getActivity(), membriList, mesaje, status, dataMesaj, type, MesajeFragment.this, MesajeFragment.this, MesajeFragment.this);
                listMesaje.setAdapter(mAdapter);

                // Also reached after a parse failure, so the dialog closes on a bad body too.
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // A screen left before the reply came has no activity to show a message in.
                if (!isAdded()) {
                    return;
                }
                // With no connection the longer network message is shown; otherwise the short
                // general error is shown.
                if(!utils.networkConnection(getActivity())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.general_error), Toast.LENGTH_SHORT).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Volley calls getParams when it builds the POST body, which carries the current
                // user's id and the tab type.
                params.put("id", user.getUserId());
                params.put("type", type);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(messages);
    }

    /**
     * Opens SendMessage over container_mesaj with the recipient's id, token and full name, or
     * closes it when it is open. The name is nume and prenume joined by one space, e.g. "Pop" +
     * " " + "Ana" gives "Pop Ana".
     */
    private void reply(int position) {
        // Daca fragmentul e deschis, il inchid
        if (sendMsg.isAdded()) {
            fm.popBackStack();
            return;
        }

        Bundle args = new Bundle();
        args.putString("id", membriList.get(position).getId());
        args.putString("name", membriList.get(position).getNume().concat(" ").concat(membriList.get(position).getPrenume()));
        args.putString("token", membriList.get(position).getToken());
        sendMsg.setArguments(args);

        FragmentTransaction ft = fm.beginTransaction();
        // Enter, exit, pop-enter and pop-exit use the same two animations, so the panel slides the
        // same way whether it is added or popped.
        ft.setCustomAnimations(R.anim.slide_down, R.anim.slide_up, R.anim.slide_down, R.anim.slide_up);
        ft.add(R.id.container_mesaj, sendMsg);
        // Adding to the back stack is what lets the popBackStack above, or the back button, remove
        // the panel.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Verificam daca utilizatorul selectat se afla sau nu in lista de prieteni.
     */
    public void selectUser(final String idUser, final Membru membru) {
        pd.show();

        StringRequest check = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/checkFriend.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Intent detalii = new Intent(getActivity(), DetaliiMembru.class);
                detalii.putExtra("EXTRA_MEMBER", membru);

                // Only the exact body "1" marks the member as a friend; any other body, including
                // "1" with surrounding whitespace, gives false.
                if(response.equals("1")) {
                    detalii.putExtra("EXTRA_FRIEND", true);
                } else {
                    detalii.putExtra("EXTRA_FRIEND", false);
                }

                startActivity(detalii);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                pd.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog closes and nothing opens; the message is only logged.
                Log.v("Test", String.valueOf(error.getMessage()));
                pd.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // id is the signed-in user and user_id is the selected member.
                params.put("id", idUser);
                params.put("user_id", membru.getId());

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(check);
    }

    private void docs() {

        // Opens Doc with page set to "Mesaje", using the same slide animations as the profile
        // screen.
        Intent info = new Intent(getActivity(), Doc.class);
        info.putExtra("page", "Mesaje");
        startActivity(info);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Posts the message id; on the reply "1", getMessages(TYPE_RECEIVED) reloads the received
     * list, while any other reply or an error changes nothing on screen.
     */
    private void markAsRead(final String mesaj_id) {
        StringRequest mark = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/mark_as_read.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Index", "Response:" + response);
                Log.d("Index", "MessId:" + mesaj_id);

                if (response.equals("1")) {
                    getMessages(TYPE_RECEIVED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                return;
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("id", mesaj_id);

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(mark);
    }
}
