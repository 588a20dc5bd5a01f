/*
 * Drives the complaint booking screen through its real views under Robolectric and checks both
 * what the user sees and what the server stored. Each test logs in as MOBILE, builds BookComplaint
 * and waits until the form has loaded from the server. It then fills the fields, submits and reads
 * the stored complaint back by docket. Because the server is reset before every test, a test's
 * first booking gets docket 1006 and later ones get 1007 and 1008. The tests cover a duplicate
 * open complaint, the order of the form checks, the OTP panel, photo and voice attachments, server
 * failures and the recording time limit.
 */
package viji.one43developer.complaintbooking;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import viji.one43developer.complaintbooking.constants.AppConstants;

public class BookComplaintTest extends AppTestSupport {
    /**
     * The activity under test. open() sets it, except in serverErrorsEndTheLoadingAndKeepTheForm,
     * which builds it directly first.
     */
    private BookComplaint a;

    // Spinners tell their listener of a selection on layout, as on a device (not at once, as Robolectric's shadow does).
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        // System properties are shared by the whole JVM, so this is cleared after each test. Test
        // classes that run later then get Robolectric's immediate spinner selection again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Logs in before building the activity, so the screen finds the stored user and the mobile
     * number when it is created.
     */
    private void open() throws Exception {
        logIn(MOBILE);
        a = Robolectric.buildActivity(BookComplaint.class).setup().get();
        // The form is filled from several server answers. Waiting until quarters is at position 1
        // (the customer's own quarters, A-101) and the group and time lists each hold 4 entries
        // keeps a test from acting on a half-loaded form.
        idleUntil(() -> a.spQuatar.getSelectedItemPosition() == 1 && a.spComplaintGroup.getCount() == 4 && a.spTime.getCount() == 4);
    }

    /**
     * Selecting a group loads that group's complaint types into complaintTypesHashMap. The name is
     * typed only after it appears there, because submitting with a name that is not loaded is
     * refused; the "Door" case in eachCheckShowsItsMessageInTurn shows this.
     */
    private void type(int group, String name) {
        a.spComplaintGroup.setSelection(group);
        idleUntil(() -> a.complaintTypesHashMap.containsKey(name));
        a.actvComplaintType.setText(name);
    }

    /**
     * The success toast carries the docket. Once it shows, the server already holds the row, so
     * reading it back straight after is reliable.
     */
    private Map<String, String> booked(String docket) {
        awaitToast("Complaint booked successfully. Docket Number: " + docket);
        return server.complaint(docket);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Both attachment buttons open a two-button dialog. Idling the main looper after the press
     * lets the permission request or started activity appear before the test asserts on it.
     */
    private void choose(int id, int button) {
        click(id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void booksAComplaintForTheCustomersQuartersUnlessOneIsOpen() throws Exception {
        // The location and quarters come from the logged-in customer's details and are locked
        // until Edit is checked.
        open();
        assertEquals(List.of(MOBILE, "North Colony", "A-101"), List.of(a.etPhoneNumber.getText().toString(),
                a.spLocation.getSelectedItem(), a.spQuatar.getSelectedItem()));
        assertFalse(a.spLocation.isEnabled() || a.spQuatar.isEnabled());
        type(1, "Fan not working");
        a.btnSubmit.performClick();
        // Docket 1002 is still open for "Fan not working", so a second booking of the same type is
        // refused and its docket is named.
        awaitToast("Complaint already booked: docket 1002 (Fan not working)");
        type(1, "Power socket fault");
        a.etRemarks.setText("Sparks");
        a.spTime.setSelection(2);
        a.btnSubmit.performClick();
        Map<String, String> c = booked("1006");
        // Traces the submitted form: group 1, type 13 ("Power socket fault"), location 1, quarters
        // 101, pretime 2 (the time spinner position chosen above), and status 1 for a new booking.
        assertEquals(List.of("C1001", MOBILE, "1", "13", "1", "101", "2", "Sparks", "1"), List.of(c.get("customer_id"),
                c.get("mobile"), c.get("group_id"), c.get("complaint_id"), c.get("location_id"), c.get("quarters_id"),
                c.get("pretime"), c.get("remarks"), c.get("status")));
        // After a successful booking the type and remarks fields are emptied and the group goes
        // back to position 0.
        assertEquals("", a.actvComplaintType.getText().toString() + a.etRemarks.getText());
        assertEquals(0, a.spComplaintGroup.getSelectedItemPosition());
        a.cbEdit.performClick();
        assertTrue(a.spLocation.isEnabled() && a.spQuatar.isEnabled());
    }

    @Test
    public void eachCheckShowsItsMessageInTurn() throws Exception {
        open();
        List<String> toasts = new ArrayList<>();
        Runnable submit = () -> {
            a.btnSubmit.performClick();
            toasts.add(ShadowToast.getTextOfLatestToast());
        };
        // Five digits fail the mobile check before any other check runs.
        a.etPhoneNumber.setText("98765");
        submit.run();
        a.etPhoneNumber.setText(MOBILE); // its location is chosen again only when the details arrive
        submit.run();
        idleUntil(() -> a.spLocation.getSelectedItemPosition() == 1 && a.spQuatar.getSelectedItemPosition() == 1);
        // Position 0 of quarters is not a real quarters, so it gets pls_choose_qtrs; setting it
        // back to 1 moves the failure on to the group, which is still 0.
        a.spQuatar.setSelection(0);
        submit.run();
        a.spQuatar.setSelection(1);
        submit.run();
        a.spComplaintGroup.setSelection(3);
        // Waits for group 3's types to load and fill the field. Overwriting it with "Door", which
        // is not a loaded name, then hits the last check.
        idleUntil(() -> a.actvComplaintType.getText().toString().equals("Door lock broken"));
        a.actvComplaintType.setText("Door");
        submit.run();
        List<String> expected = new ArrayList<>();
        for (int id : new int[]{R.string.valid_mobile_num, R.string.pls_choose_loc, R.string.pls_choose_qtrs,
                R.string.pls_choose_cg, R.string.pls_choose_CT})
            expected.add(a.getString(id));
        assertEquals(expected, toasts);
    }

    @Test
    public void otpPanelRefusesAWrongOtpAndBooksWithTheRightOne() throws Exception {
        open();
        type(3, "Door lock broken");
        View panel = a.findViewById(R.id.otp_layout);
        // The panel is hidden first, so its becoming visible again proves the resend answer has
        // arrived.
        panel.setVisibility(View.GONE);
        click(R.id.btn_resend);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        // The server records the OTP it sent to this mobile, which lets the test type the right
        // code.
        String otp = server.lastOtp(MOBILE);
        EditText et = a.findViewById(R.id.et_otp);
        et.setText("0000");
        click(R.id.btn_validate_otp);
        awaitToast("Please enter correct OTP!");
        et.setText(otp);
        click(R.id.btn_validate_otp);
        Map<String, String> c = booked("1006");
        // The booking carries the OTP that was entered, and complaint_id 31 is the "Door lock
        // broken" type from group 3.
        assertEquals(List.of(otp, "31"), List.of(c.get("otp"), c.get("complaint_id")));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void photoFromTheGalleryOrCameraIsPreviewedRemovableAndSent() throws Exception {
        open();
        choose(R.id.btn_complaint_attachment, DialogInterface.BUTTON_POSITIVE);
        // Before any grant, the camera choice asks for media and camera permissions, while the
        // gallery choice asks for image read and storage write. No picker is started until they
        // are granted.
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, CAMERA},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        choose(R.id.btn_complaint_attachment, DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES, WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // With everything granted, each choice starts its activity instead. The two intents are
        // kept so that results can be delivered to them later.
        grant(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, CAMERA, WRITE_EXTERNAL_STORAGE);
        choose(R.id.btn_complaint_attachment, DialogInterface.BUTTON_POSITIVE);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        choose(R.id.btn_complaint_attachment, DialogInterface.BUTTON_NEGATIVE);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                List.of(pick.getAction(), pick.getData()));
        // The gallery answers with the Uri of a picture in the media store (Robolectric's FakeMediaProvider).
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "leak.png");
        // The gallery's Uri must point at a real readable file. The row's DATA column gives its
        // path, and a 4x4 PNG is written there so that the app can decode and send it.
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = a.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File png = new File(row.getString(0));
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(uri));
        // A picked image shows the preview and hides the attach button until it is removed.
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(shown(R.id.add_image_rll), shown(R.id.btn_complaint_attachment)));
        assertNotNull(((ImageView) a.findViewById(R.id.image)).getDrawable());
        click(R.id.btn_remove_attachment);
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(shown(R.id.add_image_rll), shown(R.id.btn_complaint_attachment)));
        type(3, "Door lock broken");
        a.btnSubmit.performClick();
        // After removal the booking has no file, and its size is sent as "0".
        assertEquals("0", booked("1006").get("uploaded_file_size"));
        // A camera app answers with a small Bitmap in the "data" extra.
        shadowOf(a).receiveResult(camera, RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, shown(R.id.add_image_rll));
        type(1, "Power socket fault");
        a.btnSubmit.performClick();
        // A camera result gives only a Bitmap, so the exact size is not fixed. The test checks
        // only that it is non-zero.
        assertNotEquals("0", booked("1007").get("uploaded_file_size"));
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(uri));
        type(2, "Tap broken");
        a.btnSubmit.performClick();
        Map<String, String> c = booked("1008");
        // A gallery file is sent under its own name, with its byte length as the size.
        assertEquals(List.of(png.getName(), "" + png.length()), List.of(c.get("uploaded_file"), c.get("uploaded_file_size")));
    }

    @Test
    public void serverErrorsEndTheLoadingAndKeepTheForm() throws Exception {
        // With the location list failing, the spinner stays empty. settle() shows that the loading
        // still ends.
        server.fail("GETLOCATIONDETALS", 500);
        logIn(MOBILE);
        a = Robolectric.buildActivity(BookComplaint.class).setup().get();
        settle(a);
        assertEquals(0, a.spLocation.getCount());
        server.reset();
        open();
        // Retyping the mobile number starts a details lookup. Its failure must still end the
        // loading.
        server.fail("GETCUSTOMERDETAILSBYMOBILENO", 500);
        a.etPhoneNumber.setText(MOBILE);
        settle(a);
        server.reset();
        type(1, "Power socket fault");
        server.fail("NEWCOMPLAINTBOOKING", 500);
        a.btnSubmit.performClick();
        // A failed booking leaves the OTP panel hidden, the bottom bar shown, the chosen type in
        // place and no docket 1006 on the server.
        idleUntil(() -> shown(R.id.otp_layout) == View.GONE);
        assertEquals(List.of(View.VISIBLE, "Power socket fault"),
                List.of(shown(R.id.bottom_layout), a.actvComplaintType.getText().toString()));
        assertNull(server.complaint("1006"));
        server.fail("RESENDCOMPLAINTOTP", 500);
        // A failing OTP resend must also end the loading.
        click(R.id.btn_resend);
        settle(a);
    }

    @Test
    public void voiceNoteRecordedOrPickedIsAttachedPlayedAndSent() throws Exception {
        open();
        grant(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_MEDIA_AUDIO, READ_MEDIA_IMAGES);
        choose(R.id.btn_voice_upload, DialogInterface.BUTTON_POSITIVE);
        // The in-app recorder is used instead. The started intent is handed to RecordingActivity.
        assertTrue(ShadowToast.showedToast("NO Recording App Found"));
        Intent record = shadowOf(a).getNextStartedActivity();
        RecordingActivity r = Robolectric.buildActivity(RecordingActivity.class, record).setup().get();
        // Stopping ends the recorder with RESULT_OK and a Uri of a file that exists.
        r.findViewById(R.id.btn_stop_recording).performClick();
        assertTrue(r.isFinishing());
        assertEquals(RESULT_OK, shadowOf(r).getResultCode());
        File recorded = new File(shadowOf(r).getResultIntent().getData().getPath());
        assertTrue(recorded.exists());
        shadowOf(a).receiveResult(record, RESULT_OK, shadowOf(r).getResultIntent());
        assertEquals(recorded.getName(), a.txt_audioFileName.getText().toString());
        assertEquals(View.VISIBLE, a.btnPlay.getVisibility());
        // Deleting clears the name and hides both Play and Delete.
        a.btnDelete.performClick();
        assertEquals(List.of("", View.GONE, View.GONE), List.of(a.txt_audioFileName.getText().toString(),
                a.btnPlay.getVisibility(), a.btnDelete.getVisibility()));

        choose(R.id.btn_voice_upload, DialogInterface.BUTTON_NEGATIVE);
        Intent pick = shadowOf(a).getNextStartedActivity();
        File note = File.createTempFile("note", ".aac");
        // Three bytes are written, so the voice_upload_size checked below is "3".
        Files.write(note.toPath(), new byte[]{1, 2, 3});
        Uri uri = Uri.fromFile(note);
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(uri));
        assertEquals(note.getName(), a.txt_audioFileName.getText().toString());
        // ShadowMediaPlayer plays only data sources that have registered media info. This gives
        // the picked Uri a length of 1000 ms so that Play can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getApplicationContext(), uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // One button toggles playback, and its label switches between Stop and Play.
        a.btnPlay.performClick();
        assertEquals("Stop", a.btnPlay.getText().toString());
        a.btnPlay.performClick();
        assertEquals("Play", a.btnPlay.getText().toString());
        type(3, "Door lock broken");
        a.btnSubmit.performClick();
        Map<String, String> c = booked("1006");
        assertEquals(List.of(note.getName(), "3"), List.of(c.get("voice_upload"), c.get("voice_upload_size")));
    }

    @Test
    public void recordingStopsAtTheTimeLimit() {
        RecordingActivity r = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // With no stop click, idling the main looper for AUDIO_DURATION is enough for the recorder
        // to finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.AUDIO_DURATION));
        assertTrue(r.isFinishing());
        assertEquals(RESULT_OK, shadowOf(r).getResultCode());
    }
}
