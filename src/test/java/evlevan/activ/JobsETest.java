/*
 * Exercises the info articles and tips, the physical parameters and the profile screens, both on
 * Index and on their older standalone activities, under Robolectric against the backend from
 * Env.backend. Each test signs up and logs in a new woman through logIn, seeds backend state
 * through server.store() (articles read, parameter entries, failing endpoint paths, avatars),
 * moves between screens with open and resume, and asserts on rows, toasts, charts, dialogs and the
 * data that userData reads back. Paging is driven by scrollUntil, and gallery with the DeviceMedia
 * shadow supplies pictures for the photo flows. Requests are made to fail either by pointing
 * Utils.server at an unreachable address or by adding endpoint paths to the Store's failing set,
 * which must be cleared again afterwards.
 */
package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import backend.Server;
import backend.Store;
import evlevan.activ.PaginiActivitati.AddParams;
import evlevan.activ.PaginiActivitati.DetaliiInfo;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.PaginiActivitati.Info;
import evlevan.activ.PaginiActivitati.Parametrii;
import evlevan.activ.PaginiActivitati.Profil;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

/** Jobs E: info articles and tips, physical parameters, profile. */
@RunWith(RobolectricTestRunner.class)
public class JobsETest {

    /**
     * Set for each test; the helpers read and write its Store.
     */
    private Server server;

    @Before
    public void setUp() {
        server = Env.backend();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void e1ArticlesOfTheChosenCategoryWithReadTicks() {
        // Marks article "3" read in the backend before the list is loaded, so a tick can be
        // checked.
        Index index = logIn("e1@test.ro");
        read(index, "3");
        // Drawer position 3 shows the info screen.
        RecyclerView list = open(index, 3, R.id.info_list);
        // The first page of articles holds 10 rows.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Picks category 2 and confirms, which narrows the list to two articles: the first has
        // been read (bif_1) and the second has not (bif_0).
        Env.pick(index, R.id.filter_results, 2, true);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Farfuria echilibrată", Env.text(Env.row(list, 0), R.id.li_info_titlu));
        assertEquals(R.drawable.bif_1, Env.resId(((ImageView) Env.row(list, 0).findViewById(R.id.status_citit)).getDrawable()));
        assertEquals("Cât de multă apă să bem", Env.text(Env.row(list, 1), R.id.li_info_titlu));
        assertEquals(R.drawable.bif_0, Env.resId(((ImageView) Env.row(list, 1).findViewById(R.id.status_citit)).getDrawable()));

        // Coming back to the screen keeps the chosen category.
        resume(index);
        // The category picked earlier still applies after the pause and resume.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Farfuria echilibrată", Env.text(Env.row(list, 0), R.id.li_info_titlu));
    }

    @Test
    public void e2TipsAsColouredCardsPagedOnScrollAndRestartedByTheFilter() {
        Index index = logIn("e2@test.ro");
        RecyclerView list = open(index, 3, R.id.info_list);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Switching to tips replaces the articles with tip cards, 6 on the first page.
        index.findViewById(R.id.btn_sfaturi).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() == 6);

        View card = Env.row(list, 0);
        // The card's background is a plain colour drawable with this exact colour value.
        assertEquals(0xFF4CAF50, ((ColorDrawable) card.findViewById(R.id.bgr_sfat).getBackground()).getColor());
        assertEquals("Verifică-ţi pulsul", Env.text(card, R.id.tv_titlu_sfat));
        assertTrue(Env.text(card, R.id.wv_sfaturi).startsWith("Pulsul în repaus"));
        // The card's picture is loaded after the row is bound, so it is waited for.
        Env.waitFor(() -> ((ImageView) Env.row(list, 0).findViewById(R.id.pic_sfaturi)).getDrawable() != null);

        // Reaches row 10 by paging, and row 9 is the last tip then loaded.
        scrollUntil(list, 10);
        assertEquals("Odihna", Env.text(Env.row(list, 9), R.id.tv_titlu_sfat));

        // Category 3 applied to tips leaves two cards.
        Env.pick(index, R.id.filter_results, 3, true);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Urcă pe scări", Env.text(Env.row(list, 0), R.id.tv_titlu_sfat));
        assertEquals("Pauze active", Env.text(Env.row(list, 1), R.id.tv_titlu_sfat));

        // Coming back to the tips tab keeps the tips (articles were bound as tips before).
        resume(index);
        assertEquals("Pauze active", Env.text(Env.row(list, 1), R.id.tv_titlu_sfat));
        // Waits for the extra page request that the short list made.
        Env.dialogClosed(); // the list, laid out short, asked for its next page

        // Back to all categories, the paging starts over at its second page.
        Env.pick(index, R.id.filter_results, 0, true);
        // With the filter cleared, the list starts again from its first page.
        Env.waitFor(() -> list.getAdapter().getItemCount() >= 6);
        scrollUntil(list, 10);
        Env.dialogClosed();
    }

    // E1-E2 on the older Info screen: a cancelled filter choice is not kept, every tips page takes the applied
    // filter, and reloading the articles adds no second footer nor leaves rows of emptied lists.
    @Test
    public void e2OlderInfoScreenKeepsTheAppliedFilter() {
        logIn("e2old@test.ro");
        // The standalone Info activity is built directly; logIn has already stored the user.
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        ListView list = info.findViewById(R.id.info_lv);
        Env.dialogClosed();
        // Applies category 3 and confirms it.
        Env.pick(info, R.id.filter_results, 3, true);
        Env.dialogClosed();
        // Exactly one footer, the row that asks for more.
        assertEquals(1, list.getFooterViewsCount());
        // Picks category 1 but does not confirm, so category 3 stays applied.
        Env.pick(info, R.id.filter_results, 1, false);

        info.findViewById(R.id.btn_sfaturi).performClick();
        Env.dialogClosed();
        // Tips take the applied category 3, not the cancelled choice.
        assertEquals(Arrays.asList("Urcă pe scări", "Pauze active"), tips(list));
        // Tapping the last item, the footer, asks for the next page; none exists, so a toast
        // appears and the list is unchanged.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        assertEquals("Nu mai sunt alte sfaturi", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Urcă pe scări", "Pauze active"), tips(list));

        // A reload of the articles that fails leaves no row of the emptied lists to tap (the footer alone).
        info.findViewById(R.id.btn_articole).performClick();
        Env.dialogClosed();
        // From here on every request fails to connect.
        Utils.server = "http://127.0.0.1:1";
        Env.pick(info, R.id.filter_results, 2, true);
        Env.dialogClosed();
        // Only the footer is left after the failed reload.
        assertEquals(1, list.getCount());
    }

    @Test
    public void e2ArticlesAndTipsShareTheAppsRequestQueue() {
        Index index = logIn("e2-coada@test.ro");
        RecyclerView list = open(index, 3, R.id.info_list);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 10);
        Env.dialogClosed();
        // Counts live Volley NetworkDispatcher threads. If a tab switch or resume built its own
        // request queue, the count would rise.
        java.util.function.LongSupplier threads = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        long before = threads.getAsLong();
        index.findViewById(R.id.btn_sfaturi).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() == 6);
        index.findViewById(R.id.btn_articole).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() == 10);
        resume(index);
        Env.dialogClosed();
        // The same count shows the article and tip loads reused the app's queue.
        assertEquals(before, threads.getAsLong());
    }

    @Test
    public void e3ArticleDetailsAndMarkReadGivesTickAndPoints() throws Exception {
        String mail = "e3@test.ro";
        Index index = logIn(mail);
        RecyclerView list = open(index, 3, R.id.info_list);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Opens the fifth article, a text-only article.
        Env.row(list, 4).findViewById(R.id.layout_articol).performClick();
        DetaliiInfo details = Env.next(index, DetaliiInfo.class);

        assertEquals("150 de minute pe săptămână", Env.text(details, R.id.detalii_info_titlu));
        // The article's body is loaded into the WebView as data, not from an address.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.info_web1)).getLastLoadDataWithBaseURL().data.contains("150 de minute"));
        // A text-only article hides the picture view.
        assertEquals(View.GONE, details.findViewById(R.id.detalii_info_img).getVisibility());
        // The "more" link starts a view intent for the article's continuation address.
        details.findViewById(R.id.di_mai_mult).performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.who.int/news-room/fact-sheets/detail/physical-activity", web.getDataString());

        // Marking the article read shows a toast and raises the user's info points, read back from
        // the backend.
        details.findViewById(R.id.di_am_citit).performClick();
        assertEquals("Articol marcat ca fiind citit", ShadowToast.getTextOfLatestToast());
        assertEquals("2", userData(mail).getString("puncte_info"));

        resume(index);
        // After resuming, the list is reloaded and row 4 shows the read tick.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 10
                && Env.resId(((ImageView) Env.row(list, 4).findViewById(R.id.status_citit)).getDrawable()) == R.drawable.bif_1);

        // A picture-and-text article (tip 4) shows its picture; without "continuare" there is no link.
        Intent intent = new Intent(index, DetaliiInfo.class).putExtra("article_id", "9").putExtra("citit_status", true);
        DetaliiInfo picture = Robolectric.buildActivity(DetaliiInfo.class, intent).setup().get();
        assertEquals(View.VISIBLE, picture.findViewById(R.id.detalii_info_img).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.di_mai_mult).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.di_am_citit).getVisibility());
        assertTrue(shadowOf((WebView) picture.findViewById(R.id.info_web1)).getLastLoadDataWithBaseURL().data.contains("60-70% din"));
        // The article's picture is loaded after the screen is built.
        Env.waitFor(() -> ((ImageView) picture.findViewById(R.id.detalii_info_img)).getDrawable() != null);
    }

    @Test
    public void e4WeightHistoryChartAndAddedWeightOnTop() {
        Index index = logIn("e4@test.ro");
        // Drawer position 5 shows the parameters; the one row is the 80 kg weight from the
        // sign-up.
        RecyclerView list = open(index, 5, R.id.lista_parametrii);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("80 kg", Env.text(Env.row(list, 0), R.id.param_value));

        // 72 whole kilograms and 5 tenths are shown as "72.5 kg".
        addWeight(index, 72, 5);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Parametrii adaugati", ShadowToast.getTextOfLatestToast());
        assertEquals("72.5 kg", Env.text(Env.row(list, 0), R.id.param_value));
        // The new entry is dated today and sits above the older one.
        assertEquals(Env.dmy(LocalDate.now()) + ":", Env.text(Env.row(list, 0), R.id.param_data));
        assertEquals("80 kg", Env.text(Env.row(list, 1), R.id.param_value));
        // The chart runs oldest to newest.
        List<Entry> points = ((LineChart) index.findViewById(R.id.param_grafic_greutate)).getData().getDataSets().get(0).getYVals();
        assertEquals(2, points.size());
        assertEquals(80f, points.get(0).getVal(), 0f);
        assertEquals(72.5f, points.get(1).getVal(), 0f);
    }

    /** A weight entry that comes without its weight is left out, so the next weight keeps its own date. */
    @Test
    public void e4EntryWithoutWeightIsLeftOut() {
        Index index = logIn("e4b@test.ro");
        // The signed-up user's id, used to find the weight that sign-up stored.
        int id = Env.account("e4b@test.ro").id;
        synchronized (server.store()) {
            // Moves the sign-up weight to a fixed past date so it can be told apart.
            Store.Param first = server.store().params.stream().filter(p -> p.user == id).findFirst().get();
            first.data = "2020-01-15 10:00:00";
        }
        // A newer weight entry with no values at all.
        param(id, "greutate");
        RecyclerView list = open(index, 5, R.id.lista_parametrii);
        // The empty entry is skipped, so the row is the old weight with its own date.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("15-01-2020:", Env.text(Env.row(list, 0), R.id.param_data));
        assertEquals("80 kg", Env.text(Env.row(list, 0), R.id.param_value));
    }

    @Test
    public void e4FirstWeightShownAndAViewMadeAgainKeepsDatesAndTab() {
        Index index = logIn("e4-first@test.ro");
        int id = Integer.parseInt(User.getInstance(index).getUserId());
        synchronized (server.store()) {
            // Removes every stored parameter, so the user starts with no weight.
            server.store().params.removeIf(p -> p.user == id);
        }
        RecyclerView list = open(index, 5, R.id.lista_parametrii);
        // Adding the first weight must show both the list and the chart and hide the no-value
        // text.
        addWeight(index, 72, 5);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.param_grafic_greutate).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.txt_param_no_value).getVisibility());

        // Meanwhile a weight for yesterday came from elsewhere.
        synchronized (server.store()) {
            Store.Param p = server.store().addParam(id, "greutate");
            p.values.put("greutate", "73");
            // LocalDate's text form plus a time gives the Store's date format.
            p.data = LocalDate.now().minusDays(1) + " 08:00:00";
        }
        // Rebuilds the screen's view and reloads the parameters.
        RecyclerView again = Env.remake(index, R.id.lista_parametrii);
        // The entry stored later comes first, even though its date is older, and each row keeps
        // its own date.
        assertEquals("73 kg", Env.text(Env.row(again, 0), R.id.param_value));
        assertEquals(Env.dmy(LocalDate.now().minusDays(1)) + ":", Env.text(Env.row(again, 0), R.id.param_data));
        assertEquals(Env.dmy(LocalDate.now()) + ":", Env.text(Env.row(again, 1), R.id.param_data));

        index.findViewById(R.id.param_btn_dimensiuni).performClick();
        // After another rebuild, the dimensions tab is still the one shown; it has no entries, so
        // the no-value text shows.
        Env.remake(index, R.id.lista_parametrii);
        assertEquals(View.GONE, index.findViewById(R.id.param_all).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.txt_param_no_value).getVisibility());
    }

    // E4 on the older Parametrii screen: the first weight of a user with none shows the list and the chart.
    @Test
    public void e4OlderParametriiScreenShowsTheFirstWeight() {
        Index index = logIn("e4old@test.ro");
        int id = Integer.parseInt(User.getInstance(index).getUserId());
        synchronized (server.store()) {
            // Only the weight entries are removed; any others stay.
            server.store().params.removeIf(p -> p.user == id && p.kind.equals("greutate"));
        }
        Parametrii parametrii = Robolectric.buildActivity(Parametrii.class).setup().get();
        assertEquals(View.VISIBLE, parametrii.findViewById(R.id.txt_param_no_value).getVisibility());
        // The older screen takes the weight in a dialog with two fields, whole kilograms and
        // tenths.
        parametrii.findViewById(R.id.add_params).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.greutate1)).setText("72");
        ((EditText) dialog.findViewById(R.id.greutate2)).setText("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes once the save is done.
        Env.waitFor(() -> !dialog.isShowing());

        assertEquals(View.GONE, parametrii.findViewById(R.id.txt_param_no_value).getVisibility());
        assertEquals(View.VISIBLE, parametrii.findViewById(R.id.lista_parametrii).getVisibility());
        assertEquals(View.VISIBLE, parametrii.findViewById(R.id.param_grafic_greutate).getVisibility());
        // One row, the weight just added.
        assertEquals(1, ((ListView) parametrii.findViewById(R.id.lista_parametrii)).getCount());
    }

    @Test
    public void e5DimensionsAndAnalysesAddedThroughAddParams() {
        Index index = logIn("e5@test.ro");
        RecyclerView list = open(index, 5, R.id.lista_parametrii);

        index.findViewById(R.id.param_btn_dimensiuni).performClick();
        // No dimension entries yet, so the no-value text shows.
        assertEquals(View.VISIBLE, index.findViewById(R.id.txt_param_no_value).getVisibility());
        // On this tab the add button opens AddParams, not the weight picker.
        index.findViewById(R.id.add_params).performClick();
        AddParams add = Env.next(index, AddParams.class);
        Env.type(add, R.id.param_val_pbust, "90");
        Env.type(add, R.id.param_val_psold, "100");
        add.findViewById(R.id.param_salveaza_dimens).performClick();
        assertEquals("Parametri adăugaţi", ShadowToast.getTextOfLatestToast());
        // The form's fields are cleared after a save that succeeded.
        assertEquals("", Env.text(add, R.id.param_val_pbust));
        // Resuming reloads the list: one row per filled value, bust and then hip.
        resume(index);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("P bust: 90 cm", Env.text(Env.row(list, 0), R.id.param_value));
        assertEquals("P şold: 100 cm", Env.text(Env.row(list, 1), R.id.param_value));

        index.findViewById(R.id.param_btn_analize).performClick();
        index.findViewById(R.id.add_params).performClick();
        add = Env.next(index, AddParams.class);
        // Pulse, both tension values and HDL cholesterol; the other fields stay empty.
        Env.type(add, R.id.param_val_puls, "72");
        Env.type(add, R.id.param_val_tens_art, "120");
        Env.type(add, R.id.param_val_tens_art2, "80");
        Env.type(add, R.id.param_val_col_hdl, "55");
        add.findViewById(R.id.param_salveaza_analize).performClick();
        assertEquals("Parametri adăugaţi", ShadowToast.getTextOfLatestToast());
        resume(index);
        // Three rows: the two tension fields share one row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Puls: 72 batai/minut", Env.text(Env.row(list, 0), R.id.param_value));
        assertEquals("Tensiune arteriala: 120/80 mmHg", Env.text(Env.row(list, 1), R.id.param_value));
        assertEquals("Colesterol HDL: 55 mg/dL", Env.text(Env.row(list, 2), R.id.param_value));
    }

    @Test
    public void e6OneParameterHistoryWithoutZeros() {
        Index index = logIn("e6@test.ro");
        int id = Integer.parseInt(User.getInstance(index).getUserId());
        // Zeros stand for values not given. The two dimension entries have four non-zero values
        // (90 and 70, then 92 and 30), which makes four rows.
        param(id, "dimensiuni", "pb", "90", "pt", "70", "ps", "0", "pc", "0", "pr", "0");
        param(id, "dimensiuni", "pb", "92", "pt", "0", "ps", "0", "pc", "0", "pr", "30");
        param(id, "analize", "puls", "70", "tensiune_max", "0", "tensiune_min", "0", "glicemie", "0",
                "colesterol_total", "0", "colesterol_ldl", "0", "colesterol_hdl", "0");
        param(id, "analize", "puls", "0", "tensiune_max", "130", "tensiune_min", "85", "glicemie", "0",
                "colesterol_total", "0", "colesterol_ldl", "0", "colesterol_hdl", "0");
        RecyclerView list = open(index, 5, R.id.lista_parametrii);

        index.findViewById(R.id.param_btn_dimensiuni).performClick();
        // Four rows; the filter is shown only once there are entries.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, index.findViewById(R.id.filter_results).getVisibility());
        // Filter 0 keeps the bust values only, 92 from the later entry above 90.
        Env.pick(index, R.id.filter_results, 0, true);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("P bust: 92 cm", Env.text(Env.row(list, 0), R.id.param_value));
        assertEquals("P bust: 90 cm", Env.text(Env.row(list, 1), R.id.param_value));
        // Filter 1 keeps the waist; the second entry's 0 is left out, so one row remains.
        Env.pick(index, R.id.filter_results, 1, true);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("P talie: 70 cm", Env.text(Env.row(list, 0), R.id.param_value));

        index.findViewById(R.id.param_btn_analize).performClick();
        // For analyses, filter 1 is tension; the first entry's zero tension is left out.
        Env.pick(index, R.id.filter_results, 1, true);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Tensiune arteriala: 130/85 mmHg", Env.text(Env.row(list, 0), R.id.param_value));
    }

    @Test
    public void e7ProfileEditedSavedAndShownOnHomeAndDrawer() throws Exception {
        String mail = "e7@test.ro";
        Index index = logIn(mail);
        // Position 4 shows the profile; the root view lets every field be found.
        View profil = open(index, 4, R.id.p_btn_save).getRootView();
        assertEquals("Ioana", Env.text(profil, R.id.p_input_prenume));
        // The stored birth date is shown day first, with dashes.
        assertEquals("20-05-1990", Env.text(profil, R.id.p_input_data_nastere));
        assertEquals("Crescută - 5-6 zile/săptămână", Env.text(profil, R.id.p_activitate_spinner));

        ((EditText) profil.findViewById(R.id.p_input_prenume)).setText("Ana");
        ((EditText) profil.findViewById(R.id.p_input_greutate)).setText("65");
        // After the date picker sets the date, the field shows it year first with slashes and
        // without leading zeros.
        Env.date(index, R.id.p_input_data_nastere, LocalDate.of(1985, 3, 7));
        assertEquals("1985/3/7", Env.text(profil, R.id.p_input_data_nastere));
        save(profil);

        JSONObject saved = userData(mail);
        assertEquals("Ana", saved.getString("prenume"));
        assertEquals("65", saved.getString("greutate"));
        // The backend stores the date in ISO form and keeps the level's value, which the edit did
        // not change.
        assertEquals("1985-03-07", saved.getString("data_nasterii"));
        assertEquals("1.700", saved.getString("activitate"));
        // The app's local user object is updated as well, after the save.
        Env.waitFor(() -> "1985-03-07".equals(User.getInstance(index).getDataNasterii()));

        // Position 1 shows the home screen with the greeting and the BMR value.
        View home = open(index, 1, R.id.bmr_val).getRootView();
        // Age as the difference of years, the way the expected BMR is computed here.
        int age = LocalDate.now().getYear() - 1985;
        Env.waitFor(() -> Env.text(home, R.id.titlu_buna).equals("Bună Ana!"));
        // BMR = 10 × weight + 6.25 × height − 5 × age − 161; for an age of 40 this gives 650 +
        // 1062.5 − 200 − 161 = 1351.5, printed as String.valueOf prints a double.
        assertEquals(String.valueOf(10 * 65 + 6.25 * 170 - 5 * age - 161), Env.text(home, R.id.bmr_val));

        // A new Index reads the saved first name into the drawer's account header.
        Index next = Robolectric.buildActivity(Index.class).setup().get();
        assertEquals("Ana", Env.text(next, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name));
    }

    // E7 on the older Profil screen: a save that leaves the level untouched keeps it, and the birth date as stored.
    @Test
    public void e7OlderProfilScreenSavedUnchangedKeepsLevelAndBirthDate() throws Exception {
        String mail = "e7old@test.ro";
        logIn(mail);
        // Built directly; logIn has already stored the user.
        Profil profil = Robolectric.buildActivity(Profil.class).setup().get();
        assertEquals("20-05-1990", Env.text(profil, R.id.p_input_data_nastere));
        // Saved without any edit.
        profil.findViewById(R.id.p_btn_save).performClick();
        assertEquals("Profil actualizat cu succes", ShadowToast.getTextOfLatestToast());
        JSONObject saved = userData(mail);
        // Level and birth date are the values from sign-up.
        assertEquals("1.700", saved.getString("activitate"));
        assertEquals("1990-05-20", saved.getString("data_nasterii"));
        // Waits for the reload that follows the save.
        Env.dialogClosed();
    }

    @Test
    public void e7ReloadAndPictureDeleteFailingWithoutAMessage() {
        String mail = "e7-fails@test.ro";
        Index index = logIn(mail);
        synchronized (server.store()) {
            // A one-byte avatar makes the photo button offer to delete the picture.
            Env.account(mail).avatar = new byte[] {1};
        }
        View profil = open(index, 4, R.id.p_btn_save).getRootView();
        synchronized (server.store()) {
            // Requests whose path is in the failing set fail on the backend, here both the reload
            // after saving and the picture deletion.
            server.store().failing.add(Server.APP + "getAllUserData.php");
            server.store().failing.add(Server.APP + "utils/deleteProfilePicture.php");
        }
        try {
            profil.findViewById(R.id.p_btn_save).performClick();
            Env.waitFor(() -> "A apărut o eroare la server".equals(ShadowToast.getTextOfLatestToast()));

            // Counts the log entries under the "Test" tag, so the wait below sees the one the
            // failed deletion writes.
            int logged = ShadowLog.getLogsForTag("Test").size();
            profil.findViewById(R.id.edit_photo).performClick();
            // Item 1 of the photo dialog deletes the picture.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            Env.waitFor(() -> ShadowLog.getLogsForTag("Test").size() > logged);
        } finally {
            // Cleared in finally so the failures do not outlive this test even when an assertion
            // fails.
            synchronized (server.store()) {
                server.store().failing.clear();
            }
        }
        // On a device Log throws on a null message, before the toast.
        assertTrue(ShadowLog.getLogsForTag("Test").stream().allMatch(l -> l.msg != null));
    }

    @Test
    public void e8ProfilePictureUploadedOnSaveAndDeleted() throws Exception {
        Index index = logIn("e8@test.ro");
        String id = User.getInstance(index).getUserId();
        // Where the uploaded avatar is expected to be found.
        String avatar = Utils.server + "/user/upload/avatar/" + id + ".jpg";
        View profil = open(index, 4, R.id.p_btn_save).getRootView();

        Uri image = Uri.parse("content://media/external/images/media/7");
        // Makes the content resolver serve a picture at this address.
        gallery(image);
        Dialog before = ShadowDialog.getLatestDialog();
        // With no avatar yet, the button goes straight to the picker intent and shows no choice
        // dialog.
        profil.findViewById(R.id.edit_photo).performClick();
        Intent pick = shadowOf(index).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("no empty choice dialog", before, ShadowDialog.getLatestDialog());
        // Returns the picked image as if the gallery had answered.
        shadowOf(index).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The picked image is uploaded only on save.
        profil.findViewById(R.id.p_btn_save).performClick();
        Env.waitFor(() -> "Fotografie actualizată cu succes".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(User.getInstance(index).exists(avatar));

        // On a later visit a save sends no picture (the one picked before is gone with its screen).
        profil = open(index, 4, R.id.p_btn_save).getRootView();
        save(profil);

        // With an avatar now stored, the photo button offers a choice, and item 1 deletes the
        // picture.
        profil.findViewById(R.id.edit_photo).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Şterge fotografia", choice.getListView().getAdapter().getItem(1));
        shadowOf(choice).clickOnItem(1);
        Env.waitFor(() -> "Fotografia de profil a fost eliminată cu succes".equals(ShadowToast.getTextOfLatestToast()));
        // With the picture deleted, the screen falls back to the female picture.
        assertEquals(R.drawable.sex_femeie, Env.resId(((ImageView) profil.findViewById(R.id.profile_picture)).getDrawable()));
        assertFalse(User.getInstance(index).exists(avatar));
    }

    // E8 with the server out of reach: the photo's choices come from no earlier answer, so the gallery opens.
    @Test
    public void e8PhotoChoiceOfflineOpensTheGallery() {
        Index index = logIn("e8off@test.ro");
        View profil = open(index, 4, R.id.p_btn_save).getRootView();
        synchronized (server.store()) {
            // The avatar is added after the screen opened, and the choice dialog still offers
            // deletion.
            Env.account("e8off@test.ro").avatar = new byte[] {1};
        }
        profil.findViewById(R.id.edit_photo).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Şterge fotografia", choice.getListView().getAdapter().getItem(1));
        choice.dismiss();
        // With the server out of reach, the same button goes straight to the gallery.
        Utils.server = "http://127.0.0.1:1";
        profil.findViewById(R.id.edit_photo).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(index).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    @Config(shadows = DeviceMedia.class)
    public void e8PictureThatDoesNotLoadOrIsLeftUnsavedIsNotSent() {
        Index index = logIn("e8-left@test.ro");
        View profil = open(index, 4, R.id.p_btn_save).getRootView();
        ImageView picture = profil.findViewById(R.id.profile_picture);
        // Kept to check that a picture that cannot be decoded changes nothing.
        Drawable shown = picture.getDrawable();
        Uri image = Uri.parse("content://media/external/images/media/7");
        gallery(image);
        Uri broken = Uri.parse("content://media/external/images/media/8");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(broken, new ByteArrayInputStream("no picture".getBytes()));
        pickPicture(index, profil, broken);
        assertEquals(shown, picture.getDrawable());

        // A picture chosen, then the screen left without saving: the next profile screen sends none.
        pickPicture(index, profil, image);
        // Leaves for the home screen without saving the picked picture.
        open(index, 1, R.id.bmr_val);
        // Opens the profile again and saves it.
        save(open(index, 4, R.id.p_btn_save).getRootView());
        // No avatar reached the backend.
        assertFalse(User.getInstance(index).exists(Utils.server + "/user/upload/avatar/" + User.getInstance(index).getUserId() + ".jpg"));
    }

    // ------------------------------------------------- rules and error paths

    @Test
    public void addParamsChecksPulseAndTensionAndTheServerRefusesAnEmptyForm() {
        logIn("e-checks@test.ro");
        // Extra "Tab" "2" opens AddParams on the analyses form.
        AddParams add = Robolectric.buildActivity(AddParams.class,
                new Intent(RuntimeEnvironment.getApplication(), AddParams.class).putExtra("Tab", "2")).setup().get();
        // A one-digit pulse is refused before any request is sent.
        Env.type(add, R.id.param_val_puls, "7");
        add.findViewById(R.id.param_salveaza_analize).performClick();
        assertEquals("Valoarea pulsului trebuie să aibă minim două zecimale", ShadowToast.getTextOfLatestToast());

        Env.type(add, R.id.param_val_puls, "");
        Env.type(add, R.id.param_val_tens_art, "120");
        // A one-digit second tension value is refused in the same way.
        Env.type(add, R.id.param_val_tens_art2, "8");
        add.findViewById(R.id.param_salveaza_analize).performClick();
        assertEquals("Câmpurile de la tensiunea arterială trebuie să aibă minim două zecimale", ShadowToast.getTextOfLatestToast());

        Env.type(add, R.id.param_val_tens_art, "");
        Env.type(add, R.id.param_val_tens_art2, "");
        // With every field empty, the form is sent and the backend refuses it, which the toast
        // reports.
        add.findViewById(R.id.param_salveaza_analize).performClick();
        assertEquals("Parametrii nu au fost adăugaţi", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // No analyses entry was stored for this user.
            assertTrue(server.store().params.stream().noneMatch(p -> p.kind.equals("analize")
                    && p.user == Integer.parseInt(User.getInstance(add).getUserId())));
        }
    }

    @Test
    public void profileSavedUnchangedKeepsBirthDateAndLevelAndNeedsAName() throws Exception {
        String mail = "e-profile@test.ro";
        Index index = logIn(mail);
        View profil = open(index, 4, R.id.p_btn_save).getRootView();
        // An unchanged save keeps the stored birth date and level.
        save(profil);
        JSONObject saved = userData(mail);
        assertEquals("1990-05-20", saved.getString("data_nasterii"));
        assertEquals("1.700", saved.getString("activitate"));

        ((EditText) profil.findViewById(R.id.prof_input_nume)).setText("");
        ((EditText) profil.findViewById(R.id.p_input_prenume)).setText("Alta");
        // An empty surname is refused, so the changed first name is not saved either.
        profil.findViewById(R.id.p_btn_save).performClick();
        assertEquals("Nu ati introdus numele", ShadowToast.getTextOfLatestToast());
        assertEquals("Ioana", userData(mail).getString("prenume"));
    }

    // ---------------------------------------------------------------- helpers

    /** Saves the profile and waits until the data it reloads afterwards has come (its progress dialog closes). */
    private static void save(View profil) {
        profil.findViewById(R.id.p_btn_save).performClick();
        // The toast comes straight after the click; the progress dialog of the reload that follows
        // closes later.
        assertEquals("Profil actualizat cu succes", ShadowToast.getTextOfLatestToast());
        Env.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Enters a weight (whole and tenths) in the weight tab's picker and sets it. */
    private static void addWeight(Index index, int kg, int tenths) {
        index.findViewById(R.id.add_params).performClick();
        // The weight tab opens a dialog with two number pickers.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.input_number_picker)).setValue(kg);
        ((NumberPicker) picker.findViewById(R.id.input_number_picker_precision)).setValue(tenths);
        // The set button saves the values held by the pickers.
        picker.findViewById(R.id.button_set_value).performClick();
    }

    /** Taps the profile picture's edit button and picks this image in the gallery it opens. */
    private static void pickPicture(Index index, View profil, Uri image) {
        profil.findViewById(R.id.edit_photo).performClick();
        // The edit button is expected to start the gallery for a result, with no choice dialog,
        // which holds when no avatar is stored.
        Intent pick = shadowOf(index).getNextStartedActivityForResult().intent;
        shadowOf(index).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** A new user (woman, born 1990/05/20, 170 cm, 80 kg, level 3) logged in on Index, Home shown. */
    private static Index logIn(String mail) {
        // Every user gets the surname "Pop", the first name "Ioana", a height of 170, a weight of
        // 80 and a level argument of "3".
        Env.signUp(mail, "parola1", "Pop", "Ioana", "1", "1990/05/20", "170", "80", "3");
        return Env.home(mail, "parola1");
    }

    /** Opens a drawer entry (positions as Index counts them) and returns a view of the screen it shows. */
    private static <T extends View> T open(Index index, int position, int viewId) {
        Env.drawer(index, position);
        // Waits until the screen's view exists before returning it.
        Env.waitFor(() -> index.findViewById(viewId) != null);
        return index.findViewById(viewId);
    }

    /** Scrolls to the end of the list until it holds this many rows (each scroll asks for a page). */
    private static void scrollUntil(RecyclerView list, int rows) {
        // Each pass scrolls to the last loaded row and waits for the count to grow; from 6 rows,
        // for example, it scrolls to row 5 and waits for more than 6.
        while (list.getAdapter().getItemCount() < rows) {
            int n = list.getAdapter().getItemCount();
            list.scrollToPosition(n - 1);
            Env.waitFor(() -> list.getAdapter().getItemCount() > n);
        }
    }

    /** The tip titles an older Info screen's list shows (its footer left out). */
    private static List<String> tips(ListView list) {
        List<String> titles = new ArrayList<>();
        // Leaves the footers out of the count, so only tips are read.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++)
            titles.add(Env.text(list.getAdapter().getView(i, null, list), R.id.tv_titlu_sfat));
        return titles;
    }

    /** The user leaves the screen for another and comes back to it. */
    private static void resume(Activity activity) {
        // A pause followed by a resume on the same activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Env.waitFor(() -> true);
    }

    /** The user's getAllUserData.php object, as the app's request reads it. */
    private static JSONObject userData(String mail) throws Exception {
        // Sends the same request the app's Handler sends and takes the first object of the array
        // it returns.
        return new Handler().getData(Utils.server + "/android/Activ/getAllUserData.php", "email=" + mail).getJSONObject(0);
    }

    /** The user read an article before (a mark already in the backend). */
    private void read(Index index, String article) {
        // The id is read from the app's stored user.
        server.store().addRead(Integer.parseInt(User.getInstance(index).getUserId()), article);
    }

    /** A parameter entry already in the backend. */
    private void param(int user, String kind, String... kv) {
        synchronized (server.store()) {
            Store.Param p = server.store().addParam(user, kind);
            // kv holds key and value in turns, so it needs an even length.
            for (int i = 0; i < kv.length; i += 2) p.values.put(kv[i], kv[i + 1]);
        }
    }

    /** MediaStore's picture loading as on a device: the file is read and decoded, and one that is no picture gives null. */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // With invalid image data refused, bytes that are no picture decode to null instead of
            // to a placeholder.
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            // The stream is closed after decoding.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The gallery's media store, holding one picture at this address. */
    private static void gallery(Uri image) {
        // The decoded bytes become what the content resolver returns for this address.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mNQnPaZJMQwqmFUw/DVAACnNaoQKUqkeAAAAABJRU5ErkJggg==");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png));
        // Registers a "media" provider whose query returns one row with a file path in the DATA
        // column; its other operations change nothing.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // One column, DATA, the column the query is expected to read.
                MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                c.addRow(new Object[] {"/sdcard/DCIM/poza.png"});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
