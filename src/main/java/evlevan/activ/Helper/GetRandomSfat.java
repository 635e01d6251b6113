/*
 * Fetches one tip for a user and keeps it as SfatData. The constructor runs the AsyncTask with the
 * user id and waits on get(). It then copies the id, title, colour and short text of the response
 * into mData, which getSfatData() returns.
 */
package evlevan.activ.Helper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.getUserData;

public class GetRandomSfat {
    GetAsyncData mTask=new GetAsyncData();
    SfatData mData=new SfatData();
    JSONArray mResponse;


    public GetRandomSfat(String iduser) {
        try{
        // Interruption or task failure is dropped, and mData stays the empty SfatData from its
        // declaration.
        this.mData=proccessAndSetData(mTask.execute(iduser).get());} catch (InterruptedException | ExecutionException e){};
    }


    public SfatData getSfatData() {
        return mData;
    }

    public SfatData proccessAndSetData(JSONArray array) {
        // Defaults of "" make a null or empty response produce a SfatData with blank fields.
        String titlu = "", id = "", culoare = "", des_short = "";

        if (array != null) {
            // All rows write to the same four locals, so if several arrive, the last one read
            // wins.
            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject object = array.getJSONObject(i);
                    titlu = object.getString("titlu");
                    id = object.getString("id");
                    culoare=object.getString("culoare");
                    des_short=object.getString("des_short");

                } catch (JSONException e) {
                    Log.v("Response", e.getMessage().toString());


                }
            }

        }

        Log.v("Response","In get -> <<"+titlu+">>  <<"+id+">>  <<"+culoare+">>  <<"+des_short+">> ");
        mData.setId(id);
        mData.setTitlu(titlu);
        mData.setCuloare(culoare);
        mData.setContent(des_short);
        return mData;
    }

    private class GetAsyncData extends AsyncTask<String, Void, JSONArray> {

        getUserData getData=new getUserData();

        @Override
        protected JSONArray doInBackground(String... arg0) {

            try {

                // An IOException is ignored and mResponse stays null, so the caller ends up with
                // blank fields.
                mResponse=getData.getRandomSfat(arg0[0]);

            } catch (IOException e) {}

            return mResponse;
        }
    }
}
