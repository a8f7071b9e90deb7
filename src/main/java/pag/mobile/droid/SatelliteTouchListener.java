/*
 * Implements a view touch listener whose onTouch is answered by a Mono peer object. The second
 * constructor passes a gesture detector to that peer. Because this class implements an interface
 * rather than extending a class, its single native is registered with an extra field naming the
 * managed invoker type for the interface. refList keeps runtime-supplied objects reachable.
 */
package pag.mobile.droid;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SatelliteTouchListener implements IGCUserPeer, View.OnTouchListener {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        // Unlike the entries for overridden class methods, this one carries a fourth
        // colon-separated field naming the managed interface invoker the runtime uses for onTouch.
        __md_methods = "n_onTouch:(Landroid/view/View;Landroid/view/MotionEvent;)Z:GetOnTouch_Landroid_view_View_Landroid_view_MotionEvent_Handler:Android.Views.View/IOnTouchListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.SatelliteTouchListener, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SatelliteTouchListener.class, __md_methods);
    }

    public SatelliteTouchListener() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == SatelliteTouchListener.class) {
            TypeManager.Activate("PAG.Mobile.Droid.SatelliteTouchListener, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    public SatelliteTouchListener(GestureDetector detector) throws Throwable {
        if (getClass() == SatelliteTouchListener.class) {
            // The one type name pairs with the detector in the argument array; both must change
            // together if the constructor's parameters change.
            TypeManager.Activate("PAG.Mobile.Droid.SatelliteTouchListener, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "Android.Views.GestureDetector, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
                    this, new Object[]{detector});
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Returning true marks the event as consumed, so the view's own touch handling is skipped
        // for it.
        return n_onTouch(v, e);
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

    private native boolean n_onTouch(View v, MotionEvent e);
}
