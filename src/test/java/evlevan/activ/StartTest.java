package evlevan.activ;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evlevan.activ.PaginiActivitati.FirstPage;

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
}
