/*
 * Fetches records for the single parameter named by mParam and maps each record into one Analize
 * row with a label, value and date. The constructor calls getAnalize, which runs
 * getUserData.getSortedParams on a new thread and joins it, so construction blocks until the
 * request ends. The result comes back through the paramAnalize field. Unlike GetAnalize, zero
 * values are kept, and mParam selects which key is read from each record. There is no Context, so
 * parse failures are only logged.
 */
package evlevan.activ.UserParametri;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.Util.getUserData;

public class GetSortedAnalize
{
    private JSONArray paramAnalize;
    private String userId;
    /**
     * Must match a case label in the switch exactly; any other text gives an empty list, and a
     * null value makes the switch throw NullPointerException once there is a record.
     */
    private String mParam; //Parametrul mParam

    /**
     * Shares its log tag with GetAnalize, so both classes' messages appear under the same tag.
     */
    private static final String TAG = "GetAnalize";

    AnalizeData analizeData = new AnalizeData();


    public GetSortedAnalize(String id, String param)
    {
        userId = id;
        mParam = param;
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

        //for every JSON object
        if(jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                try
                {
                    final JSONObject mObject = jsonArray.getJSONObject(i);

                    // A new Analize is created per record, but it is added only when mParam
                    // matches a case.
                    Analize param = new Analize();

                    //Puls, Tensiune ateriala, glicemie, colesterol
                    switch (mParam)
                    {
                        // There is no zero filter here, so a "0" reading still becomes a row.
                        case "puls":
                            param.setParam("Puls");
                            param.setValue(mObject.getString("puls"));
                            param.setDate(mObject.getString("data"));
                            analize.add(param);
                            break;
                        // This key is the comma-joined pair, the same string passed to
                        // getSortedParams; max "130" and min "85" give the value "130/85".
                        case "tensiune_max,tensiune_min":
                            param.setParam("Tensiune arteriala");
                            param.setValue(mObject.getString("tensiune_max") + "/" + mObject.getString("tensiune_min"));
                            param.setDate(mObject.getString("data"));
                            analize.add(param);
                            break;
                        case "glicemie":
                            param.setParam("Glicemie");
                            param.setValue(mObject.getString("glicemie"));
                            param.setDate(mObject.getString("data"));
                            analize.add(param);
                            break;
                        case "colesterol_total":
                            param.setParam("Colesterol total");
                            param.setValue(mObject.getString("colesterol_total"));
                            param.setDate(mObject.getString("data"));
                            analize.add(param);
                            break;
                        case "colesterol_ldl":
                            param.setParam("Colesterol LDL");
                            param.setValue(mObject.getString("colesterol_ldl"));
                            param.setDate(mObject.getString("data"));
                            analize.add(param);
                            break;
                        case "colesterol_hdl":
                            param.setParam("Colesterol HDL");
                            param.setValue(mObject.getString("colesterol_hdl"));
                            param.setDate(mObject.getString("data"));
                            analize.add(param);
                            break;
                    }

                }
                catch (JSONException ex)
                {
                    // A failed record is logged, adds no row, and the loop continues.
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");
                }
            }
        }
        // Replaces the previous list on the shared analizeData and returns that same instance.
        analizeData.setParamAnalize(analize);
        return analizeData;
    }


    //Runs the request on a separate thread and waits for its result
    private JSONArray getAnalize()
    {
        Thread thread = new Thread(new Runnable()
        {
            getUserData data = new getUserData();
            @Override
            public void run()
            {
                try
                {
                    // mParam goes both to this request and to the switch in proccessAndSetData;
                    // IOException is swallowed, leaving paramAnalize null on first use.
                    paramAnalize = data.getSortedParams(userId,"2", mParam);
                }
                catch (IOException ex)
                {

                }
            }
        });
        thread.start();
        try
        {
            // Blocks until the request ends; an interrupt returns whatever paramAnalize holds at
            // that point.
            thread.join();
        }
        catch (InterruptedException ex)
        {

        }
        return paramAnalize;
    }
}
