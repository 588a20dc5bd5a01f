/*
 * Holds one complaint as Gson builds it from JSON, filling each field from the key in its
 * @SerializedName. Every value, status and feedback included, is kept as a string, so callers must
 * compare them as text, not numbers.
 */
package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One complaint in a status or close list; status "6" is closed by the maintenance side, and
 * feedback "0" means it has not been rated yet.
 */
public class ComplaintsListModel {
    @SerializedName("docket_number")
    @Expose
    private String docketNumber;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("feedback")
    @Expose
    private String feedback;
    /**
     * Also text, not a boolean, so its meaning depends on how callers compare the string.
     */
    @SerializedName("showRebook")
    @Expose
    private String showRebook;
    @SerializedName("rating_heading")
    @Expose
    private String rating_heading;
    /**
     * Read from the questions key; left null when the JSON has no such key, otherwise the
     * QuestionsModel list that is rated.
     */
    @SerializedName("questions")
    @Expose
    private List<QuestionsModel> listQuestionSet;

    public String getDocketNumber() {
        return docketNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getShowRebook() {
        return showRebook;
    }

    public String getRating_heading() {
        return rating_heading;
    }

    public List<QuestionsModel> getListQuestionSet() {
        return listQuestionSet;
    }
}
