/*
 * Sends a user id and a greutate string to the server through sendParamGreutate and records
 * whether it answered "1". The constructor blocks on get() of a one-shot ParamGreutateTask.
 * proccessAndSetData then pulls the "response" text out of the returned JSON array.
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

public class ParamGreutate {

	Handler handler = new Handler();
	/**
	 * Stays "" (failure) unless the blocking call in the constructor completes.
	 */
	private String status = "";
	private static final String TAG = "paramGreutate";
	private JSONArray paramGreutate;
	ParamGreutateTask pGreutateTask = new ParamGreutateTask();

	private String id,greutate;
	Context context;
	public ParamGreutate(Context ctx,String id,String greutate)
	{
		this.id = id;
		this.greutate = greutate;
		context = ctx;
		try {
			// get() makes the constructor wait for the network call. A ParamGreutateTask can only
			// be executed once, so each object sends one request.
			status = proccessAndSetData(pGreutateTask.execute(id,greutate).get());
		} catch (InterruptedException | ExecutionException e) {
			
		}
	}
	
	public boolean getStatus()
	{
		// Exact match only: "1" is true, while "", "0" or "1 " are false.
		if(status.equals("1"))
			return true;
		else
			return false;
	}
	
	
	public String proccessAndSetData(JSONArray data){
		String response = "";
		if(data!=null){
			// The last element with a readable "response" sets the result, so
			// [{"response":"1"},{"response":"0"}] gives "0" and a false status.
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
	private class ParamGreutateTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData = new SendUserData();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			try {

				// On IOException the field stays null, and the status ends as "".
				paramGreutate = userData.sendParamGreutate(params[0],params[1]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			return paramGreutate;
		}

		@Override
		protected void onPostExecute(JSONArray pGreutate) {

			super.onPostExecute(pGreutate);

		}

	}
}
