/*
 * Holds one location as Gson reads it from JSON: an id and a name, both strings, each left null
 * when its key is absent.
 */
package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One location that complaints are booked for.
 */
public class LocationsModel {

    @SerializedName("location_id")
    @Expose
    private String locationId;

    @SerializedName("location_name")
    @Expose
    private String locationName;

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}
