/*
 * Binds the eight views of ComplaintsNewAdapter.MyViewHolder, created when that holder's
 * constructor calls ButterKnife.bind(this, view). Lookups run under the view passed in, so every
 * id, including the nested RecyclerView and the ratings LinearLayout, must exist there; unbind
 * nulls all eight fields, and a repeated call throws.
 */
package viji.one43developer.complaintbooking.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import viji.one43developer.complaintbooking.R;

public class ComplaintsNewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ComplaintsNewAdapter.MyViewHolder target;

  @UiThread
  public ComplaintsNewAdapter$MyViewHolder_ViewBinding(ComplaintsNewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // source is the itemView inflated from complaint_row_new in the adapter's onCreateViewHolder,
    // so all these ids must appear in that layout.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tv_ratingHeading = Utils.findRequiredViewAsType(source, R.id.tv_ratingHeading, "field 'tv_ratingHeading'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    target.btnReopen = Utils.findRequiredViewAsType(source, R.id.btnReopen, "field 'btnReopen'", Button.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.buttonRate = Utils.findRequiredViewAsType(source, R.id.button_rate, "field 'buttonRate'", Button.class);
    target.llRatings = Utils.findRequiredViewAsType(source, R.id.ll_ratings, "field 'llRatings'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComplaintsNewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.tvText = null;
    target.tv_ratingHeading = null;
    target.btnClose = null;
    target.btnReopen = null;
    target.etComment = null;
    target.buttonRate = null;
    target.llRatings = null;
    target.recyclerView = null;
  }
}
