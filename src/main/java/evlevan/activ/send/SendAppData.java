/*
 * Sends email, nume, prenume and a message through sendAppMessage and keeps the raw reply in the
 * public response field. The constructor blocks on get() of a one-shot SendMessageTask.
 */
package evlevan.activ.send;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import evlevan.activ.Util.SendUserData;

public class SendAppData {
	
	public String response = null;
	private SendMessageTask mTask = new SendMessageTask();
	
	public SendAppData(String email,String nume,String prenume,String message)
	{
		try 
	    {
			response = mTask.execute(email,nume,prenume,message).get();
		} 
	    catch (InterruptedException | ExecutionException e) 
	    {
		}
	}
	
	public boolean getResponse()
	{
		// True only for the reply "1"; false with no reply (null).
		if("1".equals(response))
		{
			return true;
		}
		else 
			return false;
	}
	
	private class SendMessageTask extends AsyncTask<String, Void, String>
	{
		SendUserData sendData = new SendUserData();
		
		@Override
		protected String doInBackground(String... params) 
		{
			try 
			{
				// This writes the shared field from the background thread as well. On IOException
				// nothing is logged, and response stays null.
				response = sendData.sendAppMessage(params[0], params[1], params[2], params[3]);
				
			} catch (IOException e) {
				
			}
			return response;
		}
		
	}
}
