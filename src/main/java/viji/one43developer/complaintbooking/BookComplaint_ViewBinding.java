/*
 * Connects BookComplaint's view fields to views found under a root view and clears them again. The
 * one-argument constructor uses the activity window's decor view as that root and passes it to the
 * two-argument constructor. That constructor writes fourteen fields of the target directly, so
 * those fields must stay visible to this class. unbind may run only once per instance: it drops
 * its own reference first, then nulls every field it set.
 */
package viji.one43developer.complaintbooking;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds BookComplaint's form fields; the views that the screen finds by id itself are not bound here.
 */
public class BookComplaint_ViewBinding implements Unbinder {
  private BookComplaint target;

  /**
   * The decor view only holds the form after setContentView has run, so this constructor must come
   * after it or the required lookups below throw.
   */
  @UiThread
  public BookComplaint_ViewBinding(BookComplaint target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookComplaint_ViewBinding(BookComplaint target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not of the given class. The quoted text names the field in that error.
    target.spComplaintGroup = Utils.findRequiredViewAsType(source, R.id.sp_complaint_group, "field 'spComplaintGroup'", Spinner.class);
    target.actvComplaintType = Utils.findRequiredViewAsType(source, R.id.actv_complaint_type, "field 'actvComplaintType'", AutoCompleteTextView.class);
    target.spLocation = Utils.findRequiredViewAsType(source, R.id.sp_location, "field 'spLocation'", Spinner.class);
    target.spQuatar = Utils.findRequiredViewAsType(source, R.id.sp_quatar, "field 'spQuatar'", Spinner.class);
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", Spinner.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_voice_play, "field 'btnPlay'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_voice_delete, "field 'btnDelete'", Button.class);
    target.cbEdit = Utils.findRequiredViewAsType(source, R.id.cb_edit, "field 'cbEdit'", CheckBox.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.txt_audioFileName = Utils.findRequiredViewAsType(source, R.id.txt_audioFileName, "field 'txt_audioFileName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    BookComplaint target = this.target;
    // A second unbind on the same instance ends here with an exception rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity even if a later line
    // fails.
    this.target = null;

    target.spComplaintGroup = null;
    target.actvComplaintType = null;
    target.spLocation = null;
    target.spQuatar = null;
    target.spTime = null;
    target.btnSubmit = null;
    target.btnCancel = null;
    target.btnPlay = null;
    target.btnDelete = null;
    target.cbEdit = null;
    target.etPhoneNumber = null;
    target.etRemarks = null;
    target.txt_audioFileName = null;
    target.tvCompanyName = null;
  }
}
