/*
 * Shows one info article, looked up through Handler.getInfoContent by the id passed in the
 * launching Intent, once a connectivity check passes; without a connection it starts NoConnection
 * instead. The article's tip value picks the layout: HTML in the WebView, a server image in the
 * ImageView, or both. Buttons mark the article as read through Handler.readMark and open its
 * continuation link in an external viewer, and the toolbar icon opens Doc tagged with this
 * screen's TAG. Back and Up both close the screen with the same reverse slide animation.
 */
package evlevan.activ.PaginiActivitati;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;

import evlevan.activ.Data.InfoData;
import evlevan.activ.Doc;
import evlevan.activ.R;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;

/**
 * Implements Picasso.Listener only to log failed image loads; the images on this screen are
 * requested through AQuery.
 */
public class DetaliiInfo extends AppCompatActivity implements Picasso.Listener{
    /**
     * Set once from the "citit_status" extra. It decides whether the read button is hidden and
     * which toast that button shows.
     */
    private boolean citita;
    String idArticle;
    /**
     * Copied from InfoData in onCreate. linkContinuare stays null when the article has no link,
     * and the button that would use it is hidden in that case.
     */
    private String titluCategorie, culoare, tip, id_categorie, titlu, descriere, puncte, linkContinuare, afisare, activ;
    Utils utils;

    /**
     * Static so the click listeners can reach it as DetaliiInfo.context. It holds the application
     * context assigned in onCreate.
     */
    private static Context context;
    private static final String TAG = "DetaliiInfo";
    private Handler handler;

    InfoData infoData;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalii_info);

        utils = Utils.getInstance();

        context = getApplicationContext();
        // Every view setup is gated on the connection check. Without a connection, the layout
        // stays unfilled and NoConnection is started on top of this activity.
        if(utils.networkConnection(this))
        {
            handler = Handler.getInstance(context);
            ViewHolder holder = new ViewHolder();

            Toolbar appToolbar = findViewById(R.id.appBar);
            setSupportActionBar(appToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The screen width in pixels is passed to AQuery as the target width for the article
            // image.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int screenWidth = metrics.widthPixels;

            idArticle = getIntent().getStringExtra("article_id");
            citita = getIntent().getBooleanExtra("citit_status", false);
            infoData = handler.getInfoContent(idArticle);

            holder.tvTitlu = findViewById(R.id.detalii_info_titlu);
            holder.wvContent = findViewById(R.id.info_web1);
            holder.citit = findViewById(R.id.di_am_citit);
            holder.webPage = findViewById(R.id.di_mai_mult);
            holder.picture = findViewById(R.id.detalii_info_img);
            holder.mToolbarTitle = findViewById(R.id.toolbar_title);
            holder.mToolbarTitle.setText("Info");
            // Open Doc activity
            holder.infoBar = findViewById(R.id.activity_info);
            holder.infoBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DetaliiInfo.context, Doc.class);
                    intent.putExtra("page", TAG);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            tip = infoData.getTip();
            id_categorie = infoData.getId_categorie();
            titlu = infoData.getTitlu();
            descriere = infoData.getDescriere();
            afisare = infoData.getAfisare();
            // An empty link hides the "more" button, so its click handler only runs when
            // linkContinuare has been set.
            if(!infoData.getLinkContinuare().isEmpty()) {
                linkContinuare = infoData.getLinkContinuare();
            }
            else
                holder.webPage.setVisibility(View.GONE);
            if(citita)
                holder.citit.setVisibility(View.GONE);
            activ = infoData.getActiv();
            puncte = infoData.getPuncte();

            holder.tvTitlu.setText(titlu);

            // tip "1" shows only the WebView, with descriere rendered as UTF-8 HTML and a null
            // base URL. Any tip other than 1, 2, 4 or 5 leaves both views at their layout
            // visibility with nothing loaded.
            if(tip.equals("1"))
            {
                holder.picture.setVisibility(View.GONE);
                holder.wvContent.setVisibility(View.VISIBLE);
                holder.wvContent.loadDataWithBaseURL(null, descriere, "text/html; charset=utf-8", "UTF-8", null);
            }
            else if(tip.equals("2") || tip.equals("5"))
            {
                holder.wvContent.setVisibility(View.GONE);
                holder.picture.setVisibility(View.VISIBLE);
                String image;
                // Article id "159" uses a .jpg file and every other id uses .png. For example, id
                // "42" gives Utils.server + "/user/img/info/42.png".
                if(idArticle.equals("159"))
                    image = Utils.server + "/user/img/info/" + idArticle + ".jpg";
                else
                    image = Utils.server + "/user/img/info/" + idArticle + ".png";

                AQuery aq1 = new AQuery(context);
                // R.drawable.info is the fallback image shown when the URL cannot be loaded.
                aq1.id(holder.picture).image(image, true, true, screenWidth, R.drawable.info, null, 0 );
            }
            else if(tip.equals("4"))
            {
                // Both views are shown for this tip: the image above, and descriere passed
                // unchanged to the WebView as text/html.
                String markdown = descriere;
                String image = Utils.server + "/user/img/info/" + idArticle + ".png";

                holder.picture.setVisibility(View.VISIBLE);
                holder.wvContent.setVisibility(View.VISIBLE);

                AQuery aq1 = new AQuery(context);
                aq1.id(holder.picture).image(image, true, true, screenWidth, R.drawable.info, null, 0 );
                holder.wvContent.loadDataWithBaseURL(null, markdown, "text/html; charset=utf-8", "UTF-8", null);
            }

            holder.citit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The read mark is sent only when the article arrived as unread. Otherwise the
                    // user just gets a toast.
                    if(!citita) {
                        handler.readMark(idArticle);
                        Toast.makeText(getApplicationContext(), "Articol marcat ca fiind citit", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Articolul este deja citit", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.webPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connection is checked again at click time. With no connection the tap
                    // does nothing.
                    if(utils.networkConnection(DetaliiInfo.this)) {
                        Uri webpage = Uri.parse(linkContinuare);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                    }
                }
            });
        }
        else
        {
            startActivity(new Intent(context, NoConnection.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow finishes with the left/right slide, the same as the back key.
        if(menuItem.getItemId()  == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The following calls add the reverse
        // slide so the exit animation matches Up.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
        // Failures are only logged; no placeholder or retry is set here.
        Log.v(TAG, e.getMessage());
    }

    /**
     * Groups the view lookups made in onCreate. A fresh instance is created there and is not kept
     * after onCreate returns.
     */
    private static class ViewHolder
    {
        TextView tvTitlu;
        WebView wvContent;
        Button citit, webPage;
        ImageView picture, infoBar;
        TextView mToolbarTitle;
    }
}
