/*
 * Starts the app the way a launcher does. Asks the package manager for the package's launch
 * intent, loads the activity class the intent names and runs it through create, start and resume.
 * Checks that the activity is ProgrammeListScreenActivity and ends resumed.
 */
package pag.mobile.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part, as a launcher would, with only the runtime stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsProgrammeListScreenToResumed() throws Exception {
        // Null unless the manifest declares a launcher activity for this package, in which case
        // the next line fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pag15.mobile.droid");
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // No peer is handed in, so the activity runs with its Java base methods alone.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        assertEquals(ProgrammeListScreenActivity.class, activity.getClass());
        assertTrue(activity.isResumed());
        System.out.println(screen.getName() + " started and resumed");
    }
}
