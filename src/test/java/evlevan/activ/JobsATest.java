/*
 * Drives the start, login, password recovery, sign-up, Facebook and logout screens with
 * Robolectric against the backend that Env.backend() prepares before each test. Each test then
 * checks toasts, started activities, the User singleton and the accounts that Env.account reads
 * back. Tests that need a misbehaving server start a JDK HttpServer on a free loopback port, point
 * Utils.server at it and stop it in a finally block. The Facebook tests pass the profile through
 * the facebook.account system property, which tearDown clears after every test. Screens are
 * reached in order through Env.next, given the activity that opened the next one.
 */
package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import evlevan.activ.PaginiActivitati.FirstPage;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.PaginiActivitati.fragments.InfoFragment;
import evlevan.activ.PaginiActivitati.fragments.MesajeFragment;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

/** Jobs A1-A7 of issue 6 (start, login, forgot password, sign-up, Facebook, logout); A1 is in StartTest. */
@RunWith(RobolectricTestRunner.class)
public class JobsATest {

    /**
     * The app's User singleton, fetched after Env.backend() in each setUp; tests treat getUserId()
     * leaving "-1" as the sign that a login has completed.
     */
    private User user;

    @Before
    public void setUp() {
        Env.backend();
        user = User.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Only the Facebook tests set this property, but clearing it after every test keeps one
        // test's profile from reaching a later test in the same JVM.
        System.clearProperty("facebook.account");
    }

    /**
     * Clicks the view and then calls Env.waitFor with a condition that already holds, so the
     * click's follow-up work gets whatever processing waitFor does before the assertions run.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Env.waitFor(() -> true);
    }

    @Test
    public void introTextsAndDotsRotateEveryFiveSeconds() {
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        // The window gets focus before any time passes, as it would on screen, so the 5-second
        // rotation checked below is running from the start.
        first.onWindowFocusChanged(true);
        TextView intro = first.findViewById(R.id.start_about);
        View[] dots = {first.findViewById(R.id.cerc1), first.findViewById(R.id.cerc2), first.findViewById(R.id.cerc3)};
        int[] texts = {R.string.intro1, R.string.intro2, R.string.intro3};
        // Each step moves time 5 s, which is one rotation, so step n shows the text and dot at n %
        // 3: step 1 shows intro2 and dot 1, and step 3 wraps back to intro1 and dot 0.
        for (int step = 1; step <= 6; step++) {
            if (step == 4) { // the window loses and regains focus twice (LogIn opened and closed, a dialog)
                first.onWindowFocusChanged(false);
                first.onWindowFocusChanged(true);
                first.onWindowFocusChanged(false);
                first.onWindowFocusChanged(true);
            }
            // At step 4 the two focus losses have just happened, yet the text must still be intro2
            // (4 % 3 = 1), so losing and regaining focus may neither restart nor double the
            // rotation.
            Env.pass(Duration.ofSeconds(5));
            assertEquals(first.getString(texts[step % 3]), intro.getText().toString());
            for (int d = 0; d < 3; d++)
                assertEquals(d == step % 3 ? R.drawable.shapes : R.drawable.cerc_gol, Env.resId(dots[d].getBackground()));
        }
    }

    @Test
    public void emailLoginOpensIndexOnceAndStoresTheUser() {
        // Creates the account beforehand so that the login goes through the real backend flow; the
        // other arguments fill the personal data that the sign-up needs.
        Env.signUp("a3.login@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        click(first, R.id.btn_logIn);
        LogIn logIn = Env.next(first, LogIn.class);
        Env.type(logIn, R.id.log_in_email, "a3.login@x.ro");
        Env.type(logIn, R.id.log_in_password, "parola1");
        click(logIn, R.id.intra_cont);
        // The login reply is handled asynchronously, so the test waits for the user id to change
        // before it looks at started activities.
        Env.waitFor(() -> !user.getUserId().equals("-1"));
        Intent started = shadowOf(logIn).getNextStartedActivity();
        assertEquals(Index.class.getName(), started.getComponent().getClassName());
        // A second started intent would mean the login reply opened Index twice; only one is
        // allowed.
        assertNull("Index opened twice", shadowOf(logIn).getNextStartedActivity());
        assertEquals(String.valueOf(Env.account("a3.login@x.ro").id), user.getUserId());
        assertEquals("Ana", user.getPrenume());
        assertTrue(user.checkLogin());
        // LogIn closes itself after opening Index, so Back does not return to the login form.
        assertTrue(logIn.isFinishing());
    }

    @Test
    public void loginRefusesAWrongPasswordAndBadFieldsWithoutSending() throws Exception {
        Env.signUp("a3.wrong@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        Env.type(logIn, R.id.log_in_email, "a3.wrong@x.ro");
        Env.type(logIn, R.id.log_in_password, "parola2");
        click(logIn, R.id.intra_cont);
        // The account exists but the password differs, so this goes to the backend and is refused
        // there.
        assertEquals("Datele de logare nu sunt corecte", ShadowToast.getTextOfLatestToast());
        assertFalse(user.checkLogin());

        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the OS choose a free port; the probe counts every request that reaches it.
        HttpServer probe = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        probe.createContext("/", ex -> {
            hits.incrementAndGet();
            // A 404 with length -1 sends no body; the reply does not matter, only the count does.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        probe.start();
        Utils.server = "http://127.0.0.1:" + probe.getAddress().getPort();
        try {
            String[][] cases = {
                    {"", "parola1", "Introduceți o adresă de e-mail"},
                    {"a3.wrong@x.ro", "", "Introduceți o parolă"},
                    {"a3.wrong@x.ro", "abc", "Parola este prea scurtă"},
                    {"a3.wrong", "parola1", "Nu ati introdus o adresă de e-mail validă a3.wrong"}};
            // Each case has a blank e-mail, a blank password, a three-letter password or an
            // address without a domain, and each must be refused with its own toast.
            for (String[] c : cases) {
                Env.type(logIn, R.id.log_in_email, c[0]);
                Env.type(logIn, R.id.log_in_password, c[1]);
                click(logIn, R.id.intra_cont);
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            }
        } finally {
            probe.stop(0);
        }
        // Zero hits proves that all four checks run in the app before any request is sent.
        assertEquals(0, hits.get());
        assertNull(shadowOf(logIn).getNextStartedActivity());
    }

    // A3, A5: a reply without "response" to the login or to the e-mail check shows the processing toast.
    @Test
    public void loginAndMailCheckToastAReplyWithoutResponse() throws Exception {
        HttpServer probe = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        probe.createContext("/", ex -> {
            // The reply is a JSON array whose object holds only "eroare" and no "response" key.
            byte[] body = "[{\"eroare\":\"db\"}]".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        probe.start();
        Utils.server = "http://127.0.0.1:" + probe.getAddress().getPort();
        try {
            LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
            Env.type(logIn, R.id.log_in_email, "a3.reply@x.ro");
            Env.type(logIn, R.id.log_in_password, "parola1");
            click(logIn, R.id.intra_cont);
            // The login shows the processing toast first and then the wrong-login toast, which is
            // therefore the latest one.
            assertTrue(ShadowToast.showedToast("Nu s-au putut procesa datele"));
            assertEquals("Datele de logare nu sunt corecte", ShadowToast.getTextOfLatestToast());

            // Reset so that the next check can see only toasts from the sign-up e-mail check.
            ShadowToast.reset();
            DetaliiLogare logare = Robolectric.buildActivity(DetaliiLogare.class).setup().get();
            Env.type(logare, R.id.cn_email, "a5.reply@x.ro");
            Env.type(logare, R.id.cn_passwd, "parola1");
            click(logare, R.id.dl_next);
            assertTrue(ShadowToast.showedToast("Nu s-au putut procesa datele"));
        } finally {
            probe.stop(0);
        }
    }

    @Test
    public void forgotPasswordMailsANewPassword() {
        Env.signUp("a4.forgot@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        click(logIn, R.id.forgot_passwd);
        Env.type(logIn, R.id.fp_input, "a4.forgot@x.ro");
        click(logIn, R.id.btn_recuperare);
        assertEquals("Noua parolă a fost trimisă pe adresa de e-mail", ShadowToast.getTextOfLatestToast());
        Store.User u = Env.account("a4.forgot@x.ro");
        // The backend replaces the stored password, and the mail sent to the address carries the
        // new value.
        assertNotEquals("parola1", u.parola);
        Store.Mail mail = Env.lastMail();
        assertEquals("a4.forgot@x.ro", mail.to);
        assertTrue(mail.text.contains(u.parola));

        // An address without an account gets the failure toast instead.
        Env.type(logIn, R.id.fp_input, "a4.nobody@x.ro");
        click(logIn, R.id.btn_recuperare);
        assertEquals("Nu s-a putut trimite parola pe adresa de e-mail", ShadowToast.getTextOfLatestToast());
        // A second tap on the forgot-password link closes the recovery form, so its input view is
        // gone.
        click(logIn, R.id.forgot_passwd);
        assertNull(logIn.findViewById(R.id.fp_input));
    }

    @Test
    public void signUpCreatesTheAccountLogsInAndOpensIndex() {
        // This e-mail is taken on purpose, so the first try on the login-details screen is
        // refused.
        Env.signUp("a5.taken@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        click(first, R.id.btn_contNou);
        DetaliiPersonale personale = Env.next(first, DetaliiPersonale.class);
        Env.type(personale, R.id.cn_nume, "Ionescu");
        Env.type(personale, R.id.cn_prenume, "Dan");
        Env.date(personale, R.id.cn_data_nastere, LocalDate.of(1985, 3, 15));
        click(personale, R.id.dp_next);

        DetaliiLogare logare = Env.next(personale, DetaliiLogare.class);
        Env.type(logare, R.id.cn_email, "a5.taken@x.ro");
        Env.type(logare, R.id.cn_passwd, "parola1");
        click(logare, R.id.dl_next);
        assertEquals("Adresa de e-mail există deja", ShadowToast.getTextOfLatestToast());
        Env.type(logare, R.id.cn_email, "a5.nou@x.ro");
        // "abc12" has five characters and is refused as too short, while "abc123" with six passes
        // below.
        Env.type(logare, R.id.cn_passwd, "abc12");
        click(logare, R.id.dl_next);
        assertEquals("Parola este prea scurtă", ShadowToast.getTextOfLatestToast());
        // Neither refusal may move on to the next screen.
        assertNull(shadowOf(logare).getNextStartedActivity());
        Env.type(logare, R.id.cn_passwd, "abc123");
        click(logare, R.id.dl_next);

        ParamFizici param = Env.next(logare, ParamFizici.class);
        Env.type(param, R.id.inaltime, "180");
        Env.type(param, R.id.greutate, "80");
        click(param, R.id.masculin);
        // Choosing the spinner item at position 2 is stored as activity "1.500", and tapping
        // masculin is stored as sex "2", as the final check shows.
        Env.pick(param, R.id.spinner_grad_af, 2, true);
        click(param, R.id.cn_creaza_cont);
        assertEquals("Contul a fost creat cu succes", ShadowToast.getTextOfLatestToast());
        Env.waitFor(() -> !user.getUserId().equals("-1"));
        Env.next(param, Index.class);

        Store.User u = Env.account("a5.nou@x.ro");
        assertEquals(String.valueOf(u.id), user.getUserId());
        assertTrue(user.checkLogin());
        // The picked date 1985-03-15 is stored in ISO form, and the height and weight are stored
        // exactly as typed.
        assertEquals("abc123|Ionescu|Dan|2|1985-03-15|1.500|180|80",
                String.join("|", u.parola, u.nume, u.prenume, u.sex, u.dataNasterii, u.activitate, u.inaltime, u.greutate));
    }

    @Test
    public void facebookLogsInAKnownEmailAndSignsUpANewOne() {
        Env.signUp("a6.known@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        // The Facebook e-mail matches an existing account, so the button logs that account in
        // instead of signing it up.
        System.setProperty("facebook.account",
                "{\"id\":\"61\",\"name\":\"Ana Pop\",\"email\":\"a6.known@x.ro\",\"birthday\":\"05/20/1990\",\"gender\":\"female\"}");
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        click(first, R.id.fb_button);
        Env.waitFor(() -> user.checkLogin());
        Index index = Env.next(first, Index.class);
        // Lets Index start up before the test checks that the logged-in id is the known account's
        // id.
        Env.pass(Duration.ofMillis(300));
        Env.waitFor(() -> user.getUserId().equals(String.valueOf(Env.account("a6.known@x.ro").id)));
        Env.homeLoaded(index);

        // Clearing the "login" preferences logs the user out, so the next FirstPage starts without
        // a session.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        System.setProperty("facebook.account",
                "{\"id\":\"62\",\"name\":\"Ion Popescu\",\"email\":\"a6.nou@x.ro\",\"birthday\":\"03/15/1985\",\"gender\":\"male\"}");
        first = Robolectric.buildActivity(FirstPage.class).setup().get();
        click(first, R.id.fb_button);
        ParamFizici param = Env.next(first, ParamFizici.class);
        // The gender comes from Facebook, so the sex choice is hidden.
        assertEquals(View.GONE, param.findViewById(R.id.masculin).getVisibility());
        Env.type(param, R.id.inaltime, "175");
        Env.type(param, R.id.greutate, "70");
        click(param, R.id.cn_creaza_cont);
        Env.waitFor(() -> !user.getUserId().equals("-1"));
        Env.next(param, Index.class);
        assertTrue(user.checkLogin());
        Store.User u = Env.account("a6.nou@x.ro");
        // "Ion Popescu" is split into prenume Ion and nume Popescu, "male" becomes sex "2", and
        // the MM/dd/yyyy birthday 03/15/1985 becomes 1985-03-15; with no activity picked the
        // default "1.200" is stored.
        assertEquals("Popescu|Ion|2|1985-03-15|1.200|175|70",
                String.join("|", u.nume, u.prenume, u.sex, u.dataNasterii, u.activitate, u.inaltime, u.greutate));
    }

    // A6 with no birthday from Facebook: a dismissed date picker stops the sign-up until a date is picked.
    @Test
    public void facebookSignUpWithoutBirthdayWaitsForTheDate() {
        System.setProperty("facebook.account", "{\"id\":\"63\",\"name\":\"Ion Radu\",\"email\":\"a6.tbd@x.ro\",\"gender\":\"male\"}");
        FirstPage first = Robolectric.buildActivity(FirstPage.class).setup().get();
        click(first, R.id.fb_button);
        ParamFizici param = Env.next(first, ParamFizici.class);
        // The profile has no birthday, so ParamFizici opens a date picker; cancelling it leaves
        // the date unset.
        ShadowDialog.getLatestDialog().cancel();
        Env.type(param, R.id.inaltime, "175");
        Env.type(param, R.id.greutate, "70");
        click(param, R.id.cn_creaza_cont);
        // With no date, creating the account must neither fail nor send; the picker is shown again
        // instead.
        assertFalse(ShadowToast.showedToast("Contul nu a putut fi creat"));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // DatePickerDialog months start at 0, so month 2 is March and the stored date is
        // 1985-03-15.
        picker.updateDate(1985, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Env.waitFor(() -> !picker.isShowing());
        click(param, R.id.cn_creaza_cont);
        Env.waitFor(() -> !user.getUserId().equals("-1"));
        Env.homeLoaded(Env.next(param, Index.class));
        assertEquals("1985-03-15", Env.account("a6.tbd@x.ro").dataNasterii);
    }

    @Test
    public void logoutFromTheDrawerReturnsToFirstPageForGood() {
        Env.signUp("a7.logout@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        Index index = Env.home("a7.logout@x.ro", "parola1");
        // Taps drawer row 14 and expects FirstPage; Index must finish and the session must be
        // gone.
        Env.next(Env.drawer(index, 14), FirstPage.class);
        assertTrue(index.isFinishing());
        assertFalse(user.checkLogin());

        // A fresh backend and a fresh launch still land on FirstPage, so the logout lasts beyond
        // this activity.
        Env.backend();
        Env.next(Env.launch(), FirstPage.class);
    }

    // The drawer's screen stays chosen when Index is recreated, and when the app goes to the background right after the tap.
    @Test
    public void drawerScreenSurvivesRecreationAndBackground() {
        Env.signUp("a7.drawer@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        Env.home("a7.drawer@x.ro", "parola1");
        // A second Index built with its own controller, so that the test can recreate, pause and
        // resume it.
        ActivityController<Index> c = Robolectric.buildActivity(Index.class).setup();
        Env.homeLoaded(c.get());
        Env.drawer(c.get(), 3);
        Env.dialogClosed();
        // After recreation the screen picked from drawer row 3 must come back with its title.
        c.recreate();
        assertTrue(Env.fragment(c.get()) instanceof InfoFragment);
        assertEquals("Informeaz\u0103-te", Env.text(c.get(), R.id.toolbar_title));
        Env.dialogClosed();

        Env.pass(Duration.ofSeconds(1));
        // Taps row 9 and sends the activity to the background at once; 400 ms pass while it is
        // stopped.
        Env.row(c.get().findViewById(R.id.material_drawer_recycler_view), 9).performClick();
        c.pause().stop();
        Env.pass(Duration.ofMillis(400));
        c.start().resume();
        // After resuming, the tapped screen is shown even though the app was stopped right after
        // the tap.
        assertTrue(Env.fragment(c.get()) instanceof MesajeFragment);
        assertEquals("Mesaje", Env.text(c.get(), R.id.toolbar_title));
        Env.waitFor(() -> ((RecyclerView) c.get().findViewById(R.id.lista_mesaje)).getAdapter() != null);
    }
}
