/*
 * Holds one quarters entry, its display name and id, as returned in the list from the
 * quarters-by-location request. Gson maps the quaters_name and quaters_id keys, and a field stays
 * null when its key is absent.
 */
package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuatersModel {

    @SerializedName("quaters_name")
    @Expose
    private String quatersName;

    @SerializedName("quaters_id")
    @Expose
    private String quatersId;


    public String getQuatersName() {
        return quatersName;
    }

    public void setQuatersName(String quatersName) {
        this.quatersName = quatersName;
    }

    public String getQuatersId() {
        return quatersId;
    }

    public void setQuatersId(String quatersId) {
        this.quatersId = quatersId;
    }
}
