/*
 * Sends a user's reply, raspuns, to the challenge challengeId through sendRaspunsChallenge and
 * records whether the server answered "1". The constructor runs a one-shot RaspunsChallengeTask
 * and blocks on get(). proccessAndSetData pulls out the "response" text and logs the request
 * values alongside it.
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

import evlevan.activ.Util.Handler;
import evlevan.activ.Util.SendUserData;
import evlevan.activ.Util.Utils;

public class RaspunsChallenge {


	Handler handler = new Handler();
	private String status = "";
	private static final String TAG = "RaspunsChallenge";
	private JSONArray raspunsChallenge;


	RaspunsChallengeTask raspunsTask = new RaspunsChallengeTask();

	Context context;
	private String id,challengeId,raspuns;

	public RaspunsChallenge(Context ctx,String id,String challengeId,String raspuns)
	{	
		this.context = ctx;
		this.id = id;
		this.challengeId = challengeId;
		this.raspuns = raspuns;
		try {
			// The order id, challengeId, raspuns becomes params[0] to params[2] in doInBackground.
			// A swallowed interrupt or failure leaves status "".
			status = proccessAndSetData(raspunsTask.execute(id,challengeId,raspuns).get());  
		} catch (InterruptedException | ExecutionException e) {
			
		}
	}

	public boolean getStatus()
	{
		boolean statusRspChallenge;
		// Only the exact reply "1" is true; "", "0" and any other text are false.
		if(status.equals("1"))
			statusRspChallenge = true;
		else 
			statusRspChallenge = false;
		return statusRspChallenge;
	}


	public String proccessAndSetData(JSONArray data){
		String response = "";
		if(data!=null){
			// When several elements are present, the last readable "response" wins, e.g.
			// [{"response":"0"},{"response":"1"}] gives "1".
			for(int i = 0;i<data.length();i++){
				try {
					response = data.getJSONObject(i).getString("response");
					// These four log lines run only after getString succeeded, once per readable
					// element, under the tag "Setari" rather than TAG.
					Log.v("Setari","C-Id:"+challengeId);
					Log.v("Setari","U-Id:"+id);
					Log.v("Setari","raspuns:"+raspuns);
					Log.v("Setari",response);
				} catch (JSONException e) {
					Log.v(TAG,"Nu s-au putut extrage datele din JSON");
					Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
				}

			}
		}
		return response;
	}

	private class RaspunsChallengeTask extends AsyncTask<String, Void, JSONArray> {
		SendUserData userData = new SendUserData();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {
			try {
				// On IOException the field keeps null, because the task runs once, so status ends
				// as "".
				raspunsChallenge = userData.sendRaspunsChallenge(params[0],params[1],params[2]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			return raspunsChallenge;

		}

		@Override
		protected void onPostExecute(JSONArray raspunsChallenge) {

			super.onPostExecute(raspunsChallenge);

		}

	}
}
