/*
 * Checks the reference-keeping contract shared by every Java peer, reading each peer's refList
 * field by reflection. Also checks that an anonymous subclass creates no managed peer even when
 * its type is handed in.
 */
package pag.mobile.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import mono.android.IGCUserPeer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PeerReferencesTest extends ManagedPeerTest {
    @Test
    public void everyPeerKeepsItsReferencesUntilCleared() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // No type is handed in here, so activation finds no factory and none of these gets a
        // managed peer.
        List<IGCUserPeer> peers = Arrays.asList(new ProgrammeListScreenActivity(), new RoadmapListScreenActivity(),
                new SatelitteFlipperActivity(), new SatelitteGestureDetectorListener(), new SatelliteTouchListener(),
                new SatelliteAdapter(), new ProfileDialog(), new ProfileDialog_SignInTask(),
                new ScaleImageViewGestureDetector(), new ZoomImageViewReload(context));
        Object reference = new Object();
        for (IGCUserPeer peer : peers) {
            // Clearing before any add must leave the list null, since it is only created by the
            // first add.
            peer.monodroidClearReferences();
            assertNull(refList(peer));
            peer.monodroidAddReference(reference);
            // The same object is added twice to check that duplicates are kept, not merged.
            peer.monodroidAddReference(reference);
            assertEquals(Arrays.asList(reference, reference), refList(peer));
            peer.monodroidClearReferences();
            // After clearing, the list exists but is empty, unlike the first check.
            assertEquals(Arrays.asList(), refList(peer));
        }
    }

    private static Object refList(IGCUserPeer peer) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class, so each peer must declare refList
        // itself; get needs no setAccessible where the field is package-private, as in
        // ZoomImageViewReload.
        return peer.getClass().getDeclaredField("refList").get(peer);
    }

    @Test
    public void aSubclassActivatesNoPeer() throws Throwable {
        handIn("SatelliteAdapter");
        // Its getClass() is not SatelliteAdapter, so the exact-class check that
        // ZoomImageViewReload's constructors use skips activation despite the factory.
        new SatelliteAdapter() {
        };
        assertTrue(created.isEmpty());
    }
}
