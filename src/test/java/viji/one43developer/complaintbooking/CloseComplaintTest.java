/*
 * Tests the screen where a customer closes their complaints, in its two states. Open complaints
 * show a close button, and complaints the maintenance side has closed show accept and reopen
 * buttons. search() logs in, submits the lookup and builds each row from the list adapter.
 * dockets() takes the docket from the first line of a row's text. Closing a complaint finishes the
 * screen and starts it again with the mobile number as an extra.
 */
package viji.one43developer.complaintbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CloseComplaintTest extends AppTestSupport {

    private static List<View> rows(CloseComplaint a) {
        settle(a);
        ListAdapter adapter = a.listView.getAdapter();
        List<View> rows = new ArrayList<>();
        // Passing a null convertView makes the adapter inflate a fresh row each time. The row's
        // buttons still act on the activity, which is reached through row.getContext().
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getView(i, null, a.listView));
        return rows;
    }

    private static List<String> dockets(List<View> rows) {
        List<String> dockets = new ArrayList<>();
        // Drops the first 16 characters of the first line, the "Docket Number : " label, and keeps
        // the docket.
        for (View r : rows) dockets.add(text(r).split("\n")[0].substring(16));
        return dockets;
    }

    private static List<View> search() throws Exception {
        logIn(MOBILE);
        CloseComplaint a = Robolectric.buildActivity(CloseComplaint.class).setup().get();
        a.btnSubmit.performClick();
        return rows(a);
    }

    private static List<Integer> shown(View row) {
        return List.of(row.findViewById(R.id.btn_close).getVisibility(), row.findViewById(R.id.consMESClosed).getVisibility());
    }

    @Test
    public void closesAnOpenComplaintAndRestartsWithTheNumber() throws Exception {
        List<View> rows = search();
        // Dockets are listed newest first. 1002 is the open one and 1004 and 1003 are closed by
        // maintenance.
        assertEquals(List.of("1004", "1003", "1002"), dockets(rows));
        assertEquals(List.of(View.VISIBLE, View.GONE), shown(rows.get(2)));
        rows.get(2).findViewById(R.id.btn_close).performClick();
        CloseComplaint a = (CloseComplaint) rows.get(2).getContext();
        idleUntil(a::isFinishing);
        // A complaint the user closes gets status 5. The restarted screen then no longer lists
        // 1002.
        assertEquals("5", server.complaint("1002").get("status"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CloseComplaint.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, next.getStringExtra("mobile"));
        assertEquals(List.of("1004", "1003"), dockets(rows(Robolectric.buildActivity(CloseComplaint.class, next).setup().get())));
    }

    @Test
    public void maintenanceClosedOnesAreAcceptedOrReopened() throws Exception {
        List<View> rows = search();
        assertEquals(List.of(View.GONE, View.VISIBLE), shown(rows.get(0)));
        CloseComplaint a = (CloseComplaint) rows.get(0).getContext();
        rows.get(0).findViewById(R.id.btnAccept).performClick();
        // getNextStartedActivity removes the intent it returns, so each wait needs its own
        // restart. This proves that accept and reopen each finished.
        idleUntil(() -> shadowOf(a).getNextStartedActivity() != null);
        rows.get(1).findViewById(R.id.btnReopen).performClick();
        idleUntil(() -> shadowOf(a).getNextStartedActivity() != null);
        // Accepting sets status 7, and reopening puts the complaint back to 1 (booked).
        assertEquals(List.of("7", "1"), List.of(server.complaint("1004").get("status"), server.complaint("1003").get("status")));
    }

    @Test
    public void serverErrorsEndTheLoadingAndLeaveTheComplaintOpen() throws Exception {
        server.fail("CLOSECOMPLAINBYUSER", 500);
        // When the list call fails, search() finds no rows.
        assertEquals(List.of(), search());
        server.reset();
        List<View> rows = search();
        server.fail("COMPLAINTCLOSEDBYUSER", 500);
        rows.get(2).findViewById(R.id.btn_close).performClick();
        CloseComplaint a = (CloseComplaint) rows.get(2).getContext();
        settle(a);
        assertFalse(a.isFinishing());
        // A failed close leaves the screen open and the status at 1.
        assertEquals("1", server.complaint("1002").get("status"));
    }
}
