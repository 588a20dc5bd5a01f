/*
 * Carries one meter-reading record: present and previous readings, units used, period date,
 * occupation date and quarters. All of them are stored as strings, so any caller doing arithmetic
 * must parse them itself. The setters assign without checks, so null or non-numeric text passes
 * through unchanged.
 */
package viji.one43developer.complaintbooking.model;

public class MeterModel {

    private String PrsReading;
    private String PrvReading;
    /**
     * Stored as given; this class never derives it from the present and previous readings.
     */
    private String UsedUnits;
    private String PeriodDate;
    private String occupationDate;
    private String Quarters;

    public String getPrsReading() {
        return PrsReading;
    }

    public void setPrsReading(String prsReading) {
        this.PrsReading = prsReading;
    }

    public String getPrvReading() {
        return PrvReading;
    }

    public void setPrvReading(String prvReading) {
        this.PrvReading = prvReading;
    }

    public String getUsedUnits() {
        return UsedUnits;
    }

    public void setUsedUnits(String usedUnits) {
        this.UsedUnits = usedUnits;
    }

    public String getPeriodDate() {
        return PeriodDate;
    }

    public void setPeriodDate(String periodDate) {
        this.PeriodDate = periodDate;
    }

    public String getOccupationDate() {
        return occupationDate;
    }

    public void setOccupationDate(String occupationDate) {
        this.occupationDate = occupationDate;
    }

    public String getQuarters() {
        return Quarters;
    }

    public void setQuarters(String quarters) {
        this.Quarters = quarters;
    }
}
