/*
 * Holds the server's JSON for one customer, read by Gson using the keys in @SerializedName. It
 * combines the login reply's status, message, OTP and error flag with the customer's id, phone
 * numbers, location and quarters. All values are strings, and keys missing from the reply stay
 * null. mobile1 and mobile2 are the only fields with setters, so only they can change after
 * parsing.
 */
package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A customer as the server describes it, with the login answer's status, message and OTP; stored
 * as the logged-in user by StorageUtil.
 */
public class MobileModel {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("error_flag")
    @Expose
    private String errorFlag;
    @SerializedName("customer_id")
    @Expose
    private String customerId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("mobile1")
    @Expose
    private String mobile1;
    @SerializedName("mobile2")
    @Expose
    private String mobile2;
    @SerializedName("location_no")
    @Expose
    private String locationNo;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("quarters_name")
    @Expose
    private String quartersName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile1() {
        return mobile1;
    }

    /**
     * Sets mobile1 on this object only, without any validation or saving of the number.
     */
    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getLocationNo() {
        return locationNo;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getQuartersName() {
        return quartersName;
    }
}
