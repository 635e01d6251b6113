/*
 * Loads one page of items for a user and category and turns it into a CategorySfaturiData. The
 * constructor runs getCategorySfaturiTask with idUser, category and the index as a string, and
 * waits for the JSON array with get(). The background thread stores the array in the shared
 * categorieSfaturi field. proccesAndSetData then copies four string fields of each record into
 * parallel lists, which getAllSfaturi returns.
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

import evlevan.activ.Data.CategorySfaturiData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class getCategorySfaturi {
    private static final String TAG = "GetCategorieSfaturi";
    Context context;
    /**
     * Written by the background task; it remains null if getSfaturi throws IOException.
     */
    private JSONArray categorieSfaturi;
    /**
     * Created up front so that getAllSfaturi returns a non-null object even if the constructor's
     * fetch fails or is interrupted.
     */
    CategorySfaturiData categorySfaturiData = new CategorySfaturiData();
    /**
     * Each instance executes this task exactly once, from the constructor.
     */
    getCategorySfaturiTask categorySfaturiTask = new getCategorySfaturiTask();
    private String idUser, category;

    public getCategorySfaturi(Context context, String idUser, String category, int index){
        this.context = context;
        this.idUser = idUser;
        this.category = category;

        try {
            // The index becomes params[2] as a decimal string, for example 3 becomes "3".
            JSONArray result = categorySfaturiTask.execute(idUser, category, String.valueOf(index)).get();
            categorySfaturiData = proccesAndSetData(result);

        } catch (InterruptedException e) {
        } catch (ExecutionException e) {

        }
    }
    public CategorySfaturiData getAllSfaturi(){
        return categorySfaturiData;
    }

    /**
     * Index i in the four lists comes from the i-th JSON object. A missing key drops that record
     * from that key onward, but keys read before it stay added. The lists are set on the shared
     * categorySfaturiData.
     */
    public CategorySfaturiData proccesAndSetData(JSONArray result){
        List<String> idItem = new ArrayList<>();
        List<String> titluItem = new ArrayList<>();
        List<String> contentItem = new ArrayList<>();
        List<String> colorItem = new ArrayList<>();

        // For a null array the four setters receive empty lists.
        if(result != null) {
            Log.v(TAG, result.toString());
            for (int i = 0; i < result.length(); i++) {
                try {
                    JSONObject dataSport = result.getJSONObject(i);
                    idItem.add(dataSport.getString("id"));
                    titluItem.add(dataSport.getString("titlu"));
                    contentItem.add(dataSport.getString("des_short"));
                    colorItem.add(dataSport.getString("culoare"));

                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                }
            }
        }
        categorySfaturiData.setColor(colorItem);
        categorySfaturiData.setContent(contentItem);
        categorySfaturiData.setIdSfat(idItem);
        categorySfaturiData.setTitlu(titluItem);
        return categorySfaturiData;
    }
    private class getCategorySfaturiTask extends AsyncTask<String, Void, JSONArray> {
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                // Logs the index string before the request is made.
                Log.v(TAG, params[2]);
                categorieSfaturi = data.getSfaturi(params[0], params[1], params[2]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            // After an IOException this returns the field's earlier value, which is null on the
            // first run.
            return categorieSfaturi;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
        }
    }
}
