/*
 * Checks that the three list and flipper activities forward lifecycle and menu callbacks to their
 * managed peer. Each test hands in a recording peer, drives the activity through Robolectric and
 * inspects the arguments each n_* native last received.
 */
package pag.mobile.droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.MenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends ManagedPeerTest {
    @Test
    public void programmeListForwardsCreateConfigurationAndMenuItems() {
        handIn("ProgrammeListScreenActivity");
        answers.put("n_onOptionsItemSelected", (activity, method, args) -> true);
        ActivityController<ProgrammeListScreenActivity> controller = Robolectric.buildActivity(ProgrammeListScreenActivity.class).setup();
        // A fresh start has no saved state, so onCreate receives a single null Bundle.
        assertArrayEquals(new Object[]{null}, received.get("n_onCreate"));

        // The copy keeps the current configuration and changes only the orientation.
        Configuration rotated = new Configuration(controller.get().getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric calls onConfigurationChanged only when the activity's manifest entry
        // declares it handles the change, otherwise it recreates the activity, so the next check
        // also depends on the manifest.
        controller.configurationChange(rotated);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) received.get("n_onConfigurationChanged")[0]).orientation);

        // clickMenuItem returns what onOptionsItemSelected returned, here the peer's true answer,
        // for a menu item with id 7.
        assertTrue(shadowOf(controller.get()).clickMenuItem(7));
        assertEquals(7, ((MenuItem) received.get("n_onOptionsItemSelected")[0]).getItemId());
    }

    @Test
    public void roadmapListForwardsCreateAndMenuItems() {
        handIn("RoadmapListScreenActivity");
        answers.put("n_onOptionsItemSelected", (activity, method, args) -> true);
        RoadmapListScreenActivity activity = Robolectric.buildActivity(RoadmapListScreenActivity.class).setup().get();
        assertTrue(received.containsKey("n_onCreate"));
        assertTrue(shadowOf(activity).clickMenuItem(3));
        assertEquals(3, ((MenuItem) received.get("n_onOptionsItemSelected")[0]).getItemId());
    }

    @Test
    public void satelliteFlipperForwardsCreate() {
        handIn("SatelitteFlipperActivity");
        // isResumed confirms the whole setup sequence ran, so both the Java base and the peer call
        // for onCreate finished.
        assertTrue(Robolectric.buildActivity(SatelitteFlipperActivity.class).setup().get().isResumed());
        assertArrayEquals(new Object[]{null}, received.get("n_onCreate"));
    }
}
