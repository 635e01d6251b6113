/*
 * Robolectric tests for the challenge screens: the list on Index, the two-step create form
 * (CreazaChallenge, then CreazaChallenge2), the details page and one participant's activity page.
 * Each test signs up users with a unique tag and writes friendships and activities straight into
 * the Store. Challenges and answers go through SendUserData. The test then logs in, opens a screen
 * and compares the rendered text and visibility, or what the Store received. Loads run in the
 * background, so every assertion on fetched data comes after Env.waitFor or Env.pass.
 */
package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import evlevan.activ.PaginiActivitati.ChallengeDetaliiUser;
import evlevan.activ.PaginiActivitati.CreazaChallenge;
import evlevan.activ.PaginiActivitati.CreazaChallenge2;
import evlevan.activ.PaginiActivitati.DetaliiChallenge;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.Util.SendUserData;

/**
 * Jobs C (challenges). Setup: friendships and activities are written to the stand-in's store (their endpoints belong
 * to areas D and B); challenges and answers go through the app's own request class, SendUserData.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsCTest {
    /**
     * One password for every signed-up user; user() signs up with it and challenges() and
     * details() log in with it.
     */
    private static final String PAROLA = "parola1";
    /**
     * Taken fresh in setUp; byId and last read its challenges list only while holding its monitor.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Env.backend().store();
    }

    @Test
    public void c1ListShowsMineFriendsAndAll() throws Exception {
        // Sport codes map to names as the expected rows show: "2" Alergare, "8" Yoga, "6" Fotbal,
        // "3" Ciclism.
        int me = user("c1me", "Ionescu", "Ana");
        int friend = user("c1fr", "Popa", "Dan");
        int other = user("c1ot", "Stan", "Ion");
        store.friends(me).add(friend);
        String start = LocalDate.now().toString();
        // With an activity count of "0" the row shows the day count as repetitions, so 7 days
        // gives "7x", and points are ten per repetition, so "70 p".
        challenge(me, "", start, "7", "0", "2");
        // Created by a stranger but inviting me, so it is in my default list; a count of "2" gives
        // "2x" and "20 p".
        challenge(other, String.valueOf(me), start, "3", "2", "8");
        challenge(friend, "", start, "5", "0", "6");
        challenge(other, "", start, "4", "0", "3");

        Index index = challenges("c1me");
        assertEquals(Arrays.asList(
                row("Yoga", start, 3, "Ion Stan", "2x", "20 p"),
                row("Alergare", start, 7, "Ana Ionescu", "7x", "70 p")), rows(index));

        // The friends tab reloads in the background, so time is passed before reading it; it holds
        // only the friend's challenge.
        index.findViewById(R.id.challenge_btn_prieteni).performClick();
        Env.pass(Duration.ofMillis(100));
        assertEquals(Arrays.asList(row("Fotbal", start, 5, "Dan Popa", "5x", "50 p")), rows(index));

        // The all tab may hold more rows than these, so only inclusion is checked.
        index.findViewById(R.id.challenge_btn_toti).performClick();
        Env.pass(Duration.ofMillis(100));
        assertTrue(rows(index).containsAll(Arrays.asList(row("Alergare", start, 7, "Ana Ionescu", "7x", "70 p"),
                row("Ciclism", start, 4, "Ion Stan", "4x", "40 p"))));
    }

    @Test
    public void c2CreateInTwoStepsInvitesAFriend() {
        int me = user("c2me", "Marin", "Ioana");
        int friend = user("c2fr", "Vasile", "Radu");
        store.friends(me).add(friend);
        // The friend's token is where the invite push is recorded, polled below.
        store.user(friend).token = "token-c2fr";

        Index index = challenges("c2me");
        CreazaChallenge form = createForm(index);

        // The info button starts a page with a "page" extra naming this form.
        form.findViewById(R.id.activity_info).performClick();
        assertEquals("CreazaChallenge", shadowOf(form).getNextStartedActivity().getStringExtra("page"));

        // Submitting with empty fields must only toast, starting no next step.
        form.findViewById(R.id.p_add_btn).performClick();
        assertEquals("Completaţi toate câmpurile", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Choosing Alergare shows the distance field and hides the total-count field.
        Env.choose(form, R.id.p_activitate_spinner, "Alergare");
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_layout_distanta).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.add_layout_nr_total).getVisibility());
        // The variable mode requires an activity count, typed next.
        form.findViewById(R.id.p_variabil).performClick();
        Env.type(form, R.id.input_nr_activitati, "5");
        LocalDate start = LocalDate.now().plusDays(3);
        Env.date(form, R.id.input_data_inceput, start);
        Env.type(form, R.id.challenge_nr_zile, "10");
        Env.type(form, R.id.p_add_durata, "30");
        form.findViewById(R.id.p_add_btn).performClick();

        // Valid fields open the invite step.
        CreazaChallenge2 invite = Env.next(form, CreazaChallenge2.class);
        // Choosing the friend sends the push at once, before the challenge itself is sent.
        Env.choose(invite, R.id.challenge_invita, "Vasile Radu");
        Env.waitFor(() -> !store.pushes("token-c2fr").isEmpty());
        assertEquals("Ai fost invitat la un challenge", store.pushes("token-c2fr").get(0).body);
        assertEquals("1 prieten invitat", ((EditText) invite.findViewById(R.id.challenge_invitati_indicator)).getText().toString());
        Env.type(invite, R.id.challenge_mesaj, "Hai la alergat");
        invite.findViewById(R.id.send_creaza_challenge).performClick();
        Env.waitFor(() -> "Challenge-ul a fost creat".equals(ShadowToast.getTextOfLatestToast()));

        // Sport code "2" and distance "0" show that untyped fields go as "0"; invitees hold the
        // friend's id.
        Store.Challenge c = last(me);
        assertEquals(Arrays.asList("2", start.toString(), "10", "5", "30", "0", "Hai la alergat", "[" + friend + "]"),
                Arrays.asList(c.sport, c.dataInceput, c.nrZile, c.nrActivitati, c.durata, c.distanta, c.txt,
                        c.invitati.toString()));
    }

    /** The form sends what it shows: the intensity left as shown or kept after a cancelled pick, no friend whose tick was cancelled. */
    @Test
    public void c2CancelledPicksAreNotSent() {
        int me = user("c2anul", "Marin", "Dana");
        store.friends(me).add(user("c2anulfr", "Vasile", "Ion"));
        Index index = challenges("c2anul");
        CreazaChallenge form = createForm(index);
        Env.type(form, R.id.challenge_nr_zile, "10");
        Env.type(form, R.id.p_add_durata, "30");
        form.findViewById(R.id.p_add_btn).performClick();
        // With the intensity never touched, "1" is forwarded.
        assertEquals("1", shadowOf(form).getNextStartedActivity().getStringExtra("intensitate"));

        // The dialog opens with the first item checked, and cancelling it must change nothing.
        form.findViewById(R.id.add_intensitate).performClick();
        AlertDialog intensitate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, intensitate.getListView().getCheckedItemPosition());
        intensitate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A pick at position 2 that is not confirmed still leaves "1" on the next step.
        Env.pick(form, R.id.add_intensitate, 2, false);
        form.findViewById(R.id.p_add_btn).performClick();
        CreazaChallenge2 invite = Env.next(form, CreazaChallenge2.class);
        assertEquals("1", invite.getIntent().getStringExtra("intensitate"));

        // The friend at position 0 is ticked without confirming, so the stored invitee list stays
        // empty.
        Env.pick(invite, R.id.challenge_invitati_indicator, 0, false);
        invite.findViewById(R.id.send_creaza_challenge).performClick();
        Env.waitFor(() -> "Challenge-ul a fost creat".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(last(me).invitati.isEmpty());
    }

    /** For a user without sports (an empty list), and before they come, the sport field picks nothing and the form stays. */
    @Test
    public void c2FormWithoutSportsStaysOpen() {
        // No createForm here: that helper waits for sport text, which never comes for this user.
        user("c2gol", "Marin", "Ana");
        Index index = challenges("c2gol");
        Env.withoutSports(() -> {
            index.findViewById(R.id.challenge_creaza).performClick();
            CreazaChallenge form = Env.next(index, CreazaChallenge.class);
            // One second of wall time, so the sport list's reply arrives before the field is
            // tapped.
            long end = System.nanoTime() + 1_000_000_000L;
            Env.waitFor(() -> System.nanoTime() > end); // the empty reply has come
            // Confirming the picker with no items must leave the field empty, and the form open.
            form.findViewById(R.id.p_activitate_spinner).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Env.waitFor(() -> true);
            assertEquals("", Env.text(form, R.id.p_activitate_spinner));
        });
    }

    @Test
    public void c3DetailsShowDatesStatusParametersAndParticipants() throws Exception {
        int creator = user("c3cr", "Georgescu", "Mihai");
        int yes = user("c3da", "Dumitru", "Elena");
        int no = user("c3nu", "Florea", "Sorin");
        int silent = user("c3ta", "Ilie", "Maria");
        LocalDate start = LocalDate.now().minusDays(2);
        // Three invitees, one of whom neither confirms nor refuses.
        int id = challenge(creator, yes + "," + no + "," + silent, start.toString(), "5", "0", "2");
        answer(yes, id, "confirm");
        answer(no, id, "infirm");
        // The creator has two sport "2" activities within the window (start day and today) and one
        // of another sport, which is not counted, giving 2.
        activity(creator, "2", start);
        activity(creator, "2", LocalDate.now());
        activity(creator, "3", LocalDate.now());
        // This activity falls the day before the start, so the confirmed participant shows 0.
        activity(yes, "2", start.minusDays(1));
        // challenge() always sends an empty message, so the text is set in the store afterwards.
        byId(id).txt = "Hai la alergat";

        Index index = challenges("c3cr");
        // peek rather than get, so Env.next can still take the same started intent.
        Env.row(index.findViewById(R.id.challenge_lv), 0).findViewById(R.id.challenge_li_layout).performClick();
        assertEquals("Hai la alergat", shadowOf(index).peekNextStartedActivity().getStringExtra("mesaj"));
        DetaliiChallenge details = Env.next(index, DetaliiChallenge.class);
        ListView participants = details.findViewById(R.id.challenge_participanti);
        Env.waitFor(() -> participants.getAdapter() != null);

        // The end date is the start plus the day count, 5, and invitees make it Activ.
        assertEquals(Arrays.asList("Alergare", Env.dmy(start), Env.dmy(start.plusDays(5)), "Activ"), Arrays.asList(
                Env.text(details, R.id.titlu_sport), Env.text(details, R.id.data_inceput), Env.text(details, R.id.data_sfarsit),
                Env.text(details, R.id.status_challenge)));
        ListView data = details.findViewById(R.id.layout_challenge_data);
        // Nine parameter rows; row 2 is the minimum duration and row 3's layout is hidden.
        assertEquals(9, data.getAdapter().getCount());
        assertEquals("Durată minimă:30 min", item(data, 2, R.id.data_type, R.id.data_value));
        assertEquals(View.GONE, data.getAdapter().getView(3, null, data).findViewById(R.id.mLayout).getVisibility());
        // Only participants who confirmed get a count; the one who refused and the one who gave no
        // answer show "-".
        assertEquals(Arrays.asList("Georgescu Mihai challenger 2", "Dumitru Elena participă 0",
                        "Florea Sorin nu participă -", "Ilie Maria fără răspuns -"),
                items(participants, R.id.nume_participant, R.id.status_challenger, R.id.challenge_nr_activitati));
        // The creator gets no answer row.
        assertEquals(View.GONE, details.findViewById(R.id.raspunde_challenge).getVisibility());
        // The time bar is laid out at the share of the days gone, 2 of 5, of the screen's width.
        Env.pass(Duration.ofMillis(100));
        // Passing time lets the bar be laid out before its width is read; with a 1000-pixel screen
        // it would be 400.
        assertEquals(details.getResources().getDisplayMetrics().widthPixels * 2 / 5, details.findViewById(R.id.loading_progress).getWidth());
    }

    @Test
    public void c4InviteeAnswersFromHisList() throws Exception {
        int creator = user("c4cr", "Nistor", "Paul");
        int me = user("c4me", "Oprea", "Irina");
        int later = user("c4lt", "Preda", "Victor");
        // Two invitees; the later one refuses first, so only this user's answer is pending.
        int id = challenge(creator, me + "," + later, LocalDate.now().toString(), "6", "0", "8");
        answer(later, id, "infirm");

        Index index = challenges("c4me");
        Env.row(index.findViewById(R.id.challenge_lv), 0).findViewById(R.id.challenge_li_layout).performClick();
        DetaliiChallenge details = Env.next(index, DetaliiChallenge.class);
        ListView participants = details.findViewById(R.id.challenge_participanti);
        Env.waitFor(() -> participants.getAdapter() != null);
        // The answer row shows only for an invitee who has not answered yet.
        View row = details.findViewById(R.id.raspunde_challenge);
        assertEquals(View.VISIBLE, row.getVisibility());

        // Confirming goes through a dialog; its positive button sends the answer.
        details.findViewById(R.id.btn_participa).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Env.waitFor(() -> "Ați confirmat participarea la challenge".equals(ShadowToast.getTextOfLatestToast()));
        // The participant list reloads after the answer, so the test waits for row 1 to change
        // before reading all rows.
        Env.waitFor(() -> items(participants, R.id.status_challenger).get(1).equals("participă"));
        assertEquals(Arrays.asList("challenger", "participă", "nu participă"), items(participants, R.id.status_challenger));
        assertEquals(View.GONE, row.getVisibility());
        // The store records only this user as confirmed; the refusal is not in the list.
        assertEquals(Arrays.asList(me), byId(id).confirmat);
    }

    @Test
    public void c5ParticipantActivitiesOrToast() throws Exception {
        int creator = user("c5cr", "Radu", "Oana");
        int idle = user("c5id", "Sandu", "Petru");
        LocalDate start = LocalDate.now().minusDays(1);
        int id = challenge(creator, String.valueOf(idle), start.toString(), "4", "0", "2");
        Store.Activity first = activity(creator, "2", start);
        // Calories of 321.4 are shown as "321 cal".
        first.durata = "40";
        first.calorii = 321.4;
        Store.Activity second = activity(creator, "2", LocalDate.now());
        // A zero duration with a distance makes the row show "5000 m" in place of minutes.
        second.durata = "0";
        second.distanta = "5000";

        DetaliiChallenge details = details(id, "c5cr");
        ListView participants = details.findViewById(R.id.challenge_participanti);
        // Position 1 is the invitee with no activities, which gives a toast instead of a page.
        participants.performItemClick(null, 1, 1);
        assertEquals("Nicio activitate în cadrul challengeului", ShadowToast.getTextOfLatestToast());
        participants.performItemClick(null, 0, 0);
        ChallengeDetaliiUser user = Env.next(details, ChallengeDetaliiUser.class);
        ListView list = user.findViewById(R.id.challenge_detalii_user);
        // Times vary, so the " hh:mm:ss" part of each date is stripped before comparing.
        assertEquals(Arrays.asList("Alergare 40 min " + start + " 321 cal", "Alergare  5000 m " + LocalDate.now() + " 0 cal"),
                items(list, R.id.cd_nume_sport, R.id.cd_intensitate, R.id.cd_data, R.id.cd_calorii)
                        .stream().map(s -> s.replaceAll(" \\d\\d:\\d\\d:\\d\\d", "")).collect(Collectors.toList()));
    }

    /** Status: autochallenge alone, activ with invitees, încheiat after the end; finished = a daily count reached. */
    @Test
    public void statusAndFinishFollowParticipantsDatesAndCounts() throws Exception {
        int creator = user("c6cr", "Toma", "Alin");
        int friend = user("c6fr", "Ursu", "Bianca");
        // No invitees makes Autochallenge.
        int alone = challenge(creator, "", LocalDate.now().toString(), "3", "0", "8");
        LocalDate past = LocalDate.now().minusDays(10);
        // Started ten days ago for three days, so it has ended.
        int ended = challenge(creator, String.valueOf(friend), past.toString(), "3", "0", "8");
        // Sport "8" on each of the three days meets the daily target for the creator; the friend
        // has only one day.
        for (int i = 0; i < 3; i++) activity(creator, "8", past.plusDays(i));
        activity(friend, "8", past);

        assertEquals("Autochallenge", Env.text(details(alone, "c6cr"), R.id.status_challenge));
        // A null tag keeps the login made by the previous details call.
        DetaliiChallenge details = details(ended, null);
        assertEquals("Încheiat", Env.text(details, R.id.status_challenge));
        ListView participants = details.findViewById(R.id.challenge_participanti);
        // Only the creator, who reached the count, shows the finished mark.
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), Arrays.asList(
                participants.getAdapter().getView(0, null, participants).findViewById(R.id.iv_finalizat).getVisibility(),
                participants.getAdapter().getView(1, null, participants).findViewById(R.id.iv_finalizat).getVisibility()));
    }

    /** The form refuses a variable challenge without its count, and a calories sport with no minimum at all. */
    @Test
    public void createFormRefusesMissingMinimums() {
        user("c7me", "Voicu", "Lia");
        Index index = challenges("c7me");
        CreazaChallenge form = createForm(index);
        Env.type(form, R.id.challenge_nr_zile, "4");

        // The variable mode with no activity count is refused.
        form.findViewById(R.id.p_variabil).performClick();
        form.findViewById(R.id.p_add_btn).performClick();
        assertEquals("Completaţi toate câmpurile", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Back in daily mode, a sport measured in calories shows the calories field, which then
        // becomes required.
        form.findViewById(R.id.p_zilnic).performClick();
        Env.choose(form, R.id.p_activitate_spinner, "Altă activitate");
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_layout_calorii).getVisibility());
        // Reset so the toast read below can only come from this click.
        ShadowToast.reset();
        form.findViewById(R.id.p_add_btn).performClick();
        assertEquals("Completaţi toate câmpurile", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        Env.type(form, R.id.p_add_calorii, "300");
        form.findViewById(R.id.p_add_btn).performClick();
        // Once filled in, the calories are forwarded to the next step as an extra.
        assertEquals("300", shadowOf(form).getNextStartedActivity().getStringExtra("calorii"));
    }

    // ---- helpers ----

    /** Signs up c-<tag>@test.ro and returns the stand-in's user id. */
    private int user(String tag, String nume, String prenume) {
        // challenges() and details() rebuild this same address from the tag.
        String mail = tag + "@test.ro";
        // Every user gets the same fixed profile values; only names and email differ.
        Env.signUp(mail, PAROLA, nume, prenume, "1", "1990/05/20", "170", "65", "1");
        return Env.account(mail).id;
    }

    /** Creates a challenge through SendUserData (durata 30) and returns its id. */
    private int challenge(int creator, String invitati, String data, String zile, String activitati, String sport)
            throws Exception {
        // Duration is fixed at "30", and the reply's "response" must be "1".
        assertEquals("1", new SendUserData().sendCreazaChallenge(String.valueOf(creator), invitati, data, zile, activitati,
                sport, "30", "0", "0", "0", "").getJSONObject(0).getString("response"));
        // The id is the creator's newest challenge, so nothing else may add one for this creator
        // in between.
        return last(creator).id;
    }

    /**
     * raspuns is "confirm" or "infirm" in these tests.
     */
    private void answer(int user, int challenge, String raspuns) throws Exception {
        assertEquals("1", new SendUserData().sendRaspunsChallenge(String.valueOf(user), String.valueOf(challenge), raspuns)
                .getJSONObject(0).getString("response"));
    }

    /**
     * Each activity sits at 10:00 on the given day and lasts 30 minutes; it is returned so tests
     * can change its fields.
     */
    private Store.Activity activity(int user, String sport, LocalDate day) {
        Store.Activity a = store.addActivity(user, sport);
        a.data = day + " 10:00:00";
        a.durata = "30";
        return a;
    }

    private Store.Challenge byId(int id) {
        synchronized (store) {
            // get() throws when no challenge has the id, failing the test.
            return store.challenges.stream().filter(c -> c.id == id).findFirst().get();
        }
    }

    private Store.Challenge last(int creator) {
        synchronized (store) {
            // Scans from the end, so the most recently added challenge of this creator wins.
            for (int i = store.challenges.size() - 1; i >= 0; i--) {
                if (store.challenges.get(i).creator == creator) {
                    return store.challenges.get(i);
                }
            }
        }
        // Thrown after the lock is released when the creator has none.
        throw new AssertionError("no challenge");
    }

    /** Logs in and opens the Challenge entry of the drawer (Index tab 6, as MainActivity opens it). */
    private Index challenges(String tag) {
        // Logging in first; the Index built next starts on the challenge list through EXTRA_INDEX
        // 6.
        Index home = Env.home(tag + "@test.ro", PAROLA);
        Index index = Robolectric.buildActivity(Index.class,
                new Intent(home, Index.class).putExtra("EXTRA_INDEX", 6)).setup().get();
        // 400 ms for the list to load before tests read it.
        Env.pass(Duration.ofMillis(400));
        return index;
    }

    /** Opens the create form from the challenge list and waits until the user's sports fill it. */
    private static CreazaChallenge createForm(Index index) {
        // The create button starts the form, which Env.next takes.
        index.findViewById(R.id.challenge_creaza).performClick();
        CreazaChallenge form = Env.next(index, CreazaChallenge.class);
        EditText sport = form.findViewById(R.id.p_activitate_spinner);
        // Blocks until the sport field shows text, so only users with sports may use this helper.
        Env.waitFor(() -> sport.getText().length() > 0);
        return form;
    }

    /** DetaliiChallenge as a row tap opens it, loaded; logs in first when tag is given. */
    private DetaliiChallenge details(int id, String tag) {
        // With a null tag the current session is reused.
        if (tag != null) {
            Env.home(tag + "@test.ro", PAROLA);
        }
        // The challenge id goes as a String extra, as a row tap sends it.
        DetaliiChallenge d = Robolectric.buildActivity(DetaliiChallenge.class,
                new Intent(RuntimeEnvironment.getApplication(), DetaliiChallenge.class)
                        .putExtra("challengeId", String.valueOf(id))).setup().get();
        ListView participants = d.findViewById(R.id.challenge_participanti);
        // The participant adapter is set only once the data arrives, which marks the page as
        // loaded.
        Env.waitFor(() -> participants.getAdapter() != null);
        return d;
    }

    private static String row(String sport, String start, int zile, String nume, String nr, String puncte) {
        // One row in rows() format: for start 2024-03-01 and 3 days the date field is "2024-03-01
        // > 2024-03-04" and the last field "3 ziles" without the s, that is "3 zile".
        return String.join("|", sport, start + " > " + LocalDate.parse(start).plusDays(zile), nume, nr, puncte, zile + " zile");
    }

    private static List<String> rows(Index index) {
        RecyclerView list = index.findViewById(R.id.challenge_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder of view type 0 is bound for each position, so rows can be read
            // without scrolling the list.
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            rows.add(String.join("|", Env.text(h.itemView, R.id.challenge_li_nume_sport), Env.text(h.itemView, R.id.challenge_li_data),
                    Env.text(h.itemView, R.id.challenge_li_nume), Env.text(h.itemView, R.id.challenge_li_nr_repetari),
                    Env.text(h.itemView, R.id.challenge_li_puncte), Env.text(h.itemView, R.id.challenge_li_nr_zile)));
        }
        return rows;
    }

    private static String item(ListView list, int position, int... ids) {
        // Builds the row view directly from the adapter, with no recycled view.
        View v = list.getAdapter().getView(position, null, list);
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // Fields are joined with no separator, as in "Durată minimă:" plus "30 min".
            b.append(Env.text(v, id));
        }
        return b.toString();
    }

    private static List<String> items(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            List<String> parts = new ArrayList<>();
            for (int id : ids) {
                parts.add(Env.text(v, id));
            }
            // Fields are joined with single spaces, so an empty field leaves a double space, as in
            // "Alergare  5000 m".
            out.add(String.join(" ", parts));
        }
        return out;
    }
}
