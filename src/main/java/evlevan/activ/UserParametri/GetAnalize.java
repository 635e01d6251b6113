/*
 * Loads a user's records from getUserData.getParamAnalize and turns each non-zero reading into its
 * own Analize row. The constructor calls getAnalize, which runs the request on a new thread and
 * joins it, so construction blocks until the request ends. The JSONArray comes back through the
 * shared paramAnalize field. proccessAndSetData then expands every JSON record into up to six
 * rows, one per measurement, each stamped with that record's "data" value. It stores them in the
 * AnalizeData returned by getParamAnalize.
 */
package evlevan.activ.UserParametri;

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

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetAnalize
{
    /**
     * Set on the worker thread and read after join(), which makes the write visible to the caller;
     * it stays null if the request throws.
     */
    private JSONArray paramAnalize;
    private String userId;

    Context context;
    private static final String TAG = "GetAnalize";

    /**
     * Starts empty, so getParamAnalize has a value before processing; proccessAndSetData fills
     * this same instance.
     */
    AnalizeData analizeData = new AnalizeData();
    getAnalizeTask analizeTask = new getAnalizeTask();

    public GetAnalize(String id, Context myContext)
    {
        userId = id;
        context = myContext;
        // getAnalize completes before processing starts, so the list reflects a finished request,
        // or is empty when the fetch returned null.
        analizeData = proccessAndSetData(getAnalize());
    }

    public AnalizeData getParamAnalize()
    {
        return analizeData;
    }

    //Extract all from JSON and set list
    public AnalizeData proccessAndSetData(JSONArray jsonArray)
    {
        List <Analize> analize = new ArrayList <> ();

        //For every JSON object
        if(jsonArray != null)
        {
            // Rows are added record by record and, within a record, in the fixed order below, so
            // two records can give up to twelve rows.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                try
                {
                    //If a value is 0, do not add it
                    final JSONObject mObject = jsonArray.getJSONObject(i);
                    // Values are compared as text, so only the exact string "0" is skipped and
                    // "0.0" would still produce a row; e.g. puls "72" adds ("Puls", "72", date),
                    // while puls "0" adds nothing.
                    if(!mObject.getString("puls").equals("0"))
                    {
                        Analize param0 = new Analize();
                        param0.setParam("Puls");
                        param0.setValue(mObject.getString("puls"));
                        param0.setDate(mObject.getString("data"));
                        analize.add(param0);
                    }

                    // Only tensiune_max decides whether the row exists; the value joins both
                    // readings, so max "120" and min "80" become "120/80".
                    if(!mObject.getString("tensiune_max").equals("0"))
                    {
                        Analize param1 = new Analize();
                        param1.setParam("Tensiune arteriala");
                        param1.setValue(mObject.getString("tensiune_max") +"/"+ mObject.getString("tensiune_min"));
                        param1.setDate(mObject.getString("data"));
                        analize.add(param1);
                    }

                    if(!mObject.getString("glicemie").equals("0"))
                    {
                        Analize param2 = new Analize();
                        param2.setParam("Glicemie");
                        param2.setValue(mObject.getString("glicemie"));
                        param2.setDate(mObject.getString("data"));
                        analize.add(param2);
                    }

                    if(!mObject.getString("colesterol_total").equals("0"))
                    {
                        Analize param3 = new Analize();
                        param3.setParam("Colesterol total");
                        param3.setValue(mObject.getString("colesterol_total"));
                        param3.setDate(mObject.getString("data"));
                        analize.add(param3);
                    }

                    if(!mObject.getString("colesterol_ldl").equals("0"))
                    {
                        Analize param4 = new Analize();
                        param4.setParam("Colesterol LDL");
                        param4.setValue(mObject.getString("colesterol_ldl"));
                        param4.setDate(mObject.getString("data"));
                        analize.add(param4);
                    }

                    if(!mObject.getString("colesterol_hdl").equals("0"))
                    {
                        Analize param5 = new Analize();
                        param5.setParam("Colesterol HDL");
                        param5.setValue(mObject.getString("colesterol_hdl"));
                        param5.setDate(mObject.getString("data"));
                        analize.add(param5);
                    }
                }
                catch (JSONException ex)
                {
                    // A failure stops at the key that caused it: rows already added for that
                    // record stay, the later ones are skipped, and a Toast is shown before the
                    // next record.
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context,"Nu s-au putut procesa datele",Toast.LENGTH_SHORT).show();

                }
            }
        }

        // Replaces the previous list on the shared analizeData and returns that same object.
        analizeData.setParamAnalize(analize);

        return analizeData;
    }


    //Runs the request on a separate thread and waits for its result
    private JSONArray getAnalize()
    {
        // The Runnable's getUserData is created on the calling thread when the Runnable is built;
        // only the request itself runs on the new thread.
        Thread thread = new Thread(new Runnable()
        {
            getUserData data = new getUserData();
            @Override
            public void run()
            {
                try
                {
                    // IOException is swallowed, leaving paramAnalize as it was, which is null on
                    // first use.
                    paramAnalize = data.getParamAnalize(userId);
                }
                catch (IOException ex)
                {

                }
            }
        });
        thread.start();
        try
        {
            // Blocks the caller until the request finishes; an interrupt ends the wait early, and
            // the method returns whatever paramAnalize holds at that point.
            thread.join();
        }
        catch (InterruptedException ex)
        {

        }
        return paramAnalize;
    }


    /**
     * Makes the same request through an AsyncTask, writing the result to the shared paramAnalize
     * field as well as returning it.
     */
    private class getAnalizeTask extends AsyncTask<String, Void, JSONArray>
    {
        getUserData data = new getUserData();

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... params)
        {
            try
            {
                paramAnalize = data.getParamAnalize(params[0]);
            }
            catch (IOException ex)
            {
                Log.v(TAG,"Nu s-au putut extrage datele in Async");
                // On failure it keeps the old paramAnalize, like the thread in getAnalize, but it
                // also logs the failure and shows a connection error.
                Utils.showConnectionError(context);
            }
            return paramAnalize;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray)
        {
            super.onPostExecute(jsonArray);
        }
    }
}
