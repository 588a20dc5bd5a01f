package viji.one43developer.complaintbooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import viji.one43developer.complaintbooking.storage.StorageUtil;

/**
 * Base for screens that share the inactivity timer; the handler, runnable and instance are static,
 * so every subclass uses the same ones.
 */
public class BaseActivity extends AppCompatActivity {
    public static BaseActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public static Handler handler = new Handler();
    public static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            logout();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        // Missing key defaults to now, so the first resume never counts as timed out.
        long lastResetTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("LAST_RESET_TIME", System.currentTimeMillis());
        // Stamped before the comparison below, so a second resume in quick succession measures
        // from this moment.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("LAST_RESET_TIME", System.currentTimeMillis()).commit();
        // Zero would cause an immediate timeout, so it is replaced by 15 minutes, here and in
        // resetTimer's postDelayed.
        long t = AppController.TIMING == 0 ? 15 * 60 * 1000 : AppController.TIMING;
        if (System.currentTimeMillis() - lastResetTime > t) {
            logout();
        } else {
            resetTimer();
        }
    }

    /**
     * Lets go of the destroyed screen, so the static field does not keep it and its views; the
     * pending logout goes with it and is posted again by the next screen's onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Clears the stored user, shows the logout message and opens the login screen on a new task
     * in place of the screen that timed out.
     */
    private static void logout() {
        StorageUtil.clearCache();
        Toast.makeText(instance, PreferenceManager.getDefaultSharedPreferences(instance).getString("logoutMsg", ""), Toast.LENGTH_LONG).show();
        instance.startActivity(new Intent(instance, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        instance.finish();
    }

    /**
     * Removing first keeps only one pending logout, so each interaction restarts the full delay.
     */
    private void resetTimer() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, AppController.TIMING == 0 ? 15 * 60 * 1000 : AppController.TIMING);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("LAST_RESET_TIME", System.currentTimeMillis()).commit();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        resetTimer();
    }
}
