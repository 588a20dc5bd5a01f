/*
 * Screen that lists all complaints for a docket or mobile number in a single-column RecyclerView
 * through ComplaintsNewAdapter, and can reopen one. Submitting, or a "mobile" extra, calls
 * getComplaints, whose Retrofit callback appends to the shared dataList and refreshes through
 * outputList. reopenComplaint sends the reopen request and then re-runs the submit button's
 * handler. That refetches the list using the number currently in the text field.
 */
package viji.one43developer.complaintbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.adapter.ComplaintsNewAdapter;
import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.model.ComplaintsListModel;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;

public class ComplaintStatus extends BaseActivity implements View.OnClickListener{

    LoadToast toast;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_list)
    TextView empty_list;
    ArrayList<ComplaintsListModel> dataList = new ArrayList<>();
    ComplaintsNewAdapter mComplaintsNewAdapter;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    int rating = 5;

    /**
     * Refers to this same activity; handed to the adapter and to the layout manager.
     */
    private BaseActivity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_status);
        ButterKnife.bind(this);
        // The shared complaint_status layout has both list views; this screen shows only the
        // RecyclerView.
        recyclerView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        toast = new LoadToast(this);
        toast.setText("Please Wait...").
                setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent)).
                setTranslationY(400).
                setProgressColor(Color.WHITE).setTextColor(Color.WHITE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkNumber()) {
                    // Read once here and passed on, so later edits to the field do not affect this
                    // request.
                    String mobNumber = etNumber.getText().toString();
                    getComplaints(mobNumber);
                    mComplaintsNewAdapter.setMobile(mobNumber);
                    // Runs before the response can be handled, because Retrofit posts its callback
                    // to the main thread, which is still running this handler. The old rows are
                    // removed and the new ones are appended to an empty list.
                    dataList.clear();
                    outputList();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Built in onCreate before any click, so the submit handler can call setMobile on it; it
        // shares dataList with the callback.
        mComplaintsNewAdapter = new ComplaintsNewAdapter(this, mActivity, dataList, toast);

        // One span gives a single column, laid out like a vertical list.
        GridLayoutManager grid = new GridLayoutManager(mActivity, 1);
        grid.setSpanCount(1);
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(mComplaintsNewAdapter);

        String companyName = PreferenceManager.getDefaultSharedPreferences(ComplaintStatus.this).getString("appName", "");
        tvCompanyName.setText(companyName);

        // Only pre-fills the field; unlike the close screen, the stored number is not sent with
        // the request.
        String mobileNo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("CURRENT_MOBILE_NUMBER", "");
        etNumber.setText(mobileNo);

        // A "mobile" extra loads the list at once; dataList is still empty, so no clear is done.
        if(getIntent().hasExtra("mobile")){
            String mobileNumber = getIntent().getStringExtra("mobile");
            mComplaintsNewAdapter.setMobile(mobileNumber);
            etNumber.setText(mobileNumber);
            getComplaints(mobileNumber);
        }
    }

    private boolean checkNumber() {

        // Only empty text is rejected; the message comes from a string resource.
        if (etNumber.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.pls_enter_docket_mobile), Toast.LENGTH_SHORT).show();
            etNumber.requestFocus();
            return false;
        }

        return true;
    }

    public void getComplaints(final String mobNumber) {
        General.hideKeyboard(this);

        toast.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // Sends only the typed or passed number.
        Call<List<ComplaintsListModel>> call = apiService.getComplaints(mobNumber);
        call.enqueue(new Callback<List<ComplaintsListModel>>() {
            @Override
            public void onResponse(Call<List<ComplaintsListModel>> call, Response<List<ComplaintsListModel>> response) {

                // A null body, for example on a non-2xx response, ends the loading as an error;
                // dataList is not cleared in this callback.
                if (response.body() == null) {
                    toast.error();
                    return;
                }
                // Appends each element in response order, so the list grows by the size of the
                // body.
                for (int i = 0; i < response.body().size(); i++) {

                    dataList.add(response.body().get(i));
                }
                outputList();
                toast.success();
            }

            @Override
            public void onFailure(Call<List<ComplaintsListModel>> call, Throwable t) {
                // On a network or parsing failure the list stays as it was, which after a submit
                // means empty.
                toast.error();
            }
        });
    }

    /**
     * Toggles the empty-state text by row count, then refreshes the adapter. The null branch runs
     * only if the adapter was never created, and builds it with the same single-column layout.
     */
    private void outputList() {
            if (dataList.size() == 0) {
                empty_list.setVisibility(View.VISIBLE);
            } else {
                empty_list.setVisibility(View.GONE);
            }

            if (mComplaintsNewAdapter == null) {
                mComplaintsNewAdapter = new ComplaintsNewAdapter(this, mActivity, dataList, toast);
                GridLayoutManager grid = new GridLayoutManager(mActivity, 1);
                grid.setSpanCount(1);
                recyclerView.setLayoutManager(grid);
                recyclerView.setAdapter(mComplaintsNewAdapter);
            } else {
                mComplaintsNewAdapter.notifyDataSetChanged();
            }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Logs the number, then posts the reopen request. On any HTTP response, whatever its status
     * code, the toast shows success and the list is reloaded.
     */
    public void reopenComplaint(String complaintNum) {
        Log.e("STATUS", complaintNum);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = service.acceptORReopen(complaintNum, "1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("STATUS", "On response" + response.body());

                // The finally block re-runs the submit handler even if toast.success throws; if
                // the number field is empty, that re-run only shows the prompt.
                try {
                    toast.success();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // reload the list so the reopened complaint shows its new state
                    btnSubmit.callOnClick();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the list is not reloaded.
                toast.error();
            }
        });
    }
}
