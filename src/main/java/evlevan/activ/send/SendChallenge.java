/*
 * Sends a new challenge's eleven fields to the server and records whether it accepted them. The
 * constructor starts a one-shot AsyncTask, whose background step passes the fields to
 * SendUserData.sendCreazaChallenge. It then blocks on get() until that step finishes, so
 * construction lasts as long as the network call. proccessAndSetData keeps the returned "response"
 * string in status, and getStatus reports true only for "1".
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

import evlevan.activ.Util.SendUserData;
import evlevan.activ.Util.Utils;

public class SendChallenge {

	Context context;
	private static final String TAG = "CreazaChallenge";
	/**
	 * Created by a field initializer, so it exists before the constructor body runs; an AsyncTask
	 * executes only once, so each SendChallenge sends exactly one request.
	 */
	CreazaChallengeTask challengeTask = new CreazaChallengeTask();

	private String id, invitati, data, nrZile, nrActivitati, activitate, durata,
	 distanta, ascensiune, nrTotal, txt, status, frecventa;

	private JSONArray creazaChallenge;

	public SendChallenge(Context context, String id, String invitati, String data,
			String nrZile, String nrActivitati, String activitate, String durata,
			String distanta, String ascensiune, String nrTotal, String txt) {
		this.context = context;
		this.id = id;
		this.invitati = invitati;
		this.data = data;
		this.nrZile = nrZile;
		this.nrActivitati = nrActivitati;
		this.activitate = activitate;
		this.durata = durata;
		this.distanta = distanta;
		this.ascensiune = ascensiune;
		this.nrTotal = nrTotal;
		this.txt = txt;
		
		
					Log.v("Setari", "PARAM ->nr zile:" + nrZile + " ->activitate:" + activitate);
					try {
						// If the wait is interrupted or the task fails, status stays null and
						// getStatus returns false.
						this.status = proccessAndSetData(challengeTask
									.execute(id, invitati, data, nrZile, nrActivitati,
											activitate, durata, distanta, ascensiune, nrTotal, txt)
									.get());
					} catch (ExecutionException e) {
						
						Log.v("Setari", e.getMessage());
					} catch (InterruptedException e) {
						
						Log.v("Setari", e.getMessage());
					}
		
	}

	public boolean getStatus() {
		if("1".equals(this.status))
		return true;
		return false;
	}

	/**
	 * Reads "response" from each object in order, so the last readable one wins:
	 * [{"response":"0"},{"response":"1"}] gives "1". An element without the key shows a toast and
	 * keeps the earlier value; a null array gives "".
	 */
	public String proccessAndSetData(JSONArray result) {
		JSONObject array = null;
		String response="";
		// parsing JSON
		if (result != null) {
			for (int i = 0; i < result.length(); i++) {
				try {
					array = result.getJSONObject(i);
					response = array.getString("response");

				} catch (JSONException e) {
					
					Log.v(TAG, "Nu s-au putut extrage datele din JSON");
					Toast.makeText(context, "Nu s-au putut procesa datele",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		return response;
	}

	private class CreazaChallengeTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData;

		private CreazaChallengeTask() {
			super();
			userData = new SendUserData();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected JSONArray doInBackground(String... param) {
			try {

				
				// Indices 0 to 10 follow the argument order of the execute call. On IOException
				// the field keeps its prior value, null for a new object, which in the end yields
				// status "".
				creazaChallenge = userData.sendCreazaChallenge(param[0], param[1],
						param[2], param[3], param[4], param[5], param[6], param[7],
						param[8], param[9], param[10]);

			} catch(IOException eio) {
				
				Log.v(TAG, "Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}

			Log.v("Setari", String.valueOf(creazaChallenge));
			return creazaChallenge;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			
		}
	}
}
