/*
 * Finds activity_language's views once and keeps the binding life cycle without updating any view.
 * The constructor maps the root and the views with ids into an array, hands three of them to the
 * base class, and marks the binding dirty. executeBindings only clears that mark.
 */
package viji.one43developer.complaintbooking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viji.one43developer.complaintbooking.R;

/**
 * activity_language has no variables and no expressions: the views are only found by id.
 */
public class ActivityLanguageBindingImpl extends ActivityLanguageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
    // slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_company_name, 1);
    sViewsWithIds.put(R.id.btn_english, 2);
    sViewsWithIds.put(R.id.btn_hindi, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root plus three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slots above: 2 is btn_english, 3 is btn_hindi, 1 is tv_company_name, in
    // the order the base constructor takes them.
    super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root so DataBindingUtil can find this binding again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x1 is used; any non-zero value keeps hasPendingBindings true until
      // executeBindings runs.
      mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Uses the same lock as invalidateAll and hasPendingBindings, so a flag set between them is
    // not lost.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
