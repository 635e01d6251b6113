/*
 * Fetches the titles for one category and user in the background, together with a read flag per
 * title, and stores both in categoryTitlesData. The constructor keeps context, category and
 * userId. setCategoryTitles starts the task, which shows a progress dialog and calls getCategory
 * off the main thread. It then fills the holder in onPostExecute and closes the dialog.
 */
package evlevan.activ.Helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Data.CategoryTitlesData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetCategoryTitles {
    //DATI CLASA
    private static final String TAG = "getCategoryTitles";
    CategoryTitlesData categoryTitlesData = new CategoryTitlesData();
    private String category;
    private String userId;
    private JSONArray categoryTitles;
    getCategoryTitlesDataTask categoryTitlesDataTask = new getCategoryTitlesDataTask();
    //CONTEXT
    Context context;

    public GetCategoryTitles(Context context, String category, String userId) {
        this.context = context;
        this.category = category;
        this.userId = userId;
    }

    public void setCategoryTitles() {
        // Arguments go as userId then category, matching strings[0] and strings[1] in
        // doInBackground. As with any AsyncTask, a second call on this instance throws
        // IllegalStateException.
        categoryTitlesDataTask.execute(userId, category);
    }

    //CLASS
    private class getCategoryTitlesDataTask extends AsyncTask<String, Void, JSONArray> {
        ProgressDialog pDialog;
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built here, since the task is created before the outer constructor assigns context.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("\tLoading...");
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... strings) {
            try {
                categoryTitles = data.getCategory(strings[0], strings[1]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            // On IOException the field keeps its prior value, null on the first run, and the
            // holder then gets two empty lists.
            return categoryTitles;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArrayResponse) {
            super.onPostExecute(jsonArrayResponse);
            proccesAndSetData(jsonArrayResponse);
            pDialog.dismiss();
        }

        //METHODS

        public void proccesAndSetData(JSONArray mJSONArray) {
            List<String> titles = new ArrayList<>();
            List<Boolean> citit = new ArrayList<>();

            if (mJSONArray != null) {
                for (int i = 0; i < mJSONArray.length(); i++) {
                    try {
                        JSONObject mJSON = mJSONArray.getJSONObject(i);
                        // titlu is appended before citit is read. An object missing only "citit"
                        // adds a title without a flag, and the two lists are off by one from then
                        // on.
                        titles.add(mJSON.getString("titlu"));
                        // Only the exact text "1" counts as read: "0", "true" or " 1" all give
                        // false.
                        if(mJSON.getString("citit").equals("1"))
                            citit.add(true);
                        else
                            citit.add(false);
                    } catch (JSONException e) {
                        Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                        Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            categoryTitlesData.setTitluri(titles);
            categoryTitlesData.setCitit(citit);
        }

    }
}
