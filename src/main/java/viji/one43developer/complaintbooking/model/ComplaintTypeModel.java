package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One complaint type of a group; the form looks it up by its name.
 */
public class ComplaintTypeModel {

    @SerializedName("complaint_id")
    @Expose
    private String complaintId;

    @SerializedName("complaint_name")
    @Expose
    private String complaintName;

    public String getComplaintId() {
        return complaintId;
    }

    public String getComplaintName() {
        return complaintName;
    }
}
