/*
 * Shows the user's primary mobile number and two alternate numbers, lets the user edit the
 * alternates, and sends them back to the server. onCreate first fills the fields from the locally
 * stored user record. It then calls getDetails, which asks the server about that primary number
 * and overwrites the alternates with the reply. The update button passes the stored primary number
 * to updateDetails, which reads both alternate fields at click time and closes the screen on
 * success. One LoadToast serves both calls: it is shown before each request and ended with success
 * or error in the callback.
 */
package viji.one43developer.complaintbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.steamcrafted.loadtoast.LoadToast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.model.MobileModel;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;
import viji.one43developer.complaintbooking.storage.StorageUtil;

public class SettingsActivity extends BaseActivity {

    /**
     * Built and styled in onCreate, so getDetails and updateDetails must not run before onCreate
     * has reached that point.
     */
    LoadToast toast;
    @BindView(R.id.btn_update)
    Button updateBtn;
    /**
     * Only filled for display; updateDetails sends the stored primary number, not this field's
     * text.
     */
    @BindView(R.id.primary_et) AppCompatEditText primaryEt;
    @BindView(R.id.alternate1_et) AppCompatEditText alternate1Et;
    /**
     * Read through getText in updateDetails just like the first alternate field.
     */
    @BindView(R.id.alternate2_et) TextView alternate2Et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must happen before any view field is touched below, or those fields are still
        // null.
        ButterKnife.bind(this);
        toast = new LoadToast(this);
        toast.setText("Please Wait...").setBackgroundColor(ContextCompat.getColor(this,R.color.colorAccent)).setTranslationY(400).setProgressColor(Color.WHITE).setTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The stored record's mobile is the key for both server calls made from this screen.
        MobileModel mobileModel = StorageUtil.getUserInfo();
        // Concatenating with "" turns a null mobile into the text "null" instead of throwing.
        primaryEt.setText(""+mobileModel.getMobile());
        // Null alternates become empty strings so the fields show blank rather than the text
        // "null".
        if (mobileModel.getMobile1() == null) {
            mobileModel.setMobile1("");
        }
        if (mobileModel.getMobile2() == null) {
            mobileModel.setMobile2("");
        }
        alternate1Et.setText(""+mobileModel.getMobile1());
        alternate2Et.setText(""+mobileModel.getMobile2());
        // The listener captures mobileModel, so every tap sends the primary number read from
        // storage here.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.updateDetails(mobileModel.getMobile());
            }
        });
        // Runs after the local values are shown, so the fields show stored data first and the
        // server's alternates once the reply arrives.
        getDetails(mobileModel.getMobile());
    }

    public void getDetails(String mobile){
        General.hideKeyboard(SettingsActivity.this);
        toast.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getDetailsbymobile(mobile).enqueue(new Callback<MobileModel>() {
            @Override
            public void onResponse(Call<MobileModel> call, Response<MobileModel> response) {
                // A null body covers both an error status and an empty reply; the fields then keep
                // the stored values.
                if (response.body() == null) {
                    toast.error();
                    return;
                }
                if (response.body().getMobile1() == null ) {
                    response.body().setMobile1("");
                }
                if (response.body().getMobile2() == null ) {
                    response.body().setMobile2("");
                }
                // Only the alternates are replaced; the primary field keeps the stored number, and
                // nothing is written back to storage here.
                alternate1Et.setText(""+response.body().getMobile1());
                alternate2Et.setText(""+response.body().getMobile2());
                toast.success();
            }
            @Override
            public void onFailure(Call<MobileModel> call, Throwable t) {
                toast.error();
            }
        });
    }

    public void updateDetails(String mobile){
        General.hideKeyboard(SettingsActivity.this);
        toast.show();
        // Read when the button is tapped, so any edits made after the fetch are what gets sent.
        String m1 = alternate1Et.getText().toString();
        String m2 = alternate2Et.getText().toString();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.updateDetailsByMobile(mobile,m1,m2).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The screen closes once the server has taken the numbers; an error status keeps it
                // open.
                if (!response.isSuccessful()) {
                    toast.error();
                    return;
                }
                finish();
                toast.success();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                toast.error();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow acts as a back press; any other item goes to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return (super.onOptionsItemSelected(menuItem));
    }
}
