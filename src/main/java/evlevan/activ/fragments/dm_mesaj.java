/*
 * Fragment hosted by the member details screen that sends a direct message to the member shown
 * there. The recipient id comes from the host activity, the sender id from the User singleton and
 * the push token from the fragment arguments. A tap on the send button checks connectivity and
 * non-empty text, and then sendMessage posts three form fields with Volley. A response body of
 * exactly "1" clears the text, shows a success toast and pushes a notification to the recipient's
 * token. A loading dialog built in onCreate is shown when sending starts and dismissed in the
 * response or error callback.
 */
package evlevan.activ.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import evlevan.activ.PaginiActivitati.DetaliiMembru;
import evlevan.activ.PaginiActivitati.NoConnection;
import evlevan.activ.R;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class dm_mesaj extends Fragment {
    String id;
    User user;
    Utils utils;
    EditText txtMsg;
    private String token;
    Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = utils.getInstance();
        user = user.getInstance(getActivity());
        // The "token" argument must be set by whoever adds the fragment, because a missing bundle
        // makes getArguments() return null and this line throw.
        token = getArguments().getString("token");
        // The spinner dialog is built once per fragment and reused for every send. Its transparent
        // window background leaves only the spinner layout visible.
        mProgressDialog = new Dialog(getActivity());
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dm_mesaj, container, false);
        Button btnTrimiteMsj = view.findViewById(R.id.btn_dm_trimite_mesaj);
        txtMsg = view.findViewById(R.id.dm_mesaj);
        // The cast requires the fragment to be attached to DetaliiMembru, and any other host
        // activity throws ClassCastException here.
        final DetaliiMembru dm = (DetaliiMembru)getActivity();
        id = dm.getId();
        btnTrimiteMsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this check fails the tap is ignored. The NoConnection screen in sendMessage
                // is reached only if the second check made there fails.
                if(utils.networkConnection(dm)) {
                    if(txtMsg.getText() != null && !txtMsg.getText().toString().isEmpty()) {
                        sendMessage(id, txtMsg.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Nu a\u0163i introdus niciun mesaj", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }
    public void sendMessage(final String destinatar, final String txt) {
        mProgressDialog.show();
        if (utils.networkConnection(getActivity())) {
            StringRequest sr = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/send/send_msg.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Only the exact body "1" counts as success, so any other text, including "1"
                    // with surrounding whitespace, shows the failure toast.
                    if(response.equals("1")) {
                        txtMsg.setText("");
                        Toast.makeText(getActivity(), "Mesajul a fost trimis cu succes", Toast.LENGTH_SHORT).show();
                        evlevan.activ.pushnotifications.Utils.sendNotification(getActivity(),
                                token, "Ai primit un mesaj nou", "Activ");
                    } else {
                        Toast.makeText(getActivity(), "Mesajul nu a fost trimis", Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("Test", String.valueOf(error.getMessage()));
                    mProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", user.getUserId());
                    params.put("destinatar", destinatar);
                    params.put("txt", txt);
                    return params;
                }
            };
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            queue.add(sr);
        } else  startActivity(new Intent(getActivity(), NoConnection.class));
    }
}
