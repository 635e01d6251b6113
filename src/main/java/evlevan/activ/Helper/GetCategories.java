/*
 * Fetches the categories array in the background, showing a progress dialog meanwhile, and keeps
 * each object's "titlu" string in categoriesData. Unlike the helpers that wait on get(), the
 * constructor only keeps the context. setCategories starts the task and returns at once, and the
 * titles land on the main thread in onPostExecute, after which the dialog is dismissed.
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

import evlevan.activ.Data.Categories;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetCategories {
    //DATI
    private static final String TAG = "getCategories";
    private JSONArray categories;
    Categories categoriesData = new Categories();
    getCategoriesTask categoriesTask = new getCategoriesTask();
    //CONTEXT
    Context context;

    public GetCategories(Context context) {
        this.context = context;
    }

    public void setCategories() {
        // The task is a single field and an AsyncTask can execute only once, so a second call on
        // the same instance throws IllegalStateException.
        categoriesTask.execute();
    }

    //CLASS
    private class getCategoriesTask extends AsyncTask<Void, Void, JSONArray> {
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
        protected JSONArray doInBackground(Void... voids) {
            try {
                categories = data.getCategories();
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            return categories;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArrayResponse) {
            super.onPostExecute(jsonArrayResponse);
            // Processing runs before dismiss, so the dialog stays up until categoriesData holds
            // the new list.
            proccessAndSetData(jsonArrayResponse);
            pDialog.dismiss();
        }

        //METHODS
        public void proccessAndSetData(JSONArray mJSONArray) {
            List<String> categoryTitles = new ArrayList<>();
            if (mJSONArray != null) {
                for (int i = 0; i < mJSONArray.length(); i++) {
                    try {
                        // Only "titlu" is read. An object without it is skipped with a Toast, and
                        // a null array leaves an empty list in categoriesData.
                        categoryTitles.add(mJSONArray.getJSONObject(i).getString("titlu"));
                    } catch (JSONException e) {
                        Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                        Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            categoriesData.setCategories(categoryTitles);
        }
    }
}
