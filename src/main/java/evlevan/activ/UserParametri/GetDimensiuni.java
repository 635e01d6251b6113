/*
 * Loads the records that getUserData.getParamDimensiuni returns for one user and expands each into
 * one Dimensiuni row per non-zero field. The constructor calls getDimensiuni, which runs the
 * request on a new thread and joins it, so construction blocks until the request ends. The
 * JSONArray comes back through the shared paramDimensiuni field. proccessAndSetData labels each
 * kept field, stamps it with the record's "data" value and stores the rows in the DimensiuniData
 * returned by getParamDimensiuni.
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

public class GetDimensiuni
{
    /**
     * Written by the worker thread and read after join(); it stays null when the request throws.
     */
    private JSONArray paramDimensiuni;
    private String userId;

    Context context;
    private static final String TAG = "GetDimensiuni";

    DimensiuniData dimensiuniData = new DimensiuniData();
    getDimensiuniTask dimensiuniTask = new getDimensiuniTask();

    public GetDimensiuni(String id, Context myContext)
    {
        userId = id;
        context = myContext;
        // The fetch finishes before processing, and a null result yields an empty list.
        dimensiuniData = proccessAndSetData(getDimensiuni());

    }

    public DimensiuniData getParamDimensiuni()
    {
        return this.dimensiuniData;
    }

    //Extract all from JSON and set list
    public DimensiuniData proccessAndSetData(JSONArray jsonArray)
    {
        List<Dimensiuni> dimensiuni = new ArrayList <> ();

        if(jsonArray != null)
        {
            //for every JSON object
            for (int i = 0; i < jsonArray.length(); i++)
            {
                try
                {
                    final JSONObject mObject = jsonArray.getJSONObject(i);
                    // Reads "data" before any field check, so a record without "data" fails here
                    // and contributes no rows.
                    Log.v(TAG,mObject.getString("data"));
                    // The keys pb, pt, ps, pc and pr are each kept only when their text is not
                    // exactly "0", in that order; e.g. pb "90" with pt "0" gives a single "P bust"
                    // row with value "90".
                    if(!mObject.getString("pb").equals("0"))
                    {
                        Dimensiuni param0 = new Dimensiuni();
                        param0.setParam("P bust");
                        param0.setValue(mObject.getString("pb"));
                        param0.setDate(mObject.getString("data"));
                        dimensiuni.add(param0);
                    }

                    if(!mObject.getString("pt").equals("0"))
                    {
                        Dimensiuni param1 = new Dimensiuni();
                        param1.setParam("P talie");
                        param1.setValue(mObject.getString("pt"));
                        param1.setDate(mObject.getString("data"));
                        dimensiuni.add(param1);
                    }

                    if(!mObject.getString("ps").equals("0"))
                    {
                        Dimensiuni param2 = new Dimensiuni();
                        param2.setParam("P şold");
                        param2.setValue(mObject.getString("ps"));
                        param2.setDate(mObject.getString("data"));
                        dimensiuni.add(param2);
                    }

                    if(!mObject.getString("pc").equals("0"))
                    {
                        Dimensiuni param3 = new Dimensiuni();
                        param3.setParam("P coapsă");
                        param3.setValue(mObject.getString("pc"));
                        param3.setDate(mObject.getString("data"));
                        dimensiuni.add(param3);
                    }

                    if(!mObject.getString("pr").equals("0"))
                    {
                        Dimensiuni param4 = new Dimensiuni();
                        param4.setParam("P braţ");
                        param4.setValue(mObject.getString("pr"));
                        param4.setDate(mObject.getString("data"));
                        dimensiuni.add(param4);
                    }
                }
                catch (JSONException ex)
                {
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    // Rows already added for a failing record stay, its remaining fields are
                    // skipped, and the loop continues with the next record.
                    Toast.makeText(context,"Nu s-au putut procesa data",Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Writes one log line per row, with the date followed by the label, e.g. a date then "P
        // talie".
        for(int i = 0; i < dimensiuni.size(); i++)
        {
            Log.v(TAG,(dimensiuni.get(i).getDate() + " " + dimensiuni.get(i).getParam()));
        }
        // Replaces the previous list on the shared dimensiuniData and returns that same instance.
        dimensiuniData.setParamDimensiune(dimensiuni);
        return dimensiuniData;
    }


    //Runs the request on a separate thread and waits for its result
    private JSONArray getDimensiuni()
    {
        // Here getUserData is created inside run(), so it is built on the worker thread.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                getUserData data = new getUserData();
                try
                {
                    // IOException is swallowed, leaving paramDimensiuni null on first use.
                    paramDimensiuni = data.getParamDimensiuni(userId);
                }
                catch (IOException ex)
                {

                }
            }
        });
        thread.start();
        try
        {
            // Blocks until the request ends; an interrupt returns whatever paramDimensiuni holds
            // at that point.
            thread.join();
        }
        catch (InterruptedException ex)
        {
        }
        return paramDimensiuni;
    }


    /**
     * Makes the same request through an AsyncTask, sharing the paramDimensiuni field, and logs and
     * reports an IOException.
     */
    private class getDimensiuniTask extends AsyncTask<String, Void, JSONArray>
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
                paramDimensiuni = data.getParamDimensiuni(params[0]);
            }
            catch (IOException ex)
            {
                Log.v(TAG,"Nu s-au putut extrage datele in Async");
                Utils.showConnectionError(context);
            }
            return paramDimensiuni;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray)
        {
            super.onPostExecute(jsonArray);
        }
    }
}
