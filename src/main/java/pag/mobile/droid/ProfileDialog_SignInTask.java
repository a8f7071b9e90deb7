/*
 * Runs a sign-in job as an AsyncTask whose four lifecycle steps each go to a native method bound
 * to a Mono peer object. The framework calls onPreExecute, then doInBackground on a worker thread,
 * then onPostExecute with its result. onProgressUpdate comes in between whenever progress is
 * published. Each call goes straight to its native counterpart, so the peer sees the same order
 * and threads. The six-argument constructor hands the dialog, view, user name, password, flag and
 * context to the managed peer, and refList keeps runtime-supplied objects reachable for the task's
 * lifetime.
 */
package pag.mobile.droid;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ProfileDialog_SignInTask extends AsyncTask implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the native method handlers with the Mono runtime.
    static {
        // Four entries, one per forwarded lifecycle method, each giving the native name, its JNI
        // signature and the handler name.
        __md_methods = "n_onPreExecute:()V:GetOnPreExecuteHandler\nn_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\nn_onProgressUpdate:([Ljava/lang/Object;)V:GetOnProgressUpdate_arrayLjava_lang_Object_Handler\nn_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\n";
        mono.android.Runtime.register("PAG.Mobile.Droid.ProfileDialog/SignInTask, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                ProfileDialog_SignInTask.class, __md_methods);
    }

    public ProfileDialog_SignInTask() throws Throwable {
        // Only activate the managed peer when not constructed as a subclass.
        if (getClass() == ProfileDialog_SignInTask.class) {
            TypeManager.Activate("PAG.Mobile.Droid.ProfileDialog/SignInTask, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    public ProfileDialog_SignInTask(ProfileDialog dialog, View view, String userName, String password, boolean flag, Context context)
            throws Throwable {
        if (getClass() == ProfileDialog_SignInTask.class) {
            // The colon-separated type list has six entries in the same order as the argument
            // array, so the first type pairs with dialog and the last with context; adding or
            // reordering a parameter means changing both.
            TypeManager.Activate("PAG.Mobile.Droid.ProfileDialog/SignInTask, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "PAG.Mobile.Droid.ProfileDialog, PAG.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null:Android.Views.View, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065:System.String, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e:System.String, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e:System.Boolean, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e:Android.Content.Context, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
                    this, new Object[]{dialog, view, userName, password, flag, context});
        }
    }

    @Override
    public void onPreExecute() {
        n_onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Runs on the background thread, so the native handler is off the UI thread here; the
        // object it returns becomes the argument to onPostExecute.
        return n_doInBackground(params);
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        n_onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Object result) {
        n_onPostExecute(result);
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

    private native Object n_doInBackground(Object[] params);

    private native void n_onPostExecute(Object result);

    private native void n_onPreExecute();

    private native void n_onProgressUpdate(Object[] values);
}
