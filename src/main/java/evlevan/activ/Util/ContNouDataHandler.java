package evlevan.activ.Util;

import java.util.HashMap;

/**
 * Holds the sign-up wizard's values by key, shared by every screen of the wizard.
 */
public class ContNouDataHandler {

    private static ContNouDataHandler instance = new ContNouDataHandler();
    private HashMap<String, String> userData = new HashMap<>();

    public static ContNouDataHandler getInstance(){
        return instance;
    }

    public void addData(String key, String value){
        userData.put(key, value);
    }

    /**
     * A key that was never added (or holds null) gives "", not null.
     */
    public String getSingleData(String key){
        String value = userData.get(key);
        if(value != null)
            return value;
        else
            return "";
    }

    public HashMap<String, String> getAllUserData(){
        return userData;
    }
}
