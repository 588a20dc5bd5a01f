/*
 * Declares the views of activity_language that have ids as final fields. The subclass constructor
 * sets them once by passing in the views it found.
 */
package viji.one43developer.complaintbooking.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_language: its views with ids, as final fields.
 */
public abstract class ActivityLanguageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnglish;

  @NonNull
  public final Button btnHindi;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * ActivityLanguageBindingImpl passes zero.
   */
  protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEnglish, Button btnHindi, TextView tvCompanyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnglish = btnEnglish;
    this.btnHindi = btnHindi;
    this.tvCompanyName = tvCompanyName;
  }
}
