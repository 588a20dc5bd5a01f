/*
 * Lists complaints and lets the user reopen or rate those with status "6" and feedback 0.
 * onBindViewHolder fills each row, shows the rating panel with a nested question list, and
 * attaches two handlers: reopen confirms and then calls the hosting ComplaintStatus activity, and
 * rate builds an answer string and posts it through rateComplaint. The rating field is shared by
 * all rows. mobile, set through setMobile, is carried into the activity restart that follows a
 * successful rating.
 */
package viji.one43developer.complaintbooking.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.steamcrafted.loadtoast.LoadToast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.ComplaintStatus;
import viji.one43developer.complaintbooking.R;
import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.model.ComplaintsListModel;
import viji.one43developer.complaintbooking.model.QuestionsModel;
import viji.one43developer.complaintbooking.network.ApiClient;
import viji.one43developer.complaintbooking.network.ApiInterface;

public class ComplaintsNewAdapter extends RecyclerView.Adapter<ComplaintsNewAdapter.MyViewHolder> {
    Activity mActivity;
    LoadToast mToast;
    /**
     * Shared by every row: reset to "5" on each bind and overwritten by a rate click, so its value
     * belongs to whichever row last bound or was rated.
     */
    String rating = "5";
    /**
     * Sent as the "mobile" extra when a rating succeeds and the activity restarts; stays empty
     * until setMobile is called.
     */
    String mobile = "";
    private List<ComplaintsListModel> complaintsList;
    private View.OnClickListener clickListener;

    /**
     * clickListener is handed on to each nested question adapter; mToast is the loading indicator
     * shown when a rating is sent and resolved by its result.
     */
    public ComplaintsNewAdapter(View.OnClickListener clickListener, Activity mActivity, List<ComplaintsListModel> complaintsList, LoadToast mToast) {

        this.mActivity = mActivity;
        this.clickListener = clickListener;
        this.complaintsList = complaintsList;
        this.mToast = mToast;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.complaint_row_new, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        rating = "5";
        ComplaintsListModel complaint = complaintsList.get(position);
        // Captured as final so the rate handler sends the docket of the complaint bound at this
        // moment.
        final String tag = complaint.getDocketNumber();
        String text = "Docket Number : " + complaint.getDocketNumber() + "\n" + complaint.getMessage();
        holder.tvText.setText(text);
        holder.complaint = complaint;
        final List<QuestionsModel> listQuestionSet = complaint.getListQuestionSet();
        // Status "6" with feedback 0 opens the rating panel; feedback must be an integer string,
        // because parseInt throws on anything else, null included.
        if (complaint.getStatus().equals("6") && Integer.parseInt(complaint.getFeedback()) == 0) {
            holder.llRatings.setVisibility(View.VISIBLE);
            Log.d("CB", "complaint.getShowRebook() =" + complaint.getShowRebook());
            // Reopen shows only when showRebook is exactly "1"; null or any other value hides it.
            if (complaint.getShowRebook() != null && complaint.getShowRebook().equals("1"))
                holder.btnReopen.setVisibility(View.VISIBLE);
            else holder.btnReopen.setVisibility(View.GONE);
            if (complaint.getRating_heading() != null && !complaint.getRating_heading().isEmpty())
                holder.tv_ratingHeading.setText(complaint.getRating_heading());
            else holder.tv_ratingHeading.setText("");
            // The question list gets a fresh single-column adapter on every bind; with no
            // questions it is hidden, and the rate click falls back to the rating field.
            if (listQuestionSet != null && listQuestionSet.size() > 0) {

                Log.e("", "listQuestionSet: " + listQuestionSet.size());
                QuestionsComplaintAdapter questionAdapter = new QuestionsComplaintAdapter(clickListener, mActivity, listQuestionSet, mToast);
                GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 1);
                mLayoutManager.setSpanCount(1);
                holder.recyclerView.setLayoutManager(mLayoutManager);
                holder.recyclerView.setAdapter(questionAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);

            } else holder.recyclerView.setVisibility(View.GONE);
        } else {
            // Rows outside the rating case hide both the panel and the reopen button, since a
            // recycled holder may still show them from an earlier row.
            holder.llRatings.setVisibility(View.GONE);
            holder.btnReopen.setVisibility(View.GONE);
        }
        // Listeners are set on every bind, whatever the visibility, replacing any that the
        // recycled holder held.
        holder.btnReopen.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage("Do You want to reopen " + holder.complaint.getDocketNumber() + "-" + holder.complaint.getMessage());
            // Yes dismisses the dialog and casts mActivity to ComplaintStatus to reopen by docket
            // number, so the adapter must be hosted by that activity or a ClassCastException
            // follows.
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((ComplaintStatus) mActivity).reopenComplaint(holder.complaint.getDocketNumber());

                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.show();
        });

        // A row without questions therefore rates "5" unless a later bind or rate click changes
        // the shared field first.
        rating = "5";//default
        holder.buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rate starts as the shared field's current value; rating is then emptied so it
                // can be rebuilt from the answers, and stays that value when there are none.
                String rate = rating;
                String comment = holder.etComment.getText().toString().trim();
                boolean all_questions_answered = true;
                if (listQuestionSet != null && listQuestionSet.size() > 0) {
                    rating = "";
                    for (int pos = 0; pos < listQuestionSet.size(); pos++) {
                        Log.d("", "pos: " + pos);
                        // Example: answers "Y" and "4" build "1-Y#2-4#", and the cut below turns
                        // it into "1-Y#2-4".
                        rating = String.format(Locale.getDefault(), "%s%d-%s#", rating, (pos + 1), listQuestionSet.get(pos).getAnswer());
                        // rate ends as the rating answer; Y/N answers leave it as it is.
                        if (!listQuestionSet.get(pos).getAnswer().matches(".*[YN].*"))
                            rate = listQuestionSet.get(pos).getAnswer();
                        if (listQuestionSet.get(pos).getAnswer().isEmpty())
                            all_questions_answered = false;
                    }
                    // Drops the trailing '#'; this runs only for a non-empty list, so the string
                    // always has at least one character to cut.
                    rating = rating.substring(0, rating.length() - 1);
                }
                Log.d("ComplaintsNEW", "rating: " + rate);
                Log.d("ComplaintsNEW", "allAnswered: " + all_questions_answered);
                if (all_questions_answered) {
                    // A comment is demanded only when rate has no Y or N, parses below 0.5 and the
                    // comment box is empty: rate "0" with no text shows the dialog, while rate "3"
                    // sends at once.
                    if (!rate.contains("Y") && !rate.contains("N") && Double.parseDouble(rate) < 0.5 && comment.trim().isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setMessage("Please Enter Comments.. ");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.show();
                    } else {
                        // rating is sent rather than rate: the numbered answers, or with no
                        // questions the shared field's current value, which is "5" right after a
                        // bind.
                        rateComplaint(tag, rating, comment);
                        holder.llRatings.setVisibility(View.GONE);
                        // show loading
                        mToast.show();
                    }
                } else
                    Toast.makeText(mActivity, "Please answer all questions.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return complaintsList.size();
    }

    /**
     * Sends the rating; once the server takes it the activity restarts itself with its own intent
     * so the list reloads. An error status or a failed call rebinds the rows, which shows the
     * rating panel again.
     */
    private void rateComplaint(String tag, String rating, String comment) {
        General.hideKeyboard(mActivity);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = api.setComplaintRatings(tag, rating, comment);
        Log.d("MobileModel", call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body null for non-2xx responses; routing that into onFailure
                // gives both paths the error toast and the rebind.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // Reading the body consumes it; the text is only logged, and a read error is
                    // ignored and still counts as success.
                    Log.d("MobileModel", response.body().string());
                } catch (IOException ignored) {
                }

                mToast.success();
                // finish comes before startActivity on the same intent, which now also carries the
                // "mobile" extra from getMobile.
                mActivity.finish();
                mActivity.startActivity(mActivity.getIntent()
                        .putExtra("mobile", getMobile()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mToast.error();
                notifyDataSetChanged();
            }
        });
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Views are filled in the constructor by ButterKnife.bind through the matching ViewBinding
     * class; complaint is set in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.tv_ratingHeading)
        TextView tv_ratingHeading;
        @BindView(R.id.btn_close)
        Button btnClose;
        @BindView(R.id.btnReopen)
        Button btnReopen;
        @BindView(R.id.et_comment)
        EditText etComment;
        @BindView(R.id.button_rate)
        Button buttonRate;
        @BindView(R.id.ll_ratings)
        LinearLayout llRatings;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        protected ComplaintsListModel complaint;

        private MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
