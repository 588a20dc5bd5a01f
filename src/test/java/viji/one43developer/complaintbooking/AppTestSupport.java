package viji.one43developer.complaintbooking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import complaintserver.ComplaintServer;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import viji.one43developer.complaintbooking.model.MobileModel;
import viji.one43developer.complaintbooking.storage.StorageUtil;

/**
 * Runs the app under Robolectric against the server stand-in, which the surefire settings point
 * ApiClient at; the stand-in starts once and is reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    static final String MOBILE = "9876543210";
    static ComplaintServer server;

    @Before
    public void startServer() {
        if (server == null) {
            String url = System.getProperty("complaintbooking.baseUrl");
            server = ComplaintServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+).*", "$1")));
        }
        server.reset();
        AppController.TIMING = 15 * 60 * 1000;
        AppController.AUTO_OTP = 0;
    }

    /**
     * Runs the main looper until the condition holds, as the app's callbacks arrive there; each pass
     * sleeps as long as it moves the app's clock, so waiting cannot time out the session.
     */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the app");
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Idles until the screen's loading toast is gone, that is until the server's answer came. */
    static void settle(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        idleUntil(() -> content.getChildCount() == 1);
    }

    /** The text of a complaint row, or "" for no row. */
    static String text(View row) {
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_text)).getText().toString();
    }

    /** Idles until a toast with this text is shown. */
    static void awaitToast(String text) {
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Stores the user as a login does, with the customer's details from the server. */
    static void logIn(String mobile) throws Exception {
        MobileModel user = AppController.getInstance().getAPIInterface().getDetailsbymobile(mobile).execute().body();
        StorageUtil.storeUserInfo(user);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CURRENT_MOBILE_NUMBER", mobile)
                .putLong("LAST_RESET_TIME", System.currentTimeMillis()).commit();
    }
}
