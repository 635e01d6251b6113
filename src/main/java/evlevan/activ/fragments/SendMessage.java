/*
 * Fragment for writing a message to one recipient whose id, display name and push token arrive as
 * fragment arguments. The send button rejects empty text and otherwise passes the recipient id and
 * text to Handler.sendMessage. Only when that call returns true does it push a notification to the
 * stored token, clear the field and pop the fragment off the back stack. The close button pops the
 * back stack without sending.
 */
package evlevan.activ.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;

public class SendMessage extends Fragment {
    String id = "0", name = "", token = "";
    Handler handler;
    Utils utils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required, because getArguments() returns null when none were set and the
        // next line would then throw. Whoever creates this fragment must put the keys "id", "name"
        // and "token".
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        name = bundle.getString("name");
        token = bundle.getString("token");
        handler = handler.getInstance(getActivity());
        utils = utils.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_send_message, container, false);
        TextView t = v.findViewById(R.id.send_mesaje_title);
        final EditText message = v.findViewById(R.id.et_mesaj);
        Button b = v.findViewById(R.id.btn_fragm_trimite_mesaj);
        TextView closeBtn = v.findViewById(R.id.close_button);
        t.setText("Trimite-i un mesaj lui " + name);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Nu a\u0163i introdus un mesaj", Toast.LENGTH_SHORT).show();
                } else {
                    // The boolean result of sendMessage decides the branch, so the push
                    // notification is sent only after the message itself was reported as stored.
                    if (handler.sendMessage(getActivity(),id, message.getText().toString())) {
                        evlevan.activ.pushnotifications.Utils.sendNotification(getActivity(),
                                token, "Ai primit un mesaj", "Activ");
                        Toast.makeText(getActivity(), "Mesajul a fost trimis", Toast.LENGTH_SHORT).show();
                        message.setText("");
                        // Popping the back stack closes this screen after a successful send, the
                        // same way the close button does.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Mesajul nu a fost trimis", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return v;
    }

}
