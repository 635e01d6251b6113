/*
 * Sends a user id and five strings (pBust, pTalie, pSold, pBrat, pCoapsa) to the server through
 * sendParamDimensiuni and reports whether the reply was "1". The constructor runs a one-shot
 * ParamDimensiuniTask, waits on get(), and turns the JSON array into the status text.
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

public class ParamDimensiuni {

	Handler handler = new Handler();
	private String status = "";
	private static final String TAG = "ParamDimensiuni";
	private JSONArray  paramDimensiuni;
	ParamDimensiuniTask dimensiuniTask =  new ParamDimensiuniTask();
	Context context;

	private String id,pBust,pTalie,pSold,pBrat,pCoapsa;
	public ParamDimensiuni(Context ctx,String id,String pBust,String pTalie,String pSold,String pBrat,String pCoapsa){
		this.context = ctx;
		this.id 		= id;
		this.pBust 		= pBust;
		this.pTalie 	= pTalie;
		this.pSold  	= pSold;
		this.pBrat 		= pBrat;
		this.pCoapsa 	= pCoapsa;
		
		try {
			// The order here becomes params[0] to params[5] in doInBackground and must match
			// sendParamDimensiuni's parameters. An interrupt or failure is swallowed, and status
			// stays "".
			status = proccessAndSetData(dimensiuniTask.execute(id,pBust,pTalie,pSold,pBrat,pCoapsa).get());
		} catch (InterruptedException | ExecutionException nerror) {
			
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
			// An empty array leaves response "". With several elements, the last one holding a
			// readable "response" decides, and a bad one shows a toast.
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
	private class ParamDimensiuniTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData = new SendUserData();


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			try {

				paramDimensiuni = userData.sendParamDimensiuni(params[0],params[1],params[2],params[3],params[4],params[5]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			// This is null if the send threw, which ends as status "" and a false getStatus.
			return paramDimensiuni;
		}

		@Override
		protected void onPostExecute(JSONArray dimensiuni) {

			super.onPostExecute(dimensiuni);

		}

	}
}
