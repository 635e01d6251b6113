/*
 * Checks a user name and password against the server and reduces the reply to yes or no. The
 * constructor runs a one-shot LoginDataTask and blocks on get() for the JSON array.
 * proccesAndSetData pulls out the "response" text, and getStatus compares it with "1".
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

public class LoginData {

	Handler handler = new Handler();
	private String status = "";
	private static final String TAG = "LoginData";
	private JSONArray  loginData;
	LoginDataTask  loginTask = new LoginDataTask();
	Context context;

	public LoginData(Context ctx,String user,String pass) {
		context = ctx;
		try {
			// This blocks the calling thread until sendLoginData returns. An interrupt or failure
			// leaves status at "", which getStatus reports as false.
			status = proccesAndSetData(loginTask.execute(user,pass).get());
		} catch (ExecutionException | InterruptedException e) {

		}
	}
	public boolean getStatus(){	
		// Only the exact text "1" is success; "0", "" or "true" all give false.
		if(status.equals("1"))
			return true;
		else
			return false;
	}

	public String proccesAndSetData(JSONArray data){
		String response = "";
		if(data!=null){
			for(int i = 0;i<data.length();i++)
				try {
					response = data.getJSONObject(i).getString("response");
				} catch (JSONException e) {
					Log.v(TAG,"Nu s-au putut extrage datele din JSON");
					Toast.makeText(context, "Nu s-au putut procesa datele", Toast.LENGTH_SHORT).show();
				}
		}
		return response;
	}
	private class LoginDataTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData = new SendUserData();


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			try {

				loginData = userData.sendLoginData(params[0],params[1]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			// This is still null when sendLoginData threw, because the task runs once. The caller
			// then ends with "".
			return loginData;
		}

		@Override
		protected void onPostExecute(JSONArray loginData) {

			super.onPostExecute(loginData);

		}

	}
}
