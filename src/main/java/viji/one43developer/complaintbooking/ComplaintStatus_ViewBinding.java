/*
 * Connects seven ComplaintStatus view fields to views under a root view, which is the window's
 * decor view by default. unbind nulls them and may be called only once. Each lookup is required,
 * so the layout must hold every id, including both the ListView and the RecyclerView.
 */
package viji.one43developer.complaintbooking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the complaint_status layout's views to ComplaintStatus, which shows the RecyclerView.
 */
public class ComplaintStatus_ViewBinding implements Unbinder {
  private ComplaintStatus target;

  @UiThread
  public ComplaintStatus_ViewBinding(ComplaintStatus target) {
    // The decor view contains the content only after setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintStatus_ViewBinding(ComplaintStatus target, View source) {
    this.target = target;

    // Each call throws IllegalStateException, naming the field, if the id is missing or has
    // another view class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty_list = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_list'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplaintStatus target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.recyclerView = null;
    target.empty_list = null;
    target.etNumber = null;
    target.btnSubmit = null;
    target.btnCancel = null;
    target.tvCompanyName = null;
  }
}
