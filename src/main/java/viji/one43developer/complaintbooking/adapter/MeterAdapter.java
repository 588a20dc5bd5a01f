/*
 * Shows MeterModel items through data binding. onCreateViewHolder inflates a ListitemMeterBinding
 * for each holder, and onBindViewHolder recovers that binding from the holder's item view and
 * gives it the row's model.
 */
package viji.one43developer.complaintbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import viji.one43developer.complaintbooking.databinding.ListitemMeterBinding;
import viji.one43developer.complaintbooking.model.MeterModel;

public class MeterAdapter extends RecyclerView.Adapter<MeterAdapter.MyViewHolder> {
    private static final String TAG = "MeterAdapter";
    private ArrayList<MeterModel> meterModels;
    private Context context;
    /**
     * Holds only the binding from the latest onCreateViewHolder call; onBindViewHolder uses the
     * holder's own.
     */
    public ListitemMeterBinding binding;

    public MeterAdapter(Context context, ArrayList<MeterModel> meterModels) {
        this.meterModels = meterModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = ListitemMeterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // The holder wraps the binding's root view, which is what DataBindingUtil.getBinding later
        // resolves back to this binding.
        return new MyViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MeterModel meterModel = meterModels.get(position);
        // The holder's own binding, not the one of the last row created.
        ListitemMeterBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // invalidateAll marks every binding expression dirty so the new model is applied in full.
        binding.invalidateAll();
        binding.setMeter(meterModel);

    }


    @Override
    public int getItemCount() {
        return meterModels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected View myView;

        public MyViewHolder(View itemView) {
            super(itemView);
            myView = itemView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type: a list of 3 items yields types 0, 1 and 2, so a
        // holder made for position 1 is only recycled back into position 1.
        return position;
    }

}
