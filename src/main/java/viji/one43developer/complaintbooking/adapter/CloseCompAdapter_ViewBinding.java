/*
 * Binds six views found under a given source view onto CloseCompAdapter's fields, and unbinds them
 * once. Its one constructor takes the root explicitly, so the caller decides which view tree is
 * searched; each id must be present with the stated class or binding fails.
 */
package viji.one43developer.complaintbooking.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import viji.one43developer.complaintbooking.R;

public class CloseCompAdapter_ViewBinding implements Unbinder {
  private CloseCompAdapter target;

  @UiThread
  public CloseCompAdapter_ViewBinding(CloseCompAdapter target, View source) {
    // target is kept so unbind can reach the same object whose fields it filled.
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    target.consMESClosed = Utils.findRequiredViewAsType(source, R.id.consMESClosed, "field 'consMESClosed'", ConstraintLayout.class);
    target.tvMES = Utils.findRequiredViewAsType(source, R.id.tv_mes, "field 'tvMES'", TextView.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", Button.class);
    target.btnReopen = Utils.findRequiredViewAsType(source, R.id.btnReopen, "field 'btnReopen'", Button.class);
  }

  @Override
  public void unbind() {
    CloseCompAdapter target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.btnClose = null;
    target.consMESClosed = null;
    target.tvMES = null;
    target.btnAccept = null;
    target.btnReopen = null;
  }
}
