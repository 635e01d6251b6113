/*
 * Runs the members, member-page and messages screens of a logged-in user end to end under
 * Robolectric, against the backend that Env.backend returns. Each test signs users up through the
 * app's own request, seeds the shared Store under its lock with friend edges, activities, points,
 * visibility or messages, logs in on Index, opens a drawer entry and then asserts on rendered
 * rows, toasts, stored rows and recorded pushes. The helpers chain: search fills the search
 * dialog, memberPage waits for the single match, and open taps a row to get the DetaliiMembru it
 * starts. Failing requests are produced by pointing the static Utils.server at an address that
 * cannot answer.
 */
package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Store;
import evlevan.activ.PaginiActivitati.DetaliiMembru;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.PaginiActivitati.Membri;
import evlevan.activ.Util.Utils;

/**
 * Jobs D (members, friends, messages) from a logged-in user on Index. Setup the jobs don't make
 * themselves (activities, points, vizibilitate, friend edges and messages to read) goes into the
 * stand-in's Store; push tokens are stored with the app's own push/update_token.php request.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsDTest {

    /**
     * Password given to every sign-up in user() and to every Env.home login, so the two must stay
     * the same.
     */
    private static final String PAROLA = "parola1";
    /**
     * Every drawer navigation in this class goes through these two numbers, so reordering the
     * drawer's entries breaks all of them.
     */
    private static final int MEMBRI = 2, MESAJE = 9; // drawer positions (the account header is 0)

    /**
     * Set again in setUp for each test, so no test keeps a reference from an earlier one.
     */
    private Server server;
    /**
     * The tests lock this Store before writing or reading its collections, because the app's
     * requests reach the same Store while a test runs.
     */
    private Store store;

    /**
     * Takes fresh references before each test; the users and rows it holds are created inside each
     * test.
     */
    @Before
    public void setUp() {
        server = Env.backend();
        store = server.store();
    }

    @Test
    public void d1FriendsThenEveryoneWithPages() {
        // me logs in, f becomes the only friend, and the extra user d1.x is there so the everyone
        // tab shows more than the friends tab does.
        Store.User me = user("d1.me", "Dunu", "Ion", "2"), f = user("d1.f", "Dunuprieten", "Ana", "1");
        user("d1.x", "Dunustrain", "Vlad", "2");
        while (store.users.size() <= 20) user("d1.n" + store.users.size(), "Dunu" + store.users.size(), "Nou", "1");
        // The one activity of 300 calories falls within the total, the 7-day and the 30-day sums
        // alike, so all three row values below read 300; the points 4 and 2 show up as the row's
        // info and challenge values.
        synchronized (store) {
            store.friends(me.id).add(f.id);
            store.addActivity(f.id, "2").calorii = 300;
            f.puncteInfo = 4;
            f.puncteChallenge = 2;
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MEMBRI).findViewById(R.id.lista_membri);

        // The friends tab is what the screen shows first, so the count of 1 is f alone.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = Env.row(list, 0);
        assertEquals("Dunuprieten Ana", Env.text(row, R.id.text_name));
        assertEquals("Total: 300 cal", Env.text(row, R.id.cal_total));
        assertEquals("7 zile: 300 cal", Env.text(row, R.id.cal_7zile));
        assertEquals("30 zile: 300 cal", Env.text(row, R.id.cal_30zile));
        assertEquals("Info: 4 pct", Env.text(row, R.id.text_puncte_info));
        assertEquals("Challenge: 2 pct", Env.text(row, R.id.text_puncte_challenge));
        // The trailing space is part of the text the row shows.
        assertEquals("Activ pe: " + Env.dmy(LocalDate.now()) + " ", Env.text(row, R.id.text_activ));
        // The selected tab is told apart only by text colour: the friends button has
        // tab_is_selected and the everyone button does not.
        int selectat = index.getResources().getColor(R.color.tab_is_selected);
        assertEquals(selectat, ((TextView) index.findViewById(R.id.membri_friends_btn)).getCurrentTextColor());
        assertTrue(selectat != ((TextView) index.findViewById(R.id.membri_toti_btn)).getCurrentTextColor());

        index.findViewById(R.id.membri_toti_btn).performClick();
        // The first page brings 10 rows; scrolling to position 9, the last row loaded, asks for
        // the second page, which brings the count to 20.
        Env.waitFor(() -> list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(9);
        Env.waitFor(() -> list.getAdapter().getItemCount() >= 20);
        // Rebuilds the expected order from the Store: descending 30-day calories, negated inside
        // comparingLong, with ties broken by ascending id. For example, f with 300 comes first,
        // and then every user with 0 calories follows in id order.
        List<String> expected = new ArrayList<>();
        synchronized (store) {
            List<Store.User> toti = new ArrayList<>(store.users);
            toti.sort(java.util.Comparator.comparingLong((Store.User u) -> -store.calories(u.id, 30)).thenComparingInt(u -> u.id));
            for (Store.User u : toti.subList(0, 20)) expected.add(u.nume + " " + u.prenume);
        }
        // Checks the first 20 rows by name, so both the sort and the page join are covered.
        for (int i = 0; i < 20; i++) assertEquals(expected.get(i), Env.text(Env.row(list, i), R.id.text_name));
        Env.dialogClosed(); // scrolling to the last rows asked for the next page
    }

    // D1 on the older Membri screen: a reload that fails leaves no rows of the emptied lists to tap.
    @Test
    public void d1OlderMembriScreenShowsNoRowsAfterAFailedReload() {
        // Checks the same rule on the standalone Membri activity, built only after Env.home has
        // logged the user in.
        Store.User me = user("d1old.me", "Dvechi", "Ion", "2"), f = user("d1old.f", "Dvechiprieten", "Ana", "1");
        synchronized (store) {
            store.friends(me.id).add(f.id);
        }
        Env.home(me.email, PAROLA);
        Membri membri = Robolectric.buildActivity(Membri.class).setup().get();
        ListView list = membri.findViewById(R.id.lista_membri);
        // A ListView, so its getCount is the number of rows to wait for.
        Env.waitFor(() -> list.getCount() == 1);

        // The static server address is moved to a loopback port that cannot answer, so the reload
        // that the tab click starts fails.
        Utils.server = "http://127.0.0.1:1";
        membri.findViewById(R.id.membri_toti_btn).performClick();
        Env.dialogClosed();
        // Zero rows: the list was emptied before the request, and the failed reply put nothing
        // back.
        assertEquals(0, list.getCount());
    }

    @Test
    public void d1TabsShareTheAppsRequestQueueAndAFailedReloadLeavesNoOldRow() {
        Store.User me = user("d1q.me", "Dcoada", "Ion", "2"), f = user("d1q.f", "Dcoadaprieten", "Ana", "1");
        synchronized (store) {
            store.friends(me.id).add(f.id);
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MEMBRI).findViewById(R.id.lista_membri);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Env.dialogClosed();
        // Counts live Volley NetworkDispatcher threads. If a tab switch built its own request
        // queue, new dispatcher threads would appear and this count would rise.
        java.util.function.LongSupplier threads = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        // Taken after the first load has finished, so only threads added by the tab switches below
        // change the result.
        long before = threads.getAsLong();
        index.findViewById(R.id.membri_toti_btn).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() > 1);
        index.findViewById(R.id.membri_friends_btn).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Env.dialogClosed();
        // Equal counts mean both tab switches reused the app's existing queue.
        assertEquals(before, threads.getAsLong());

        // The everyone tab's reload fails: the friend's row is gone, not left to be tapped.
        Env.row(list, 0);
        // The same static field that d1OlderMembriScreenShowsNoRowsAfterAFailedReload sets, here
        // written with its full name.
        evlevan.activ.Util.Utils.server = "http://127.0.0.1:1";
        index.findViewById(R.id.membri_toti_btn).performClick();
        Env.dialogClosed();
        // Checks laid-out children rather than the adapter's count, so an old row view still on
        // screen would fail the test.
        Env.waitLaidOut(() -> list.getChildCount() == 0);
    }

    @Test
    public void d2EachSortCodeOrdersTheList() {
        // Four friends share one surname, so order() can read the sort from their one-letter first
        // names.
        Store.User me = user("d2.me", "Dordine", "Ion", "2");
        Store.User a = user("d2.a", "Dordine", "A", "1"), b = user("d2.b", "Dordine", "B", "1");
        Store.User c = user("d2.c", "Dordine", "C", "1"), d = user("d2.d", "Dordine", "D", "1");
        synchronized (store) {
            // The days and calories give these sums. Over 7 days: a 100, b 500, c 0, d 0. Over 30
            // days: a 1100, b 500, c 2000, d 0. In total: a 6100, b 500, c 2000, d 3000.
            activity(a, 0, 100);
            activity(a, 20, 1000);
            activity(a, 100, 5000);
            activity(b, 3, 500);
            activity(c, 10, 2000);
            activity(d, 50, 3000);
            int[][] puncte = {{1, 3}, {3, 1}, {2, 4}, {4, 2}}; // info, challenge
            Store.User[] abcd = {a, b, c, d};
            // Sets each friend's points from the table and also adds the friend edge, so all four
            // appear in the friends tab.
            for (int i = 0; i < 4; i++) {
                abcd[i].puncteInfo = puncte[i][0];
                abcd[i].puncteChallenge = puncte[i][1];
                store.friends(me.id).add(abcd[i].id);
            }
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MEMBRI).findViewById(R.id.lista_membri);
        // Waits for the list to hold all four friends before the default order is read.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("CABD", order(list)); // the default: 30 days

        // Traced for some codes. Code 0 by total gives 6100, 3000, 2000, 500, which is ADCB. Code
        // 1 by 7 days gives b 500, a 100, then c and d tied at 0 in id order, which is BACD. Code
        // 2 by 30 days gives CABD. Code 4 by info points (d 4, b 3, c 2, a 1) gives DBCA. Code 5
        // by challenge points (c 4, a 3, d 2, b 1) gives CADB.
        String[] expected = {"ADCB", "BACD", "CABD", "ABCD", "DBCA", "CADB", "DCBA"};
        for (int sort = 0; sort < 7; sort++) {
            index.findViewById(R.id.filter_results).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // On the first opening, the dialog's checked item is 2, the 30-day sort already in
            // use.
            if (sort == 0) assertEquals(2, dialog.getListView().getCheckedItemPosition());
            // Selecting the item alone does not apply it; the positive button that follows does.
            shadowOf(dialog).clickOnItem(sort);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Env.pass(Duration.ZERO); // the button's listener runs from a message: the list is emptied for the reload
            // Copied into a local so the lambda below can capture it.
            String want = expected[sort];
            Env.waitFor(() -> list.getAdapter().getItemCount() == 4 && order(list).equals(want));
        }
        Env.dialogClosed(); // the list, laid out short, asked for its next page
    }

    @Test
    public void d3SearchByNameAndEmptyQueryRefused() {
        Store.User me = user("d3.me", "Dcautare", "Ion", "2");
        // Two users whose surname is matched only through the search.
        user("d3.a", "Dgasit", "Maria", "1");
        user("d3.b", "Dgasit", "Elena", "1");
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MEMBRI).findViewById(R.id.lista_membri);
        Env.waitFor(() -> list.getAdapter() != null);

        // The lowercase query still finds both users stored as "Dgasit".
        search(index, "dgasit");
        Env.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Dgasit Maria", "Dgasit Elena"), names(list));

        // An empty query is refused with a toast, and no request is sent.
        search(index, "");
        assertEquals("Introduceți un criteriu de căutare", ShadowToast.getTextOfLatestToast());
        // Lets time pass so that a reload, if one had been started, would have emptied or changed
        // the list.
        Env.pass(Duration.ofMillis(300));
        assertEquals(Arrays.asList("Dgasit Maria", "Dgasit Elena"), names(list));
    }

    @Test
    public void d4MemberPageShowsHeaderAndAllActivities() {
        // f is a friend, so the page shows its activities and the remove-friend button.
        Store.User me = user("d4.me", "Dpagina", "Ion", "2"), f = user("d4.f", "Dpagina", "Ana", "1");
        synchronized (store) {
            store.friends(me.id).add(f.id);
            // One activity a day ago with 200 calories, plus one today with 100: 300 within 7 days
            // and in total, and the latest one is today.
            Store.Activity alergare = activity(f, 1, 200);
            alergare.sport = "2";
            alergare.durata = "30";
            alergare.distanta = "5000";
            activity(f, 0, 100).sport = "3";
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MEMBRI).findViewById(R.id.lista_membri);
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1);

        DetaliiMembru page = open(index, list, "Dpagina Ana");
        RecyclerView activitati = page.findViewById(R.id.dm_lv_activitati);
        // Three items: the header at position 0 and then the two activities.
        Env.waitFor(() -> activitati.getAdapter().getItemCount() == 3);
        View header = Env.row(activitati, 0);
        assertEquals("Dpagina Ana", Env.text(header, R.id.dm_titlu));
        // The expected age comes from the birth date that user() gives to every sign-up.
        assertEquals(Period.between(LocalDate.of(1990, 5, 20), LocalDate.now()).getYears() + " de ani", Env.text(header, R.id.dm_ani));
        // The word for "today" is shown because the newest activity is dated today.
        assertEquals("astăzi", Env.text(header, R.id.dm_activ_pe_value));
        assertEquals("300 cal", Env.text(header, R.id.dm_cal7_value));
        assertEquals("300 cal", Env.text(header, R.id.dm_total_cal_value));
        // No avatar uploaded: the female fallback picture.
        assertEquals(R.drawable.sex_femeie, Env.resId(((ImageView) header.findViewById(R.id.dm_profile_pic)).getDrawable()));
        assertEquals(View.VISIBLE, header.findViewById(R.id.membri_elimina_prieten).getVisibility());
        // Row 1 is today's activity and row 2 the one from a day earlier, so activities are listed
        // newest first; the sport codes "3" and "2" show as the names asserted.
        assertEquals("Ciclism", Env.text(Env.row(activitati, 1), R.id.membri_li_nume_sport));
        assertEquals("Alergare", Env.text(Env.row(activitati, 2), R.id.membri_li_nume_sport));
        assertEquals("Durată:30 min", Env.text(Env.row(activitati, 2), R.id.membri_li_durata));
        assertEquals("200 cal", Env.text(Env.row(activitati, 2), R.id.membri_li_cal));
    }

    @Test
    public void d4PrivateProfilesNoActivitiesAndOwnPage() {
        Store.User me = user("d4r.me", "Dreguli", "Ion", "2");
        Store.User privat = user("d4r.p", "Dreguli", "Privata", "1"), prieten = user("d4r.f", "Dreguli", "Prietena", "1");
        user("d4r.n", "Dreguli", "Noua", "1");
        synchronized (store) {
            // Both women get vizibilitate "1", the value this test expects to hide activities from
            // non-friends; only prieten is made a friend of me.
            privat.vizibilitate = "1";
            prieten.vizibilitate = "1";
            activity(privat, 0, 100);
            activity(prieten, 0, 100);
            store.friends(me.id).add(prieten.id);
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MEMBRI).findViewById(R.id.lista_membri);
        // The friends tab's load first: a reply arriving after the search would add Prietena to its results.
        Env.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        search(index, "Dreguli");
        // All four users share the surname, me included, so four rows come back.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 4);

        // A private profile of a non-friend: the toast and the header alone.
        RecyclerView activitati = open(index, list, "Dreguli Privata").findViewById(R.id.dm_lv_activitati);
        // open() reset the toasts, so only a toast from this page can satisfy the wait.
        Env.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Profil privat. Doar prietenii lui Privata îi pot vedea activităţile", ShadowToast.getTextOfLatestToast());
        // Only the header: a non-friend gets no activities of a private profile.
        assertEquals(1, activitati.getAdapter().getItemCount());
        assertEquals("Dreguli Privata", Env.text(Env.row(activitati, 0), R.id.dm_titlu));

        // A friend sees a private profile's activities.
        RecyclerView prietena = open(index, list, "Dreguli Prietena").findViewById(R.id.dm_lv_activitati);
        // The header plus the friend's one activity.
        Env.waitFor(() -> prietena.getAdapter().getItemCount() == 2);

        // A member with no activities still gets the header.
        RecyclerView noua = open(index, list, "Dreguli Noua").findViewById(R.id.dm_lv_activitati);
        // The expected count of 1 already holds before the reply comes, so time is let pass and
        // dialogClosed confirms the request finished before the assertion.
        Env.pass(Duration.ofSeconds(1));
        Env.dialogClosed(); // the page's activities came
        assertEquals(1, noua.getAdapter().getItemCount());
        assertEquals("Dreguli Noua", Env.text(Env.row(noua, 0), R.id.dm_titlu));

        // My own page hides both buttons.
        RecyclerView eu = open(index, list, "Dreguli Ion").findViewById(R.id.dm_lv_activitati);
        // Same wait as above, for the page of the logged-in user.
        Env.pass(Duration.ofSeconds(1));
        Env.dialogClosed(); // the page's activities came
        View header = Env.row(eu, 0);
        assertEquals(View.GONE, header.findViewById(R.id.membri_elimina_prieten).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.membri_trimite_mesaj).getVisibility());
    }

    @Test
    public void d5AddAndRemoveFriendPushesAndShowsInFriendsTab() {
        Store.User me = user("d5.me", "Dprietenie", "Ion", "2"), f = user("d5.f", "Dalta", "Ana", "1");
        // Registers f's push token so the push for the new friendship is recorded under it.
        token(f, "token-d5-f");
        Index index = Env.home(me.email, PAROLA);
        // f is no friend yet, so the page is reached through the search instead of the friends
        // tab.
        DetaliiMembru page = memberPage(index, "Dalta Ana");
        // The same members list the drawer showed, reused for the friends tab checks below.
        RecyclerView list = index.findViewById(R.id.lista_membri);
        ImageView toggle = Env.row(page.findViewById(R.id.dm_lv_activitati), 0).findViewById(R.id.membri_elimina_prieten);
        // The add icon shows that f is not a friend yet.
        assertEquals(R.drawable.ic_person_add_white_24dp, Env.resId(toggle.getDrawable()));

        // The toast and the icon change are asserted right after the click, while the friend edge
        // and the push reach the Store later and are waited for.
        toggle.performClick();
        assertEquals("Ana a fost adăugată la prieteni", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_person_outline_white_24dp, Env.resId(toggle.getDrawable()));
        Env.waitFor(() -> friends(me).contains(f.id) && store.pushes("token-d5-f").size() == 1);
        // The push text carries the adder's surname.
        assertEquals("Dprietenie te-a adăugat la prieteni", store.pushes("token-d5-f").get(0).body);
        index.findViewById(R.id.membri_friends_btn).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1 && names(list).equals(Arrays.asList("Dalta Ana")));

        // A second tap on the same button removes the friend again.
        toggle.performClick();
        assertEquals("Ana a fost eliminată de la prieteni", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_person_add_white_24dp, Env.resId(toggle.getDrawable()));
        Env.waitFor(() -> !friends(me).contains(f.id));
        index.findViewById(R.id.membri_friends_btn).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() == 0);
        Env.dialogClosed(); // the list is emptied before the request: its reply came too
        // Still one push: removing a friend sends none.
        assertEquals(1, store.pushes("token-d5-f").size());
    }

    @Test
    public void d6DirectMessageFromMemberPage() {
        Store.User me = user("d6.me", "Dscrie", "Ion", "2"), f = user("d6.f", "Dprimeste", "Ana", "1");
        // A registered token is needed for the message's push to be recorded.
        token(f, "token-d6-f");
        Index index = Env.home(me.email, PAROLA);
        DetaliiMembru page = memberPage(index, "Dprimeste Ana");
        // The header's send-message button opens the message panel on the member page.
        Env.row(page.findViewById(R.id.dm_lv_activitati), 0).findViewById(R.id.membri_trimite_mesaj).performClick();
        // Gives the panel time to appear before its views are looked up.
        Env.pass(Duration.ofMillis(100));
        View panel = page.findViewById(R.id.container_dm_mesaj);
        EditText text = panel.findViewById(R.id.dm_mesaj);
        text.setText("Bună, Ana!");
        panel.findViewById(R.id.btn_dm_trimite_mesaj).performClick();
        Env.waitFor(() -> store.pushes("token-d6-f").size() == 1);
        Env.pushAnswered(1);
        assertEquals("Mesajul a fost trimis cu succes", ShadowToast.getTextOfLatestToast());
        // The field is emptied after a send that succeeded.
        assertEquals("", text.getText().toString());
        assertEquals("Ai primit un mesaj nou", store.pushes("token-d6-f").get(0).body);
        synchronized (store) {
            Store.Message m = store.messages.get(store.messages.size() - 1);
            // The stored message links me to f with the typed text and is unread.
            assertEquals(Arrays.asList(me.id, f.id, "Bună, Ana!", false), Arrays.asList(m.from, m.to, m.text, m.citit));
        }
    }

    @Test
    public void d6EmptyMessageRefused() {
        Store.User me = user("d6e.me", "Dgol", "Ion", "2");
        user("d6e.f", "Dgolprimeste", "Ana", "1");
        Index index = Env.home(me.email, PAROLA);
        DetaliiMembru page = memberPage(index, "Dgolprimeste Ana");
        Env.row(page.findViewById(R.id.dm_lv_activitati), 0).findViewById(R.id.membri_trimite_mesaj).performClick();
        Env.pass(Duration.ofMillis(100));
        // Message count before the attempt, compared after it.
        int before = store.messages.size();
        // Sends with the text field left empty.
        page.findViewById(R.id.container_dm_mesaj).findViewById(R.id.btn_dm_trimite_mesaj).performClick();
        Env.pass(Duration.ofMillis(300));
        assertEquals("Nu aţi introdus niciun mesaj", ShadowToast.getTextOfLatestToast());
        // No message was stored for the empty send.
        assertEquals(before, store.messages.size());
    }

    @Test
    public void d7InboxAndSentUnreadInBold() {
        Store.User me = user("d7.me", "Dcitesc", "Ion", "2");
        Store.User s = user("d7.s", "Dexpeditor", "Sara", "1"), t = user("d7.t", "Dexpeditor", "Tudor", "2");
        synchronized (store) {
            // Two received messages, one unread from s and one read from t, plus one that me sent
            // to s.
            store.addMessage(s.id, me.id, "Salut");
            store.addMessage(t.id, me.id, "Bună").citit = true;
            store.addMessage(me.id, s.id, "Ce faci?");
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MESAJE).findViewById(R.id.lista_mesaje);
        // The inbox holds only the two received messages.
        Env.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The message added last is listed first.
        assertEquals("Dexpeditor Tudor", Env.text(Env.row(list, 0), R.id.mesaj_expeditor_destinatar));
        assertEquals("Bună", Env.text(Env.row(list, 0), R.id.mesaj_body));
        // A read message shows its sender in normal type and an unread one in bold, which bold()
        // checks.
        assertFalse(bold(Env.row(list, 0)));
        assertEquals("Dexpeditor Sara", Env.text(Env.row(list, 1), R.id.mesaj_expeditor_destinatar));
        assertEquals("Salut", Env.text(Env.row(list, 1), R.id.mesaj_body));
        assertTrue(bold(Env.row(list, 1)));

        // The sent tab shows the one sent message, with the recipient in the same name field.
        index.findViewById(R.id.mesaje_btn_trimise).performClick();
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View sent = Env.row(list, 0);
        assertEquals("Dexpeditor Sara", Env.text(sent, R.id.mesaj_expeditor_destinatar));
        assertEquals("Ce faci?", Env.text(sent, R.id.mesaj_body));
    }

    @Test
    public void d7LeavingTheMessagesBeforeTheirRequestFails() throws Exception {
        Store.User me = user("d7l.me", "Dplec", "Ion", "2");
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MESAJE).findViewById(R.id.lista_mesaje);
        Env.waitFor(() -> list.getAdapter() != null);
        Env.dialogClosed();
        // Kept so the address can be restored after the request has been captured.
        String live = evlevan.activ.Util.Utils.server;
        android.app.Dialog pd;
        // A socket on a free loopback port that accepts the connection but never replies, so the
        // request stays open until the test closes it; try-with-resources closes the server socket
        // at the end.
        try (java.net.ServerSocket hang = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            // accept gives up after 10 seconds, so a request that never comes ends the test rather
            // than blocking it.
            hang.setSoTimeout(10000);
            evlevan.activ.Util.Utils.server = "http://127.0.0.1:" + hang.getLocalPort();
            index.findViewById(R.id.mesaje_btn_trimise).performClick();
            // The progress dialog shown while the sent messages load.
            pd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            java.net.Socket call = hang.accept(); // the sent messages are asked for
            // Restored before leaving, so the members screen loads from the real backend.
            evlevan.activ.Util.Utils.server = live;
            Env.drawer(index, MEMBRI); // the user goes to the members
            // Closing the accepted socket makes the request fail only after its screen has been
            // left.
            call.close(); // then the request fails
        }
        // The progress dialog still has to close, even though its screen was left.
        Env.waitFor(() -> !pd.isShowing());
    }

    @Test
    public void d8TappingAReceivedMessageMarksItRead() {
        Store.User me = user("d8.me", "Dmarchez", "Ion", "2"), s = user("d8.s", "Dnecitit", "Sara", "1");
        Store.Message m;
        synchronized (store) {
            m = store.addMessage(s.id, me.id, "Citeşte-mă");
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MESAJE).findViewById(R.id.lista_mesaje);
        Env.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Kept so the wait below can tell when the list got a new adapter.
        RecyclerView.Adapter<?> first = list.getAdapter();
        assertTrue(bold(Env.row(list, 0)));

        Env.row(list, 0).performClick();
        // Tapping marks the message read and then reloads the list with a new adapter.
        Env.waitFor(() -> list.getAdapter() != first && list.getAdapter().getItemCount() == 1);
        // m is the Store's own message object, so its flag shows what the request did.
        assertTrue(m.citit);
        assertFalse(bold(Env.row(list, 0)));
    }

    @Test
    public void d9ReplyReachesTheSenderAndPushes() {
        Store.User me = user("d9.me", "Draspund", "Ion", "2"), s = user("d9.s", "Dintreaba", "Sara", "1");
        token(s, "token-d9-s");
        synchronized (store) {
            store.addMessage(s.id, me.id, "Vii la alergare?");
        }
        Index index = Env.home(me.email, PAROLA);
        RecyclerView list = Env.drawer(index, MESAJE).findViewById(R.id.lista_mesaje);
        Env.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // The first tap opens the reply panel.
        Env.row(list, 0).findViewById(R.id.mesaj_reply).performClick();
        Env.pass(Duration.ofMillis(100));
        // Reply again closes the open panel, and once more opens it.
        Env.row(list, 0).findViewById(R.id.mesaj_reply).performClick();
        Env.pass(Duration.ofSeconds(1));
        // Zero children means the second tap closed the panel.
        assertEquals(0, ((android.view.ViewGroup) index.findViewById(R.id.container_mesaj)).getChildCount());
        Env.row(list, 0).findViewById(R.id.mesaj_reply).performClick();
        Env.pass(Duration.ofMillis(100));
        // The panel's title names the sender by surname and first name.
        assertEquals("Trimite-i un mesaj lui Dintreaba Sara", Env.text(index, R.id.send_mesaje_title));
        Env.type(index, R.id.et_mesaj, "Da, la 7.");
        index.findViewById(R.id.btn_fragm_trimite_mesaj).performClick();
        // The toast is asserted right after the click, without a wait.
        assertEquals("Mesajul a fost trimis", ShadowToast.getTextOfLatestToast());
        // The reply is stored from me to the original sender s.
        synchronized (store) {
            Store.Message m = store.messages.get(store.messages.size() - 1);
            assertEquals(Arrays.asList(me.id, s.id, "Da, la 7."), Arrays.asList(m.from, m.to, m.text));
        }
        // Waits both for the push and for the panel to be removed after the send.
        Env.waitFor(() -> store.pushes("token-d9-s").size() == 1
                && ((android.view.ViewGroup) index.findViewById(R.id.container_mesaj)).getChildCount() == 0);
        assertEquals("Ai primit un mesaj", store.pushes("token-d9-s").get(0).body);
        Env.pushAnswered(1);
    }

    // --- helpers ---

    /** Signs up through the app's request (born 1990/05/20) and returns the stored user. */
    private Store.User user(String mail, String nume, String prenume, String sex) {
        // Each address gets the "@jobsd.ro" suffix; the password, birth date, height 170 and
        // weight 65 are the same for every user, and only the sex varies. The user is then looked
        // up by that address.
        Env.signUp(mail + "@jobsd.ro", PAROLA, nume, prenume, sex, "1990/05/20", "170", "65", "1");
        return Env.account(mail + "@jobsd.ro");
    }

    /** An activity `days` days ago (run under the store's lock). */
    private Store.Activity activity(Store.User u, int days, double calorii) {
        // Activities are stored with type "1" unless a test changes it.
        Store.Activity a = store.addActivity(u.id, "1");
        a.calorii = calorii;
        // Goes back whole days from now and keeps the time of day, in the "yyyy-MM-dd HH:mm:ss"
        // text form the Store holds.
        a.data = LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return a;
    }

    /** Stores the user's push token with the request the app sends (push/update_token.php). */
    private void token(Store.User u, String token) {
        try {
            // Posts the same form request the app sends to push/update_token.php on the backend.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/android/Activ/push/update_token.php").openConnection();
            c.setDoOutput(true);
            // Writing the body makes the connection a POST; the stream is closed before the
            // response is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(("id=" + u.id + "&token=" + token).getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request, and any status other than 200 fails the test.
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            // Turned into an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private List<Integer> friends(Store.User u) {
        synchronized (store) {
            // Copied under the lock, so waitFor lambdas can read the copy while the app's requests
            // change the set.
            return new ArrayList<>(store.friends(u.id));
        }
    }

    private static void search(Index index, String query) {
        // Opens the search dialog and fills its field.
        index.findViewById(R.id.search_members).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.cauta_user)).setText(query);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work so the button's listener has acted before the caller goes on.
        Env.pass(Duration.ZERO);
    }

    /** Finds the member by name through the search dialog and opens their page from the row. */
    private static DetaliiMembru memberPage(Index index, String name) {
        RecyclerView list = Env.drawer(index, MEMBRI).findViewById(R.id.lista_membri);
        // Waits for the first adapter so the search results do not land before the drawer's own
        // load has started.
        Env.waitFor(() -> list.getAdapter() != null);
        search(index, name);
        // The name is expected to match exactly one member.
        Env.waitFor(() -> list.getAdapter().getItemCount() == 1);
        DetaliiMembru page = open(index, list, name);
        // Time for the page's activities request, whose progress dialog is then checked to be
        // closed.
        Env.pass(Duration.ofSeconds(1));
        Env.dialogClosed(); // the page's activities came
        return page;
    }

    /** Taps the member's row and returns the DetaliiMembru it opens. */
    private static DetaliiMembru open(Index index, RecyclerView list, String name) {
        // Clears earlier toasts, so tests waiting for a toast see only one that the opened page
        // shows.
        ShadowToast.reset();
        // The row index comes from the rendered names, so a name that is not shown fails here.
        Env.row(list, names(list).indexOf(name)).findViewById(R.id.layout).performClick();
        // Waits until the tap has started an activity before fetching it.
        Env.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        return Env.next(index, DetaliiMembru.class);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Binds each row from the adapter's count rather than the visible children, so rows
        // scrolled off are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(Env.text(Env.row(list, i), R.id.text_name));
        return names;
    }

    /** The members' first names joined, for the one-letter names of the sort test. */
    private static String order(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Keeps what follows the first space, for example "Dordine A" gives "A", so four rows give
        // strings such as "CABD".
        for (String n : names(list)) b.append(n.substring(n.indexOf(' ') + 1));
        return b.toString();
    }

    private static boolean bold(View row) {
        TextView t = row.findViewById(R.id.mesaj_expeditor_destinatar);
        // A null typeface counts as not bold.
        return t.getTypeface() != null && t.getTypeface().getStyle() == Typeface.BOLD;
    }
}
