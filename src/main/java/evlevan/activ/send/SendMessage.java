/*
 * Sends a message text from one id to a recipient and records whether the server accepted it. The
 * constructor runs a single SendMessageTask and blocks on get() for its JSONArray. It reduces that
 * array to the last "response" value in status, and getStatus reports true only for "1".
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

public class SendMessage {

	Context context;
	private static final String TAG = "SendMessage";
	Handler handler = new Handler();
	SendMessageTask messageTask = new SendMessageTask();

	private String id, destinatar, status, text;
	private JSONArray sendMessage;


	public SendMessage(Context context, String id, String destinatar, String text) {
		this.id = id;
		this.destinatar = destinatar;
		this.text = text;
		this.context = context;
		

		
					try {

						
						// Interrupts and execution failures are swallowed, leaving status null,
						// which getStatus treats as false.
						this.status = proccesAndSetData(messageTask
								.execute(id, destinatar, text).get());

					} catch (InterruptedException ie) {

					} catch (ExecutionException ee) {

					}

	}

	
	public boolean getStatus() {
	
		if ("1".equals(this.status))
			return true;
		else
			return false;
	}

	/**
	 * The last element with a readable "response" string decides the result; an element missing
	 * the key shows a toast and is skipped, and null input gives "".
	 */
	public String proccesAndSetData(JSONArray result) {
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

	private class SendMessageTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData;

		private SendMessageTask() {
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

				
				// Arguments arrive as id, destinatar, text, matching the execute call; on
				// IOException the field, still null, is returned.
				sendMessage = userData.sendMessage(params[0], params[1], params[2]);

			} catch (IOException eio) {
				
				Log.v(TAG, "Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}

			return sendMessage;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);

		}
	}

}
