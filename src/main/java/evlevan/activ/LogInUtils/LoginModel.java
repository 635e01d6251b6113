package evlevan.activ.LogInUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import evlevan.activ.Util.SendUserData;
import evlevan.activ.send.LoginData;

/**
 * The log-in twin of NewAccountModel. Requests run in an AsyncTask and the caller waits for the
 * answer, so every method here returns the server's result directly.
 */
public class LoginModel {

    private static final String TAG = "LoginModel";

    /**
     * LoginData sends the request from its own AsyncTask; true only when the server answered "1".
     */
    protected boolean logInStatus(Context context, String email, String password){
        LoginData loginData = new LoginData(context, email, password);
        return loginData.getStatus();
    }

    /**
     * 0 ok, 1 empty email, 2 empty password, 3 password shorter than 6 characters, 4 invalid email.
     * The checks run in this order and the first one that fails gives the code.
     */
    protected int InputError(String email, String password){
        if(email == null || email.isEmpty())
            return 1;
        if(password == null || password.isEmpty())
            return 2;
        if(password.length() < 6)
            return 3;
        Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher m = p.matcher(email);
        if(!m.matches())
            return 4;
        return 0;
    }

    /**
     * Asks utils/forgot_pass.php to send a new password to mail. Only the reply "1" counts as
     * sent; anything else, a failed request included, gives the failure message.
     */
    protected String forgotPass(String mail){
        String response = "";
        try {
            JSONArray data = new ForgotPassTask().execute(mail).get();
            if(data != null){
                for(int i = 0; i < data.length(); i++)
                    try {
                        response = data.getJSONObject(i).getString("response");
                    } catch (JSONException e) {
                        Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    }
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.v(TAG, "Nu s-a putut trimite cererea");
        }
        if(response.equals("1"))
            return "Noua parolă a fost trimisă pe adresa de e-mail";
        else
            return "Nu s-a putut trimite parola pe adresa de e-mail";
    }

    private static class ForgotPassTask extends AsyncTask<String, Void, JSONArray> {

        SendUserData userData = new SendUserData();

        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                return userData.sendNewPasswd(params[0]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                return null;
            }
        }
    }
}
