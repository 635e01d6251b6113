/*
 * Loads the tips of one category for a user in the background while a progress dialog is shown.
 * Unlike a blocking call, the constructor only stores its arguments, and setSfaturi() starts the
 * AsyncTask without waiting. onPreExecute shows the dialog, doInBackground fetches the array, and
 * onPostExecute parses it into the parallel lists of categorySfaturiData and then closes the
 * dialog.
 */
package evlevan.activ.Helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Data.CategorySfaturiData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetSfaturi {
    CategorySfaturiData categorySfaturiData = new CategorySfaturiData();
    getSfaturiDataTask sfaturiDataTask = new getSfaturiDataTask();

    private String category, iduser;
    private JSONArray sfaturi;
    Context context;

    private static final String TAG = "GetSfaturi";

    public GetSfaturi(Context context, String iduser, String category) {
        this.iduser = iduser;
        this.context = context;
        this.category = category;

    }

    /**
     * The task object is created once per GetSfaturi, and an AsyncTask can be executed only once,
     * so a second call on the same instance throws IllegalStateException.
     */
    public void setSfaturi() {
        sfaturiDataTask.execute(new String[]{iduser, category, "0"});
    }

    private class getSfaturiDataTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built from the constructor's context in onPreExecute, which runs on
            // the UI thread before the background work starts.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("\tLoading...");
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... arg0) {

            try {

                // The three values arrive in the order setSfaturi packed them: user id, category,
                // then the fixed "0".
                sfaturi = data.getSfaturi(arg0[0], arg0[1], arg0[2]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return sfaturi;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            // Parsing runs on the UI thread before the dismiss, so the dialog stays up until the
            // data is stored.
            proccesAndSetData(result);
            pDialog.dismiss();
        }

        public void proccesAndSetData(JSONArray array) {
            ArrayList<Bitmap> picture = new ArrayList<Bitmap>();
            List<String> id = new ArrayList<String>();
            List<String> titlu = new ArrayList<String>();
            List<String> content = new ArrayList<String>();
            List<String> color = new ArrayList<String>();
            // For a null result the loop is skipped and empty lists are stored.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {

                    try {
                        JSONObject object = array.getJSONObject(i);
                        id.add(object.getString("id"));
                        titlu.add(object.getString("titlu"));
                        content.add(object.getString("des_short"));
                        // The culoare key fills the color list, and des_short fills content.
                        color.add(object.getString("culoare"));

                    } catch (JSONException e) {
                        Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                        Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                    }
                }

            }
            categorySfaturiData.setColor(color);
            categorySfaturiData.setContent(content);
            categorySfaturiData.setIdSfat(id);
            categorySfaturiData.setTitlu(titlu);
            categorySfaturiData.setPicture(picture);


        }
    }
}
