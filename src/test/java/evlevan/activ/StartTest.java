/*
 * Robolectric tests of where MainActivity goes at launch. On a new install it opens FirstPage,
 * showing the intro text. After a sign-up and login, it opens Index with HomeFragment. With no
 * active network, it shows only a network-error toast.
 */
package evlevan.activ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        FirstPage first = Env.next(Env.launch(), FirstPage.class);
        assertEquals(first.getString(R.string.intro1), Env.text(first, R.id.start_about));
    }

    @Test
    public void afterALoginTheNextLaunchOpensHome() {
        Env.signUp("a1.launch@x.ro", "parola1", "Pop", "Ana", "1", "1990/05/20", "165", "60", "1");
        Env.home("a1.launch@x.ro", "parola1");
        Env.backend();
        Index index = Env.next(Env.launch(), Index.class);
        assertTrue(Env.fragment(index) instanceof HomeFragment);
        Env.homeLoaded(index);
    }

    @Test
    public void offlineLaunchShowsTheNetworkError() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the active network info to null makes ConnectivityManager report no connection,
        // which is the offline case the launch must detect.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Env.launch();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // No activity is started, so an offline launch stops at the toast instead of moving on to
        // FirstPage or Index.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
