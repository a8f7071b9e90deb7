/*
 * Listens for down and double-tap gestures on behalf of a ZoomImageViewReload and hands both to a
 * Mono peer object through natives registered when the class loads. Other gestures fall back to
 * the SimpleOnGestureListener defaults, which return false. The constructor that takes the image
 * view passes it to the managed peer, and refList keeps runtime-supplied objects reachable.
 */
package pag.mobile.droid;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ScaleImageViewGestureDetector extends GestureDetector.SimpleOnGestureListener implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        // Two entries, and both return booleans, as the Z after each signature shows; they match
        // the two native declarations at the end of the class.
        __md_methods = "n_onDown:(Landroid/view/MotionEvent;)Z:GetOnDown_Landroid_view_MotionEvent_Handler\nn_onDoubleTap:(Landroid/view/MotionEvent;)Z:GetOnDoubleTap_Landroid_view_MotionEvent_Handler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.ScaleImageViewGestureDetector, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                ScaleImageViewGestureDetector.class, __md_methods);
    }

    public ScaleImageViewGestureDetector() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == ScaleImageViewGestureDetector.class) {
            TypeManager.Activate("PAG.Mobile.Droid.ScaleImageViewGestureDetector, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    public ScaleImageViewGestureDetector(ZoomImageViewReload imageView) throws Throwable {
        if (getClass() == ScaleImageViewGestureDetector.class) {
            // The type string names the image view's managed type to match the single argument, so
            // the list and the array stay the same length and order.
            TypeManager.Activate("PAG.Mobile.Droid.ScaleImageViewGestureDetector, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "PAG.Mobile.Droid.ZoomImageViewReload, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    this, new Object[]{imageView});
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The native's boolean is returned as the detector's handled result for the initial down
        // event.
        return n_onDown(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The detector calls this for the second tap of a double tap; the native's result is
        // reported back as whether the double tap was handled.
        return n_onDoubleTap(e);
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

    private native boolean n_onDoubleTap(MotionEvent e);

    private native boolean n_onDown(MotionEvent e);
}
