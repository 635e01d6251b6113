/*
 * Uploads a profile photo as a JSON POST through Volley. sendMultipartData encodes the bitmap as
 * JPEG and then Base64, and pairs it with the id under the keys from the sendmultipart Utils
 * constants before queueing the request. On success it shows a toast and passes the same bitmap to
 * the shared Utils instance's setProfilePic.
 */
package evlevan.activ.sendmultipart;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMultipartData {

	Context context;
	Bitmap mBitmap;
	private JSONObject jsonObject;
	private String id;
	
	evlevan.activ.Util.Utils utils ;

	public SendMultipartData(Bitmap mBitmap, String id, Context context) {
		this.mBitmap = mBitmap;
		jsonObject = new JSONObject();
		this.id = id;
		this.context = context;
		this.utils = evlevan.activ.Util.Utils.getInstance();
	}

	public void sendMultipartData() {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting, so the payload is the largest encoding of the
		// bitmap.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		String encodedImage = Base64.encodeToString(
				byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

		try {
			// Utils here is the sendmultipart class holding the upload URL and JSON keys, not
			// evlevan.activ.Util.Utils.
			jsonObject.put(Utils.imageName, id);
			
			Log.v("Test", id);
			jsonObject.put(Utils.image, encodedImage);
		} catch (JSONException e) {
			Log.v("Test", e.toString());
		}

		// Failures are only logged; no toast appears and setProfilePic is not called.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, Utils.urlUpload, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						Log.v("Test", response.toString());
						Toast.makeText(context, "Fotografie actualizată cu succes", Toast.LENGTH_SHORT).show();
						utils.setProfilePic(mBitmap);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.v("Test", error.toString());
					}
				});

		jsonObjectRequest.setShouldCache(false);
		// A new queue is built on every call. Caching is turned off on the request before and
		// after it is queued, since add returns the same request.
		RequestQueue mRequestQueue = Volley.newRequestQueue(context);
		mRequestQueue.add(jsonObjectRequest).setShouldCache(false);

	}
}
