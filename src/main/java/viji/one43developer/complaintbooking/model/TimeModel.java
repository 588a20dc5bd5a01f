package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One preferred time for the visit, as the text shown in the list.
 */
public class TimeModel {

    @SerializedName("timeval")
    @Expose
    private String timeval;

    public String getTimeval() {
        return timeval;
    }
}
