/*
 * Backs an activity whose onCreate and onOptionsItemSelected calls are answered by a Mono peer
 * object through two native methods registered when the class loads. The no-argument constructor
 * activates the peer only for this exact class, and refList keeps runtime-supplied references
 * alive for the activity's lifetime.
 */
package pag.mobile.droid;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class RoadmapListScreenActivity extends Activity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.RoadmapListScreenActivity, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                RoadmapListScreenActivity.class, __md_methods);
    }

    public RoadmapListScreenActivity() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == RoadmapListScreenActivity.class) {
            // The framework creates an activity through this no-argument constructor, and it is
            // the class's only constructor, so the empty type list is the only activation path
            // here.
            TypeManager.Activate("PAG.Mobile.Droid.RoadmapListScreenActivity, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return n_onOptionsItemSelected(item);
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
        // Clearing keeps the list object for reuse; if nothing was ever added, the list is still
        // null and the call does nothing.
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreate(Bundle savedInstanceState);

    private native boolean n_onOptionsItemSelected(MenuItem item);
}
