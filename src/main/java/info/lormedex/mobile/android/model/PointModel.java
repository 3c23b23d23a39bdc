/*
 * Latitude and longitude accessors shared by point models such as Milepost.
 */
package info.lormedex.mobile.android.model;

public interface PointModel extends Model {
    double getLatitude();

    double getLongitude();

    void setLatitude(double latitude);

    void setLongitude(double longitude);
}
