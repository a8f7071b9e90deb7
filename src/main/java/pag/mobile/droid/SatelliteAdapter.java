/*
 * Supplies items and row views to an adapter-backed widget by forwarding each BaseAdapter query to
 * a Mono peer object. It does this through four natives registered at class load. The widget asks
 * for items, ids and views by position, counting from zero up to one less than getCount, so the
 * native handlers have to agree on that count. refList keeps runtime-supplied objects reachable.
 */
package pag.mobile.droid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SatelliteAdapter extends BaseAdapter implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        __md_methods = "n_getCount:()I:GetGetCountHandler\nn_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.SatelliteAdapter, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SatelliteAdapter.class, __md_methods);
    }

    public SatelliteAdapter() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == SatelliteAdapter.class) {
            TypeManager.Activate("PAG.Mobile.Droid.SatelliteAdapter, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public int getCount() {
        return n_getCount();
    }

    @Override
    public Object getItem(int position) {
        return n_getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The native returns a long id; the J in its registered signature denotes that type.
        return n_getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a previously returned row offered for reuse and may be null, in which
        // case the native handler has to build a new view.
        return n_getView(position, convertView, parent);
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

    private native int n_getCount();

    private native Object n_getItem(int position);

    private native long n_getItemId(int position);

    private native View n_getView(int position, View convertView, ViewGroup parent);
}
