/*
 * Builds the home screen. After ButterKnife fills the @BindView fields, it shows the company name
 * from the default shared preferences, wires five buttons to start their screens, and asks the
 * server for settings. The settings request is asynchronous. Its Retrofit callback writes the
 * support number into the view and may replace AppConstants.AUDIO_DURATION, the static limit that
 * RecordingActivity reads when it starts a recording.
 */
package viji.one43developer.complaintbooking;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.constants.AppConstants;
import viji.one43developer.complaintbooking.model.SettingsModel;

/**
 * Home screen after login: the company name, the support number from the settings, and a button
 * for each screen of the app.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.btn_book_complaint)
    Button btnBookComplaint;
    @BindView(R.id.btn_complaint_status)
    Button btnComplaintStatus;
    @BindView(R.id.btn_close_complaint)
    Button btnCloseComplaint;
    @BindView(R.id.btn_settings)
    Button btnSettings;
    @BindView(R.id.btnReading)
    Button btnReading;
    @BindView(R.id.tv_supportMobile)
    TextView supportMobileTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because bind finds the @BindView ids in the content just
        // set; every field used below depends on it.
        ButterKnife.bind(this);
        // Shows an empty name when appName was never stored.
        tvCompanyName.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("appName", ""));

        // Each button starts its screen with an explicit Intent; the lambdas capture this activity
        // as the context.
        btnBookComplaint.setOnClickListener(v -> startActivity(new Intent(this, BookComplaint.class)));
        btnComplaintStatus.setOnClickListener(v -> startActivity(new Intent(this, ComplaintStatus.class)));
        btnCloseComplaint.setOnClickListener(v -> startActivity(new Intent(this, CloseComplaint.class)));
        btnSettings.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        btnReading.setOnClickListener(v -> startActivity(new Intent(this, MeterReading.class)));
        loadSettings();
    }

    private void loadSettings() {
        // The number saved at login, or an empty string if none is stored; the request is sent
        // either way.
        String mobile = PreferenceManager.getDefaultSharedPreferences(this).getString("CURRENT_MOBILE_NUMBER", "");
        AppController.getInstance().getAPIInterface().getSettings(mobile).enqueue(new Callback<List<SettingsModel>>() {
            @Override
            public void onResponse(Call<List<SettingsModel>> call, Response<List<SettingsModel>> response) {
                // Only the first entry of a non-empty list is used. A null body, as Retrofit gives
                // for an unsuccessful HTTP response, or an empty list leaves the screen and the
                // duration unchanged.
                if (response.body() != null && !response.body().isEmpty()) {
                    SettingsModel settings = response.body().get(0);
                    supportMobileTv.setText(settings.getSupportNumber());
                    // Zero or negative values keep the current limit. The value is used as is, so
                    // it must be in milliseconds like the default of 60 * 1000.
                    if (settings.getAudioDuration() > 0)
                        AppConstants.AUDIO_DURATION = settings.getAudioDuration();
                }
            }

            // Network failures are ignored: the support number keeps its layout text and the
            // duration is not touched.
            @Override
            public void onFailure(Call<List<SettingsModel>> call, Throwable t) {
            }
        });
    }
}
