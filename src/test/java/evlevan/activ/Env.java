package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Server;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.Util.Handler;
import evlevan.activ.Util.Utils;
import evlevan.activ.appData.User;

/** What the job tests share: one backend stand-in per test JVM with the app pointed at it, and waits on the main looper. */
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
        ((EditText) logIn.findViewById(R.id.log_in_email)).setText(mail);
        ((EditText) logIn.findViewById(R.id.log_in_password)).setText(password);
        logIn.findViewById(R.id.intra_cont).performClick();
        User user = User.getInstance(RuntimeEnvironment.getApplication());
        String id = String.valueOf(server.store().userByEmail(mail).id);
        waitFor(() -> user.getUserId().equals(id));
        return next(logIn, Index.class);
    }
}
