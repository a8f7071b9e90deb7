/*
 * Java peer for a managed image view. Loading the class registers it with the Mono runtime. Each
 * direct construction asks TypeManager to create the matching managed instance from the same
 * constructor arguments. The reference list lets the managed side keep objects reachable from Java
 * until it clears them.
 */
package pag.mobile.droid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java side of the managed zoomable image view. It forwards no callbacks of its own, so its method
 * table is empty.
 */
public class ZoomImageViewReload extends ImageView implements IGCUserPeer {
    static final String __md_methods;
    /**
     * Created on the first monodroidAddReference, so it stays null until something is added.
     */
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        __md_methods = "";
        // Runs once, when the class is initialized and before any constructor; with an empty table
        // no native is bound.
        mono.android.Runtime.register("PAG.Mobile.Droid.ZoomImageViewReload, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                ZoomImageViewReload.class, __md_methods);
    }

    public ZoomImageViewReload(Context context) throws Throwable {
        super(context);
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == ZoomImageViewReload.class) {
            TypeManager.Activate("PAG.Mobile.Droid.ZoomImageViewReload, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "Android.Content.Context, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
                    this, new Object[]{context});
        }
    }

    public ZoomImageViewReload(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        if (getClass() == ZoomImageViewReload.class) {
            // The signature names one managed type per argument, colon-separated, so its two
            // entries line up with context and attrs in that order; Activate rejects a count that
            // differs from the argument array.
            TypeManager.Activate("PAG.Mobile.Droid.ZoomImageViewReload, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "Android.Content.Context, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065:Android.Util.IAttributeSet, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
                    this, new Object[]{context, attrs});
        }
    }

    @Override
    public void monodroidAddReference(Object reference) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        // Duplicates are kept: adding the same object twice stores it twice.
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            // Clearing empties the list but keeps it, so a later add reuses it.
            refList.clear();
        }
    }
}
