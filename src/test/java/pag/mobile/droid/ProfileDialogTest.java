/*
 * Exercises the profile dialog's peers inside a running activity. One test shows the dialog
 * through the fragment manager and checks that the view answered by n_onCreateView becomes the
 * dialog's content. The other runs the sign-in AsyncTask. It checks which thread each step runs on
 * and what each native receives.
 */
package pag.mobile.droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileDialogTest extends ManagedPeerTest {
    /**
     * Built when the test instance is created, before any handIn, so the activity gets no managed
     * peer and runs only its Java base methods.
     */
    private final Activity activity = Robolectric.buildActivity(ProgrammeListScreenActivity.class).setup().get();

    @Test
    public void shownDialogTakesThePeersView() throws Throwable {
        View view = new View(activity);
        handIn("ProfileDialog");
        answers.put("n_onCreateView", (dialog, method, args) -> view);
        ProfileDialog dialog = new ProfileDialog(true);
        // The boolean argument reaches the factory boxed, as the only constructor argument.
        assertArrayEquals(new Object[]{true}, created.get(0));

        FragmentManager fragments = activity.getFragmentManager();
        dialog.show(fragments, "profile");
        // show only queues a transaction; executing it now runs onCreate and onCreateView before
        // the assertions.
        fragments.executePendingTransactions();
        assertTrue(received.containsKey("n_onCreate"));
        assertSame(view, dialog.getView());
        // The view's root is the dialog window's decor view, so the fragment placed the peer's
        // view inside its dialog.
        assertSame(dialog.getDialog().getWindow().getDecorView(), view.getRootView());
    }

    @Test
    public void signInTaskRunsThroughThePeer() throws Throwable {
        Map<String, Thread> threads = new ConcurrentHashMap<>();
        // The nested managed type is keyed with a slash between the outer and inner type names.
        handIn("ProfileDialog/SignInTask");
        answers.put("n_onPreExecute", (task, method, args) -> threads.put("pre", Thread.currentThread()));
        answers.put("n_doInBackground", (task, method, args) -> {
            threads.put("background", Thread.currentThread());
            // publishProgress is protected, so it is reached by reflection; the array is cast to
            // Object so invoke passes it as the single varargs parameter instead of spreading it.
            Method publishProgress = AsyncTask.class.getDeclaredMethod("publishProgress", Object[].class);
            publishProgress.setAccessible(true);
            publishProgress.invoke(task, (Object) new Object[]{50});
            return "signed in";
        });
        ProfileDialog dialog = new ProfileDialog(false);
        View view = new View(activity);
        ProfileDialog_SignInTask task = new ProfileDialog_SignInTask(dialog, view, "ada", "secret", true, activity);
        assertArrayEquals(new Object[]{dialog, view, "ada", "secret", true, activity}, created.get(0));

        task.execute("ada", "secret");
        // get blocks until doInBackground finishes, but onProgressUpdate and onPostExecute are
        // posted to the main looper, so it is idled next to run them.
        assertEquals("signed in", task.get());
        shadowOf(Looper.getMainLooper()).idle();
        // onPreExecute runs on the thread that called execute, here the main thread, while
        // doInBackground runs on a worker thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get("pre"));
        assertNotSame(Looper.getMainLooper().getThread(), threads.get("background"));
        // The varargs arrive as one array argument, so element 0 is the whole parameter array
        // passed to execute.
        assertArrayEquals(new Object[]{"ada", "secret"}, (Object[]) received.get("n_doInBackground")[0]);
        assertArrayEquals(new Object[]{50}, (Object[]) received.get("n_onProgressUpdate")[0]);
        // onPostExecute receives the value the doInBackground answer returned.
        assertArrayEquals(new Object[]{"signed in"}, received.get("n_onPostExecute"));
    }
}
