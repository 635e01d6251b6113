package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import evlevan.activ.PaginiActivitati.FirstPage;
import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.PaginiActivitati.fragments.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Env.backend();
    }

    @Test
    public void newInstallLaunchesToFirstPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Env.pass(Duration.ofSeconds(1));
        FirstPage first = Env.next(main, FirstPage.class);
        assertEquals(first.getString(R.string.intro1), ((android.widget.TextView) first.findViewById(R.id.start_about)).getText().toString());
    }

    @Test
    public void afterALoginTheNextLaunchOpensHome() {
        Env.signUp("a1.launch@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        Env.login("a1.launch@x.ro", "parola1");
        Env.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Env.pass(Duration.ofSeconds(1));
        Index index = Env.next(main, Index.class);
        Env.pass(Duration.ofMillis(300));
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void offlineLaunchShowsTheNetworkError() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Env.pass(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
