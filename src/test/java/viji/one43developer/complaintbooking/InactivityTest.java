/*
 * Tests the inactivity logout on the home screen. resume() sets the limit in AppController.TIMING,
 * stores a logged-in user whose last interaction was idleMs ago along with a logout message, and
 * opens MainActivity. Logging out clears the stored user, shows the message and starts
 * LoginActivity in a cleared task.
 */
package viji.one43developer.complaintbooking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import viji.one43developer.complaintbooking.storage.StorageUtil;

public class InactivityTest extends AppTestSupport {

    /** Opens home for a logged-in user whose last interaction was idleMs ago. */
    private MainActivity resume(long timing, long idleMs) throws Exception {
        AppController.TIMING = timing;
        logIn(MOBILE);
        PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()).edit()
                .putLong("LAST_RESET_TIME", System.currentTimeMillis() - idleMs)
                .putString("logoutMsg", "Logged out").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertStays(MainActivity home) {
        assertNotNull(StorageUtil.getUserInfo());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static void assertLoggedOut(MainActivity home) {
        assertNull(StorageUtil.getUserInfo());
        assertTrue(ShadowToast.showedToast("Logged out"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // These flags start the login screen in a fresh task, which removes home from the back
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(home.isFinishing());
    }

    @Test
    public void resumedPastTheLimitLogsOut() throws Exception {
        // 61 s of idling is over the 60 s limit, so opening home logs out at once.
        assertLoggedOut(resume(60_000, 61_000));
    }

    @Test
    public void resumedWithinTheLimitStaysUntilTheTimerRunsOut() throws Exception {
        // 30 s is within the limit, and the timer then counts a full 60 s from the resume: the
        // user is still in at 59 s and logged out by 61 s, even though 89 s have passed since the
        // last interaction.
        MainActivity home = resume(60_000, 30_000);
        idle(59_000);
        assertStays(home);
        idle(2_000);
        assertLoggedOut(home);
    }

    @Test
    public void aZeroLimitFallsBackToFifteenMinutes() throws Exception {
        // With TIMING at 0, 60 s before opening plus 60 s after both stay within the 15-minute
        // fallback.
        MainActivity home = resume(0, 60_000);
        idle(60_000);
        assertStays(home);
    }
}
