/*
 * Password-recovery fragment. On a button click with a connection available, the typed e-mail goes
 * to LogInController.forgotPassword, and the string it returns is shown as a short toast; without
 * a connection, NoConnection is opened.
 */
package evlevan.activ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import evlevan.activ.LogInUtils.LogInController;
import evlevan.activ.PaginiActivitati.NoConnection;
import evlevan.activ.Util.Utils;

public class forgot_pass extends Fragment {

    Utils utils;
    private static Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set from the hosting activity in onCreate, before any click can reach showMessage.
        context = getActivity();
        utils = Utils.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forgot_pass, container, false);
        final Button mButton = (Button) view.findViewById(R.id.btn_recuperare);
        final EditText mEmail = (EditText) view.findViewById(R.id.fp_input);
        final LogInController controller = new LogInController();

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.networkConnection(getActivity())) {
                    String mail = mEmail.getText().toString();
                    // The text is passed as typed, with no trimming or check here.
                    showMessage(controller.forgotPassword(mail));
                } else {
                    Intent mIntent = new Intent(getActivity(), NoConnection.class);
                    startActivity(mIntent);
                }
            }
        });
        return view;
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
