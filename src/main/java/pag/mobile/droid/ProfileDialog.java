/*
 * Ties a dialog fragment to a peer object in the Mono runtime. Class loading registers two native
 * callbacks, and a constructor activates the managed peer with matching argument types. The
 * fragment's onCreate and onCreateView calls then go unchanged to those natives. Objects the
 * runtime hands over are kept in refList, so they stay reachable while this fragment is.
 */
package pag.mobile.droid;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ProfileDialog extends DialogFragment implements IGCUserPeer {
    /**
     * Newline-terminated entries, each giving a native method name, its JNI signature and the
     * handler that supplies its body; the names and signatures line up with the native
     * declarations at the end of the class.
     */
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.ProfileDialog, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                ProfileDialog.class, __md_methods);
    }

    public ProfileDialog() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == ProfileDialog.class) {
            // The empty type string and empty argument array select the managed constructor that
            // takes no parameters.
            TypeManager.Activate("PAG.Mobile.Droid.ProfileDialog, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    public ProfileDialog(boolean flag) throws Throwable {
        if (getClass() == ProfileDialog.class) {
            // The type string lists one managed parameter type, which matches the single boxed
            // flag in the argument array; the two must keep the same length and order.
            TypeManager.Activate("PAG.Mobile.Droid.ProfileDialog, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "System.Boolean, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e", this,
                    new Object[]{flag});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the native handler goes straight back to the framework as this
        // fragment's content.
        return n_onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void monodroidAddReference(Object reference) {
        // The list is created on first use, so a fragment that never receives a reference never
        // allocates one.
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

    private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
