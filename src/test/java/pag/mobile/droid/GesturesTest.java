/*
 * Drives Android gesture detection into the gesture peers. Each test hands in a recording peer and
 * builds the Java listener around a real activity, detector or image view. It then feeds
 * MotionEvents by hand and checks which n_* natives received which arguments, and that their
 * answers came back as the detector's result.
 */
package pag.mobile.droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GesturesTest extends ManagedPeerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every event has downTime 0 and y fixed at 10, so only x and the event time vary between
     * steps.
     */
    private static MotionEvent event(long time, int action, float x) {
        return MotionEvent.obtain(0, time, action, x, 10, 0);
    }

    @Test
    public void satelliteFlingReachesThePeer() throws Throwable {
        handIn("SatelitteGestureDetectorListener");
        // The answer to n_onDown becomes what onTouchEvent returns for the DOWN, which the first
        // assertion expects to be true.
        answers.put("n_onDown", (listener, method, args) -> true);
        answers.put("n_onFling", (listener, method, args) -> true);
        SatelitteFlipperActivity activity = Robolectric.buildActivity(SatelitteFlipperActivity.class).setup().get();
        GestureDetector detector = new GestureDetector(activity, new SatelitteGestureDetectorListener(activity));
        // Only the listener's type was handed in, so the activity got no peer and the first entry
        // of created is the listener's, built with the activity alone.
        assertArrayEquals(new Object[]{activity}, created.get(0));

        assertTrue(detector.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 0)));
        // Moving 100 px in 10 ms and then to 200 at 20 ms gives a horizontal speed well above the
        // fling minimum, so the UP ends in onFling, whose true answer the UP's onTouchEvent
        // returns.
        detector.onTouchEvent(event(10, MotionEvent.ACTION_MOVE, 100));
        MotionEvent up = event(20, MotionEvent.ACTION_UP, 200);
        assertTrue(detector.onTouchEvent(up));
        Object[] fling = received.get("n_onFling");
        // The detector hands onFling its own copy of the DOWN, so only the action is compared,
        // while the UP arrives as the same object.
        assertEquals(MotionEvent.ACTION_DOWN, ((MotionEvent) fling[0]).getAction());
        assertSame(up, fling[1]);
        // A left-to-right swipe gives a positive velocityX, and y never changed, so velocityY is
        // exactly 0.
        assertTrue((Float) fling[2] > 0);
        assertEquals(0f, (Float) fling[3], 0f);
    }

    @Test
    public void satelliteTouchReachesThePeer() throws Throwable {
        handIn("SatelliteTouchListener");
        answers.put("n_onTouch", (listener, method, args) -> true);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        View view = new View(context);
        view.setOnTouchListener(new SatelliteTouchListener(detector));
        assertArrayEquals(new Object[]{detector}, created.get(0));

        MotionEvent down = event(0, MotionEvent.ACTION_DOWN, 0);
        // A view consults its touch listener before anything else, so the true answer from
        // n_onTouch makes dispatchTouchEvent report the event handled.
        assertTrue(view.dispatchTouchEvent(down));
        assertArrayEquals(new Object[]{view, down}, received.get("n_onTouch"));
    }

    @Test
    public void zoomImageDoubleTapReachesThePeer() throws Throwable {
        handIn("ScaleImageViewGestureDetector");
        answers.put("n_onDown", (listener, method, args) -> false);
        answers.put("n_onDoubleTap", (listener, method, args) -> true);
        ZoomImageViewReload image = new ZoomImageViewReload(context);
        GestureDetector detector = new GestureDetector(context, new ScaleImageViewGestureDetector(image));
        assertArrayEquals(new Object[]{image}, created.get(0));

        MotionEvent firstDown = event(0, MotionEvent.ACTION_DOWN, 0);
        detector.onTouchEvent(firstDown);
        // onDown receives the incoming event itself, not a copy, so the recorded argument equals
        // the local reference.
        assertArrayEquals(new Object[]{firstDown}, received.get("n_onDown"));
        detector.onTouchEvent(event(10, MotionEvent.ACTION_UP, 0));
        // The second DOWN comes 90 ms after the UP at the same spot, within the double-tap
        // timeout, so the detector calls onDoubleTap; since onDown answers false, the true result
        // comes from n_onDoubleTap.
        assertTrue(detector.onTouchEvent(event(100, MotionEvent.ACTION_DOWN, 0)));
        assertEquals(100, ((MotionEvent) received.get("n_onDoubleTap")[0]).getEventTime());
    }
}
