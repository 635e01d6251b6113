/*
 * Fetches a user's friends and turns each JSON record into a map with the keys friend_name,
 * friend_id and token. The constructor runs getFriendsTask, waits on get(), and stores the list
 * from proccessAndSetData in friends, which getFriends returns.
 */
package evlevan.activ.UserChallenge;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

/**
 * Clasa GetFriends
 * Aceasta clasa are rolul de a prelua lista de prieteni ai unui utilizator
 * Metoda proccessAndSetData are rolul de a prelucra rezultatul si de a-l stoca intr-o lista de obiecte HashMap
 *
 */
public class GetFriends {


    private static final String TAG = "GetChallengeDetails";
    private String id;
    /**
     * Assigned only in the constructor, so it stays null when get() throws.
     */
    ArrayList<HashMap<String, String>> friends;
    JSONArray friendsArray;
    Context context;
    /**
     * An AsyncTask can be executed only once, so each GetFriends makes one request.
     */
    getFriendsTask friendsTask = new getFriendsTask();


    public GetFriends(Context context, String userId) {

        this.id = userId;
        this.context = context;

        try {

            // Both exceptions are ignored without logging, which leaves friends null.
            friends = proccessAndSetData(friendsTask.execute(userId).get());

        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        }


    }

    public ArrayList<HashMap<String, String>> getFriends() {


        return friends;


    }

    /**
     * Returns a new list, and null input gives an empty one. friend_name joins nume and prenume
     * with a space, so "Pop" and "Ana" give "Pop Ana". A map is added only after all three keys
     * are read, so a record with a missing key is left out entirely.
     */
    public ArrayList<HashMap<String, String>> proccessAndSetData(JSONArray jsonFriends) {


        ArrayList<HashMap<String, String>> friendsList = new ArrayList<HashMap<String, String>>();

        if (jsonFriends != null) {
            for (int index = 0; index < jsonFriends.length(); index++) {


                try {


                    HashMap<String, String> user = new HashMap<String, String>();
                    JSONObject jsonObject = jsonFriends.getJSONObject(index);

                    user.put("friend_name", jsonObject.getString("nume") + " " + jsonObject.getString("prenume"));
                    user.put("friend_id", jsonObject.getString("id"));
                    user.put("token", jsonObject.getString("token"));

                    friendsList.add(user);

                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                }


            }
        }
        // Logs the number of parsed friends under the tag "Setari".
        Log.v("Setari", String.valueOf(friendsList.size()));


        return friendsList;

    }

    private class getFriendsTask extends AsyncTask<String, Void, JSONArray> {
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... params) {


            try {
                // friendsArray stays null on IOException, and that null is returned.
                friendsArray = data.getFriends(params[0]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return friendsArray;
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            super.onPostExecute(data);

        }
    }
}
