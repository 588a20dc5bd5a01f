/*
 * Application subclass that sets up process-wide state once, when the app starts. It sets the
 * default locale through Lingver, initialises the SharedPref helper, stores a static reference to
 * itself, builds one Retrofit ApiInterface and opens the private "ComplaintBooking" preferences.
 * Other classes reach this state through the static fields and getInstance.
 */
package viji.one43developer.complaintbooking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.yariksoffice.lingver.Lingver;

import viji.one43developer.complaintbooking.helper.SharedPref;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();
    private ApiInterface service;

    public static SharedPreferences mSharedPreferences;

    private static AppController mInstance;

    static {
        // Runs once at class load, before any activity inflates vector resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * 15 minutes in milliseconds (15 × 60 × 1000 = 900000); BaseActivity reads it as the
     * inactivity timeout.
     */
    public static long TIMING = 15 * 60 * 1000;

    public static int AUTO_OTP = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        Lingver.init(this, "en");
        SharedPref.init(getApplicationContext());

        mInstance = this;

        service = ApiClient.getClient().create(ApiInterface.class);

        mSharedPreferences = AppController.this.
                getSharedPreferences("ComplaintBooking", Context.MODE_PRIVATE);

    }

    public ApiInterface getAPIInterface() {
        return service;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
