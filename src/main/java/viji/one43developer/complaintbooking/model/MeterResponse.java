/*
 * Pairs an integer status with a list of MeterModel records; it is the result type of the
 * meter-readings request.
 */
package viji.one43developer.complaintbooking.model;

import java.util.ArrayList;

public class MeterResponse {
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int Status;
    private ArrayList<MeterModel> Data;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public ArrayList<MeterModel> getData() {
        return Data;
    }

    public void setData(ArrayList<MeterModel> data) {
        this.Data = data;
    }
}
