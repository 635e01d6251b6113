/*
 * Sends a user id, a friend id and a status string to the server through SendUserData and keeps
 * the reply text. The constructor runs a one-shot FriendStatusTask and blocks on get() until it
 * finishes, so the result is ready once construction returns. Unlike the "1" checks in the other
 * senders, this class exposes the raw text.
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

public class FriendStatus {
	
	Handler handler = new Handler();
	private String fStatus = "";
	private static final String TAG = "FriendStatus";
	private JSONArray friendStatus;
	private boolean status;
	private String id ;
	private String friendId;
	FriendStatusTask friendTask = new FriendStatusTask();
	
	Context context;
	public FriendStatus(Context ctx,String id,String friendId,String status)
	{
		this.id  = id;
		this.friendId = friendId;
		context = ctx;
		try {
			// get() waits for doInBackground's result. An interrupt or execution failure is
			// swallowed, and fStatus keeps "".
			fStatus = proccesAndSetData(friendTask.execute(id,friendId,status).get());
		} catch (InterruptedException | ExecutionException e) {
		}
	}
	
	public String getFriendStatus()
	{
		// Gives "" when the request failed or no element carried a readable "response".
		return fStatus;
	}
	
	public String proccesAndSetData(JSONArray data){
		String response = "";
		if(data!=null){
			// Elements are read in order and the last readable "response" wins:
			// [{"response":"0"},{"response":"1"}] gives "1". An element without the key shows a
			// toast and keeps the earlier value.
			for(int i = 0;i<data.length();i++){
				try {
					response = data.getJSONObject(i).getString("response");
				} catch (JSONException e) {
					Log.v(TAG,"Nu s-au putut extrage datele din JSON");
					Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
				}
					
			}
		}
		return response;
	}
	private class FriendStatusTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData = new SendUserData();


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			try {

				friendStatus = userData.sendFriendStatus(params[0],params[1],params[2]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			return friendStatus;
		}

		@Override
		protected void onPostExecute(JSONArray friendStatus) {
			super.onPostExecute(friendStatus);

		}

	}
}
