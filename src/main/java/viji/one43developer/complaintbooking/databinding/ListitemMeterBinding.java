/*
 * Declares listitem_meter's six text views as final fields, together with the meter variable that
 * fills them. inflate goes through DataBindingUtil, which returns the binding class for this
 * layout.
 */
package viji.one43developer.complaintbooking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viji.one43developer.complaintbooking.R;
import viji.one43developer.complaintbooking.model.MeterModel;

/**
 * Binding of listitem_meter: one meter reading, the variable meter, shown in six text views.
 */
public abstract class ListitemMeterBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPeriodDate;

  @NonNull
  public final TextView tvQuarters;

  @NonNull
  public final TextView tvOccupationDate;

  @NonNull
  public final TextView tvPrvReading;

  @NonNull
  public final TextView tvPrsReading;

  @NonNull
  public final TextView tvUsedUnits;

  @Bindable
  protected MeterModel mMeter;

  protected ListitemMeterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPeriodDate, TextView tvQuarters, TextView tvOccupationDate, TextView tvPrvReading,
      TextView tvPrsReading, TextView tvUsedUnits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPeriodDate = tvPeriodDate;
    this.tvQuarters = tvQuarters;
    this.tvOccupationDate = tvOccupationDate;
    this.tvPrvReading = tvPrvReading;
    this.tvPrsReading = tvPrsReading;
    this.tvUsedUnits = tvUsedUnits;
  }

  /**
   * The implementation stores the value and schedules a rebind; null is allowed and clears the
   * text of all six views.
   */
  public abstract void setMeter(@Nullable MeterModel meter);

  /**
   * With a parent and attachToRoot false, as a list adapter uses it, the row is inflated but not
   * attached; the binding's root is the row view.
   */
  @NonNull
  public static ListitemMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.listitem_meter, root, attachToRoot);
  }
}
