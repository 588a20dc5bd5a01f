/*
 * Copies six getters of a MeterModel into six text views. setMeter stores the model, marks the
 * binding dirty and requests a rebind, and invalidateAll marks everything dirty. executeBindings
 * takes and clears the marks under a lock and refreshes all six views when any mark is set. A null
 * meter gives blank text.
 */
package viji.one43developer.complaintbooking.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import viji.one43developer.complaintbooking.BR;
import viji.one43developer.complaintbooking.model.MeterModel;

/**
 * Sets the six text views from the meter; flag 0x1 is the meter, 0x2 stands for all.
 */
public class ListitemMeterBindingImpl extends ListitemMeterBinding {
  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ListitemMeterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root at 0 and the six text views at 1 to 6. With no id map, mapBindings places
    // the views by the tags the layout gives them, and the constructor clears those tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
  }

  private ListitemMeterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's order: period date, quarters, occupation date,
    // previous reading, present reading, used units.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    for (int i = 1; i <= 6; i++) {
      ((View) bindings[i]).setTag(null);
    }
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so only the 0x2 bit remains; executeBindings treats it the same
      // as a meter change.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.meter is accepted; any other id returns false to show the variable does not belong
    // to this layout.
    if (BR.meter == variableId) {
      setMeter((MeterModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMeter(@Nullable MeterModel meter) {
    // Stored before the flag is set, so the rebind requested next reads the new meter.
    this.mMeter = meter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.meter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so a setMeter arriving during the update sets
      // its bit again and schedules another pass.
      mDirtyFlags = 0;
    }
    MeterModel meter = mMeter;
    // After setMeter alone dirtyFlags is 0x1, and after invalidateAll it is 0x2. 0x1 & 0x3 and 0x2
    // & 0x3 are both non-zero, so either case refreshes all six views; with 0 nothing is touched.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null meter passes null text, which clears each view.
      TextViewBindingAdapter.setText(this.tvPeriodDate, meter != null ? meter.getPeriodDate() : null);
      TextViewBindingAdapter.setText(this.tvQuarters, meter != null ? meter.getQuarters() : null);
      TextViewBindingAdapter.setText(this.tvOccupationDate, meter != null ? meter.getOccupationDate() : null);
      TextViewBindingAdapter.setText(this.tvPrvReading, meter != null ? meter.getPrvReading() : null);
      TextViewBindingAdapter.setText(this.tvPrsReading, meter != null ? meter.getPrsReading() : null);
      TextViewBindingAdapter.setText(this.tvUsedUnits, meter != null ? meter.getUsedUnits() : null);
    }
  }
}
