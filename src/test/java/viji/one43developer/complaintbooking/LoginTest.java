/*
 * Drives the login screen, and in the last test the home screen, under Robolectric against the
 * test server: number checks, OTP request and resend, a wrong OTP, an OTP read from an incoming
 * SMS, the register link and a user already stored. The helpers type into the screen's fields and
 * click its buttons. The assertions read toasts, view visibility, stored user data and the
 * activity the screen started next. Setup such as logIn has to run before start(), because start()
 * builds the activity and the screen acts on what is stored while it is built.
 */
package viji.one43developer.complaintbooking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import viji.one43developer.complaintbooking.storage.StorageUtil;

public class LoginTest extends AppTestSupport {
    private LoginActivity login;

    private void start() {
        // Granted before the activity is built, so a permission check made while it starts already
        // sees RECEIVE_SMS and raises no request; the SMS test needs its broadcast to reach the
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * findViewById infers TextView here, so an id whose view is not a TextView fails with a
     * ClassCastException; buttons pass because Button extends TextView.
     */
    private TextView view(int id) {
        return login.findViewById(id);
    }

    private void askOtp(String mobile) {
        view(R.id.et_phone_number).setText(mobile);
        view(R.id.btn_verify_mobile).performClick();
    }

    private void enterOtp(String otp) {
        view(R.id.et_otp).setText(otp);
        view(R.id.btn_validate_otp).performClick();
    }

    private void awaitPanel() {
        // The OTP panel turns visible only once the server has answered the number check, so later
        // steps wait on it rather than on the click.
        idleUntil(() -> login.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
    }

    private void assertOpened(Class<?> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call sees
        // the next one; if nothing was started it returns null and this line throws.
        assertEquals(screen.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private void assertLoggedIn() {
        // Login must leave the customer in StorageUtil and the number under CURRENT_MOBILE_NUMBER;
        // C1001 is the customer id the test data holds for MOBILE.
        assertEquals("C1001", StorageUtil.getUserInfo().getCustomerId());
        assertEquals(MOBILE, PreferenceManager.getDefaultSharedPreferences(login).getString("CURRENT_MOBILE_NUMBER", ""));
        assertOpened(MainActivity.class);
    }

    /** A GSM SMS-DELIVER from "12" in UCS2, as the SMS_RECEIVED broadcast carries it. */
    private static Intent sms(String text) {
        // UTF-16BE writes two bytes per character, as UCS2 needs, so a 24-character text gives a
        // 48-byte body.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The last header byte is the body length in bytes; the cast keeps only its low eight
        // bits, so a body over 255 bytes would carry a wrong length.
        byte[] head = {0, 4, 2, (byte) 0x81, 0x21, 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length};
        byte[] pdu = new byte[head.length + body.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        // Telephony.Sms.Intents.getMessagesFromIntent reads the pdus array and uses the format
        // extra to parse each entry as a 3GPP message.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new byte[][]{pdu}).putExtra("format", "3gpp");
    }

    @Test
    public void theRightOtpAfterResendLogsIn() {
        start();
        assertEquals(View.GONE, login.findViewById(R.id.otp_layout).getVisibility());
        askOtp(MOBILE);
        // The server masks all but the first two and last two digits, so a ten-digit number
        // starting 98 and ending 10 reads 98, six x, then 10.
        awaitToast("OTP sent to 98xxxxxx10");
        assertEquals(View.VISIBLE, login.findViewById(R.id.otp_layout).getVisibility());
        // Clearing the recorded toasts makes the next wait pass only on the toast raised by the
        // resend, not on the first one.
        ShadowToast.reset();
        view(R.id.btn_resend).performClick();
        awaitToast("OTP sent to 98xxxxxx10");
        // lastOtp gives the OTP issued last, by the resend, so login succeeds only if the screen
        // checks against that value.
        enterOtp(server.lastOtp(MOBILE));
        assertLoggedIn();
    }

    @Test
    public void badNumbersAndAWrongOtpAreRefused() {
        start();
        // A five-digit number is refused by the screen itself, which is why the toast is checked
        // at once instead of awaited.
        askOtp("98765");
        assertTrue(ShadowToast.showedToast("Please enter valid 10 digit mobile number!"));
        askOtp("9000000000");
        awaitToast("Mobile number 9000000000 is not registered");
        assertEquals(View.GONE, login.findViewById(R.id.otp_layout).getVisibility());
        askOtp(MOBILE);
        awaitPanel();
        // The server draws six-digit OTPs as 100000 plus a value below 900000, so 000000 can never
        // be the issued one.
        enterOtp("000000");
        assertTrue(ShadowToast.showedToast("Please enter correct OTP!"));
        // A refused OTP must leave no stored user and start no activity.
        assertNull(StorageUtil.getUserInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredUserGoesStraightHome() throws Exception {
        logIn(MOBILE);
        start();
        assertOpened(MainActivity.class);
    }

    @Test
    public void anSmsWithTheOtpLogsInOnlyWhenAutoReadIsOn() {
        start();
        // Waits for the settings load to set AUTO_OTP to 1 first; a 0 set earlier could be
        // overwritten by that load, and the result would depend on timing.
        idleUntil(() -> AppController.AUTO_OTP == 1);
        AppController.AUTO_OTP = 0;
        askOtp(MOBILE);
        awaitPanel();
        Intent sms = sms("Your login OTP is " + server.lastOtp(MOBILE));
        login.sendBroadcast(sms);
        // Robolectric delivers the broadcast through the main looper, so idling it makes sure the
        // receiver has run before the field is checked empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", view(R.id.et_otp).getText().toString());
        AppController.AUTO_OTP = 1;
        // The same intent is sent again; with auto-read on, the OTP is typed in and login follows
        // with no click on the validate button.
        login.sendBroadcast(sms);
        idleUntil(() -> view(R.id.et_otp).getText().length() > 0);
        assertEquals(server.lastOtp(MOBILE), view(R.id.et_otp).getText().toString());
        assertLoggedIn();
    }

    @Test
    public void registerOpensThePortal() {
        start();
        view(R.id.btnRegister).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.portal.example/registration.php", next.getDataString());
    }

    @Test
    public void homeShowsCompanyAndSupportAndOpensEachScreen() throws Exception {
        logIn(MOBILE);
        // appName is written before MainActivity is built, since the company name is asserted
        // right after setup with no wait.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("appName", "Acme Estates").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView support = home.findViewById(R.id.tv_supportMobile);
        idleUntil(() -> support.getText().length() > 0);
        assertEquals("1800-425-0143", support.getText().toString());
        assertEquals("Acme Estates", ((TextView) home.findViewById(R.id.tv_company_name)).getText().toString());
        int[] buttons = {R.id.btn_book_complaint, R.id.btn_complaint_status, R.id.btn_close_complaint, R.id.btn_settings, R.id.btnReading};
        Class<?>[] screens = {BookComplaint.class, ComplaintStatus.class, CloseComplaint.class, SettingsActivity.class, MeterReading.class};
        // buttons and screens are paired by index, so both arrays must keep the same length and
        // order; each click's intent is taken off the queue before the next click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
