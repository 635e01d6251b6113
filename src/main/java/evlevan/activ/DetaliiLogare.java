/*
 * Collects the e-mail and password step of account creation. The Next button runs a chain of
 * checks: network, both fields filled, e-mail format, e-mail not already registered, password
 * accepted. It shows a Romanian toast naming the first check that fails. Only when every check
 * passes are the two values stored in the NewAccountController under "mail" and "password" and
 * ParamFizici started; the personal-details screen also writes into the controller it gets from
 * getInstance().
 */
package evlevan.activ;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import evlevan.activ.LogInUtils.NewAccountController;

// clasa pentru introducere e-mail si parola la inregistrare
public class DetaliiLogare extends AppCompatActivity {

    // ViewHolder
    private static class ViewHolder{
        EditText mEmail, mPassword;
        Button mButton;
    }

    // variabile
    ViewHolder holder;
    /**
     * Application context, not the activity, used for toasts, the ParamFizici intent and the
     * emailExists lookup; the field is static, so each onCreate replaces it.
     */
    private static Context context;
    NewAccountController mController;

    @Override
    // Override pentru metoda onCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalii_logare);
        context = getApplicationContext();
        mController = NewAccountController.getInstance();

        holder = new ViewHolder();
        holder.mEmail = (EditText) findViewById(R.id.cn_email);
        holder.mPassword = (EditText) findViewById(R.id.cn_passwd);
        holder.mButton = (Button) findViewById(R.id.dl_next);

        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getNetworkConnection()){
                    String email = holder.mEmail.getText().toString();
                    String password = holder.mPassword.getText().toString();

                    // The checks are nested so each runs only after the previous one passed;
                    // emailExists is reached only with connectivity, both fields filled and a
                    // well-formed address.
                    if (mController.isValidInput(email) && mController.isValidInput(password)){

                        if (mController.isValidEmail(email)) {
                            if(!mController.emailExists(context, email)){
                                if (mController.isValidPassword(password)){

                                    // Nothing is stored if any earlier check fails, so the
                                    // controller only ever receives an address and password that
                                    // passed every check.
                                    mController.addElement("mail", email);
                                    mController.addElement("password", password);

                                    Intent next = new Intent(context, ParamFizici.class);
                                    startActivity(next);
                                    overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                                }
                                else
                                    showMessage("Parola este prea scurt\u0103");
                            }
                            else
                                showMessage("Adresa de e-mail exist\u0103 deja");
                        }
                        else
                            showMessage("Introduce\u0163i o adres\u0103 de e-mail valid\u0103");
                    }
                    else
                        showMessage("Completa\u0163i toate c\u00e2mpurile");
                }
                else
                    showMessage("Nu s-a putut stabili conexiunea la internet");
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Finishing here instead of calling super lets the reverse slide animation play while
        // returning to the screen that started this one.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    public void showMessage(String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when an active network exists and reports connected; a null NetworkInfo, meaning
     * no active network, counts as offline.
     */
    public boolean getNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return false;
        return true;
    }
}
