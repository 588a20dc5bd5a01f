/*
 * Looks up each of the ten views ComplaintsAdapter binds in a given row view and assigns them to
 * the adapter's fields; unbind clears them again. The constructor is the bind step. Each lookup is
 * required, so a row layout missing any of these ids fails at once, and the error names the field.
 * unbind works once per binding; a second call throws IllegalStateException because target is
 * already cleared.
 */
package viji.one43developer.complaintbooking.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import viji.one43developer.complaintbooking.R;

public class ComplaintsAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null.
   */
  private ComplaintsAdapter target;

  public ComplaintsAdapter_ViewBinding(ComplaintsAdapter target, View source) {
    this.target = target;

    // The lookup also checks the view's type, and the quoted text names the field in the error
    // raised on a missing or wrong view.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.buttonRate = Utils.findRequiredViewAsType(source, R.id.button_rate, "field 'buttonRate'", Button.class);
    target.llRatings = Utils.findRequiredViewAsType(source, R.id.ll_ratings, "field 'llRatings'", LinearLayout.class);
    target.btnStar1 = Utils.findRequiredViewAsType(source, R.id.btn_star_1, "field 'btnStar1'", Button.class);
    target.btnStar2 = Utils.findRequiredViewAsType(source, R.id.btn_star_2, "field 'btnStar2'", Button.class);
    target.btnStar3 = Utils.findRequiredViewAsType(source, R.id.btn_star_3, "field 'btnStar3'", Button.class);
    target.btnStar4 = Utils.findRequiredViewAsType(source, R.id.btn_star_4, "field 'btnStar4'", Button.class);
    target.btnStar5 = Utils.findRequiredViewAsType(source, R.id.btn_star_5, "field 'btnStar5'", Button.class);
  }

  @Override
  public void unbind() {
    ComplaintsAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is detected by the null check above.
    this.target = null;

    // Nulling each field drops the adapter's references to this row's views.
    target.tvText = null;
    target.btnClose = null;
    target.etComment = null;
    target.buttonRate = null;
    target.llRatings = null;
    target.btnStar1 = null;
    target.btnStar2 = null;
    target.btnStar3 = null;
    target.btnStar4 = null;
    target.btnStar5 = null;
  }
}
