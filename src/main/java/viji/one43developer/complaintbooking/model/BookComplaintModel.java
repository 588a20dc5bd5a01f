/*
 * Bundles the fields of a new complaint booking for Gson, each written under the JSON key given in
 * its annotation. Renaming a Java field is therefore harmless, but changing an annotation string
 * changes the key that is sent. The constructor fills every field except the fixed flag. Only the
 * location, quarters, complaint group and complaint have setters, so the customer, OTP, name,
 * mobile, remarks, time and file values stay as constructed.
 */
package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookComplaintModel {
    @SerializedName("customer_id")
    @Expose
    private String customerId;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("locationno")
    @Expose
    private String locationno;
    @SerializedName("quartersno")
    @Expose
    private String quartersno;
    @SerializedName("mobilebno")
    @Expose
    private String mobilebno;
    @SerializedName("complaintgroupid")
    @Expose
    private String complaintgroupid;
    @SerializedName("complaintid")
    @Expose
    private String complaintid;
    @SerializedName("remarsk")
    @Expose
    private String remarks;
    @SerializedName("pretime")
    @Expose
    private String pretime;
    /**
     * Holds only a string reference for the upload; no file content is kept in this object.
     */
    @SerializedName("uploaded_file")
    @Expose
    private String uploadedFile;
    /**
     * Set to "1" here and has neither setter nor constructor parameter, so every serialised
     * booking carries NEWCOMPLAINTBOOKING with value "1".
     */
    @SerializedName("NEWCOMPLAINTBOOKING")
    @Expose
    private String NEWCOMPLAINTBOOKING="1";

    /**
     * Assigns all eleven arguments in declaration order. They are all Strings, so the compiler
     * cannot catch two arguments given in swapped positions.
     */
    public BookComplaintModel(String customerId, String otp, String customerName, String locationno, String quartersno, String mobilebno, String complaintgroupid, String complaintid, String remarks, String pretime, String uploadedFile) {
        this.customerId = customerId;
        this.otp = otp;
        this.customerName = customerName;
        this.locationno = locationno;
        this.quartersno = quartersno;
        this.mobilebno = mobilebno;
        this.complaintgroupid = complaintgroupid;
        this.complaintid = complaintid;
        this.remarks = remarks;
        this.pretime = pretime;
        this.uploadedFile = uploadedFile;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getOtp() {
        return otp;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getLocationno() {
        return locationno;
    }

    public String getQuartersno() {
        return quartersno;
    }

    public String getMobilebno() {
        return mobilebno;
    }

    public String getComplaintgroupid() {
        return complaintgroupid;
    }

    public String getComplaintid() {
        return complaintid;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPretime() {
        return pretime;
    }

    public String getUploadedFile() {
        return uploadedFile;
    }

    /**
     * These four setters are the only way to change a booking after construction.
     */
    public void setLocationno(String locationno) {
        this.locationno = locationno;
    }

    public void setQuartersno(String quartersno) {
        this.quartersno = quartersno;
    }

    public void setComplaintgroupid(String complaintgroupid) {
        this.complaintgroupid = complaintgroupid;
    }

    public void setComplaintid(String complaintid) {
        this.complaintid = complaintid;
    }
}
