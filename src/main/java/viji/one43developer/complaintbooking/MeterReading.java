/*
 * Lists the signed-in customer's meter readings. onCreate prepares the list view and progress
 * toast, then getMeterInfo asks the server for readings using the mobile number LoginActivity
 * saved under CURRENT_MOBILE_NUMBER. A successful response with non-null data replaces
 * meterReadings, and setAdapters binds it to the RecyclerView. Every other outcome only switches
 * the progress toast to its error state. The action bar's up button routes through onBackPressed,
 * which finishes the activity.
 */
package viji.one43developer.complaintbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.adapter.MeterAdapter;
import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.model.MeterModel;
import viji.one43developer.complaintbooking.model.MeterResponse;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;

public class MeterReading extends BaseActivity
{
    private static final String TAG = "MeterReading";
    private RecyclerView recyclerView;
    private ArrayList<MeterModel> meterReadings = new ArrayList<>(); //meter readings shown in the list
    LoadToast toast; //display progress

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_reading);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);

        toast = new LoadToast(this);
        toast.setText("Please Wait...")
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setTranslationY(400)
                .setProgressColor(Color.WHITE)
                .setTextColor(Color.WHITE);

        //show the up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getMeterInfo(); //loads the meter readings

    }

    public void getMeterInfo()
    {
        General.hideKeyboard(MeterReading.this);
        toast.show();
        // Falls back to an empty string when no number was saved, and the request is still sent.
        String customerNumber = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("CURRENT_MOBILE_NUMBER", "");
        Log.i(TAG, "Meter Info Mobile Number" + customerNumber);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MeterResponse> call = apiService.getMeterInfo(customerNumber);
        call.enqueue(new Callback<MeterResponse>()
        {
            @Override
            public void onResponse(Call<MeterResponse> call, Response<MeterResponse> response) {
                if(response.isSuccessful()){
                    Log.i(TAG, response.body().toString());
                    // On success the list is replaced outright by the response data rather than
                    // appended to.
                    meterReadings = response.body().getData();

                    // A response with no data list counts as a failure, so the RecyclerView keeps
                    // whatever adapter it already had.
                    if (meterReadings != null) {
                        setAdapters();
                        toast.success();
                    } else {
                        toast.error();
                    }
                } else {
                    toast.error();
                }
            }

            @Override
            public void onFailure(Call<MeterResponse> call, Throwable t) {
                Log.i(TAG, "Result Size:" + t.toString());
                toast.error();
            }
        });

    }

    /**
     * Builds a new adapter and a vertical layout manager on each call, so repeated loads rebind
     * the list from scratch.
     */
    private void setAdapters() {
        MeterAdapter adapter = new MeterAdapter(MeterReading.this, meterReadings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MeterReading.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is enabled in onCreate; selecting it behaves like the Back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
