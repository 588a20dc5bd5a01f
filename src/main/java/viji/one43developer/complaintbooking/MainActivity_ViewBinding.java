/*
 * Fills seven MainActivity view fields from its layout and clears them again. The constructor
 * looks up each id under a root view and stores the typed result; unbind nulls the same fields and
 * can succeed only once per instance.
 */
package viji.one43developer.complaintbooking;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing under source or the view has another class,
    // naming the field from the quoted text.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.btnBookComplaint = Utils.findRequiredViewAsType(source, R.id.btn_book_complaint, "field 'btnBookComplaint'", Button.class);
    target.btnComplaintStatus = Utils.findRequiredViewAsType(source, R.id.btn_complaint_status, "field 'btnComplaintStatus'", Button.class);
    target.btnCloseComplaint = Utils.findRequiredViewAsType(source, R.id.btn_close_complaint, "field 'btnCloseComplaint'", Button.class);
    target.btnSettings = Utils.findRequiredViewAsType(source, R.id.btn_settings, "field 'btnSettings'", Button.class);
    target.btnReading = Utils.findRequiredViewAsType(source, R.id.btnReading, "field 'btnReading'", Button.class);
    target.supportMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_supportMobile, "field 'supportMobileTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target here makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.btnBookComplaint = null;
    target.btnComplaintStatus = null;
    target.btnCloseComplaint = null;
    target.btnSettings = null;
    target.btnReading = null;
    target.supportMobileTv = null;
  }
}
