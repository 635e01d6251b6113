/*
 * Stores new-account field values as key–value strings in the handler from
 * ContNouDataHandler.getInstance(). It also provides the checks behind NewAccountController:
 * non-empty input, password length, email format, and whether an email is already registered,
 * answered through ExistMail.
 */
package evlevan.activ.LogInUtils;

import android.content.Context;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evlevan.activ.Util.ContNouDataHandler;
import evlevan.activ.send.ExistMail;

public class NewAccountModel {

    /**
     * Data added here goes to the handler returned by getInstance, not to a copy owned by this
     * model.
     */
    ContNouDataHandler mHandler = ContNouDataHandler.getInstance();

    protected void addNewElement(String key, String object){
        mHandler.addData(key, object);
    }

    protected String getDataValue(String key){
        return mHandler.getSingleData(key);
    }

    protected HashMap<String, String> getAllData(){
        return mHandler.getAllUserData();
    }

    protected boolean checkInput(String input){
        return input != null && !input.isEmpty();
    }

    /**
     * A password of exactly 6 characters passes and one of 5 fails. A null input throws
     * NullPointerException.
     */
    protected boolean checkPassword(String input){
        return input.length() >= 6;
    }

    protected boolean checkExistEmail(Context context, String input){
        ExistMail mail = new ExistMail(context, input);
        // The result is whatever status ExistMail reports for this address.
        return mail.getStatus();
    }

    protected boolean checkEmail(String email){
        Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher m = p.matcher(email);
        if(m.matches())
            return true;
        else
            return false;
    }
}
