/*
 * Exposes one shared NewAccountController, whose public methods each pass a single call to the
 * matching protected NewAccountModel method. These calls store and read the new-account field
 * values and validate input, passwords and email addresses.
 */
package evlevan.activ.LogInUtils;

import android.content.Context;

import java.util.HashMap;

public class NewAccountController extends NewAccountModel {

    /**
     * Created eagerly when the class is initialized, and shared by every caller of getInstance.
     */
    private static NewAccountController instance = new NewAccountController();

    public static NewAccountController getInstance(){
        return instance;
    }

    public void addElement(String key, String object){
        addNewElement(key, object);
    }

    public String getElement(String key){
        return getDataValue(key);
    }

    public HashMap<String, String> getAllElements(){ return getAllData();}

    public boolean isValidInput(String input){
        return checkInput(input);
    }

    public boolean isValidPassword(String input){
        return checkPassword(input);
    }

    public boolean isValidEmail(String email){
        return checkEmail(email);
    }

    public boolean emailExists(Context context, String email){
        return checkExistEmail(context, email);
    }
}
