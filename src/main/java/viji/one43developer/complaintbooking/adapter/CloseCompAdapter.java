/*
 * Supplies rows for complaints the user can close, one row per ComplaintsListModel. getView
 * inflates or reuses a row, binds its views into this adapter's own fields, and wires the close,
 * accept and reopen buttons with the row's docket number. Each button starts a network call that
 * shows the shared LoadToast. On a handled reply the hosting activity finishes and restarts with
 * its own intent plus the "mobile" extra set through setMobile, which reloads the list. Rows in
 * status "6" show a closed-by-MES panel in place of the close button.
 */
package viji.one43developer.complaintbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.steamcrafted.loadtoast.LoadToast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.R;
import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.model.ComplaintsListModel;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;

public class CloseCompAdapter extends BaseAdapter {
    private static final String TAG = "CloseCompAdapter";
    /**
     * Static, so each new adapter's constructor replaces the inflater used by all instances.
     */
    private static LayoutInflater inflater = null;
    /**
     * Kept by reference, so getCount and getView read the caller's list as it currently is.
     */
    private ArrayList<ComplaintsListModel> data;
    /**
     * These view fields point at the row last bound by getView and are only valid inside that
     * call.
     */
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.btnReopen)
    Button btnReopen;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_mes)
    TextView tvMES;
    @BindView(R.id.consMESClosed)
    ConstraintLayout consMESClosed;

    Activity mActivity;
    /**
     * Sent as the "mobile" extra when the activity restarts; stays empty until setMobile is
     * called.
     */
    String mobile = "";
    LoadToast mToast;

    public CloseCompAdapter(Activity mActivity, ArrayList<ComplaintsListModel> data, LoadToast toast) {
        this.data = data;
        this.mActivity = mActivity;
        mToast = toast;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the complaint; callers needing the model must read it
        // from the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        View vi = view;
        // A recycled row is reused as is, but its views are bound again on every call.
        if (vi == null)
            vi = inflater.inflate(R.layout.complaint_close_row, null);
        ButterKnife.bind(this, vi);
        ComplaintsListModel complaintsListModel = data.get(index);

        // Status is compared as a string and must not be null. Both branches set the panel and the
        // button, so a recycled row never keeps the previous row's visibility.
        if (complaintsListModel.getStatus().equals("6")) {
            consMESClosed.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
            tvMES.setText("Your complaint has been marked as Closed By MES");
        } else {
            consMESClosed.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        }

        // For docket "D12" and message "Leak" this shows "Docket Number : D12" with "Leak" on the
        // next line.
        String text = "Docket Number : " + complaintsListModel.getDocketNumber() + "\n" + complaintsListModel.getMessage();
        tvText.setText(text);
        String tag = complaintsListModel.getDocketNumber();
        // The click handlers use the captured tag variable rather than reading this view tag back.
        btnClose.setTag(tag);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeComplaint(tag);
            }
        });
        // Each bind captures that row's docket, so accept sends status "2" and reopen sends "1"
        // for the right complaint.
        btnAccept.setOnClickListener(v -> acceptReopen(tag, "2"));
        btnReopen.setOnClickListener(v -> acceptReopen(tag, "1"));
        return vi;
    }

    private void closeComplaint(String docketNumber) {
        mToast.show();
        General.hideKeyboard(mActivity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
        // The saved number under "CURRENT_MOBILE_NUMBER" is sent with the docket; it is an empty
        // string if it was never saved.
        String enteredMobileNumber = prefs.getString("CURRENT_MOBILE_NUMBER", "");
        Log.i(TAG, "Mobile Number :" + enteredMobileNumber);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.setComplaintStatus(docketNumber, enteredMobileNumber);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body counts as failure: the toast shows an error and the activity stays
                // open.
                if (response.body() == null) {
                    mToast.error();
                    return;
                }
                Log.d("Accept or Reopen", response.body().toString());
                mToast.success();
                // Finishing and starting the same intent reloads the list; putExtra replaces any
                // earlier "mobile" extra on that intent.
                mActivity.finish();
                mActivity.startActivity(mActivity.getIntent().putExtra("mobile", getMobile()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mToast.error();
            }
        });
    }

    /**
     * Sends the given status for the docket; the saved mobile number is logged but not sent.
     */
    private void acceptReopen(String docketNumber, String status) {
        mToast.show();
        General.hideKeyboard(mActivity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
        String enteredMobileNumber = prefs.getString("CURRENT_MOBILE_NUMBER", "");
        Log.i(TAG, "Mobile Number :" + enteredMobileNumber);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.acceptORReopen(docketNumber, status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("STATUS", "On response" + response.toString());
                // Every reply reaches the restart, whatever its status. An exception thrown while
                // finishing or restarting is printed and dropped.
                try {
                    mToast.success();
                    mActivity.finish();
                    mActivity.startActivity(mActivity.getIntent().putExtra("mobile", getMobile()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mToast.error();
            }
        });
    }

    /**
     * Value read by both restart paths when they add the "mobile" extra.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
