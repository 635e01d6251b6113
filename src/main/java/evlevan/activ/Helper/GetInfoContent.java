/*
 * Fetches one info item over the network and turns it into an InfoData. The constructor starts the
 * inner AsyncTask with the item id and then waits on get(), so the calling thread blocks until the
 * fetch returns. The task stores the JSON in the shared content field and also returns it. The
 * array then goes through proccessAndSetData, which copies the row's fields into infoData, and
 * getInfoContent() hands that object back.
 */
package evlevan.activ.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Data.InfoContentData;
import evlevan.activ.Data.InfoData;
import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

/**
 * Loads one info item by its id when constructed. The parsed result is read back through
 * getInfoContent().
 */
public class GetInfoContent {
    InfoContentData infoContentData=new InfoContentData();
    InfoData infoData=new InfoData();
    private String idArticle;
    Context context;
    getInfoContentTask infoContentTask = new getInfoContentTask();

    private JSONArray content;

    private static final String TAG = "GetInfoContent";

    public GetInfoContent(Context context, String idArticle) {
        this.idArticle = idArticle;
        this.context=context;

        try{
        // get() makes the background task act like a synchronous call. If the wait is interrupted
        // or the task throws, the exception is dropped and infoData keeps the blank InfoData
        // created at its declaration.
        this.infoData=proccessAndSetData(infoContentTask.execute(new String[]{idArticle}).get());}catch(InterruptedException | ExecutionException e){};


    }

    public InfoData getInfoContent() {
        return this.infoData;
    }

    public InfoData proccessAndSetData(JSONArray array) {

        // Each value starts as an empty string, so a null or empty array still yields an InfoData,
        // with every field set to "".
        String titlu="";
        String content=null;
        String descriere="";
        String tip="";
        String id_cat="";
        String afisare="";
        String continuare="";
        String activ="";
        String puncte="";


        if (array != null) {
            // Every row writes to the same locals, so with several rows the values from the last
            // row read are the ones kept.
            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject object = array.getJSONObject(i);
                    titlu = object.getString("titlu");
                    content= object.getString("des_short");
                    descriere= object.getString("des_short");
                    tip = object.getString("tip");
                    id_cat = object.getString("id_cat");
                    afisare = object.getString("afisare");
                    continuare = object.getString("continuare");
                    activ = object.getString("activ");
                    puncte = object.getString("puncte");


                } catch (JSONException e) {
                    // A missing key or a non-object row is logged and shown as a toast, and the
                    // loop goes on to the next row.
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();

                }
            }

        }
        infoContentData.setContent(content);

       // The description and the content value are both taken from the des_short key.
       infoData.setDescriere(descriere);
        infoData.setTitlu(titlu);
        infoData.setTip(tip);
        infoData.setId_categorie(id_cat);
        infoData.setAfisare(afisare);
        infoData.setLinkContinuare(continuare);
        infoData.setActiv(activ);
        infoData.setPuncte(puncte);

        return infoData;
    }


    private class getInfoContentTask extends AsyncTask<String, Void, JSONArray> {

        getUserData data = new getUserData();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... arg0) {

            try {

                // On IOException content is not assigned, so the task returns whatever the field
                // already held, which is null on a fresh instance.
                content = data.getInfoContent(arg0[0]);

            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }

            return content;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);

        }
    }
}
