/*
 * Tests the status screen: searching by mobile or by docket, rating a closed complaint, and
 * reopening one. rows() measures and lays out the RecyclerView at a fixed large size so that every
 * row is bound as a child view. row() picks one row by its docket line. A rating is refused until
 * every question has an answer and a comment is given. Once the rating is sent, the screen
 * finishes and starts again with the mobile number, and the rating panel of the rated complaint is
 * then hidden.
 */
package viji.one43developer.complaintbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import viji.one43developer.complaintbooking.model.ComplaintsListModel;

public class ComplaintStatusTest extends AppTestSupport {

    private static List<View> rows(ComplaintStatus a) {
        RecyclerView rv = a.recyclerView;
        // The height of 20000 is far larger than the rows need, so the RecyclerView binds all of
        // them and not only those that fit a screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static View row(ComplaintStatus a, String docket) {
        // The "\n" after the docket stops a search for "1002" from matching a row for a longer
        // docket that starts the same way.
        return rows(a).stream().filter(r -> text(r).startsWith("Docket Number : " + docket + "\n")).findFirst().orElse(null);
    }

    private static List<String> search(ComplaintStatus a, String number) {
        a.etNumber.setText(number);
        a.btnSubmit.performClick();
        settle(a);
        List<String> dockets = new ArrayList<>();
        for (View r : rows(a)) dockets.add(text(r).split("\n")[0].substring(16));
        return dockets;
    }

    private static ComplaintStatus start() throws Exception {
        logIn(MOBILE);
        return Robolectric.buildActivity(ComplaintStatus.class).setup().get();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void searchesByMobileAndByDocket() throws Exception {
        ComplaintStatus a = start();
        assertEquals(MOBILE, a.etNumber.getText().toString());
        assertEquals(List.of("1004", "1003", "1002", "1001"), search(a, MOBILE));
        assertEquals(View.GONE, a.empty_list.getVisibility());
        assertEquals(List.of("1002"), search(a, "1002"));
        // An unknown docket gives no rows and shows the empty-list view. An empty search text only
        // shows a toast.
        assertEquals(List.of(), search(a, "5555"));
        assertEquals(View.VISIBLE, a.empty_list.getVisibility());
        search(a, "");
        assertTrue(ShadowToast.showedToast(a.getString(R.string.pls_enter_docket_mobile)));
    }

    @Test
    public void ratesAClosedComplaintOnceEveryAnswerAndCommentIsGiven() throws Exception {
        ComplaintStatus a = start();
        search(a, MOBILE);
        assertEquals(View.GONE, shown(row(a, "1002"), R.id.ll_ratings));
        View row = row(a, "1004");
        assertEquals(View.VISIBLE, shown(row, R.id.ll_ratings));
        RecyclerView questions = row.findViewById(R.id.recyclerView);
        // Only question 2 is answered ("N"), so rating is refused.
        questions.getChildAt(1).findViewById(R.id.rb_no).performClick();
        row.findViewById(R.id.button_rate).performClick();
        assertTrue(ShadowToast.showedToast("Please answer all questions."));

        RatingBar bar = questions.getChildAt(0).findViewById(R.id.rating_bar);
        bar.setRating(3);
        // Moving the bar to 3 and then back to 0 still counts as an answer, and 0 is what is sent,
        // as "1-0" below shows.
        bar.setRating(0);
        row.findViewById(R.id.button_rate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Enter Comments.. ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, shown(row, R.id.ll_ratings));
        // While the comment dialog is up nothing is sent, and feedback is still "0".
        assertEquals("0", server.complaint("1004").get("feedback"));

        ((EditText) row.findViewById(R.id.et_comment)).setText("Poor work");
        row.findViewById(R.id.button_rate).performClick();
        idleUntil(a::isFinishing);
        Map<String, String> c = server.complaint("1004");
        // Answers are sent as question-answer pairs joined by "#": question 1 rated 0 and question
        // 2 answered N give "1-0#2-N". Feedback 1 marks the complaint as rated.
        assertEquals(List.of("1-0#2-N", "Poor work", "1"), List.of(c.get("rating"), c.get("textreply"), c.get("feedback")));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintStatus.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, next.getStringExtra("mobile"));
        ComplaintStatus b = Robolectric.buildActivity(ComplaintStatus.class, next).setup().get();
        settle(b);
        assertEquals(View.GONE, shown(row(b, "1004"), R.id.ll_ratings));
        // After the restart only 1004 has lost its rating panel, and 1003 can still be rated.
        assertEquals(View.VISIBLE, shown(row(b, "1003"), R.id.ll_ratings));
    }

    @Test
    public void reopensAfterConfirmationAndReloads() throws Exception {
        ComplaintStatus a = start();
        search(a, MOBILE);
        assertEquals(View.GONE, shown(row(a, "1002"), R.id.btnReopen));
        View row = row(a, "1003");
        assertEquals(View.VISIBLE, shown(row, R.id.btnReopen));
        row.findViewById(R.id.btnReopen).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the docket, followed by a dash and more text.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Do You want to reopen 1003-"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload shows that 1003 is booked again and its reopen button is gone.
        idleUntil(() -> text(row(a, "1003")).endsWith("Booked"));
        assertEquals("1", server.complaint("1003").get("status"));
        assertEquals(View.GONE, shown(row(a, "1003"), R.id.btnReopen));
    }

    @Test
    public void serverErrorsEndTheLoadingAndLeaveTheRatingToSendAgain() throws Exception {
        ComplaintStatus a = start();
        server.fail("GETCOMPLAINTSTATUS", 500);
        assertEquals(List.of(), search(a, MOBILE));
        server.reset();
        search(a, MOBILE);
        RecyclerView questions = row(a, "1004").findViewById(R.id.recyclerView);
        ((RatingBar) questions.getChildAt(0).findViewById(R.id.rating_bar)).setRating(4);
        questions.getChildAt(1).findViewById(R.id.rb_yes).performClick();
        for (int status : new int[]{500, -1}) { // an error status, then a dropped connection
            server.fail("UPDATECOMPLAINTSTATUS", status);
            row(a, "1004").findViewById(R.id.button_rate).performClick();
            settle(a);
            // Both failures keep the rating panel with its answers, so the rating can be sent
            // again without the screen closing.
            assertEquals(View.VISIBLE, shown(row(a, "1004"), R.id.ll_ratings));
        }
        assertEquals("0", server.complaint("1004").get("feedback"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aClosedComplaintWithoutRebookOrQuestionsHidesReopenAndRatesFive() throws Exception {
        ComplaintStatus a = start();
        search(a, MOBILE);
        assertEquals(View.VISIBLE, shown(row(a, "1004"), R.id.btnReopen));
        a.dataList.clear();
        // Swaps the list for a single complaint, 1004, with status 6, showRebook 0 and no
        // questions.
        a.dataList.add(new Gson().fromJson("{docket_number:'1004',message:'Light',status:'6',feedback:'0',showRebook:'0'}",
                ComplaintsListModel.class));
        a.mComplaintsNewAdapter.notifyDataSetChanged();
        View row = row(a, "1004");
        assertEquals(View.GONE, shown(row, R.id.btnReopen));
        row.findViewById(R.id.button_rate).performClick();
        idleUntil(a::isFinishing);
        // With no questions to answer, rating sends "5".
        assertEquals("5", server.complaint("1004").get("rating"));
    }
}
