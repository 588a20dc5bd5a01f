/*
 * Supplies rows for a list of complaints and lets the user rate those in status "6" that have no
 * feedback yet. getView binds row views into the adapter's shared fields and copies them into
 * locals, so each row's listeners keep their own views. It then wires five star buttons and a rate
 * button. The chosen rating lives in a one-element array created per bind, and the rate button
 * sends docket, rating and comment through rateComplaint. On success the activity restarts with
 * its intent and the "mobile" extra; on failure the list redraws.
 */
package viji.one43developer.complaintbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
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

public class ComplaintsAdapter extends BaseAdapter {
    private ArrayList<ComplaintsListModel> data;
    /**
     * Static, so each new adapter's constructor replaces the inflater shared by all instances.
     */
    private static LayoutInflater inflater = null;
    /**
     * Every getView overwrites these fields with the current row's views; they are valid only
     * during that call, which is why getView copies them into locals.
     */
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.button_rate)
    Button buttonRate;
    @BindView(R.id.ll_ratings)
    LinearLayout llRatings;
    @BindView(R.id.btn_star_1)
    Button btnStar1;
    @BindView(R.id.btn_star_2)
    Button btnStar2;
    @BindView(R.id.btn_star_3)
    Button btnStar3;
    @BindView(R.id.btn_star_4)
    Button btnStar4;
    @BindView(R.id.btn_star_5)
    Button btnStar5;

    /**
     * The default rating; each row keeps its own copy, set by its star taps.
     */
    String rating = "5";
    /**
     * Empty until setMobile; sent as the "mobile" extra when the activity restarts after a rating.
     */
    String mobile = "";
    LoadToast mToast;
    Activity mActivity;

    public ComplaintsAdapter(Activity mActivity, ArrayList<ComplaintsListModel> data, LoadToast toast) {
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
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        if (vi == null)
            vi = inflater.inflate(R.layout.complaint_row, null);
        ButterKnife.bind(this, vi);
        ComplaintsListModel complaintsListModelt = data.get(i);
        String text = "Docket Number : " + complaintsListModelt.getDocketNumber() + "\n" + complaintsListModelt.getMessage();
        tvText.setText(text);
        String tag = complaintsListModelt.getDocketNumber();

        // Tags join the docket and the star digit, e.g. docket "D12" gives "D123" for the third
        // star; the click handlers do not read them.
        btnStar1.setTag(tag + "1");
        btnStar2.setTag(tag + "2");
        btnStar3.setTag(tag + "3");
        btnStar4.setTag(tag + "4");
        btnStar5.setTag(tag + "5");
        // The && only parses feedback when status is "6"; then feedback "0" shows the panel and
        // "3" hides it. Non-numeric or null feedback makes parseInt throw NumberFormatException.
        if (complaintsListModelt.getStatus().equals("6") && (Integer.parseInt(complaintsListModelt.getFeedback()) == 0))
            llRatings.setVisibility(View.VISIBLE);
        else
            llRatings.setVisibility(View.GONE);
        // Listeners run later, when the shared fields may already hold another row's views, so
        // each row's listeners capture these locals instead.
        EditText l_etComment = etComment;
        final LinearLayout l_llRatings = llRatings;
        Button l_btnStar1 = btnStar1;
        Button l_btnStar2 = btnStar2;
        Button l_btnStar3 = btnStar3;
        Button l_btnStar4 = btnStar4;
        Button l_btnStar5 = btnStar5;
        // Each rebind resets the row's rating to "5" and greys all stars, so nothing stays
        // highlighted from a recycled row.
        final String[] l_rating = {rating};
        l_btnStar1.setTextColor(Color.LTGRAY);
        l_btnStar2.setTextColor(Color.LTGRAY);
        l_btnStar3.setTextColor(Color.LTGRAY);
        l_btnStar4.setTextColor(Color.LTGRAY);
        l_btnStar5.setTextColor(Color.LTGRAY);
        // Each star handler greys all five stars and lights only the tapped one. The first star
        // stores "5", the second "4", the third "3", the fourth "2" and the fifth "1".
        l_btnStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_btnStar1.setTextColor(Color.LTGRAY);
                l_btnStar2.setTextColor(Color.LTGRAY);
                l_btnStar3.setTextColor(Color.LTGRAY);
                l_btnStar4.setTextColor(Color.LTGRAY);
                l_btnStar5.setTextColor(Color.LTGRAY);
                l_rating[0] = "5";
                l_btnStar1.setTextColor(Color.parseColor("#FF4081"));
            }
        });
        l_btnStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_btnStar1.setTextColor(Color.LTGRAY);
                l_btnStar2.setTextColor(Color.LTGRAY);
                l_btnStar3.setTextColor(Color.LTGRAY);
                l_btnStar4.setTextColor(Color.LTGRAY);
                l_btnStar5.setTextColor(Color.LTGRAY);
                l_rating[0] = "4";
                l_btnStar2.setTextColor(Color.parseColor("#FF4081"));
            }
        });
        l_btnStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_btnStar1.setTextColor(Color.LTGRAY);
                l_btnStar2.setTextColor(Color.LTGRAY);
                l_btnStar3.setTextColor(Color.LTGRAY);
                l_btnStar4.setTextColor(Color.LTGRAY);
                l_btnStar5.setTextColor(Color.LTGRAY);
                l_rating[0] = "3";
                l_btnStar3.setTextColor(Color.parseColor("#FF4081"));
            }
        });
        l_btnStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_btnStar1.setTextColor(Color.LTGRAY);
                l_btnStar2.setTextColor(Color.LTGRAY);
                l_btnStar3.setTextColor(Color.LTGRAY);
                l_btnStar4.setTextColor(Color.LTGRAY);
                l_btnStar5.setTextColor(Color.LTGRAY);
                l_rating[0] = "2";
                l_btnStar4.setTextColor(Color.parseColor("#FF4081"));
            }
        });
        l_btnStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_btnStar1.setTextColor(Color.LTGRAY);
                l_btnStar2.setTextColor(Color.LTGRAY);
                l_btnStar3.setTextColor(Color.LTGRAY);
                l_btnStar4.setTextColor(Color.LTGRAY);
                l_btnStar5.setTextColor(Color.LTGRAY);
                l_rating[0] = "1";
                l_btnStar5.setTextColor(Color.parseColor("#FF4081"));
            }
        });


        // The comment is read at tap time. The panel hides and the toast shows before the server
        // answers, and the rating stays "5" if no star was tapped.
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = l_etComment.getText().toString();
                rateComplaint(tag, l_rating[0], comment);
                l_llRatings.setVisibility(View.GONE);
                mToast.show();
            }
        });

        return vi;
    }

    /**
     * On success the screen restarts with the adapter's mobile value to reload the list; an error
     * status or a failed call redraws the rows, which shows the rating panel again.
     */
    private void rateComplaint(String tag, String rating, String comment) {
        General.hideKeyboard(mActivity);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.setComplaintRatings(tag, rating, comment);
        // Logs the request URL before the call is queued.
        Log.d("MobileModel", call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body is routed to onFailure with the status code, e.g. "HTTP 500", so
                // errors and failed calls share one path.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // Reading the body consumes it; an IOException here is ignored and success
                    // handling goes on.
                    Log.d("MobileModel", response.body().string());
                } catch (IOException e) {
                }
                mToast.success();
                mActivity.finish();
                // Finishing and starting the same intent reloads the list; the "mobile" extra
                // replaces any earlier value under that key.
                mActivity.startActivity(mActivity.getIntent().putExtra("mobile", getMobile()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mToast.error();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Value read by rateComplaint when it restarts the activity.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
