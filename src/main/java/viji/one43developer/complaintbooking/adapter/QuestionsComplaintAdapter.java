/*
 * Shows one row per QuestionsModel from a list shared with the caller and keeps each answer in the
 * model, not in the views. For each row, onBindViewHolder chooses a yes/no radio group or a rating
 * bar by question type and restores the stored answer. Only then does it attach a listener that
 * writes changes back as text: "Y" or "N", or the rating as a number string. Because answers live
 * in the shared list, whoever holds that list sees them directly.
 */
package viji.one43developer.complaintbooking.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import viji.one43developer.complaintbooking.R;
import viji.one43developer.complaintbooking.model.QuestionsModel;

/**
 * The questions of one closed complaint; each answer is written into its QuestionsModel, where
 * ComplaintsNewAdapter reads it when Rate is pressed.
 */
public class QuestionsComplaintAdapter extends RecyclerView.Adapter<QuestionsComplaintAdapter.MyViewHolder> {
    private View.OnClickListener clickListener;
    Activity mActivity;
    LoadToast mToast;
    /**
     * The caller's list itself, not a copy; its elements receive the answers and its size is the
     * row count.
     */
    private List<QuestionsModel> questions;

    public QuestionsComplaintAdapter(View.OnClickListener clickListener, Activity mActivity, List<QuestionsModel> questions, LoadToast mToast) {
        this.clickListener = clickListener;
        this.mActivity = mActivity;
        this.questions = questions;
        this.mToast = mToast;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row root's layout params are kept.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_question, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuestionsModel question = questions.get(position);
        holder.tvQuestion.setText(question.getQuestion());
        // Listeners are cleared first, so restoring a recycled row's state records nothing.
        holder.ratingBar.setOnRatingBarChangeListener(null);
        holder.rgYesNo.setOnCheckedChangeListener(null);
        // Any other type, including a null type, gets the rating bar, because equals is called on
        // the constant.
        boolean yesNo = QuestionsModel.TYPE_YES_NO.equals(question.getQuestionType());
        holder.rgYesNo.setVisibility(yesNo ? View.VISIBLE : View.GONE);
        holder.ratingBar.setVisibility(yesNo ? View.GONE : View.VISIBLE);
        if (yesNo) {
            // An answer other than "Y" or "N" clears the group, since check(-1) leaves no button
            // selected.
            holder.rgYesNo.check("Y".equals(question.getAnswer()) ? R.id.rb_yes
                    : "N".equals(question.getAnswer()) ? R.id.rb_no : -1);
            // Attached only after check, so restoring the state does not write an answer. Any
            // checked id other than rb_yes is stored as "N".
            holder.rgYesNo.setOnCheckedChangeListener((group, checkedId) ->
                    question.setAnswer(checkedId == R.id.rb_yes ? "Y" : "N"));
        } else {
            // An empty answer shows no stars; "3.5" shows three and a half stars. Text that is not
            // a number throws NumberFormatException here.
            holder.ratingBar.setRating(question.getAnswer().isEmpty() ? 0 : Float.parseFloat(question.getAnswer()));
            // A whole rating is recorded as "4", a half one as "3.5".
            holder.ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) ->
                    question.setAnswer(rating == (int) rating ? String.valueOf((int) rating) : String.valueOf(rating)));
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Finds the three row views once per inflated row, so rebinding a recycled row does no
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        RatingBar ratingBar;
        RadioGroup rgYesNo;

        private MyViewHolder(View view) {
            super(view);
            tvQuestion = view.findViewById(R.id.tv_question);
            ratingBar = view.findViewById(R.id.rating_bar);
            rgYesNo = view.findViewById(R.id.rg_yes_no);
        }
    }
}
