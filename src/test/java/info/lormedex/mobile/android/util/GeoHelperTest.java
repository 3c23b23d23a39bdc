/*
 * Checks the Web Mercator round trip in GeoHelper. x is the longitude in radians times the 6378137
 * m sphere radius, about -11688546.5 m for -105°, and converting back restores latitude and
 * longitude within 1e-9.
 */
package info.lormedex.mobile.android.util;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Point;
import org.junit.Test;

public class GeoHelperTest {
    @Test
    public void webMercatorKeepsItsMetresAndComesBack() {
        Point mercator = GeoHelper.toWebMercator(new LatLng(41.3, -105.0));
        assertEquals(-105.0 * Math.PI / 180 * 6378137.0, mercator.x, 0.01);
        assertEquals(5056692.81, mercator.y, 0.01);
        LatLng back = GeoHelper.toGeographic(mercator);
        assertEquals(41.3, back.latitude, 1e-9);
        assertEquals(-105.0, back.longitude, 1e-9);
    }
}
