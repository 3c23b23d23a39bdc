/*
 * Bean for one authorization entry: route, auth code, message, status, notice, last report time
 * and a position. It has no ORMLite annotations, so it is not persisted here. Its getters and
 * setters are hand-written, and Lombok's @Data skips any method that already exists, so it adds
 * only equals, hashCode, toString and the no-argument constructor.
 */
package info.lormedex.mobile.android.model;

import org.joda.time.DateTime;

import lombok.Data;

@Data
public class Wat {

    private String route;
    private String authCode;
    private String message;
    private String status;
    private String notice;
    /**
     * Stays null until set; there is no construction-time default as in TruckParking.
     */
    private DateTime lastReport;
    /**
     * Coordinates default to 0.0 when never set.
     */
    private double longitude;
    private double latitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DateTime getLastReport() {
        return lastReport;
    }

    public void setLastReport(DateTime lastReport) {
        this.lastReport = lastReport;
    }
}
