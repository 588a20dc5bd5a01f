/*
 * Checks the launcher screen: it fills its title and the appName preference from the server's
 * settings and sets AppController's static TIMING and AUTO_OTP. Its Hindi button stores LANG as 1
 * and opens LoginActivity, whose labels then come out in Hindi.
 */
package viji.one43developer.complaintbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import viji.one43developer.complaintbooking.helper.SharedPref;

public class StartTest extends AppTestSupport {

    @Test
    public void launcherShowsTheTitleFromTheSettings() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_company_name);
        idleUntil(() -> title.getText().length() > 0);

        assertEquals("Complaint Booking", title.getText().toString());
        assertEquals("Complaint Booking", PreferenceManager.getDefaultSharedPreferences(activity).getString("appName", ""));
        assertEquals(900000, AppController.TIMING);
        assertEquals(1, AppController.AUTO_OTP);
    }

    @Test
    public void hindiSetsTheLocaleAndOpensLogin() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.findViewById(R.id.btn_hindi).performClick();

        assertEquals(1, SharedPref.read("LANG", 0).intValue());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login is built from the intent the click started, after the click changed the
        // language, so its layout is inflated with Hindi resources.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("पंजीकरण करें", ((TextView) login.findViewById(R.id.btnRegister)).getText().toString());
    }
}
