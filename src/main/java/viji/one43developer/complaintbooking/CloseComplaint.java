/*
 * Screen that looks up open complaints by docket or mobile number and lists them in a ListView
 * through CloseCompAdapter. onCreate binds the views, builds the LoadToast and the adapter over
 * the shared dataList, and pre-fills the number from preferences. Submitting, or an incoming
 * "mobile" extra, calls getComplaints. Its Retrofit callback appends the results to dataList and
 * refreshes through outputList, so the adapter shows the same list object that the callback fills.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.adapter.CloseCompAdapter;
import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.model.ComplaintsListModel;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;

public class CloseComplaint extends BaseActivity {
    private static final String TAG = CloseComplaint.class.getSimpleName();
    LoadToast toast;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_list)
    TextView empty_list;
    ArrayList<ComplaintsListModel> dataList = new ArrayList<>();
    CloseCompAdapter adapter;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_complaint_message)
    TextView tvComplaintMessage;
    String mobNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_status);
        ButterKnife.bind(this);
        // The shared complaint_status layout holds both a RecyclerView and a ListView; this screen
        // shows only the ListView.
        recyclerView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        tvComplaintMessage.setText(R.string.enter_docket);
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
                    // The local mobNumber shadows the field; the field keeps the stored number
                    // read in onCreate.
                    String mobNumber = etNumber.getText().toString();
                    getComplaints(mobNumber);
                    adapter.setMobile(mobNumber);
                    // Clearing after enqueueing still comes before the results arrive. Retrofit
                    // delivers its callbacks on the main thread, which is busy running this click
                    // handler, so the old rows are dropped before the new ones are appended.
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

        // Created before any click can run, so the submit handler's adapter.setMobile never sees
        // null.
        adapter = new CloseCompAdapter(this, dataList, toast);
        listView.setAdapter(adapter);

        String companyName = PreferenceManager.getDefaultSharedPreferences(CloseComplaint.this).getString("appName", "");
        // Stored in the field and later sent as the second argument of every getOpenComplaints
        // call, whatever number is typed.
        mobNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("CURRENT_MOBILE_NUMBER", "");
        etNumber.setText(mobNumber);
        Log.i(TAG, "Mobile Number :" + mobNumber);
        tvCompanyName.setText(companyName);

        // When launched with a "mobile" extra, the list loads at once; dataList is still empty
        // here, so no clear is needed.
        if (getIntent().hasExtra("mobile")) {
            String mobileNumber = getIntent().getStringExtra("mobile");
            adapter.setMobile(mobileNumber);
            etNumber.setText(mobileNumber);
            getComplaints(mobileNumber);
        }
    }

    private boolean checkNumber() {

        // Only an empty field is rejected; any other text passes, digits or not.
        if (etNumber.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter your complaint docket number or registered mobile number!", Toast.LENGTH_SHORT).show();
            etNumber.requestFocus();
            return false;
        }

        return true;
    }

    public void getComplaints(String mobNumber) {
        General.hideKeyboard(this);

        toast.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // Sends the typed or passed number together with the stored number from the field.
        Call<List<ComplaintsListModel>> call = apiService.getOpenComplaints(mobNumber, this.mobNumber);
        call.enqueue(new Callback<List<ComplaintsListModel>>() {
            @Override
            public void onResponse(Call<List<ComplaintsListModel>> call, Response<List<ComplaintsListModel>> response) {

                // Appends to dataList without clearing it, so callers must clear it first to avoid
                // duplicate rows. A null body, such as on an HTTP error, ends the loading as an
                // error.
                if (response.body() == null) {
                    toast.error();
                    return;
                }
                for (int i = 0; i < response.body().size(); i++) {

                    dataList.add(response.body().get(i));
                }
                outputList();
                toast.success();
            }

            @Override
            public void onFailure(Call<List<ComplaintsListModel>> call, Throwable t) {
                Log.e("Complaint list", t.toString());
                toast.error();
            }
        });
    }

    /**
     * Shows the empty-state text when dataList has no rows. At submit this runs right after the
     * clear, so the text stays visible while the request is pending, until the callback fills the
     * list.
     */
    private void outputList() {
        if (dataList.size() == 0) {
            empty_list.setVisibility(View.VISIBLE);
        } else {
            empty_list.setVisibility(View.GONE);
        }

        // Creates the adapter only if none exists; otherwise redraws the existing one over the
        // same dataList.
        if (adapter == null) {
            adapter = new CloseCompAdapter(this, dataList, toast);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar up arrow enabled in onCreate acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
