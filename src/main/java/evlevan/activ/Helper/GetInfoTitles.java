/*
 * Loads the titles of one category for a user, with a read flag for each title. The constructor
 * runs the AsyncTask with userId and category, blocks on get() until the array arrives, and passes
 * it to proccesAndSetData. That method builds three parallel lists (ids, titles, read flags) and
 * stores them in infoTitleData, which getAllTitles() returns.
 */
package evlevan.activ.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Data.InfoTitleData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetInfoTitles {

    private String userId,category;
    InfoTitleData infoTitleData=new InfoTitleData();
    getInfoTitlesTask infoTitlesTask=new getInfoTitlesTask();

    private JSONArray titles;
    Context context;
    private static final String TAG = "GetInfoTitles";

    public GetInfoTitles(Context context, String userId,String category) {
        this.context = context;
        this.userId = userId;
        this.category=category;

        try{
        Log.v(TAG, "category:" + category);
        // The caller's thread waits here. On interruption or task failure the exception is dropped
        // and infoTitleData stays the empty instance from its declaration.
        this.infoTitleData=proccesAndSetData(infoTitlesTask.execute(new String[]{userId,category}).get());}
        catch (InterruptedException| ExecutionException e){};


    }

    public InfoTitleData getAllTitles() {

        return this.infoTitleData;
    }

    public InfoTitleData proccesAndSetData(JSONArray array) {
        List<String> id=new ArrayList<String>();
        List<String> titluri=new ArrayList<String>();
        List<Boolean> citit=new ArrayList<Boolean>();

        // A null array skips the loop, but the three empty lists are still set, so the size log
        // below prints 0 instead of failing.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject object = array.getJSONObject(i);
                    id.add(object.getString("id"));
                    titluri.add(object.getString("titlu"));
                    // The flag is compared as text: "1" becomes true, and "0", "" or any other
                    // value becomes false.
                    if(object.getString("citit").equals("1"))
                        citit.add(true);
                    else
                        citit.add(false);


                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                }
            }

        }
        infoTitleData.setId(id);
        infoTitleData.setTitluri(titluri);
        infoTitleData.setCitit(citit);

        Log.v(TAG, "Proccess:" + String.valueOf(infoTitleData.getId().size()));

        return infoTitleData;
    }

    private class getInfoTitlesTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... arg0) {

            try {

                // The arguments are passed in the order the constructor gave them, userId first
                // and then category.
                titles = data.getCategory(arg0[0],arg0[1]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            // If the request threw, titles was never assigned and null is returned, which
            // proccesAndSetData turns into empty lists.
            return titles;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);

        }
    }
}
