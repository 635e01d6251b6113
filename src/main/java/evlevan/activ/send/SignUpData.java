/*
 * Registers a new user by sending nine profile and login fields to the server and remembering the
 * outcome. The constructor executes its single SignUpTask and waits on get(), so it returns only
 * after the background call to sendSignUpData finishes. proccessAndSetData turns the resulting
 * JSONArray into the last "response" string, stored in status. getStatus answers true only for
 * "1", and false for any other value, an empty string or null.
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

public class SignUpData {

	Context context;
	private static final String TAG = "SignUpData";
	Handler handler = new Handler();
	/**
	 * Built in a field initializer, before the constructor body runs; an AsyncTask instance
	 * executes once, so a second sign-up needs a new SignUpData.
	 */
	SignUpTask signUpTask = new SignUpTask();

	private String nume, prenume, sex, gradActivitate, dataNastere, inaltime,
			greutate, email, parola;
	private String status;
	private JSONArray signUpData;

	public SignUpData(Context context, String nume, String prenume, String sex,
			String gradActivitate, String dataNastere, String inaltime,
			String greutate, String email, String parola) {
		this.context = context;
		this.nume = nume;
		this.prenume = prenume;
		this.sex = sex;
		this.gradActivitate = gradActivitate;
		this.dataNastere = dataNastere;
		this.inaltime = inaltime;
		this.greutate = greutate;
		this.email = email;
		this.parola = parola;

		
			try {

				
				// Both caught exceptions are ignored, which leaves status null.
				this.status = proccessAndSetData(signUpTask
						.execute(nume, prenume, sex, gradActivitate, dataNastere,
								inaltime, greutate, email, parola).get());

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

	public String proccessAndSetData(JSONArray result) {
		JSONObject array = null;
		String response = "";
		
		// A null array, as returned after a connection failure, skips the loop and yields "".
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

	private class SignUpTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData;

		private SignUpTask() {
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

			
				// The nine params follow the order of the execute call, nume through parola. On
				// IOException signUpData stays null and is returned.
				signUpData = userData.sendSignUpData(params[0], params[1],
						params[2], params[3], params[4], params[5], params[6],
						params[7], params[8]);

			} catch (IOException eio) {
				
				Log.v(TAG, "Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}

			return signUpData;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			
			super.onPostExecute(result);

		}
	}

}
