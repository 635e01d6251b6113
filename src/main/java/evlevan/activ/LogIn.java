/*
 * Signs an existing user in and loads their profile before opening the main Index screen. The
 * sign-in button checks connectivity and closes the forgot-password panel if it is open. It then
 * validates the inputs through LogInController, verifies the credentials, records the session and
 * calls setAllData. setAllData posts the e-mail to the server, copies id and names from the JSON
 * reply into User and the PREF_USER preferences, then starts Index and finishes. The forgot_pass
 * fragment is toggled by its link, back, the sign-in button and taps outside it, with the
 * back-stack count serving as the panel's open state.
 */
package evlevan.activ;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.LogInUtils.LogInController;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.PaginiActivitati.NoConnection;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class LogIn extends AppCompatActivity {

    // ViewHolder
    private static class ViewHolder {
        EditText mail, passwd;
    }

    // Variabile
    ViewHolder holder;
    /**
     * Application context used by toasts, preferences and the request queue; static, so it is
     * reassigned on each onCreate.
     */
    private static Context context;
    RelativeLayout content;
    Button intraCont;
    Handler handler;
    TextView tv_fp;

    //fragment utilizat pentru resetarea parolei
    Fragment forgotPassword;

    /**
     * Its back-stack count is zero exactly when the forgot-password panel is closed, since
     * parolaUitataClick is the only place here that adds to the back stack.
     */
    private FragmentManager fm;
    User user;

    // dialog loading
    Dialog mProgressDialog;
    Utils utils;

    @Override
    // Override pentru onCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        context = getApplicationContext();

        holder = new ViewHolder();
        handler = Handler.getInstance(context);
        tv_fp = (TextView) findViewById(R.id.forgot_passwd);

        final LogInController controller = new LogInController();

        user = User.getInstance(context);
        utils = Utils.getInstance();

        //dialog loading
        mProgressDialog = new Dialog(this);
        // Spinner dialog shown while setAllData waits for the server; the transparent window
        // background leaves only the spinner layout visible.
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        holder.mail = (EditText) findViewById(R.id.log_in_email);
        holder.passwd = (EditText) findViewById(R.id.log_in_password);

        // One fragment instance is created per activity and reused each time the panel is opened.
        forgotPassword = new forgot_pass();

        content = (RelativeLayout) findViewById(R.id.content);
        fm = getSupportFragmentManager();

        intraCont = (Button) findViewById(R.id.intra_cont);
        intraCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!getNetworkConnection())
                {
                    Toast.makeText(context, "Nu s-a putut stablit conexiunea la internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With the panel open, the first tap only closes it; a second tap is needed to
                // sign in.
                if(fm.getBackStackEntryCount()>0)
                {
                    fm.popBackStack();
                    return;
                }
                String mail = holder.mail.getText().toString();
                String passwd = holder.passwd.getText().toString();

                // checkInput returns "ok" on success; any other result is a message shown to the
                // user as is.
                String rezultat = controller.checkInput(mail,passwd);
                if(rezultat.equals("ok"))
                {
                    // getLogIn's boolean decides whether the credentials are accepted; only then
                    // is the session recorded with the e-mail and the profile requested.
                    if(!controller.getLogIn(context,mail,passwd))
                        showMessage("Datele de logare nu sunt corecte");
                    else {
                        handler.loginSession(mail);
                        user.getUserId();
                        // setAllData runs asynchronously; its response handler starts Index, with
                        // the loaded data and "newAccount".
                        setAllData(mail);
                    }

                }else
                    showMessage(rezultat);


            }
        });

    }

    public void parolaUitataClick (View view)
    {
        if(!getNetworkConnection())
        {
            Toast.makeText(context, "Nu s-a putut stablit conexiunea la internet", Toast.LENGTH_SHORT).show();
            return;
        }
       // Acts as a toggle: it opens the panel when the back stack is empty and closes it
       // otherwise. Adding to the back stack lets popBackStack play the slide_down/slide_up
       // animations in reverse.
       if(fm.getBackStackEntryCount()==0) {
           FragmentTransaction fragmentTransaction = fm.beginTransaction();
           fragmentTransaction.setCustomAnimations(R.anim.slide_down, R.anim.slide_up,
                                                   R.anim.slide_down, R.anim.slide_up);
           fragmentTransaction.add(R.id.container_recuperare, forgotPassword);
           fragmentTransaction.addToBackStack(null);
           fragmentTransaction.commit();
       }else
            fm.popBackStack();
    }

    public void sendPassClick (View view)
    {

    }

    @Override
    public void onBackPressed() {
        // Back first closes the panel; only with the panel closed does it return to MainActivity
        // and finish.
        if(fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // On finger-up, a touch outside the panel's hit rectangle closes it. The isVisible
            // check comes first, so getView is only called while the panel is shown.
            if(event.getAction() == MotionEvent.ACTION_UP)
                if(forgotPassword.isVisible())
                {
                    Rect outerRect=new Rect(0,0,0,0);
                    forgotPassword.getView().getHitRect(outerRect);
                    if (!outerRect.contains((int)event.getX(),(int)event.getY()))
                    {
                        if(fm.getBackStackEntryCount() > 0) {
                            fm.popBackStack();
                        }
                    }
                }
        return super.onTouchEvent(event);
    }

    public void showMessage(String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public boolean getNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return false;
        return true;
    }

    public void closeFragment(View v)
    {
        fm.popBackStack();
    }

    public void setAllData(String mail)
    {
        // Without a connection no request is made and NoConnection is opened on top of this
        // screen.
        if(utils.networkConnection(this)){
            mProgressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.server + "/android/Activ/getAllUserData.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("Test", response);
                            try {
                                JSONArray result = new JSONArray(response);
                                // Each array element overwrites the same User fields and
                                // preferences, so with several rows the last one wins; an empty
                                // array loads nothing yet still proceeds to Index.
                                for (int i = 0; i < result.length(); i++) {
                                    try {
                                        Log.v("Test", "Succes");
                                        JSONObject obj = result.getJSONObject(i);
                                        user.setUserId(obj.getString("id"));
                                        user.setNume(obj.getString("nume"));
                                        user.setPrenume(obj.getString("prenume"));

                                        // Id and names go to the PREF_USER preferences with apply,
                                        // which saves them in the background.
                                        SharedPreferences.Editor editor = context.getSharedPreferences("PREF_USER", MODE_PRIVATE).edit();
                                        editor.putString("KEY_NAME_USER",user.getNume());
                                        editor.putString("KEY_PRENUME_USER",user.getPrenume());
                                        editor.putString("KEY_ID_USER",user.getUserId());
                                        editor.apply();
                                    } catch (JSONException e) {
                                        Toast.makeText(context, "A aparut o eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Reached whenever the reply parses as an array.
                                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                                // Index in the task, and finish removes this screen.
                                Intent i = new Intent(context, Index.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtra("newAccount", "true");
                                startActivity(i);

                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                            } catch (JSONException e) {
                                // A reply that is not a JSON array leaves the user on this screen
                                // with an error toast; the spinner is dismissed just after, on
                                // both paths.
                                Toast.makeText(context, "Eroare la prelucrarea datelor", Toast.LENGTH_SHORT).show();
                            }
                            mProgressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures also dismiss the spinner, so the button can
                            // be tried again.
                            mProgressDialog.dismiss();
                            Log.v("Test", String.valueOf(error.getMessage()));
                            Toast.makeText(context, "A ap\u0103rut o eroare la server", Toast.LENGTH_SHORT).show();
                        }
                    }) {

                // Sends the address as the form parameter "email" in the POST body.
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parameters;

                    parameters = new HashMap<String, String>();
                    parameters.put("email", mail);

                    return parameters;
                }
            };

            // Each call creates a new queue from the application context.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        }else{
            Intent i = new Intent(context, NoConnection.class);
            startActivity(i);
        }
    }

}
