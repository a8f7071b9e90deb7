/*
 * Handles down and fling gestures for a gesture detector by forwarding them to a Mono peer object.
 * Every other gesture keeps the SimpleOnGestureListener default, which reports it as not handled.
 * The constructor that takes the flipper activity passes it on to the managed peer, and refList
 * keeps objects the runtime hands over reachable.
 */
package pag.mobile.droid;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SatelitteGestureDetectorListener extends GestureDetector.SimpleOnGestureListener implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        // Only onDown and onFling appear here, so only those two callbacks reach native code.
        __md_methods = "n_onDown:(Landroid/view/MotionEvent;)Z:GetOnDown_Landroid_view_MotionEvent_Handler\nn_onFling:(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z:GetOnFling_Landroid_view_MotionEvent_Landroid_view_MotionEvent_FFHandler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.SatelitteGestureDetectorListener, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SatelitteGestureDetectorListener.class, __md_methods);
    }

    public SatelitteGestureDetectorListener() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == SatelitteGestureDetectorListener.class) {
            TypeManager.Activate("PAG.Mobile.Droid.SatelitteGestureDetectorListener, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    public SatelitteGestureDetectorListener(SatelitteFlipperActivity activity) throws Throwable {
        if (getClass() == SatelitteGestureDetectorListener.class) {
            // The single type name in the list pairs with the activity in the argument array.
            TypeManager.Activate("PAG.Mobile.Droid.SatelitteGestureDetectorListener, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "PAG.Mobile.Droid.SatelitteFlipperActivity, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    this, new Object[]{activity});
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return n_onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Both events and the velocities, in pixels per second along each axis, pass through
        // unchanged; the native's boolean becomes the handled flag the detector reports.
        return n_onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void monodroidAddReference(Object reference) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native boolean n_onDown(MotionEvent e);

    private native boolean n_onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
