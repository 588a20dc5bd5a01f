/*
 * Offers a choice between English and Hindi. Each button switches the app locale through Lingver,
 * records the choice under the LANG key (0 for English, 1 for Hindi) and opens LoginActivity.
 * Separately, onCreate starts an asynchronous settings fetch. The first entry of that fetch sets
 * the shown title and the static auto-logout limit and auto-OTP flag on AppController, and caches
 * appName and logoutMsg in default shared preferences.
 */
package viji.one43developer.complaintbooking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.yariksoffice.lingver.Lingver;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.databinding.ActivityLanguageBinding;
import viji.one43developer.complaintbooking.helper.SharedPref;
import viji.one43developer.complaintbooking.model.SettingsModel;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;

public class LanguageActivity extends BaseActivity {
    ActivityLanguageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(LanguageActivity.this, R.layout.activity_language);

        // This activity is not finished after starting LoginActivity, so pressing Back on the
        // login screen returns here.
        binding.btnEnglish.setOnClickListener(view -> {
            Lingver.getInstance().setLocale(LanguageActivity.this, "en");
            SharedPref.write("LANG", 0);
            startActivity(new Intent(LanguageActivity.this, LoginActivity.class));
        });

        binding.btnHindi.setOnClickListener(view -> {
            Lingver.getInstance().setLocale(LanguageActivity.this, "hi");
            SharedPref.write("LANG", 1);
            startActivity(new Intent(LanguageActivity.this, LoginActivity.class));
        });
        // Runs after both listeners are set and whether or not a language is chosen, so settings
        // are requested each time this screen is created.
        loadSettings();
    }

    private void loadSettings() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<SettingsModel>> call = apiService.getSettings("");
        call.enqueue(new Callback<List<SettingsModel>>() {
            @Override
            public void onResponse(Call<List<SettingsModel>> call, Response<List<SettingsModel>> response) {
                // Retrofit leaves body() null for non-2xx responses, so those also fall through to
                // the error toast.
                if (response != null && response.body() != null) {
                    // Only the first list entry is read, so a successful body must hold at least
                    // one entry.
                    String app_name = response.body().get(0).getAppTitle();
                    String logoutMsg = response.body().get(0).getLogout();
                    binding.tvCompanyName.setText(app_name);
                    // These statics are shared across the app; AUTO_OTP decides whether
                    // LoginActivity acts on caught SMS messages.
                    AppController.TIMING = response.body().get(0).getAutoLogoutLimit();
                    AppController.AUTO_OTP = response.body().get(0).getAutoReadOTP();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LanguageActivity.this).edit();
                    editor.putString("appName", app_name);
                    editor.putString("logoutMsg", logoutMsg);
                    editor.apply();
                } else {
                    Toast.makeText(LanguageActivity.this, getResources().getString(R.string.something_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SettingsModel>> call, Throwable t) {
                System.out.println("");
                Toast.makeText(LanguageActivity.this, getResources().getString(R.string.something_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
