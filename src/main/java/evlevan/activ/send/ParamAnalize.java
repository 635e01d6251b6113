/*
 * Sends a user id and seven measurement strings to the server through sendParamAnalize and records
 * whether the reply accepted them. The constructor stores the values, runs a one-shot AnalizeTask
 * and blocks on get() for the JSON reply. proccessAndSetData extracts the "response" text, and
 * getStatus treats only "1" as success.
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

public class ParamAnalize {

	Handler handler = new Handler();
	private String status = "";
	private static final String TAG = "ParamAnalize";
	private JSONArray paramAnalize;
	AnalizeTask analizeTask = new AnalizeTask();



	private String id,puls,tensiuneMax,tensiuneMin,glicemie,colesterolTotal,colesterolLDL,colesterolHDL;
	Context context;
	public ParamAnalize(Context ctx,String id,String puls,String tensiuneMax,String tensiuneMin,String glicemie,String colesterolTotal,String colesterolLDL,String colesterolHDL){
		this.id =  id;
		this.puls = puls;
		this.tensiuneMax = tensiuneMax;
		this.tensiuneMin = tensiuneMin;
		this.glicemie = glicemie;
		this.colesterolTotal = colesterolTotal;
		this.colesterolLDL = colesterolLDL;
		this.colesterolHDL = colesterolHDL;
		context = ctx;
		try {
			// The argument order must match the params[0] to params[7] that doInBackground
			// forwards: id, puls, tensiuneMax, tensiuneMin, glicemie, colesterolTotal,
			// colesterolLDL, colesterolHDL. A swallowed failure leaves status "".
			status = proccessAndSetData(analizeTask.execute(id,puls,tensiuneMax,tensiuneMin,glicemie,colesterolTotal,colesterolLDL,colesterolHDL).get());
		} catch (InterruptedException | ExecutionException e1) {
		}

	}

	public boolean getStatus()
	{
		if(status.equals("1"))
			return true;
		else
			return false;
	}
	public String proccessAndSetData(JSONArray data){
		String response = "";
		if(data!=null){
			// An empty array skips the loop and returns "", so getStatus is false. With several
			// elements, the last readable "response" wins.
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
	private class AnalizeTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData = new SendUserData();


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			try {

				// On IOException paramAnalize stays null. proccessAndSetData then returns "".
				paramAnalize = userData.sendParamAnalize(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			return paramAnalize;
		}

		@Override
		protected void onPostExecute(JSONArray paramAnalize) {

			super.onPostExecute(paramAnalize);

		}

	}
}
