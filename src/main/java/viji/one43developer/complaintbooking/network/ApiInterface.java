/*
 * Declares the Retrofit endpoints of a single server script, api-script-page.php. Each GET selects
 * its server action with a fixed query flag set to 1 inside the path, and the method parameters
 * are appended as extra query values. Retrofit leaves out any @Query argument passed as null. Each
 * method returns an unexecuted Call that the caller must execute or enqueue. Responses are either
 * converted to model types or handed back as a raw ResponseBody, which the caller reads and must
 * close.
 */
package viji.one43developer.complaintbooking.network;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import viji.one43developer.complaintbooking.model.ComplaintGroupModel;
import viji.one43developer.complaintbooking.model.ComplaintTypeModel;
import viji.one43developer.complaintbooking.model.ComplaintsListModel;
import viji.one43developer.complaintbooking.model.LocationsModel;
import viji.one43developer.complaintbooking.model.MeterResponse;
import viji.one43developer.complaintbooking.model.MobileModel;
import viji.one43developer.complaintbooking.model.QuatersModel;
import viji.one43developer.complaintbooking.model.SettingsModel;
import viji.one43developer.complaintbooking.model.TimeModel;

public interface ApiInterface {

    @GET("api-script-page.php?GETLOCATIONDETALS=1")
    Call<List<LocationsModel>> getLocations();

    @GET("api-script-page.php?GETQUARTERSBYLOCATION=1")
    Call<List<QuatersModel>> getQuaters(@Query("locationid") String locationid);

    @GET("api-script-page.php?GETPREFERABLETIME=1")
    Call<List<TimeModel>> getPreferrableTimingList();

    @GET("api-script-page.php?CHECKCUSTOMERMOBILEEXISTING=1")
    Call<MobileModel> checkMobileExist(@Query("mobile") String mobile, @Query("deviceToken") String deviceToken);


    @GET("api-script-page.php?UPDATEMOBILENUMBERS=1")
    Call<ResponseBody> updateDetailsByMobile(@Query("mobileno") String oldMobile, @Query("mobile1") String mobile1, @Query("mobile2") String mobile2);

    @GET("api-script-page.php?SENDCOMPLAINTOTP=1")
    Call<ResponseBody> sendOTP(@Query("mobileno") String mobileno);

    /**
     * The int rand is converted by Retrofit to its decimal text and sent as a query value next to
     * the mobile number and OTP.
     */
    @GET("api-script-page.php?RESENDCOMPLAINTOTP=1")
    Call<ResponseBody> resendOTP(@Query("mobileno") String mobileno, @Query("otp") String otp, @Query("rand") int rand);

    @GET("api-script-page.php?GETCOMPLAINTGROUP=1")
    Call<List<ComplaintGroupModel>> getComplaintGroups(@Query("mobileno") String mobileno);

    @GET("api-script-page.php?GETCOMPLAINTNAMEBYGROUP=1")
    Call<List<ComplaintTypeModel>> getComplaintTypes(@Query("groupid") String groupid);

    @GET("api-script-page.php?GETCOMPLAINTSTATUS=1")
    Call<List<ComplaintsListModel>> getComplaints(@Query("docket_number") String docket_number);

    /**
     * Returns the same ComplaintsListModel list type as getComplaints but uses a different action
     * flag and also sends the user's mobile number.
     */
    @GET("api-script-page.php?CLOSECOMPLAINBYUSER=1")
    Call<List<ComplaintsListModel>> getOpenComplaints(@Query("docket_number") String docket_number, @Query("usermobile") String mobileno);

    @GET("api-script-page.php?UPDATECOMPLAINTSTATUS=1")
    Call<ResponseBody> setComplaintRatings(@Query("booked_id") String booked_id, @Query("ratingvalue") String ratingvalue, @Query("textreply") String textreply);

    @GET("api-script-page.php?COMPLAINTCLOSEDBYUSER=1")
    Call<ResponseBody> setComplaintStatus(@Query("docket_number") String docket_number, @Query("usermobile") String mobileno);

    /**
     * Uses the same action flag as reopenComplaint; the only difference is the added flag
     * parameter.
     */
    @GET("api-script-page.php?REBOOKNEWCOMPLAINTBOOKING=1")
    Call<ResponseBody> acceptORReopen(@Query("docket_number") String docket_number, @Query("flag") String flag);

    /**
     * Sends the map as a form-encoded POST body. Unlike the GET calls, the path carries no action
     * flag.
     */
    @FormUrlEncoded
    @POST("api-script-page.php")
    Call<ResponseBody> addComplaint(@FieldMap Map<String, String> parameters);

    /**
     * Multipart overloads for bookings with attachments: text fields go in the RequestBody map
     * keyed by part name, and each file is its own MultipartBody.Part. One overload takes an
     * array, the other a List, and Retrofit adds every element as a separate part.
     */
    @Multipart
    @POST("api-script-page.php")
    Call<ResponseBody> addComplaint(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part[] file);

    @Multipart
    @POST("api-script-page.php")
    Call<ResponseBody> addComplaint(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> file);

    /**
     * Sends location, quarters, group and complaint names and returns the raw body for the caller
     * to interpret.
     */
    @GET("api-script-page.php?CHECKEXISTINGCOMPLAINTS=1")
    Call<ResponseBody> checkExistingComplaint(@Query("locationname") String locationname, @Query("quatersno") String quatersno, @Query("groupname") String groupname, @Query("complaintname") String complaintname);

    @GET("api-script-page.php?REBOOKNEWCOMPLAINTBOOKING=1")
    Call<ResponseBody> reopenComplaint(@Query("docket_number") String docket_number);

    @GET("api-script-page.php?GETCUSTOMERDETAILSBYMOBILENO=1")
    Call<MobileModel> getDetailsbymobile(@Query("mobile") String mobileno);

    /**
     * Returns a list of SettingsModel rather than a single object, so callers must pick an element
     * and handle an empty list.
     */
    @GET("api-script-page.php?GENERALSETTING=1")
    Call<List<SettingsModel>> getSettings(@Query("mobile") String mobileno);

    /**
     * Unlike the list endpoints, this returns a single wrapper whose Status and Data fields carry
     * the result.
     */
    @GET("api-script-page.php?GETMETERREADINGS=1")
    Call<MeterResponse> getMeterInfo(@Query("mobile") String mobileno);

}
