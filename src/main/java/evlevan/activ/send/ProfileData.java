/*
 * Sends a user id and ten profile strings to the server through sendProfileData and records
 * whether the reply was "1". The constructor stores the values, runs a one-shot ProfileDataTask
 * and blocks on get(). The result of proccessAndSetData goes into succes, which getStatus checks.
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

public class ProfileData {
	/**
	 * Holds the reply text. It stays "" (failure) if the blocking call in the constructor is
	 * interrupted or fails.
	 */
	String succes = "";
	Handler handler = new Handler();
	private static final String TAG = "ProfileData";
	private JSONArray  profileData;
	ProfileDataTask  profileTask = new ProfileDataTask();
	Context context;
	private String id,nume,prenume,sex,activitateFizica,dataNastere,inaltime,greutate,greutateIdeala,caloriiSapt,prezentare;
	private boolean status;  
	public ProfileData(Context ctx,String id,String nume,String prenume,String sex,String activitateFizica,String dataNastere,String inaltime,String greutate,String greutateIdeala,String caloriiSapt,String prezentare){
		
		context = ctx;
		this.id 			= id;
		this.nume 			= nume;
		this.prenume 		= prenume;
		this.sex 			= sex;
		this.activitateFizica = activitateFizica;
		this.dataNastere 	= dataNastere;
		this.inaltime 		= inaltime;
		this.greutate 		= greutate;
		this.greutateIdeala = greutateIdeala;
		this.caloriiSapt 	= caloriiSapt;
		this.prezentare 	= prezentare;
		try {
			// The eleven arguments become params[0] to params[10] in this order, and that order
			// must match sendProfileData's parameters.
			succes =  proccessAndSetData(profileTask.execute(id,nume,prenume,sex,activitateFizica,dataNastere,inaltime,greutate,greutateIdeala,caloriiSapt,prezentare).get());
		} catch (InterruptedException | ExecutionException e) {
			
		}
		
	}

	

	public boolean getStatus()
	{
		// Only the exact text "1" is success; any other reply or "" is false.
		if(succes.equals("1"))
			return true;
		else 
			return false;
	}
	
	public String proccessAndSetData(JSONArray data){
		String response = "";
		if(data!=null){
			// Every element is read, and the last readable "response" wins. A bad element shows a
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
	private class ProfileDataTask extends AsyncTask<String, Void, JSONArray> {

		SendUserData userData = new SendUserData();


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			try {

				// If this throws, profileData stays null, and the reply text ends as "".
				profileData = userData.sendProfileData(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7],params[8],params[9],params[10]);
			} catch (IOException e) {
				Log.v(TAG,"Nu s-au putut extrage datele in Async");
				Utils.showConnectionError(context);
			}
			return profileData;
		}
		@Override
		protected void onPostExecute(JSONArray profileData) {

			super.onPostExecute(profileData);
			// This runs on the main thread after doInBackground and parses the same array again.
			// Its return value is dropped, so succes is not changed here, but a bad element shows
			// its toast again. If the constructor ran on the main thread, this only runs after the
			// constructor has returned.
			proccessAndSetData(profileData);
		}

	}
}
