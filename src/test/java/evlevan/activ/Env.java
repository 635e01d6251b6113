package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Server;
import backend.Store;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

/**
 * What the job tests share: one backend stand-in per test JVM with the app pointed at it, waits on the main looper, and
 * the steps a user takes on the screens that several tests repeat.
 */
public final class Env {
    private static Server server;

    private Env() {
    }

    /**
     * Starts the stand-in once and points the app at it; call it first in each test. The app's singletons are
     * dropped, as a new process on a device would start without them (tests share one JVM).
     */
    public static Server backend() {
        if (server == null) {
            server = Server.start(0);
        }
        Utils.server = server.url();
        for (Class<?> type : new Class<?>[] {User.class, Handler.class}) {
            forget(type, "instance");
        }
        return server;
    }

    private static void forget(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (network replies arrive on it) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As {@link #waitFor}, letting 20 ms pass before each check, so that layouts and the scroll callbacks they make run. */
    public static void waitLaidOut(BooleanSupplier condition) {
        waitFor(() -> {
            pass(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Lets delayed work (postDelayed) on the main looper run. */
    public static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The last activity that {@code from} started, asserted to be {@code type}, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent last = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            last = i;
        }
        assertNotNull("no activity started", last);
        assertEquals(type.getName(), last.getComponent().getClassName());
        return Robolectric.buildActivity(type, last).setup().get();
    }

    /** Registers an account through the app's own sign-up request (sex "1" F, "2" M; level index 0-4). */
    public static void signUp(String mail, String password, String nume, String prenume, String sex,
                              String birth, String inaltime, String greutate, String level) {
        assertTrue(new Handler(RuntimeEnvironment.getApplication()).signUpData(RuntimeEnvironment.getApplication(),
                nume, prenume, sex, level, birth, inaltime, greutate, mail, password));
    }

    /** Logs in on the LogIn screen as a user does and returns the Index it opens, with the user's data loaded. */
    public static Index login(String mail, String password) {
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        type(logIn, R.id.log_in_email, mail);
        type(logIn, R.id.log_in_password, password);
        logIn.findViewById(R.id.intra_cont).performClick();
        User user = User.getInstance(RuntimeEnvironment.getApplication());
        String id = String.valueOf(account(mail).id);
        waitFor(() -> user.getUserId().equals(id));
        return next(logIn, Index.class);
    }

    /** Logs in ({@link #login}) and waits until Home, shown first, has loaded ({@link #homeLoaded}). */
    public static Index home(String mail, String password) {
        Index index = login(mail, password);
        homeLoaded(index);
        return index;
    }

    /**
     * Waits until Home, shown on Index, has the replies of the requests it sends on opening: the user's data (the greeting
     * has the name), the favourite sports (the first icon is set) and, when Home sends the push token, the token is in the
     * stand-in. A test that moves on or ends earlier gets these replies in a screen that is gone.
     */
    public static void homeLoaded(Index index) {
        pass(Duration.ofMillis(400));
        waitFor(() -> !text(index, R.id.titlu_buna).equals("Bun\u0103!"));
        waitFor(() -> ((ImageView) index.findViewById(R.id.sport1)).getDrawable() != null);
        User user = User.getInstance(RuntimeEnvironment.getApplication());
        if ("1".equals(account(user.getMail()).alerte) && !"0".equals(user.getToken())) {
            waitFor(() -> user.getToken().equals(account(user.getMail()).token));
        }
    }

    /**
     * Waits until the dialog shown last has closed. A screen shows a progress dialog while a request of its own is on its
     * way and closes it when the reply has come; a short list that asks for its next page once laid out does so too.
     */
    public static void dialogClosed() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits until the push service has answered n pushes sent through pushnotifications.Utils (it only logs the answer). */
    public static void pushAnswered(int n) {
        waitFor(() -> ShadowLog.getLogsForTag("PushUtils").size() >= n);
    }

    /** Starts the app from its launcher icon and lets MainActivity's start delay pass. */
    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(Duration.ofSeconds(1));
        return main;
    }

    /** The stand-in's account with this mail, or null. */
    public static Store.User account(String mail) {
        return server.store().userByEmail(mail);
    }

    /** The last mail the stand-in sent, or null. */
    public static Store.Mail lastMail() {
        synchronized (server.store()) {
            List<Store.Mail> mails = server.store().mails;
            return mails.isEmpty() ? null : mails.get(mails.size() - 1);
        }
    }

    /**
     * Taps an entry of Index's drawer as a user does (positions as the drawer counts them: the account header is 0,
     * the dividers 10 and 13) and lets the screen it opens load; returns Index.
     */
    public static Index drawer(Index index, int position) {
        pass(Duration.ofSeconds(1));
        row(index.findViewById(R.id.material_drawer_recycler_view), position).performClick();
        pass(Duration.ofMillis(400));
        return index;
    }

    /** The fragment Index shows, once its delayed load (300 ms) has run. */
    public static Fragment fragment(Index index) {
        pass(Duration.ofMillis(300));
        return index.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row at a position of a list, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitLaidOut(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a TextView of an activity. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a TextView below a view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into an EditText of an activity. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a field of an activity, taps the item with this text in the list dialog it opens and confirms. */
    public static void choose(Activity a, int field, String text) {
        a.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        int i = 0;
        while (!text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
            i++;
        }
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Taps a field of an activity, taps an item of the list dialog it opens and confirms or cancels it. */
    public static void pick(Activity a, int field, int item, boolean confirm) {
        a.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Taps a date field of an activity, sets the day in the DatePickerDialog it opens and confirms. */
    public static void date(Activity a, int field, LocalDate day) {
        a.findViewById(field).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** A day as the app shows it (dd-MM-yyyy). */
    public static String dmy(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** The drawable resource a drawable was made from. */
    public static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** Index's fragment gets its view made again, as when it comes back from the back stack; returns a view of it. */
    public static <T extends View> T remake(Index index, int viewId) {
        Fragment f = fragment(index);
        index.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        index.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        waitFor(() -> true);
        return index.findViewById(viewId);
    }

    /** Runs the steps with the stand-in's sports list empty, as a user without sports sees it, and puts the list back. */
    public static void withoutSports(Runnable steps) {
        List<Map<String, String>> sporturi = server.store().seed("sporturi"), saved = new ArrayList<>(sporturi);
        synchronized (server.store()) {
            sporturi.clear();
        }
        try {
            steps.run();
        } finally {
            synchronized (server.store()) {
                sporturi.addAll(saved);
            }
        }
    }
}
