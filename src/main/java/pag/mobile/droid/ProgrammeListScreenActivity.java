/*
 * Backs an activity whose creation, configuration changes and options-menu selections are handled
 * by a Mono peer object. The class registers three native callbacks when loaded, and the
 * no-argument constructor activates the peer. Each overridden framework method passes its argument
 * to the matching native and returns that native's result. refList holds objects the runtime hands
 * over, so they are not collected while the activity lives.
 */
package pag.mobile.droid;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ProgrammeListScreenActivity extends Activity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        // Three newline-terminated entries; the return letter after each signature, V for void and
        // Z for boolean, matches the Java return type of the native declared below.
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onConfigurationChanged:(Landroid/content/res/Configuration;)V:GetOnConfigurationChanged_Landroid_content_res_Configuration_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.ProgrammeListScreenActivity, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                ProgrammeListScreenActivity.class, __md_methods);
    }

    public ProgrammeListScreenActivity() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == ProgrammeListScreenActivity.class) {
            TypeManager.Activate("PAG.Mobile.Droid.ProgrammeListScreenActivity, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        n_onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the native handler returns true, the framework treats the item as consumed; if it
        // returns false, other handlers can still see it.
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
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onConfigurationChanged(Configuration newConfig);

    private native void n_onCreate(Bundle savedInstanceState);

    private native boolean n_onOptionsItemSelected(MenuItem item);
}
