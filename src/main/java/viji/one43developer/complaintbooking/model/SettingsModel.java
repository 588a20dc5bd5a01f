/*
 * Holds app-wide settings from the general-settings request: support message and number, logout
 * and show flags, OTP auto-read switch, auto-logout limit, audio duration, app title and a
 * close-complaint option. Gson fills each field from the JSON key named in its annotation,
 * whatever the Java field is called. The string fields stay null when their key is missing.
 */
package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsModel {

    @SerializedName("SupportMessage")
    @Expose
    private String SupportMessage;

    @SerializedName("Logout")
    @Expose
    private String logout;

    @SerializedName("SupportNumber")
    @Expose
    private String SupportNumber;

    /**
     * A primitive int, so a missing key leaves it at 0, and callers cannot tell an absent value
     * from an explicit 0.
     */
    @SerializedName("AutoReadOTP")
    @Expose
    private int AutoReadOTP;

    /**
     * A primitive long that also defaults to 0 when absent; this class fixes no unit for it.
     */
    @SerializedName("AutoLogoutLimit")
    @Expose
    private long AutoLogoutLimit;

    @SerializedName("showFlag")
    @Expose
    private String showFlag;

    @SerializedName("AudioDuration")
    @Expose
    private long AudioDuration;

    @SerializedName("AppTitle")
    @Expose
    private String appTitle;

    /**
     * A boxed Integer, unlike the other numeric settings, so it stays null when the key is
     * missing. Unboxing it without a null check would throw a NullPointerException.
     */
    @SerializedName("CloseComplaint")
    @Expose
    private Integer closeComplaint;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public Integer getCloseComplaint() {
        return closeComplaint;
    }

    public void setCloseComplaint(Integer closeComplaint) {
        this.closeComplaint = closeComplaint;
    }

    public String getSupportMessage() {
        return SupportMessage;
    }

    public void setSupportMessage(String supportMessage) {
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getSupportNumber() {
        return SupportNumber;
    }

    public void setSupportNumber(String supportNumber) {
    }

    public int getAutoReadOTP() {
        return AutoReadOTP;
    }

    public void setAutoReadOTP(int autoReadOTP) {
        this.AutoReadOTP = autoReadOTP;
    }

    public long getAutoLogoutLimit() {
        return AutoLogoutLimit;
    }

    public void setAutoLogoutLimit(long autoLogoutLimit) {
        this.AutoLogoutLimit = autoLogoutLimit;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public long getAudioDuration() {
        return AudioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.AudioDuration = audioDuration;
    }
}
