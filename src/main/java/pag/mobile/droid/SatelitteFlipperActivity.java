/*
 * Backs an activity that hands its onCreate call to a Mono peer object. One native method is
 * registered at class load, and the constructor activates the peer. onCreate then forwards the
 * saved-state bundle, which is null on a first launch, to that native. refList keeps
 * runtime-supplied objects reachable while the activity exists.
 */
package pag.mobile.droid;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SatelitteFlipperActivity extends Activity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.SatelitteFlipperActivity, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SatelitteFlipperActivity.class, __md_methods);
    }

    public SatelitteFlipperActivity() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == SatelitteFlipperActivity.class) {
            TypeManager.Activate("PAG.Mobile.Droid.SatelitteFlipperActivity, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public void monodroidAddReference(Object reference) {
        // The list is created on first use, so an activity that is never given a reference never
        // allocates it; the same reference added twice is stored twice.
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

    private native void n_onCreate(Bundle savedInstanceState);
}
