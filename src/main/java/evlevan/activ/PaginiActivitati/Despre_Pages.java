/*
 * Shows one page in a WebView, chosen by the "url" extra. The marker "ghid" makes a worker thread
 * fetch the guide HTML from the app server, and the result is loaded as data on the UI thread. Any
 * other value is loaded directly as an address. The title comes from comparing the extra with the
 * privacy link, and every other address gets the terms title. Without a connection, NoConnection
 * is opened and this screen finishes.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;

public class Despre_Pages extends AppCompatActivity {
    private static Context context;

    ViewHolder holder;

    // Utils
    Utils utils;
    Handler handler;

    /**
     * Written by the worker thread and read in the Runnable it posts afterwards. It stays null
     * when the fetch throws IOException.
     */
    String content = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despre__pages);

        context = getApplicationContext();
        utils = Utils.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        holder = new ViewHolder();

        if (utils.networkConnection(this)) {

            handler = Handler.getInstance(context);

            holder.mWebPages = (WebView) findViewById(R.id.pages);
            holder.mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);

            // The extra must be present: a null url makes url.equals throw NullPointerException.
            String url = getIntent().getStringExtra("url");
            if (url.equals("ghid")) {
                if (utils.networkConnection(this)) {
                    // The fetch runs on a worker thread because network calls on the main thread
                    // throw NetworkOnMainThreadException, and the page is loaded on the main
                    // thread once the fetch has ended, so the screen does not wait for it.
                    Thread ghidThread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                content = getContent(Utils.server + "/android/Activ/ghid_utilizare.php");
                            } catch (IOException e) {

                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.v("Test", "Content:" + content);
                                    // Loads the fetched HTML as a document string with no base
                                    // address, declared as UTF-8.
                                    holder.mWebPages.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
                                }
                            });
                        }
                    });
                    ghidThread.start();
                }
                // The title is set right away, while the guide is still being fetched.
                holder.mToolbarTitle.setText("Ghid de utilizare");
            } else {
                // Address pages are loaded directly by the WebView, with no worker thread needed.
                holder.mWebPages.loadUrl(url);
                if (url.equals("https://www.medsite.example/acord-de-confidentialitate-0G1156"))
                    holder.mToolbarTitle.setText("Acord de confidenţialitate");
                else
                    holder.mToolbarTitle.setText("Termeni şi condiţii");
            }
        }
        else{
            Intent act = new Intent(context, NoConnection.class);
            startActivity(act);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the whole response body. readLine strips line breaks, so each line is put back with
     * its own.
     */
    public String getContent(String url) throws IOException {

        URL objurl = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) objurl.openConnection();
        // No request body is written, and the response is read straight from the input stream.
        urlConnection.setDoOutput(true);
        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
        StringBuilder text = new StringBuilder();
        // InputStreamReader without a charset uses the platform default, which on Android is
        // UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null) {
            // A newline is appended after every line, including the last, so non-empty text always
            // ends with '\n'.
            text.append(line).append('\n');
        }
        // Closing the reader also closes the stream it wraps.
        reader.close();
        return text.toString();
    }

    private static class ViewHolder {
        // WebPages
        WebView mWebPages;

        // TextViews
        TextView mToolbarTitle;
    }
}
