/*
 * Holds three strings that Gson maps from the JSON keys isOTM, mobile and user_name, with plain
 * getters and setters and no checks; a field stays null when its key is missing from the parsed
 * JSON.
 */
package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaModel {
    /**
     * Gson matches the JSON key "isOTM" through this annotation, not the field name, and callers
     * reach the value through getOTM and setOTM.
     */
    @SerializedName("isOTM")
    @Expose
    private String isotm;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("user_name")
    @Expose
    private String username;


    public String getOTM() {
        return isotm;
    }

    public String getMobile() {
        return mobile;
    }

    public String getusername() {
        return username;
    }


    public void setOTM(String isotm) {
        this.isotm = isotm;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setusername(String username) {
        this.username = username;
    }
}
