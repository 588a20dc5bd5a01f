/*
 * Signs a customer in by mobile number and one-time password. onCreate first checks stored user
 * info: a user with a customer id goes straight to MainActivity; otherwise the phone form appears
 * and server settings load. Verify and Resend both check the number's length and call
 * loaduserdata, which sends the number with the stored push token. A response with status "200"
 * sets user and otp_number and reveals the OTP panel. The OTP is then matched either by typing it
 * or through the SMS catcher when auto-read is on. Both paths save the user, the mobile number and
 * the login time before opening MainActivity.
 */
package viji.one43developer.complaintbooking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.helper.SharedPref;
import viji.one43developer.complaintbooking.model.MobileModel;
import viji.one43developer.complaintbooking.model.SettingsModel;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;
import viji.one43developer.complaintbooking.storage.StorageUtil;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    /**
     * Number last accepted by checkMobile and passed to loaduserdata.
     */
    String mobile;
    /**
     * User returned by the last successful checkMobileExist call; it is stored as the signed-in
     * user once the OTP matches.
     */
    MobileModel user;

    @BindView(R.id.btn_verify_mobile)
    Button btn_verify_mobile;
    @BindView(R.id.btn_validate_otp)
    Button btn_validate_otp;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.btn_resend)
    Button btn_resend;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_otp)
    EditText et_otp;
    @BindView(R.id.otp_layout)
    LinearLayout otp_layout;

    /**
     * OTP expected from the server, set in loaduserdata when the response status is "200"; it
     * stays empty until then.
     */
    String otp_number = "";
    LoadToast toast;

    private SmsVerifyCatcher smsVerifyCatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The phone field and verify button start hidden and are shown only in the else branch
        // below, so a remembered user never sees the login form.
        otp_layout.setVisibility(View.GONE);
        et_phone_number.setVisibility(View.GONE);
        btn_verify_mobile.setVisibility(View.GONE);

        toast = new LoadToast(this);
        toast.setText("Please Wait...")
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setTranslationY(400)
                .setProgressColor(Color.WHITE)
                .setTextColor(Color.WHITE);

        MobileModel lastUser = StorageUtil.getUserInfo();
        // A stored user counts as signed in only when its customer id is non-null and non-empty;
        // the login time is then refreshed and MainActivity opened.
        if (lastUser != null && lastUser.getCustomerId() != null && !lastUser.getCustomerId().equals("")) {
            PreferenceManager.getDefaultSharedPreferences(LoginActivity.this)
                    .edit()
                    .putLong("LAST_RESET_TIME", System.currentTimeMillis())
                    .commit();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        } else {
            et_phone_number.setVisibility(View.VISIBLE);
            btn_verify_mobile.setVisibility(View.VISIBLE);
            // Settings are fetched only on this branch, not when a stored user skips straight to
            // MainActivity.
            loadSettings();
        }

        btn_verify_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMobile()) {
                    mobile = et_phone_number.getText().toString();
                    loaduserdata(mobile);
                }
                General.hideKeyboard(LoginActivity.this);
            }
        });
        btn_validate_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entered = et_otp.getText().toString();
                Log.i("LOGIN", "OTP entered");
                // Compares the typed text with the OTP from the server response; on a match the
                // inputs are locked before the user and number are saved.
                if (otp_number.equals(entered)) {
                    show(getString(R.string.mobile_verified));
                    btn_validate_otp.setEnabled(false);
                    btn_resend.setEnabled(false);
                    et_otp.setEnabled(false);

                    Log.i("LOGIN", "place 1");
                    // Saves the user from the last checkMobileExist response; on the next launch,
                    // the check in onCreate reads user info back through StorageUtil.getUserInfo.
                    StorageUtil.storeUserInfo(user);
                    Log.i("LOGIN", "place 2");
                    // MeterReading reads CURRENT_MOBILE_NUMBER as the customer number for its
                    // request.
                    PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit()
                            .putString("CURRENT_MOBILE_NUMBER", et_phone_number.getText().toString())
                            .commit();
                    PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit()
                            .putLong("LAST_RESET_TIME", System.currentTimeMillis())
                            .commit();

                    Log.i("LOGIN", "place 3");
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    Log.i("LOGIN", "place 3.1");
                    finish();
                    Log.i("LOGIN", "place 3.2");
                } else {
                    show("Please enter correct OTP!");
                }
            }
        });
        // Resend repeats the verify flow: a fresh checkMobileExist call replaces user and
        // otp_number.
        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMobile()) {
                    mobile = et_phone_number.getText().toString();
                    loaduserdata(mobile);
                }
                General.hideKeyboard(LoginActivity.this);
            }
        });
        btnRegister.setOnClickListener(v -> {
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(Uri.parse("https://www.portal.example/registration.php"));
            startActivity(in);
        });
        // The listener runs for each caught SMS; the catcher's start, stop and permission results
        // are forwarded from the lifecycle methods below.
        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                // Ignored unless the settings loaded by loadSettings set the auto-read flag to 1.
                if (AppController.AUTO_OTP != 1)
                    return;
                String code = parseCode(message);//Parse verification code
                et_otp.setText("" + code);//set code in edit text
                // only accept the SMS once an OTP has actually been requested
                if (otp_number != null && !otp_number.isEmpty()
                        && (code.equals(otp_number) || message.contains(otp_number))) {
                    // Reached when the parsed code equals the expected OTP or the OTP appears
                    // anywhere in the message text; the steps then mirror the manual validation
                    // path.
                    show("Mobile number verified successfully");
                    btn_validate_otp.setEnabled(false);
                    btn_resend.setEnabled(false);
                    et_otp.setEnabled(false);

                    StorageUtil.storeUserInfo(user);
                    PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit()
                            .putString("CURRENT_MOBILE_NUMBER", et_phone_number.getText().toString())
                            .commit();
                    PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit()
                            .putLong("LAST_RESET_TIME", System.currentTimeMillis())
                            .commit();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Returns the last standalone six-digit run in the message, or an empty string if there is
     * none; for "OTP 123456 ref 654321" the loop ends with 654321.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{6}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    private boolean checkMobile() {

        // Only the length is checked: a 9-character entry fails, and any 10-character entry
        // passes.
        if (et_phone_number.getText().length() != 10) {
            show("Please enter valid 10 digit mobile number!");
            et_phone_number.requestFocus();
            return false;
        }
        return true;
    }

    private void show(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Same settings fetch as in LanguageActivity, writing the same static fields and preference
     * keys; only the first entry of the list is read.
     */
    private void loadSettings() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<SettingsModel>> call = apiService.getSettings("");
        call.enqueue(new Callback<List<SettingsModel>>() {
            @Override
            public void onResponse(Call<List<SettingsModel>> call, Response<List<SettingsModel>> response) {
                if (response != null && response.body() != null) {
                    String app_name = response.body().get(0).getAppTitle();
                    String logoutMsg = response.body().get(0).getLogout();
                    tvCompanyName.setText(app_name);
                    AppController.TIMING = response.body().get(0).getAutoLogoutLimit();
                    AppController.AUTO_OTP = response.body().get(0).getAutoReadOTP();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                    editor.putString("appName", app_name);
                    editor.putString("logoutMsg", logoutMsg);
                    editor.apply();
                } else {
                    Toast.makeText(LoginActivity.this, "Something went wrong. Please contact Administrator.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SettingsModel>> call, Throwable t) {
                System.out.println("");
                Toast.makeText(LoginActivity.this, "Something went wrong. Please contact Administrator.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loaduserdata(String mobile) {
        Log.d("MobileModel", mobile);
        toast.show();
        // The stored push token is sent as the device id, defaulting to an empty string when none
        // has been saved.
        String deviceid = SharedPref.read("FIREBASETOKEN", "");
        Log.i("Login", "Device ID:" + deviceid);
        Call<MobileModel> call = AppController.getInstance().getAPIInterface().checkMobileExist(mobile, deviceid);
        Log.d("MobileModel", call.request().url().toString());
        call.enqueue(new Callback<MobileModel>() {
            @Override
            public void onResponse(Call<MobileModel> call, Response<MobileModel> response) {

                // Three failure paths all end in toast.error(): an HTTP error, an empty body, and
                // a body whose status string is not "200", which shows the server's message.
                if (response.isSuccessful()) {
                    user = response.body();
                    if (user != null) {
                        if (user.getStatus().equals("200")) {
                            otp_number = user.getOtp();
                            Log.d("OTP", "OTP received");
                            if (user.getMessage() != null && !(user.getMessage()).isEmpty()) {

                                show("" + user.getMessage());
                            }
                            // Reveals the OTP panel and locks the phone field, so the number saved
                            // on success matches the one the OTP was sent to.
                            otp_layout.setVisibility(View.VISIBLE);
                            et_phone_number.setEnabled(false);
                            btn_verify_mobile.setVisibility(View.GONE);
                            toast.success();
                        } else {
                            toast.error();
                            show("" + user.getMessage());
                        }
                    } else {
                        toast.error();
                        show("" + response.message());
                    }
                } else {
                    toast.error();
                    show("" + response.message());
                }

            }

            @Override
            public void onFailure(Call<MobileModel> call, Throwable t) {
                // Network failures only switch the progress toast to its error state; no message
                // is shown.
                toast.error();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded so the SMS catcher starts and stops with the activity's visible lifetime.
        smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception from stopping the catcher is printed and swallowed, so onStop itself still
        // completes.
        try {
            smsVerifyCatcher.onStop();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
