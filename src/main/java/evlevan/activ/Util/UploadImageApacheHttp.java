package evlevan.activ.Util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a profile picture in the JSON form SendMultipartData uses: {"name": id, "image": base64
 * JPEG}. The upload runs on its own thread; when it ends the handler gets an empty message whose
 * what is the server's HTTP status code, or 0 when the request could not be made.
 */
public class UploadImageApacheHttp {

    private static final String TAG = "UploadImage";

    public void doFileUpload(final String url, final Bitmap bitmap, final Handler handler, final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", id);
                    jsonObject.put("image", encodedImage);

                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    writer.write(jsonObject.toString());
                    writer.close();
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null)
                        in.close();
                    connection.disconnect();
                } catch (IOException | JSONException e) {
                    Log.v(TAG, "Nu s-a putut trimite imaginea");
                }
                handler.sendEmptyMessage(status);
            }
        }).start();
    }
}
