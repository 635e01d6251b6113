/*
 * Checks login input through LoginModel and passes the login and forgot-password calls on to it.
 * checkInput turns the numeric code from InputError into a message, or into "ok" when the input is
 * accepted.
 */
package evlevan.activ.LogInUtils;

import android.content.Context;

public class LogInController extends LoginModel {

    public boolean getLogIn(Context context, String user, String pass){
        return logInStatus(context, user, pass);
    }

    public String checkInput(String user, String pass){
        // Codes 1 to 4 map to specific messages. Code 0 and any unknown code both give "ok".
        int checkInput = InputError(user, pass);
        switch(checkInput){
            case 0:
                return "ok";
            case 1:
                return "Introduceți o adresă de e-mail";
            case 2:
                return "Introduceți o parolă";
            case 3:
                return "Parola este prea scurtă";
            case 4:
                // This message ends with the rejected address itself.
                return "Nu ati introdus o adresă de e-mail validă " + user;
            default:
                return "ok";
        }
    }

    public String forgotPassword(String user){
        return forgotPass(user);
    }

}
