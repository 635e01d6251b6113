/*
 * Fetches one user's "greutate" records through getGreutateTask and splits them into two parallel
 * lists, dates and values, held in a GreutateData. The constructor executes the task and blocks on
 * get() until doInBackground returns, so the data is ready when construction ends. The task also
 * writes its result to the shared paramGreutate field. An interrupt or task failure leaves the
 * empty GreutateData created at field initialisation.
 */
package evlevan.activ.UserParametri;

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

import evlevan.activ.Util.getUserData;
import evlevan.activ.Util.Utils;

public class GetGreutate
{
    private JSONArray paramGreutate;
    private String userId;

    Context context;
    private static final String TAG = "GetGreutate";

    GreutateData greutateData = new GreutateData();
    /**
     * An AsyncTask runs only once, so each GetGreutate object has its own task.
     */
    getGreutateTask greutateTask = new getGreutateTask();

    public GetGreutate(String id, Context myContext)
    {
        userId = id;
        context = myContext;
        try
        {
            // get() blocks the calling thread until doInBackground finishes; id arrives there as
            // params[0].
            paramGreutate = greutateTask.execute(id).get();
            greutateData = proccessAndSetData(paramGreutate);
        }
        catch (InterruptedException | ExecutionException ex)
        {

        }
    }

    public GreutateData getParamGreutate()
    {
        return this.greutateData;
    }

    //Extract all from JSON and set list
    public GreutateData proccessAndSetData(JSONArray jsonArray)
    {
        List<String> data = new ArrayList <> ();
        List<String> greutate = new ArrayList <> ();

        // A null array from a failed fetch skips the loop and stores two empty lists.
        if(jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                try
                {
                    // Both keys are read before either list grows, so a record missing one of
                    // them adds to neither list and the lists stay paired.
                    final JSONObject mObject = jsonArray.getJSONObject(i);
                    String mGreutate = mObject.getString("greutate");
                    data.add(mObject.getString("data"));
                    greutate.add(mGreutate);
                }
                catch (JSONException ex)
                {
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context,"Nu s-au putut procesa datele",Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Replaces both lists on the shared greutateData, where index i pairs a date with its
        // value.
        greutateData.setData(data);
        greutateData.setGreutate(greutate);

        return greutateData;
    }

    private class getGreutateTask extends AsyncTask<String, Void, JSONArray>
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
                paramGreutate = data.getParamGreutate(params[0]);
            }
            catch (IOException ex)
            {
                Log.v(TAG,"Nu s-au putut extrage datele in Async");
                // On failure the method returns paramGreutate unchanged, which is null on the
                // first run.
                Utils.showConnectionError(context);
            }
            return paramGreutate;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray)
        {
            super.onPostExecute(jsonArray);
        }
    }
}
