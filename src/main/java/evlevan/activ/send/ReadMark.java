/*
 * Sends a user id and an infoId to the server through sendReadMark and records whether the server
 * answered "1". The constructor blocks on get() of a one-shot ReadMarkTask. proccessAndSetData
 * reduces the returned JSON array to its "response" text.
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

public class ReadMark {

	
	Handler handler = new Handler();
	private JSONArray readMark;
	private String status = "";
	private static final String TAG = "ReadMark";
	ReadMarkTask markTask = new ReadMarkTask(); 
	private String id ;
	private String infoId;
	Context context;
	public ReadMark(Context ctx,String id,String infoId)
	{
		this.id = id;
		this.infoId = infoId;
		this.context = ctx;
		try {
			// The constructor waits here for the network call. Any interrupt or execution failure
			// is swallowed, and status stays "".
			status = proccessAndSetData(markTask.execute(id,infoId).get());
		} catch (InterruptedException | ExecutionException e) {
			
		}
	}
	
	public boolean getStatus()
	{
		// "1" is the only success value; "" from a failed call is false.
		if(status.equals("1"))
			return true;
		else 
			return false;
	}
	
	public String proccessAndSetData(JSONArray data){
		String response = "";
		if(data!=null){
			// The last element with a readable "response" decides the result. A bad element shows
			// a toast and keeps the previous value.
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
	private class ReadMarkTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData = new SendUserData();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			try {

				// This stays null if sendReadMark threw, and the result ends as "".
				readMark = userData.sendReadMark(params[0],params[1]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			return readMark;
		}

		@Override
		protected void onPostExecute(JSONArray readMark) {

			super.onPostExecute(readMark);

		}

	}
}
