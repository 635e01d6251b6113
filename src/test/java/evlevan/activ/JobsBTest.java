/*
 * Exercises the logged-in screens of the app: Home with its totals and tips, the activity list
 * with its tabs, filter, paging and swipe-to-delete, the older Activitati screen, AddActivity, and
 * the weekly evolution. Each test signs up a user with a unique e-mail through the user helper and
 * puts past activities straight into the backend's Store with done(). It then opens Index through
 * Env.home and reaches screens through drawer rows. The helpers wait on Env.waitFor or
 * Env.waitLaidOut until lists have the expected row count, dialogs appear or layout settles. Reads
 * and edits of shared Store lists are mostly wrapped in synchronized (store).
 */
package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import evlevan.activ.PaginiActivitati.Activitati;
import evlevan.activ.PaginiActivitati.AddActivity;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.Util.Utils;

/** Jobs B1-B8: Home, the activity list, adding and deleting activities, the weekly evolution. */
@RunWith(RobolectricTestRunner.class)
public class JobsBTest {

    /**
     * The backend's in-memory store, taken fresh from Env.backend() before every test; tests read
     * accounts, activities, reads and seed data from it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Env.backend().store();
    }

    /** Signs up a woman of 30, 165 cm, 60 kg, lightly active (BMR 1320.25), with a unique mail. */
    private Store.User user(String tag, String prenume) {
        String mail = "b-" + tag + "@test.ro";
        // Born on 20 May thirty years back, 165 cm and 60 kg with activity "1"; the BMR 1320.25
        // checked later equals 10×60 + 6.25×165 − 5×30 − 161.
        Env.signUp(mail, "parola1", "Pop", prenume, "1", (LocalDate.now().getYear() - 30) + "/05/20", "165", "60", "1");
        return Env.account(mail);
    }

    /** An activity already in the user's history, done `daysAgo` days ago. */
    private Store.Activity done(Store.User u, String sport, int daysAgo, String durata, double calorii) {
        // Holds the store's lock while it adds and edits the activity, so any other access that
        // locks the store never sees the entry half filled.
        synchronized (store) {
            Store.Activity a = store.addActivity(u.id, sport);
            // Keeps the time part after the first 10 characters (the yyyy-MM-dd date) and replaces
            // only the date, so today minus 10 days keeps the generated time of day.
            a.data = LocalDate.now().minusDays(daysAgo) + a.data.substring(10);
            a.durata = durata;
            a.calorii = calorii;
            return a;
        }
    }

    /** The shown dialog holding a view with this id. */
    private static Dialog dialogWith(int id) {
        Dialog[] found = {null};
        // Scans every shown dialog on each check and keeps the last one that is showing and
        // contains the view; the wait ends once one is found.
        Env.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView list(Index index, int id, int rows) {
        RecyclerView list = index.findViewById(id);
        // Waits until the adapter holds exactly this many rows and the list is visible, because
        // the loads arrive asynchronously and the list may be hidden while loading.
        Env.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** Waits until a list of the older screens shows this many rows (its footer aside) and is laid out. */
    private static void rows(ListView list, int rows) {
        // The older screen's ListView adds one footer row, so two activities mean a count of 3; at
        // least one child must be laid out before rows are touched.
        Env.waitLaidOut(() -> list.isShown() && list.getCount() == rows + 1 && list.getChildCount() > 0);
    }

    private static void swipeLeft(ListView list, int position) {
        // Scrolls the position into view first, because getChildAt only covers the visible rows;
        // the child index is the position minus the first visible position.
        list.setSelection(position);
        Env.waitLaidOut(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        swipeLeft(list, list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** The pages the activity list has asked for, in order. */
    private static List<String> pages() {
        List<String> pages = new ArrayList<>();
        // Keeps only the tagged log messages that start with "Page:", in the order they were
        // logged, so a test can note the current count and read the next entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActivitatiFragment"))
            if (item.msg.startsWith("Page:")) pages.add(item.msg);
        return pages;
    }

    /** Picks a sport in the activity list's filter dialog and filters. */
    private static void filter(Index index, String sport) {
        index.findViewById(R.id.filter_results).performClick();
        android.support.v7.app.AlertDialog filter = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        int i = 0;
        while (!sport.equals(filter.getListView().getAdapter().getItem(i))) i++;
        filter.getListView().performItemClick(null, i, i);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void swipeLeft(RecyclerView list, int position) {
        swipeLeft(list, Env.row(list, position));
    }

    /** Drags the row v of the list from the list's right edge to its left one, as a finger does. */
    private static void swipeLeft(ViewGroup list, View v) {
        // The drag starts 5 px inside the right edge at the row's vertical middle. For a list 1000
        // px wide, x = 995 and move i reaches 995 − i × 99, so the tenth move and the up event are
        // at x = 5.
        float y = v.getTop() + v.getHeight() / 2f, x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * (x - 5) / 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 5, y, 0));
        // One second passes so the swipe animation and the confirmation dialog it leads to can
        // appear.
        Env.pass(Duration.ofSeconds(1));
    }

    private static boolean shown(AddActivity add, int layout) {
        return add.findViewById(layout).getVisibility() == View.VISIBLE;
    }

    private AddActivity addActivity(Index index) {
        // Waiting for the loading dialog to close makes sure the list's first load has finished
        // before the add button is tapped.
        Env.dialogClosed(); // the list has loaded (a new user's empty one says "Nu există înregistrări")
        index.findViewById(R.id.adauga_activ).performClick();
        AddActivity add = Env.next(index, AddActivity.class);
        // AddActivity loads its sports on opening; a non-empty spinner text means the list has
        // come and the first sport is chosen.
        Env.waitFor(() -> Env.text(add, R.id.add_activ_spinner).length() > 0);
        return add;
    }

    @Test
    public void b1HomeShowsGreetingCaloriesAndIndices() {
        Store.User u = user("b1", "Ana");
        // The activities are 200 calories today, 100 ten days ago and 50 forty days ago: the total
        // is 350, the last 30 days hold 300 and the last 7 days hold 200.
        done(u, "2", 0, "30", 200);
        done(u, "2", 10, "30", 100);
        done(u, "2", 40, "30", 50);
        Index index = Env.home(u.email, "parola1");

        assertEquals("Bună Ana!", Env.text(index, R.id.titlu_buna));
        assertEquals("350", Env.text(index, R.id.nr_total_cons));
        assertEquals("300", Env.text(index, R.id.tv_u30));
        assertEquals("200", Env.text(index, R.id.tv_u7));
        assertEquals("10", Env.text(index, R.id.tv_val_medie));
        // BMI 60 / 1.65² ≈ 22.04 is shown as 22.0, and 1320.25 × 1.375 ≈ 1815.3 is shown as 1815.
        assertEquals("1320.25", Env.text(index, R.id.bmr_val));
        assertEquals("22.0", Env.text(index, R.id.imc_val));
        assertEquals("59.0", Env.text(index, R.id.gi_value));
        assertEquals("1815", Env.text(index, R.id.ctc_val));
    }

    @Test
    public void b2FavouriteSportsShowAsIconsThatOpenAddActivity() {
        Store.User u = user("b2", "Ana");
        // Two distinct sports are done, "2" twice and "3" once, so only two icon slots are filled
        // and the third stays empty.
        done(u, "3", 1, "30", 100);
        done(u, "2", 2, "30", 100);
        done(u, "2", 3, "30", 100);
        Index index = Env.home(u.email, "parola1");

        ImageView[] icons = {index.findViewById(R.id.sport1), index.findViewById(R.id.sport2), index.findViewById(R.id.sport3)};
        // Picasso fits the icons after a frame: let time pass.
        Env.waitFor(() -> {
            Env.pass(Duration.ofMillis(20));
            return icons[0].getDrawable() instanceof BitmapDrawable && icons[1].getDrawable() instanceof BitmapDrawable;
        });
        assertNull(icons[2].getDrawable());
        icons[0].performClick();
        AddActivity add = Env.next(index, AddActivity.class);
        // The sports it loads on opening have come (the first one is chosen).
        Env.waitFor(() -> Env.text(add, R.id.add_activ_spinner).length() > 0);
    }

    @Test
    public void b3ThreeDailyTipsCanBeMarkedReadAndTheFourthIsRefused() {
        Store.User u = user("b3", "Ana");
        Index index = Env.home(u.email, "parola1");
        for (int i = 1; i <= 3; i++) {
            // Each round opens a tip, checks that its title is one of the seeded tips, marks it
            // read and closes it, and the counter of remaining tips drops 2, 1, 0.
            index.findViewById(R.id.btn_sfat).performClick();
            Dialog tip = dialogWith(R.id.tv_titlu_sfat);
            String titlu = ((TextView) tip.findViewById(R.id.tv_titlu_sfat)).getText().toString();
            assertTrue(titlu, store.seed("sfaturi").stream().anyMatch(t -> t.get("titlu").equals(titlu)));
            tip.findViewById(R.id.read_mark).performClick();
            tip.findViewById(R.id.bgr_sfat).performClick();
            Env.waitFor(() -> true);
            assertEquals(String.valueOf(3 - i), Env.text(index, R.id.no_sfaturi_ramase));
        }
        // Three reads give three info points and three read records for this user.
        assertEquals(3, u.puncteInfo);
        assertEquals(3, store.reads.stream().filter(m -> m.user == u.id).count());

        // With the day's three tips read, a fourth tap only shows the refusal toast.
        index.findViewById(R.id.btn_sfat).performClick();
        assertEquals("Aţi citit toate sfaturile pentru azi. Reveniţi mâine pentru alte sfaturi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b4CoachGivesTheAdviceForTheUsersBmi() {
        Index index = Env.home(user("b4", "Ana").email, "parola1");
        index.findViewById(R.id.btn_coach).performClick();
        // Only the start is checked, with the first name and BMI 22.0, the same value as on Home.
        assertTrue(Env.text(dialogWith(R.id.txt_sfat_antrenor).getWindow().getDecorView(), R.id.txt_sfat_antrenor)
                .startsWith("Ana indicele tău de masă corporală este 22.0, normal."));
    }

    @Test
    public void coachErrorShowsTheGreeting() {
        Index index = Env.home(user("coach-err", "Ana").email, "parola1");
        // Port 1 on loopback refuses connections, so the coach request fails and the dialog falls
        // back to the greeting.
        Utils.server = "http://127.0.0.1:1";
        index.findViewById(R.id.btn_coach).performClick();
        assertEquals("Ana îţi doresc o zi frumoasă", Env.text(dialogWith(R.id.txt_sfat_antrenor).getWindow().getDecorView(), R.id.txt_sfat_antrenor));
    }

    @Test
    public void b5ActivityListTabsFilterAndPages() {
        Store.User me = user("b5", "Ana"), friend = user("b5-prieten", "Ioana"), other = user("b5-altul", "Maria");
        // 35 own activities: 34 of sport "2" yesterday and one of sport "3" today, which is newest
        // and so comes first, shown as Ciclism.
        for (int i = 0; i < 34; i++) done(me, "2", 1, "30", 250);
        done(me, "3", 0, "45", 300);
        synchronized (store) {
            store.friends(me.id).add(friend.id);
        }
        done(friend, "7", 0, "60", 400);
        done(other, "8", 0, "20", 80);
        // Only the friend's activity should show in the friends tab; the other user's appears only
        // among all activities.
        Index index = Env.home(me.email, "parola1");
        Env.drawer(index, 6);

        // The first page holds 30 rows; scrolling to its last row loads the rest, giving 35.
        RecyclerView mine = list(index, R.id.param_lv_me, 30);
        assertEquals("Ciclism", Env.text(Env.row(mine, 0), R.id.membri_li_nume_sport));
        mine.scrollToPosition(29);
        list(index, R.id.param_lv_me, 35);

        filter(index, "Ciclism");
        // Filtering on Ciclism leaves only today's 45-minute, 300-calorie activity.
        View only = Env.row(list(index, R.id.param_lv_me, 1), 0);
        assertEquals("Durată:45 min", Env.text(only, R.id.membri_li_durata));
        assertEquals("300 cal", Env.text(only, R.id.membri_li_cal));
        Env.dialogClosed();

        // A sport with no activities empties the list and says so.
        ShadowToast.reset();
        filter(index, "Tenis");
        Env.waitFor(() -> "Nu există înregistrări".equals(ShadowToast.getTextOfLatestToast()));
        Env.waitLaidOut(() -> mine.getChildCount() == 0);

        // The friends tab lists only Ioana's sport "7" activity, shown as Tenis with her full
        // name.
        index.findViewById(R.id.param_btn_prieteni).performClick();
        View prieten = Env.row(list(index, R.id.param_lv, 1), 0);
        assertEquals("Ioana Pop", Env.text(prieten, R.id.membri_li_nume));
        assertEquals("Tenis", Env.text(prieten, R.id.membri_li_nume_sport));

        index.findViewById(R.id.param_btn_toate).performClick();
        // The all-activities tab shows a first page of 30, in which the first five rows include
        // the three users of this test.
        Env.waitFor(() -> index.findViewById(R.id.param_lv).isShown() && ((RecyclerView) index.findViewById(R.id.param_lv)).getAdapter().getItemCount() == 30);
        RecyclerView toate = index.findViewById(R.id.param_lv);
        List<String> nume = new ArrayList<>();
        for (int i = 0; i < 5; i++) nume.add(Env.text(Env.row(toate, i), R.id.membri_li_nume));
        assertTrue(nume.toString(), nume.contains("Maria Pop") && nume.contains("Ioana Pop") && nume.contains("Ana Pop"));

        // Its pages start over after the other tabs: at its end it asks for its second page (the page the app logs;
        // other tests' public activities are listed too).
        int asked = pages().size();
        toate.scrollToPosition(29);
        Env.waitLaidOut(() -> toate.getAdapter().getItemCount() > 30);
        assertEquals("Page:1", pages().get(asked));
        Env.dialogClosed();
    }

    /** The older Activitati screen: filtering its own tab with all activities, and loading that tab again, show its rows. */
    @Test
    public void activitatiFilterAndTabsRefreshTheShownList() {
        Store.User me = user("act5", "Ana");
        done(me, "2", 1, "30", 250);
        done(me, "3", 0, "45", 300);
        Env.home(me.email, "parola1");
        Activitati a = Robolectric.buildActivity(Activitati.class).setup().get();
        ListView mine = a.findViewById(R.id.param_lv);
        // Two activities give two rows; filtering on all activities must still show both on the
        // older screen.
        rows(mine, 2);
        Env.choose(a, R.id.filter_results, "Toate activităţile");
        rows(mine, 2);

        // The shown tab's rows are cleared as it loads again (here the load fails): the list shows none.
        Utils.server = "http://127.0.0.1:1";
        ShadowToast.reset();
        a.findViewById(R.id.param_btn_aletale).performClick();
        Env.waitFor(() -> ShadowToast.showedToast("Nu există înregistrări"));
        rows(mine, 0);
    }

    @Test
    public void activityListLoadsShareTheAppsRequestQueue() {
        Store.User u = user("b5-coada", "Ana");
        done(u, "2", 1, "30", 250);
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 6);
        list(index, R.id.param_lv_me, 1);
        Env.dialogClosed();
        // Counts the live Volley network dispatcher threads; a new request queue for each load
        // would add threads.
        java.util.function.LongSupplier threads = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        long before = threads.getAsLong();
        for (int tab : new int[] {R.id.param_btn_prieteni, R.id.param_btn_toate, R.id.param_btn_aletale}) {
            index.findViewById(tab).performClick();
            Env.dialogClosed();
        }
        list(index, R.id.param_lv_me, 1);
        // Three tab changes and a reload leave the thread count unchanged, so the loads go through
        // the queue already running.
        assertEquals(before, threads.getAsLong());
    }

    @Test
    public void oldActivityListShowsTheNameInARowReusedFromANamelessOne() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        List<String> zero = Arrays.asList("0", "0"), sport = Arrays.asList("2", "2");
        // Two rows of sport "2" for "Pop": the first has an empty first name, the second has
        // "Ioana"; all other columns are zeros.
        evlevan.activ.adapters.ActivitatiAdapter adapter = new evlevan.activ.adapters.ActivitatiAdapter(app, R.layout.li_membri, sport,
                Arrays.asList("2026-05-01 10:00:00", "2026-05-02 11:00:00"), Arrays.asList("100", "200"), zero, zero, zero,
                zero, zero, zero, zero, Arrays.asList("Pop", "Pop"), Arrays.asList("", "Ioana"), new java.util.HashMap<>(), zero);
        android.widget.ListView parent = new android.widget.ListView(app);
        View row = adapter.getView(0, null, parent);
        // An empty first name hides the name view.
        assertEquals(View.GONE, row.findViewById(R.id.membri_li_nume).getVisibility());
        // The first row's view is passed back as the recycled view, so the adapter must make the
        // name visible again on reuse.
        row = adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.membri_li_nume).getVisibility());
        assertEquals("Ioana Pop", Env.text(row, R.id.membri_li_nume));
    }

    @Test
    public void b6SwipeLeftAndConfirmDeletesOwnActivity() {
        Store.User u = user("b6", "Ana");
        Store.Activity keep = done(u, "2", 1, "30", 250);
        Store.Activity gone = done(u, "8", 0, "20", 80);
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 6);
        list(index, R.id.param_lv_me, 2);
        // Loading the tab a second time must not attach a second swipe handler.
        index.findViewById(R.id.param_btn_aletale).performClick();
        RecyclerView mine = list(index, R.id.param_lv_me, 2);
        // One swipe handler, however often the tab loads.
        assertEquals(1, mine.getItemDecorationCount());

        swipeLeft(mine, 0);
        // Collects the delete confirmations among all shown dialogs; exactly one means the swipe
        // asked only once.
        List<AlertDialog> asked = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && "Sunteţi sigur că doriţi să ştergeţi activitatea?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                asked.add((AlertDialog) d);
        assertEquals(1, asked.size());
        asked.get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list(index, R.id.param_lv_me, 1);
        assertTrue(ShadowToast.showedToast("Activitatea a fost ştearsă")); // the short list's next page says "Nu există înregistrări"
        // The newest row, sport "8" from today, is deleted, and the remaining row of sport "2"
        // shows as Alergare.
        assertEquals("Alergare", Env.text(Env.row(mine, 0), R.id.membri_li_nume_sport));
        synchronized (store) {
            assertTrue(store.activities.contains(keep) && !store.activities.contains(gone));
        }
        Env.dialogClosed(); // the list, laid out short, asked for its next page
    }

    /** The older Activitati screen: rows of a further page, and rows after a deleted one, delete the activity shown. */
    @Test
    public void activitatiSwipeDeletesTheRowShownOnAnyPage() {
        Store.User me = user("act6", "Ana");
        List<Store.Activity> acts = new ArrayList<>();
        // 31 activities, the i-th done i days ago, so acts.get(0) is newest and acts.get(30) is
        // oldest.
        for (int i = 0; i < 31; i++) acts.add(done(me, "2", i, "30", 100 + i));
        Env.home(me.email, "parola1");
        Activitati a = Robolectric.buildActivity(Activitati.class).setup().get();
        ListView mine = a.findViewById(R.id.param_lv);
        // The first page shows 30 rows plus the footer at position 30; clicking the footer loads
        // the 31st row.
        rows(mine, 30);
        mine.getAdapter().getView(30, null, mine).performClick();
        rows(mine, 31);

        // Deleting row 0 removes acts.get(0) and shifts the rest up one place, so row 29 then
        // holds the former row 30, acts.get(30), which is on the second page.
        for (int row : new int[] {0, 29}) {
            swipeLeft(mine, row);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Env.waitFor(() -> ShadowToast.showedToast("Activitatea a fost ştearsă"));
            ShadowToast.reset();
        }
        rows(mine, 29);
        synchronized (store) {
            // Both the newest and the oldest activity are gone, and 29 remain for the user.
            assertTrue(!store.activities.contains(acts.get(0)) && !store.activities.contains(acts.get(30))
                    && store.activities(me.id).size() == 29);
        }
    }

    @Test
    public void b6DecliningTheDeletionPutsTheSwipedRowBack() {
        Store.User u = user("b6-nu", "Ana");
        Store.Activity keep = done(u, "2", 1, "30", 250);
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 6);
        RecyclerView mine = list(index, R.id.param_lv_me, 1);
        Env.dialogClosed();

        swipeLeft(mine, 0);
        // Declines each delete confirmation that is showing, so the activity must stay.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && "Sunteţi sigur că doriţi să ştergeţi activitatea?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(mine.getWidth(), mine.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        Env.waitLaidOut(() -> {
            // The check draws the list again and again until the swiped row at position 0 has slid
            // back to a zero horizontal offset.
            mine.draw(canvas); // the swipe handler places the rows as the list draws them
            RecyclerView.ViewHolder row = mine.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.getTranslationX() == 0;
        });
        synchronized (store) {
            assertTrue(store.activities.contains(keep));
        }
    }

    @Test
    public void b7AddActivityFitsTheSportAndSavesItWithCalories() {
        Store.User u = user("b7", "Ana");
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 6);
        AddActivity add = addActivity(index);
        // Walking ("Mers pe jos") is the first sport and is chosen by default.
        assertEquals("Mers pe jos", Env.text(add, R.id.add_activ_spinner));

        Env.choose(add, R.id.add_activ_spinner, "Haltere");
        // Each sport shows only its own input layouts: weights and total lifts for Haltere,
        // distance and intensity for Alergare.
        assertTrue(shown(add, R.id.add_layout_nr_total) && shown(add, R.id.add_layout_greutati) && !shown(add, R.id.add_layout_distanta));
        Env.choose(add, R.id.add_activ_spinner, "Alergare");
        assertTrue(shown(add, R.id.add_layout_distanta) && shown(add, R.id.add_layout_intensitate) && !shown(add, R.id.add_layout_nr_total)
                && !shown(add, R.id.add_layout_calorii));
        Env.choose(add, R.id.add_intensitate, "intensitate moderată");
        Env.type(add, R.id.p_add_durata, "30");
        Env.type(add, R.id.p_add_distanta, "5000");

        LocalDate ieri = LocalDate.now().minusDays(1);
        Env.date(add, R.id.p_input_data, ieri);
        // The date field shows day/month/year without zero padding.
        assertEquals(ieri.getDayOfMonth() + "/" + ieri.getMonthValue() + "/" + ieri.getYear(), Env.text(add, R.id.p_input_data));
        add.findViewById(R.id.p_input_ora).performClick();
        Env.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Env.waitFor(() -> true);
        // The time field shows 7:5 unpadded, while the stored date-time below pads it to 07:05:00.
        assertEquals("7:5", Env.text(add, R.id.p_input_ora));

        add.findViewById(R.id.p_add_btn).performClick();
        Env.waitFor(add::isFinishing);
        assertEquals("Activitate adăugată cu succes", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            Store.Activity a = store.activities(u.id).get(0);
            assertEquals(ieri + " 07:05:00", a.data);
            // "intensitate moderată" is stored as intensity "2".
            assertEquals("2", a.intensitate);
            // 30 minutes is 0.5 h and 1320.25 / 24 ≈ 55.01, so 9.8 × 55.01 × 0.5 ≈ 269.55, which
            // the list row rounds to 270 cal.
            assertEquals(9.8 * 1320.25 / 24 * 0.5, a.calorii, 0.001);
        }

        index.findViewById(R.id.param_btn_aletale).performClick();
        View row = Env.row(list(index, R.id.param_lv_me, 1), 0);
        assertEquals("Alergare", Env.text(row, R.id.membri_li_nume_sport));
        assertEquals("Distanţă:5000 m", Env.text(row, R.id.membri_li_distanta));
        assertEquals("270 cal", Env.text(row, R.id.membri_li_cal));
        Env.dialogClosed(); // the list, laid out short, asked for its next page
    }

    /** AddActivity stays open for a user without sports (an empty list), and sends the intensity shown, not a cancelled pick. */
    @Test
    public void addActivityWithoutSportsAndAfterACancelledIntensity() {
        Store.User u = user("add-anul", "Ana");
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 6);
        Env.dialogClosed();
        Env.withoutSports(() -> {
            index.findViewById(R.id.adauga_activ).performClick();
            AddActivity fara = Env.next(index, AddActivity.class);
            // Waits one second of real time, because the condition checks nanoTime rather than any
            // app state.
            long end = System.nanoTime() + 1_000_000_000L;
            Env.waitFor(() -> System.nanoTime() > end); // the empty reply has come
            // With an empty sport list the screen stays open and its spinner shows nothing.
            assertTrue(!fara.isFinishing() && Env.text(fara, R.id.add_activ_spinner).isEmpty());
        });

        AddActivity add = addActivity(index);
        // Env.pick with false is the cancelled pick named in the Javadoc; the shown intensity is
        // the one saved, stored as "1".
        Env.pick(add, R.id.add_intensitate, 2, false);
        Env.type(add, R.id.p_add_durata, "30");
        Env.type(add, R.id.p_add_distanta, "2000");
        add.findViewById(R.id.p_add_btn).performClick();
        Env.waitFor(add::isFinishing);
        synchronized (store) {
            assertEquals("1", store.activities(u.id).get(0).intensitate);
        }
    }

    @Test
    public void addActivityRefusesAMissingDurationOrTotal() {
        Store.User u = user("add-gol", "Ana");
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 6);
        AddActivity add = addActivity(index);
        // With no duration typed, saving stops with the required-field toast.
        add.findViewById(R.id.p_add_btn).performClick();
        assertEquals("Durata este un câmp obligatoriu", ShadowToast.getTextOfLatestToast());

        Env.choose(add, R.id.add_activ_spinner, "Flotări");
        Env.type(add, R.id.p_add_durata, "10");
        add.findViewById(R.id.p_add_btn).performClick();
        // Flotări needs weight and total lifts as well; a duration alone is refused.
        assertEquals("Completaţi greutate şi numărul total de ridicări", ShadowToast.getTextOfLatestToast());
        Env.pass(Duration.ofSeconds(1));
        // After a second nothing was saved and the screen is still open.
        assertTrue(!add.isFinishing() && store.activities(u.id).isEmpty());
    }

    @Test
    public void b8WeeklyEvolutionListsWeeksAndChartsCalories() {
        Store.User u = user("b8", "Ana");
        // This week holds two activities, 30 + 45 = 75 min and 300 + 250 = 550 cal; 14 and 21 days
        // ago fall in the weeks starting two and three Mondays back.
        done(u, "2", 0, "30", 300);
        done(u, "3", 0, "45", 250);
        done(u, "8", 14, "20", 100);
        done(u, "9", 21, "60", 250);
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 8);

        // Only weeks that have activities are listed, newest first, so there are three rows and
        // row 2 is the week three Mondays back.
        RecyclerView weeks = list(index, R.id.evolutie_saptamani, 3);
        LocalDate luni = LocalDate.now().with(DayOfWeek.MONDAY);
        View week = Env.row(weeks, 0);
        assertEquals("Săptămâna " + luni.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), Env.text(week, R.id.evolutie_nr_sapt));
        assertEquals(Env.dmy(luni) + " > " + Env.dmy(luni.plusDays(6)), Env.text(week, R.id.evolutie_data));
        // The label is joined to the count without a space.
        assertEquals("Nr. Activit\u0103\u021bi2", Env.text(week, R.id.evolutie_nr_activ));
        assertEquals("Durată: 75 min", Env.text(week, R.id.evolutie_intensitate_totala));
        assertEquals("550 cal ", Env.text(week, R.id.evolutie_total_calorii));
        assertEquals(Env.dmy(luni.minusWeeks(3)) + " > " + Env.dmy(luni.minusWeeks(3).plusDays(6)), Env.text(Env.row(weeks, 2), R.id.evolutie_data));

        List<Float> line = new ArrayList<>();
        for (Entry e : ((LineChart) index.findViewById(R.id.evolutie_grafic)).getData().getDataSets().get(0).getYVals()) line.add(e.getVal());
        // The chart runs oldest to newest: 250 three weeks back, 100 two weeks back and 550 this
        // week.
        assertEquals(Arrays.asList(250f, 100f, 550f), line);
    }

    @Test
    public void b8ViewMadeAgainListsEachWeekOnce() {
        Store.User u = user("b8-again", "Ana");
        done(u, "2", 0, "30", 300);
        done(u, "8", 14, "20", 100);
        Index index = Env.home(u.email, "parola1");
        Env.drawer(index, 8);
        list(index, R.id.evolutie_saptamani, 2);

        // Env.remake builds the week list's view again; the two weeks must not be added a second
        // time.
        RecyclerView weeks = Env.remake(index, R.id.evolutie_saptamani);
        assertEquals(2, weeks.getAdapter().getItemCount());
    }
}
