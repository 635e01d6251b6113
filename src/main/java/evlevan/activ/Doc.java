/*
 * Shows one in-app help page chosen by the "page" string extra. onCreate maps each known key to a
 * string resource for the body and a toolbar title, under a common heading. The "bmr" and "ctc"
 * keys instead replace that heading and load their text through getResources(), leaving the
 * toolbar title unset. The up arrow and back both close the page with a left-to-right slide.
 */
package evlevan.activ;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class Doc extends AppCompatActivity {
    TextView doc;
    TextView mTitle;
    /**
     * Key taken from the launching intent's "page" extra; matched exactly and case-sensitively
     * against the switch labels.
     */
    String docPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc);

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        doc = (TextView) findViewById(R.id.doc_info);
        mTitle = (TextView) findViewById(R.id.doc_info_title);

        docPage = getIntent().getStringExtra("page");

        // Default heading for the general guide pages; only the bmr and ctc cases overwrite it.
        mTitle.setText("Ghidul aplica\u0163iei");
        // A key matching no case leaves the body text as the layout defines it and the toolbar
        // title unchanged.
        switch (docPage){
            case "Index":
                doc.setText(R.string.doc_info);
                toolbar.setTitle("Home");
                break;
            case "Activitati":
                doc.setText(R.string.doc_activităţi);
                toolbar.setTitle("Activit\u0103\u0163i");
                break;
            case "AddActivity":
                doc.setText(R.string.doc_add_activităţi);
                toolbar.setTitle("Adaug\u0103 activitate");
                break;
            case "Challenge":
                doc.setText(R.string.doc_challenge);
                toolbar.setTitle("Challenge");
                break;
            case "ChallengeDetalii":
                doc.setText(R.string.doc_detalii_challenge);
                toolbar.setTitle("Detalii challenge");
                break;
            case "CreazaChallenge":
                doc.setText(R.string.doc_creaza_challenge);
                toolbar.setTitle("Creaz\u0103 challenge");
                break;
            case "CreazaChallenge2":
                doc.setText(R.string.doc_creaza_challenge2);
                toolbar.setTitle("Creaz\u0103 challenge");
                break;
            case "Despre":
                doc.setText(R.string.doc_despre);
                toolbar.setTitle("Despre");
                break;
            case "DetaliiInfo":
                doc.setText(R.string.doc_informare_detalii);
                toolbar.setTitle("Info");
                break;
            case "DetaliiMembru":
                doc.setText(R.string.doc_detalii_membru);
                toolbar.setTitle("Detalii membru");
                break;
            case "Evolutie":
                doc.setText(R.string.doc_evolutie);
                toolbar.setTitle("Evou\u0163ie");
                break;
            case "Info":
                doc.setText(R.string.doc_informare);
                toolbar.setTitle("Info");
                break;
            case "Membri":
                doc.setText(R.string.doc_membri);
                toolbar.setTitle("Membri");
                break;
            case "Mesaje":
                doc.setText(R.string.doc_mesaje);
                toolbar.setTitle("Mesaje");
                break;
            case "Parametrii":
                doc.setText(R.string.doc_parametrii);
                toolbar.setTitle("Parametri");
                break;
            case "Profil":
                toolbar.setTitle("Profil");
                doc.setText(R.string.doc_profil);
                break;
            case "Setari":
                doc.setText(R.string.doc_setari);
                toolbar.setTitle("Set\u0103ri");
                break;
            // No toolbar title is set in this case or the next, so the later setTitle reuses
            // whatever the toolbar already holds.
            case "bmr":
                mTitle.setText("BMR - rata metabolic\u0103 bazal\u0103");
                doc.setText(this.getResources().getString(R.string.doc_bmr));
                break;
            case "ctc":
                mTitle.setText("CTC - Consumul total de calorii");
                doc.setText(this.getResources().getString(R.string.doc_ctc));
                break;
        }
        // The toolbar shows the activity title once onCreate returns, so the page's title becomes it.
        setTitle(toolbar.getTitle());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives here with the android.R.id.home id; the event
        // is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the finish that follows only repeats
        // it, and overridePendingTransition then applies the reverse slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }
}
