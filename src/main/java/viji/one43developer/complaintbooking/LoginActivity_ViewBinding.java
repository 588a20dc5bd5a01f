/*
 * Binds eight LoginActivity fields used by the phone and OTP sign-in form, including the buttons
 * for verifying, validating, resending and registering, and the OTP container. unbind releases
 * them, and a second call to unbind throws.
 */
package viji.one43developer.complaintbooking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds LoginActivity's view fields to views found under a root view, and nulls them again on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks the views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Any missing id or wrong view class stops construction with an IllegalStateException that
    // names the field.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.btn_verify_mobile = Utils.findRequiredViewAsType(source, R.id.btn_verify_mobile, "field 'btn_verify_mobile'", Button.class);
    target.btn_validate_otp = Utils.findRequiredViewAsType(source, R.id.btn_validate_otp, "field 'btn_validate_otp'", Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.btn_resend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btn_resend'", Button.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", EditText.class);
    // otp_layout is bound as a LinearLayout, so the view with this id must be a LinearLayout or a
    // subclass.
    target.otp_layout = Utils.findRequiredViewAsType(source, R.id.otp_layout, "field 'otp_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.btn_verify_mobile = null;
    target.btn_validate_otp = null;
    target.btnRegister = null;
    target.btn_resend = null;
    target.et_phone_number = null;
    target.et_otp = null;
    target.otp_layout = null;
  }
}
