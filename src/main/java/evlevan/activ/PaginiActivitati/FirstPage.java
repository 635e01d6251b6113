/*
 * Runs the app's entry screen: a background frame animation, an intro text that cycles through
 * three messages with three dot indicators, and buttons for signing in, creating an account or
 * logging in with Facebook. Facebook login fills the holder's CallbackManager, which gets results
 * through onActivityResult. It then asks the Graph API for the profile and checks on a worker
 * thread whether the email already has an account. An existing account opens Index with a session.
 * A new one stores the profile fields in the shared NewAccountController and opens ParamFizici.
 * setAllData posts an email to the server, stores the returned id in User and opens Index.
 */
package evlevan.activ.PaginiActivitati;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.DetaliiPersonale;
import evlevan.activ.LogIn;
import evlevan.activ.LogInUtils.NewAccountController;
import evlevan.activ.MainActivity;
import evlevan.activ.ParamFizici;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

public class FirstPage extends AppCompatActivity{
    private static final String TAG = "MainActivity";
    ViewHolder holder;
    AnimationDrawable animation;
    private String mail;
    private String nume;
    private String prenume;
    private String dataNastere;
    private String sex;
    User user;
    /**
     * Holds the application context set at the start of onCreate; listeners and async callbacks
     * use it for intents, toasts and the Volley queue.
     */
    private static Context context;
    /**
     * Current intro step, 1 to 3, read and advanced only by the intro runnable.
     */
    int index = 1;
    String[] numeComplet;
    /**
     * Written by the worker thread in onCompleted and read on the callback thread after join.
     */
    boolean exist;
    /**
     * Shared singleton that collects sign-up values as key/value pairs; this screen only adds
     * entries.
     */
    NewAccountController mController = NewAccountController.getInstance();
    /**
     * Drawn once in onCreate from handler.random with bounds 100001 and 999999 and kept as decimal
     * text; it is sent only on the new-Facebook-account path, as "password".
     */
    String mGenPassword;
    Dialog mProgressDialog;
    Utils utils;
    Handler handler;
    String userFbId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands login activity results to the CallbackManager; without this the callback
        // registered in facebookLogin never gets onSuccess, onCancel or onError.
        holder.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the SDK is initialised, because initialisation and every later listener use
        // this context.
        context = getApplicationContext();
        FacebookSdk.sdkInitialize(context);

        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());
        setContentView(R.layout.activity_first_page);

        holder = new ViewHolder();
        user = User.getInstance(context);
        utils = Utils.getInstance();
        // Spinner dialog with a transparent window background, shown during the Graph request and
        // the setAllData server call.
        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(R.layout.laoding_spinner);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        handler = Handler.getInstance(context);

        holder.facebookLogin = (LoginButton) findViewById(R.id.fb_button);
        holder.facebookLogin.setReadPermissions(Arrays.asList(("public_profile,email,user_birthday,user_friends,user_gender")));
        // Must exist before facebookLogin runs, because registerCallback binds the login button to
        // this manager.
        holder.callbackManager = CallbackManager.Factory.create();

        holder.logInButton = (Button) findViewById(R.id.btn_logIn);
        holder.signUpButton = (Button) findViewById(R.id.btn_contNou);
        // Generated even when the Facebook path is never taken.
        mGenPassword = String.valueOf(handler.random(100001,999999));
        // Only with an active connection is the Facebook callback registered; otherwise a toast is
        // shown and the Facebook button has no callback on this screen.
        if(getNetworkConnection())
            facebookLogin();
        else Toast.makeText(context,"Nu s-a putut stablit conexiunea la internet",Toast.LENGTH_SHORT).show();

        holder.logInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LogIn.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
        });

        holder.signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a non-Facebook sign-up so the account flow can tell the two paths apart.
                mController.addElement("facebook","false");
                Intent i = new Intent(context, DetaliiPersonale.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
        });

        holder.cerc1 = findViewById(R.id.cerc1);
        holder.cerc2 = findViewById(R.id.cerc2);
        holder.cerc3 = findViewById(R.id.cerc3);
        holder.logInButton = (Button) findViewById(R.id.btn_logIn);
        holder.background = (ImageView) findViewById(R.id.bgr);
        holder.background.setBackgroundResource(R.drawable.animations);

        holder.tvIntro = (TextView) findViewById(R.id.start_about);

        // The cast needs R.drawable.animations to be an animation-list; the 500 ms enter and exit
        // fades cross-fade each frame change.
        animation = (AnimationDrawable) holder.background.getBackground();
        animation.setExitFadeDuration(500);
        animation.setEnterFadeDuration(500);

    }

    public boolean getNetworkConnection() {
        boolean has_connection = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo means no active network, so the result stays false; a network that
        // exists but isn't connected also gives false.
        if(networkInfo != null && networkInfo.isConnected())
            has_connection = true;
        return has_connection;
    }

    public void facebookLogin(){
        // When a session already exists Index is opened and this activity finishes, but execution
        // goes on past this block and still registers the Facebook callback.
        if(handler.checkLogin()){
            Intent intent2 = new Intent(context, Index.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent2);

        }
        holder.facebookLogin.registerCallback(holder.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.getAccessToken();
                mProgressDialog.show();

                // The callback runs when the "me" response arrives; object and
                // response.getJSONObject() carry the same profile data.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        JSONObject jsonObject = response.getJSONObject();
                        Log.d("Test","Raw FbResponse:" +response.getRawResponse());
                        Log.v("Test","FbResponse:" + jsonObject);
                        try {

                            // A null object means the Graph call gave no profile; only a log line
                            // follows, and the dialog is still dismissed below.
                            if(jsonObject != null){
                                userFbId = jsonObject.getString("id");
                                nume = jsonObject.getString("name");
                                // Split on single spaces: the first word becomes prenume and the
                                // second nume, and later words are dropped, e.g. "Ana Maria Pop"
                                // gives prenume "Ana" and nume "Maria".
                                numeComplet = nume.split(" ");
                                nume = numeComplet[1];
                                prenume = numeComplet[0];
                                numeComplet = null;
                                mail = jsonObject.getString("email");
                                // Birthday may be missing from the response; it then becomes "TBD"
                                // instead of aborting the parse, while a missing email or gender
                                // goes to the outer catch.
                                try{
                                    dataNastere = jsonObject.getString("birthday");
                                }catch (JSONException e){
                                    dataNastere = "TBD";
                                }
                                sex = jsonObject.getString("gender");

                                // Gender coding: exactly "male" gives "2"; any other value,
                                // including "female", gives "1".
                                if(sex.equals("male"))
                                    sex = "2";
                                else sex = "1";

                                Log.e("runt", mail + " " + nume + " " + prenume);

                                // existMail runs on its own thread and this callback blocks on
                                // join until it ends, so exist is set before it is read; if the
                                // wait is interrupted, exist keeps its previous value.
                                Thread t1 = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                       exist = handler.existMail(mail);
                                    }
                                });
                                t1.start();
                                try{
                                    t1.join();
                                }catch(InterruptedException e){

                                }

                                user.setMail(mail);
                                // Known email: the session is opened with that mail and Index
                                // replaces the task top; finish is called before startActivity.
                                if(exist) {
                                    Intent intent2 = new Intent(context, Index.class);
                                    intent2.putExtra("mail",mail);
                                    Log.e("runt",mail);
                                    user.setMail(mail);
                                    user.loginSession(mail);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    finish();
                                    startActivity(intent2);

                                }
                                else {
                                    // New email: every profile field, the Facebook flag, the
                                    // Facebook id and the generated password go into the
                                    // controller before ParamFizici opens. This activity is not
                                    // finished, so Back returns here.
                                    Intent intent2 = new Intent(context, ParamFizici.class);
                                    mController.addElement("facebook","true");
                                    mController.addElement("nume",nume);
                                    mController.addElement("prenume",prenume);
                                    mController.addElement("mail",mail);
                                    mController.addElement("data_nastere",dataNastere);
                                    mController.addElement("gender",sex);
                                    mController.addElement("fbId",userFbId);
                                    mController.addElement("password",mGenPassword);
                                    startActivity(intent2);
                                }
                            }
                            else Log.e("runt","Object is null");

                        } catch (JSONException e) {
                            // Reached when id, name, email or gender is missing or not a string.
                            Toast.makeText(context,"Nu s-au putut lua datele de pe facebook",Toast.LENGTH_SHORT).show();
                            Log.v("Test","JSON excepiton: " + e.getMessage());

                        }
                        // Runs on every path of the callback, including a null profile and JSON
                        // errors, so the spinner never stays up.
                        mProgressDialog.dismiss();
                    }});
                Bundle parameters = new Bundle();
                // Lists exactly the keys read in onCompleted; a key left out here would make
                // getString throw.
                parameters.putString("fields","id,name,email,gender,birthday");
                request.setParameters(parameters);
                // executeAsync returns at once, so the field resets below run before onCompleted
                // assigns the fields again.
                request.executeAsync();

                // sa nu uiti sa le faci null
                nume = null;
                prenume =null;
                mail = null;
                dataNastere= null;
                sex = null;

            }

            @Override
            public void onCancel() {
                // Cancel and error only show a toast; the user can press the Facebook button
                // again.
                Toast.makeText(context,"Logare anulata",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(context,"Logare nereusita",Toast.LENGTH_SHORT).show();
            }
        });

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FacebookSdk.sdkInitialize(context);
    }


    /** Shows the next intro text and dot every 5 s; the one runnable of the rotation. */
    private final Runnable intro = new Runnable() {

            @Override

                public void run() {
                    // Each step empties the current dot (cerc_gol), fills the next (shapes), sets
                    // that step's text, fades it in over 500 ms and re-posts itself 5 s later on
                    // cerc1. Example: index 1 fills cerc2, shows intro2 and moves to 2; index 3
                    // wraps back to cerc1, intro1 and 1.
                    if (index == 1) {
                        holder.cerc1.setBackgroundResource(R.drawable.cerc_gol);
                        holder.cerc2.setBackgroundResource(R.drawable.shapes);
                        holder.cerc1.postDelayed(this, 5000);
                        holder.tvIntro.setText(R.string.intro2);
                        YoYo.with(Techniques.FadeIn).duration(500).playOn(holder.tvIntro);

                        index = 2;
                    } else if (index == 2) {
                        holder.cerc2.setBackgroundResource(R.drawable.cerc_gol);
                        holder.cerc3.setBackgroundResource(R.drawable.shapes);
                        holder.cerc1.postDelayed(this, 5000);
                        holder.tvIntro.setText(R.string.intro3);
                        YoYo.with(Techniques.FadeIn).duration(500).playOn(holder.tvIntro);
                        index = 3;
                    } else {
                        holder.cerc1.setBackgroundResource(R.drawable.shapes);
                        holder.cerc3.setBackgroundResource(R.drawable.cerc_gol);
                        holder.cerc1.postDelayed(this, 5000);
                        holder.tvIntro.setText(R.string.intro1);
                        YoYo.with(Techniques.FadeIn).duration(500).playOn(holder.tvIntro);
                        index = 1;
                    }
                    // Once the background animation has stopped, the self-post just queued is
                    // removed, so the rotation ends after this step.
                    if(!animation.isRunning()){
                        holder.cerc1.removeCallbacks(this);
                    }
                }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on every focus change, gain or loss; starting a running AnimationDrawable again
        // is harmless.
        animation.start();
        // Only one rotation runs, and only while the window has focus.
        holder.cerc1.removeCallbacks(intro);
        if (hasFocus) {
            // The first switch comes 5 s after focus arrives.
            holder.cerc1.postDelayed(intro, 5000);
        }
    }

    /**
     * Button listener.
     * Schimba din First Page in activitatea Index.
     * @param view Vizualizarea curenta a activitatii.
     */
    public void logInClick(View view){
            // Opens Index directly, unlike the btn_logIn listener in onCreate, which opens LogIn.
            startActivity(new Intent(this, Index.class));
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Button listener.
     * Schimba din First Page in activitatea DetaliiPersonale.
     * @param view Vizualizarea curenta a activitatii.
     */
    public void contNouClick(View view){
        Intent i = new Intent(this, DetaliiPersonale.class);
        // Same flag and target as the sign-up listener in onCreate.
        mController.addElement("facebook","false");
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Distruge elementele ce trebuie scoase din memorie la iesirea din activitate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame animation bound to the background view and clears the Facebook SDK
        // logging behaviours.
        animation.stop();
        FacebookSdk.clearLoggingBehaviors();
    }

    @Override
    public void onBackPressed() {
        // Only closes this screen; super.onBackPressed is not called.
        finish();
    }

    /**
     * Posts the email to getAllUserData.php and expects a JSON array. Each element's "id" is
     * passed to user.setUserId in order, so the last element wins. An empty array sets no id but
     * still opens Index with newAccount "true". A bad element shows a toast and the loop goes on.
     * A response that isn't an array shows a toast and opens nothing. With no connection,
     * NoConnection opens instead.
     */
    public void setAllData(final String mail){
        String url = Utils.server + "/android/Activ/getAllUserData.php";

        if(this.utils.networkConnection(this)){
            mProgressDialog.show();

            StringRequest sr= new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response){
                    String id;
                    Log.v("Test",response);
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                Log.v("Test", "Succes");
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                id = jsonObject.getString("id");
                                user.setUserId(id);
                            }catch (JSONException e){
                                Toast.makeText(context,"A aparut o eroare la prelucrarea datelor",Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached after the loop whatever the per-element results were, so
                        // navigation depends only on the response parsing as an array.
                        Intent intent=new Intent(context,Index.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("newAccount","true");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                    } catch (JSONException e) {
                        Toast.makeText(context,"Eroare la prelucrarea datelor",Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error){
                    // Server or network failure: the spinner closes and a toast is shown; no
                    // navigation happens.
                    mProgressDialog.dismiss();
                    Log.v("Test",String.valueOf(error.getMessage()));
                    Toast.makeText(context,"A apărut o eroare la server",Toast.LENGTH_SHORT).show();
                }})
            {

                /**
                 * Functie suprascrisa pentru a retine campul "email" pentru verificarea acestuia in baza de date.
                 * @return Map pentru campul din baza de date
                 */
                @Override
                protected Map<String, String> getParams()throws AuthFailureError {
                    Map<String, String> params=new HashMap<>();
                    // Uses the final parameter mail, which shadows the field of the same name.
                    params.put("email", mail);
                    return params;
                }
            };

            // A new RequestQueue is built on each call.
            RequestQueue rq = Volley.newRequestQueue(context);
            rq.add(sr);
        }else{
            startActivity(new Intent(context,NoConnection.class));
        }
    }
    /**
     * Groups the views looked up in onCreate and the Facebook CallbackManager. Static, so it holds
     * no reference to the activity itself.
     */
    private static class ViewHolder{
        ImageView background;
        View       cerc1;
        View       cerc2;
        View       cerc3;
        TextView   tvIntro;
        Button signUpButton;
        Button logInButton;
        LoginButton facebookLogin;
        CallbackManager callbackManager;
    }

}
