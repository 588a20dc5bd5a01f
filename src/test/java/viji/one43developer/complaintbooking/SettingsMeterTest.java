/*
 * Checks the settings screen and the meter readings list against the test server. The settings
 * tests set the server's numbers first, then build SettingsActivity and watch whether an update
 * reaches the server and closes the screen. When both settings actions fail, the screen must stay
 * open and the stored numbers unchanged. The meter tests check the list shown for the logged-in
 * customer, and that MeterAdapter binds each holder to its own item.
 */
package viji.one43developer.complaintbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import viji.one43developer.complaintbooking.adapter.MeterAdapter;
import viji.one43developer.complaintbooking.model.MeterModel;

public class SettingsMeterTest extends AppTestSupport {

    @Test
    public void settingsShowStoredThenServerNumbersAndUpdate() throws Exception {
        logIn(MOBILE);
        // execute() finishes this request before the screen is built, so the alternate numbers the
        // screen loads are known: 9876500001 and 9000000002.
        AppController.getInstance().getAPIInterface().updateDetailsByMobile(MOBILE, "9876500001", "9000000002").execute();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView alternate2 = activity.findViewById(R.id.alternate2_et);
        // The primary number is there right after setup with no wait, while the alternates arrive
        // later from the server.
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.primary_et)).getText().toString());
        idleUntil(() -> alternate2.getText().length() > 0);
        assertEquals("9000000002", alternate2.getText().toString());

        ((TextView) activity.findViewById(R.id.alternate1_et)).setText("9111111111");
        activity.findViewById(R.id.btn_update).performClick();
        idleUntil(activity::isFinishing);
        // Only alternate1 was edited; the server stores mobile1 and mobile2 as sent, an absent
        // field as empty, so mobile2 keeping its value shows the screen sent it back too.
        assertEquals("9111111111", server.customer(MOBILE).get("mobile1"));
        assertEquals("9000000002", server.customer(MOBILE).get("mobile2"));
    }

    @Test
    public void settingsStayOpenWhenTheServerAnswersWithAnError() throws Exception {
        logIn(MOBILE);
        server.fail("GETCUSTOMERDETAILSBYMOBILENO", 500);
        server.fail("UPDATEMOBILENUMBERS", 500);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle(activity);
        ((TextView) activity.findViewById(R.id.alternate1_et)).setText("9111111111");
        activity.findViewById(R.id.btn_update).performClick();
        settle(activity);
        assertFalse(activity.isFinishing());
        // A failing action is answered before it is dispatched, so the stored number keeps its
        // earlier value.
        assertEquals("9876500001", server.customer(MOBILE).get("mobile1"));
    }

    @Test
    public void meterReadingsOfTheCustomerAreListed() throws Exception {
        logIn(MOBILE);
        MeterReading activity = Robolectric.buildActivity(MeterReading.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // The RecyclerView creates rows only once it is measured and laid out, and a 480 by 1600
        // box leaves room for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Advancing the clock one second lets pending frames run, so the rows' data bindings are
        // applied before their text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("1250", ((TextView) row.findViewById(R.id.tv_prs_reading)).getText().toString());
        assertEquals("120", ((TextView) row.findViewById(R.id.tv_used_units)).getText().toString());
    }

    @Test
    public void aRowBoundAfterAnotherIsCreatedShowsItsOwnReading() {
        ArrayList<MeterModel> readings = new ArrayList<>();
        for (String value : new String[]{"100", "200"}) {
            MeterModel meter = new MeterModel();
            meter.setPrsReading(value);
            readings.add(meter);
        }
        MeterAdapter adapter = new MeterAdapter(RuntimeEnvironment.getApplication(), readings);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        MeterAdapter.MyViewHolder first = adapter.onCreateViewHolder(parent, 0);
        MeterAdapter.MyViewHolder second = adapter.onCreateViewHolder(parent, 1);
        // Binding in reverse of creation order checks that each holder shows its own item rather
        // than that of the holder created last.
        adapter.onBindViewHolder(second, 1);
        adapter.onBindViewHolder(first, 0);
        // executePendingBindings applies the bound values at once, without waiting for a frame.
        DataBindingUtil.getBinding(first.itemView).executePendingBindings();
        DataBindingUtil.getBinding(second.itemView).executePendingBindings();
        assertEquals("100", ((TextView) first.itemView.findViewById(R.id.tv_prs_reading)).getText().toString());
        assertEquals("200", ((TextView) second.itemView.findViewById(R.id.tv_prs_reading)).getText().toString());
    }
}
