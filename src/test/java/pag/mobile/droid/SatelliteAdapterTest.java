/*
 * Lays out a ListView backed by the adapter's peer. Checks that the row count, row views, items
 * and ids the list uses are the ones the peer answers.
 */
package pag.mobile.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SatelliteAdapterTest extends ManagedPeerTest {
    @Test
    public void listShowsWhatThePeerAnswers() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        TextView[] rows = {new TextView(context), new TextView(context)};
        handIn("SatelliteAdapter");
        // n_getCount answers 2 and both rows fit in 800 px, so both become children of the list.
        answers.put("n_getCount", (adapter, method, args) -> rows.length);
        answers.put("n_getItem", (adapter, method, args) -> "satellite " + args[0]);
        // Ids are 100 plus the position, so position 1 gives 101L.
        answers.put("n_getItemId", (adapter, method, args) -> 100L + (Integer) args[0]);
        answers.put("n_getView", (adapter, method, args) -> rows[(Integer) args[0]]);

        ListView list = new ListView(context);
        list.setAdapter(new SatelliteAdapter());
        // The list creates its row views only during layout; measuring exactly at 480 by 800 and
        // laying out at that size makes getChildCount count them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertSame(rows[1], list.getChildAt(1));
        assertEquals("satellite 1", list.getItemAtPosition(1));
        assertEquals(101L, list.getItemIdAtPosition(1));
    }
}
