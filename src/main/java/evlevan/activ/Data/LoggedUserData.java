/*
 * Eager singleton with no state. Its single instance is created when the class is initialized and
 * is returned on every call.
 */
package evlevan.activ.Data;

public class LoggedUserData {

    private static LoggedUserData ourInstance = new LoggedUserData();

    public static LoggedUserData getInstance() {
        return ourInstance;
    }

    private LoggedUserData() {
    }
}
