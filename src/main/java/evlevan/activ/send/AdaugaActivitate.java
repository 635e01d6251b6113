/*
 * Sends a new activity record to the server and records whether it was accepted. The constructor
 * stores its sixteen string arguments, starts AdaugaActivateTask with them and waits on get().
 * That wait blocks the constructor until SendUserData.sendAdaugaActivitate returns.
 * proccessAndSetData then reduces the JSON array to one "response" string, and getStatus reports
 * true only for "1". Each instance makes one request, because an AsyncTask can be executed only
 * once.
 */
package evlevan.activ.send;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.Handler;
import evlevan.activ.Util.SendUserData;
import evlevan.activ.Util.Utils;

public class AdaugaActivitate {
    private static final String TAG = "AdaugaActivitate";
    private String id, sport, bmr, greutati, durata, distanta, ascensiune, intensitate, nrTotal;
    private String nrPeSerie, serii, data, ora, calorii;
    private String min, ascensiuneUnit;
    private JSONArray adaugaActivitate;
    /**
     * Starts at "0", so a wait that is interrupted or fails, which the catch below ignores, leaves
     * getStatus false.
     */
    private String status = "0";
    AdaugaActivateTask activateTask = new AdaugaActivateTask();
    Context context;
    Handler handler = new Handler();
    private String nrSerie;

    public AdaugaActivitate(Context context, String id, String sport, String bmr, String calorii,
                            String greutati, String durata, String distanta,
                            String ascensiune, String intensitate, String nrTotal,
                            String nrPeSerie, String serii, String data, String ora, String min, String ascensiuneUnit) {
        this.context =context;
        this.id = id;
        this.sport = sport;
        this.bmr = bmr;
        this.greutati = greutati;
        this.durata = durata;
        this.distanta = distanta;
        this.ascensiune = ascensiune;
        this.intensitate = intensitate;
        this.nrTotal = nrTotal;
        this.nrPeSerie = nrPeSerie;
        this.serii = serii;
        this.data = data;
        this.ora = ora;
        this.min = min;
        this.calorii = calorii;
        this.ascensiuneUnit = ascensiuneUnit;
        try {
            // The argument order here is positional and must match params[0] to params[15] in
            // doInBackground. calorii comes fourth, right after bmr, unlike the field order.
            status = proccessAndSetData(activateTask.execute(id, sport, bmr, calorii, greutati, durata, distanta,
                    ascensiune, intensitate, nrTotal, nrPeSerie, serii, data, ora, min, ascensiuneUnit).get());
        } catch (InterruptedException | ExecutionException e) { }
    }
    public boolean getStatus() {
        if(status.equals("1")) return true;
        else return false;
    }
    /**
     * Keeps the "response" of the last element, so [{"response":"0"},{"response":"1"}] gives "1".
     * An empty or null array gives "". An element without that key shows a toast and leaves the
     * value from earlier elements.
     */
    public String proccessAndSetData(JSONArray jsonArray) {
        String status = "";
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    status = jsonObject.getString("response");
                }  catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return status;
    }
    private class AdaugaActivateTask extends AsyncTask<String, Void, JSONArray> {
        SendUserData userData = new SendUserData();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                // adaugaActivitate is an outer-class field. After an IOException it stays null, so
                // the constructor ends with status "" and getStatus returns false.
                adaugaActivitate = userData.sendAdaugaActivitate(params[0], params[1], params[2],
                        params[3], params[4], params[5], params[6], params[7],
                        params[8], params[9], params[10], params[11], params[12],params[13], params[14], params[15]);
            } catch (IOException e) {
                Log.v(TAG, "Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            Log.v("AddActivity", String.valueOf(adaugaActivitate));
            return adaugaActivitate;
        }
        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            super.onPostExecute(jsonArray);
        }
    }
}
