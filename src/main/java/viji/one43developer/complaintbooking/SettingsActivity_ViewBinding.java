/*
 * Ties three SettingsActivity input views and its update button to their layout ids and releases
 * them again. The constructor looks each one up under a root view and fails if one is absent;
 * unbind nulls the fields once and throws on a second call.
 */
package viji.one43developer.complaintbooking;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the window's decor view, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.primaryEt = Utils.findRequiredViewAsType(source, R.id.primary_et, "field 'primaryEt'", AppCompatEditText.class);
    target.alternate1Et = Utils.findRequiredViewAsType(source, R.id.alternate1_et, "field 'alternate1Et'", AppCompatEditText.class);
    target.alternate2Et = Utils.findRequiredViewAsType(source, R.id.alternate2_et, "field 'alternate2Et'", TextView.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'updateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind hits the exception above.
    this.target = null;

    target.primaryEt = null;
    target.alternate1Et = null;
    target.alternate2Et = null;
    target.updateBtn = null;
  }
}
