/*
 * Submits account settings (two email values, password, visibility and alert levels, and an index)
 * to the server and keeps whether the change succeeded. Construction runs one SetariContTask and
 * waits on get(), so the calling thread blocks until the request ends. proccessAndSetData reduces
 * the returned array to its last "response" string and holds it in status. getStatus is true only
 * when that string is "1".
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

public class SetariCont {

	Context context;
	private static final String TAG = "SetariCont";
	Handler handler = new Handler();
	SetariContTask setariTask = new SetariContTask();

	private String cMail, email, parola, gradVizibiltate, gradAlerte, index, status;
	private JSONArray setariCont;

	public SetariCont(Context context, String cMail, String email, String parola,
			String gradVizibiltate, String gradAlerte, String index) {
		this.context = context;
		this.cMail = cMail;
		this.email = email;
		this.parola = parola;
		this.gradVizibiltate = gradVizibiltate;
		this.gradAlerte = gradAlerte;
		this.index = index;

			try {

				// If the wait fails or is interrupted, the exception is dropped and status remains
				// null, so getStatus returns false.
				this.status = proccessAndSetData(setariTask
							.execute(cMail, email, parola, gradVizibiltate,
									gradAlerte, index).get());

			} catch (InterruptedException e) {

			} catch (ExecutionException e) {

			}

	}

	public boolean getStatus() {
		
		if ("1".equals(this.status))
			return true;
		else
			return false;
	}

	/**
	 * An element lacking "response" raises a toast and leaves the value from earlier elements; for
	 * [{"response":"1"},{}] the result is still "1".
	 */
	public String proccessAndSetData(JSONArray result) {
		JSONObject array = null;
		String response = "";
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

	private class SetariContTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData;

		private SetariContTask() {
			super();
			userData = new SendUserData();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected JSONArray doInBackground(String... params) {
			try {

				
				// The six params map in order to cMail, email, parola, gradVizibiltate, gradAlerte
				// and index.
				setariCont = userData.sendSetariCont(params[0], params[1], params[2],
						params[3], params[4], params[5]);

			} catch (IOException eio) {
				
				Log.v("Setari", "Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}

			return setariCont;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);

		}
	}

}
