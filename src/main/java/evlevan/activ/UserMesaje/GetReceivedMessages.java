/*
 * Fetches one user's received messages and flattens them into parallel lists held by a
 * ReceivedMessageData. The constructor starts getReceivedMsgTask with the id and request type,
 * then blocks on get() until doInBackground returns the JSONArray from
 * getUserData.getReceivedMesages. It then hands that array to proccessAndSetData. The task and the
 * outer object share the message field: the task writes it and also returns it. Because the
 * constructor waits, the data is filled once construction returns; an interrupted or failed task
 * leaves the empty ReceivedMessageData created at field initialisation.
 */
package evlevan.activ.UserMesaje;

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

public class GetReceivedMessages
{
    /**
     * Written by the background task and read back by the constructor; it stays null when the
     * fetch throws IOException, and proccessAndSetData treats null as no messages.
     */
    private JSONArray message;
    private String userId;
    private String type;
    Context context;
    private static final String TAG = "GetRecMsg";

    /**
     * Starts empty, so getReceivedMessage never returns null, even when the constructor's catch
     * swallows a failure.
     */
    ReceivedMessageData receivedMessageData = new ReceivedMessageData();
    /**
     * An AsyncTask instance can run only once, so each GetReceivedMessages object gets its own
     * task.
     */
    getReceivedMsgTask receivedMsgTask = new getReceivedMsgTask();

    public GetReceivedMessages(Context myContext, String id, String typeOfRequest)
    {
        userId = id;
        context = myContext;
        type = typeOfRequest;

        try
        {
            // execute() runs doInBackground on a worker thread, and get() blocks the calling
            // thread until it returns; id becomes params[0] and typeOfRequest becomes params[1].
            message = receivedMsgTask.execute(id, typeOfRequest).get();
            receivedMessageData = proccessAndSetData(message);
        }
        catch (InterruptedException | ExecutionException ex)
        {

        }
    }

    /**
     * Returns the object filled in by the constructor, the same instance on every call.
     */
    public ReceivedMessageData getReceivedMessage()
    {
        return this.receivedMessageData;
    }


    //Extract all from JSON and set arrays
    private ReceivedMessageData proccessAndSetData(JSONArray jsonArray)
    {
        // Each JSON key gets its own list, and entries are appended in array order as records are
        // read.
        List<String> id = new ArrayList <>();
        List<String> nume = new ArrayList<>();
        List<String> prenume = new ArrayList<>();
        List<String> data = new ArrayList<>();
        List<String> text = new ArrayList<>();
        List<Boolean> citit = new ArrayList<>();
        List<String> gender = new ArrayList <>();
        List<String> calorii_7zile = new ArrayList <>();
        List<String> calorii_30zile = new ArrayList <>();
        List<String> calorii_total = new ArrayList <>();
        List<String> puncte_inf = new ArrayList <>();
        List<String> puncte_challenge = new ArrayList <>();
        List<String> data_actualizare = new ArrayList <>();

        // A null array from a failed fetch skips the loop, so every setter below receives an empty
        // list.
        if(jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                try
                {
                    final JSONObject mObject = jsonArray.getJSONObject(i);
                    nume.add(mObject.getString("nume"));
                    prenume.add(mObject.getString("prenume"));
                    data.add(mObject.getString("data"));
                    text.add(mObject.getString("mesaj"));
                    id.add(mObject.getString("id"));
                    gender.add(mObject.getString("sex"));
                    calorii_7zile.add(mObject.getString("calorii_7zile"));
                    calorii_30zile.add(mObject.getString("calorii_30zile"));
                    calorii_total.add(mObject.getString("calorii_total"));
                    puncte_inf.add(mObject.getString("puncte_info"));
                    puncte_challenge.add(mObject.getString("puncte_challenge"));
                    data_actualizare.add(mObject.getString("data_actualizare"));


                    //Daca mesajul a fost deja citit de user
                    if(mObject.getString("citit").equals("1"))
                        citit.add(true);
                    else
                        citit.add(false);

                }
                catch (JSONException ex)
                {
                    // A record that is not an object or lacks a key is logged and reported with a
                    // short Toast, and the loop moves on to the next record.
                    Log.v(TAG,"Nu s-au putut extrage datele din JSON");
                    Toast.makeText(context,"Nu s-au putut procesa datele",Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The fresh lists replace whatever the shared receivedMessageData held, and that same
        // instance is returned, so the constructor's assignment writes back the object it already
        // had.
        receivedMessageData.setId(id);
        receivedMessageData.setNume(nume);
        receivedMessageData.setPrenume(prenume);
        receivedMessageData.setData(data);
        receivedMessageData.setText(text);
        receivedMessageData.setCitit(citit);
        receivedMessageData.setGender(gender);
        receivedMessageData.setCalorii_7zile(calorii_7zile);
        receivedMessageData.setCalorii_30zile(calorii_30zile);
        receivedMessageData.setCalorii_total(calorii_total);
        receivedMessageData.setPuncte_inf(puncte_inf);
        receivedMessageData.setPuncte_challenge(puncte_challenge);
        receivedMessageData.setData_actualizare(data_actualizare);

        return receivedMessageData;
    }

    /**
     * onPreExecute and onPostExecute only call their super versions, so the result reaches the
     * caller solely through get() and the shared message field.
     */
    private class getReceivedMsgTask extends AsyncTask<String, Void, JSONArray>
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
                // params[0] is the user id and params[1] is the request type, in the order the
                // constructor passed them.
                message = data.getReceivedMesages(params[0],params[1]);
            }
            catch (IOException ex)
            {
                Log.v(TAG,"Nu s-au putut extrage datele in Async");
                // On IOException the error is shown and message keeps its previous value, which is
                // null on the first run.
                Utils.showConnectionError(context);
            }
            return message;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray)
        {
            super.onPostExecute(jsonArray);
        }
    }
}
