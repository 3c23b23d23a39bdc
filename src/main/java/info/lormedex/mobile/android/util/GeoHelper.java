/*
 * Static geometry helpers for map positions in degrees and metres. They compare and rotate
 * bearings, find the point at a given distance and bearing, build bounding boxes, test distances,
 * interpolate along a polyline, and convert between latitude/longitude and web mercator metres.
 * Most spherical work goes to SphericalUtil. calculateDerivedPosition and the mercator conversions
 * compute directly on spheres of radius EARTH_RADIUS or WGS84_A. No method keeps state.
 */
package info.lormedex.mobile.android.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.geometry.Point;

import java.util.Iterator;
import java.util.List;

public class GeoHelper {
    public static final double EARTH_RADIUS = 6371000.0;
    public static final float ONE_MILE = 1609.344f; // meters in 1 mile

    /**
     * pin measures how far the absolute difference is from 180, so delta is near 0 for opposite
     * bearings and near 180 for bearings pointing the same way. With fuzzFactor 30: a=10 and b=190
     * give diff 180, delta 0, result -1. a=10 and b=20 give diff 10, delta 170 (above 150), result
     * 1. a=10 and b=100 give delta 90, result 0. a=5 and b=355 give diff 350, delta 170, result 1.
     */
    public static int compareBearings(final double a, final double b, final double fuzzFactor) {
        final double delta = pin(diff(a, b), 180);
        final double fuzzFactorMax = 180 - fuzzFactor;

        if(delta <= fuzzFactor){
            return -1;
        } else if(delta <= fuzzFactorMax){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Absolute distance of angle from unit. With unit 180, as compareBearings uses it, inputs from
     * 0 to 360 map into 0 to 180.
     */
    public static double pin(double angle, double unit) {

        return Math.abs(angle-unit);

    }


    public static double computePositiveHeading(final LatLng from, final LatLng to) {
        final double heading = SphericalUtil.computeHeading(from, to);
        // SphericalUtil headings lie in [-180, 180), so adding 360 to negative values gives [0,
        // 360); for example, -90 becomes 270.
        return heading < 0 ? heading + 360 : heading;
    }



    /**
     * Calculate a Derived Position
     *
     * @param from
     * @param distance
     * @param bearing
     * @return the position at the given distance and bearing from the start
     */
    public static LatLng calculateDerivedPosition(final LatLng from, final double distance, final double bearing) {
        // Earth Radius
        final double R = EARTH_RADIUS;

        // Convert Coordinates to Radians
        final double fromLatitude = Math.toRadians(from.latitude);
        final double fromLongitude = Math.toRadians(from.longitude);

        // Distance expressed as an angle at the centre of the sphere: 6371 m gives 0.001 radians.
        final double d = distance / R; // angular distance
        final double b = Math.toRadians(bearing);

        // Great-circle destination on a sphere: the new latitude, then the longitude offset from
        // atan2. The longitude is brought back toward [-π, π) on the next line before it is
        // converted to degrees.
        final double lat2 = Math.asin(Math.sin(fromLatitude) * Math.cos(d) +
                Math.cos(fromLatitude) * Math.sin(d) * Math.cos(b) );
        final double lon2 = fromLongitude + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(fromLatitude),
                Math.cos(d) - Math.sin(fromLatitude) * Math.sin(lat2));

        // Normalize the Longitude
        final double normalizedLon2 = (lon2 + Math.PI) % (2 * Math.PI) - Math.PI;

        final double newLatitude = Math.toDegrees(lat2);
        final double newLongitude = Math.toDegrees(normalizedLon2);

        return new LatLng(newLatitude, newLongitude);
    }


    /**
     * Corners are placed radius metres away along 45° and 225°, so they lie on the circle
     * diagonally. Each half-side of the box is therefore about 0.71 × radius.
     */
    public static LatLngBounds computeBounds(final LatLng point, final double radius) {
        final LatLng northeast = SphericalUtil.computeOffset(point, radius, 45);
        final LatLng southwest = SphericalUtil.computeOffset(point, radius, 225);
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * Box for a view cone: the origin plus two points distance metres away at heading ± angle. For
     * example, heading 90 with angle 30 gives points at 60° and 120°. The builder grows the box
     * until it holds all three.
     */
    public static LatLngBounds computeBounds(final LatLng point, final double distance, final double heading, final double angle) {
        final LatLng right = SphericalUtil.computeOffset(point, distance, heading - angle);
        final LatLng left = SphericalUtil.computeOffset(point, distance, heading + angle);

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(point); // origin
        builder.include(right);
        builder.include(left);
        return builder.build();
    }

    /**
     * Square of cos(latitude): 1 at the equator, 0.5 at 45°, 0 at the poles.
     */
    public static double calculateFudgeFactor(final double latitude) {
        final double cosLatitude = Math.cos(Math.toRadians(latitude));
        return Math.pow(cosLatitude, 2);
    }


    /**
     * Inclusive: a point exactly radius metres away counts as inside.
     */
    public static boolean circleContainsPoint(final LatLng point, final LatLng center, final double radius) {
        return SphericalUtil.computeDistanceBetween(point, center) <= radius;
    }

    /**
     * Adds up segment lengths until reaching the segment that holds length × fraction, then
     * interpolates within it. For example, segments of 100 m and 300 m with fraction 0.5 give
     * offset 200, found 100 m into the second segment, one third of its length. A fraction above 1
     * returns the last point, a single point returns itself, and an empty list returns null.
     */
    public static LatLng interpolate(List<LatLng> points, double fraction) {
        final double length = SphericalUtil.computeLength(points);
        final double offset = length * fraction;

        double total = 0.0;

        final Iterator<LatLng> iterator = points.iterator();
        if (iterator.hasNext()) {
            LatLng from = iterator.next();
            LatLng to;

            while (iterator.hasNext()) {
                to = iterator.next();

                final double segment = SphericalUtil.computeDistanceBetween(from, to);
                if (total + segment > offset) {
                    final double progress = offset - total;
                    return SphericalUtil.interpolate(from, to, progress / segment);
                }

                total += segment;

                from = to;
            }

            return from;
        }
        return null;
    }




    private static final double WGS84_A = 6378137.0;

    /**
     * Equals π × WGS84_A, half the mercator world width in metres. toGeographic rejects
     * coordinates beyond it.
     */
    private static final double WGS84_ORIGIN_SHIFT = 20037508.3427892;



    // Converts web mercator coordinates (metres, in a Point: a LatLng would clamp them) to
    // geographic ones
    public static LatLng toGeographic(Point mercator) {
        final double x = mercator.x;
        final double y = mercator.y;

        // Returns (0,0) when both values are small enough to be degrees (|x| < 180 and |y| < 90),
        // or when either value lies beyond the origin shift.
        if (Math.abs(x) < 180 && Math.abs(y) < 90 || Math.abs(x) > WGS84_ORIGIN_SHIFT || Math.abs(y) > WGS84_ORIGIN_SHIFT) {
            // is out of bounds just return middle of world...
            return new LatLng(0.0, 0.0);
        }

        final double deg_per_radian = 180.0/Math.PI;

        // x divided by the radius is the longitude in radians. Subtracting whole 360° turns keeps
        // it in [-180, 180); for example, 190 gives spins 1 and becomes -170.
        double lng = x/WGS84_A*deg_per_radian;
        final double nx = lng+180.0;
        final double d1 = nx/360.0;
        final double spins = Math.floor(d1);
        lng -= 360.0*spins;

        final double c1 = (y*-1.0) / WGS84_A;
        // Inverse of the mercator y formula, π/2 − 2·atan(e^(−y/a)). y = 0 gives atan(1) = π/4, so
        // the latitude is 0.
        final double c2 = Math.PI / 2.0 - 2 * Math.atan( Math.exp( c1 ) );
        final double lat = deg_per_radian * c2;

        return new LatLng(lat, lng);
    }

    public static Point toWebMercator(final LatLng latLng) {
        // Out-of-range degrees give the point (0,0) instead of a projection.
        if ((Math.abs(latLng.longitude) > 180 || Math.abs(latLng.latitude) > 90)) {
            // is out of bounds just return middle of world...
            return new Point(0.0, 0.0);
        }

        final double x = latLng.longitude;

        final double latRad = latLng.latitude * 0.017453292519943295;
        final double sin = Math.sin(latRad);
        // Half the radius times ln((1+sin)/(1−sin)); latitude 0 gives y = 0, and the sign of y
        // follows the latitude.
        final double y = WGS84_A / 2.0d * Math.log((1 + sin) / (1 - sin));

        return new Point(x * 0.017453292519943295 * WGS84_A, y);
    }

    /**
     * Absolute difference between two bearings.
     *
     * @param a
     * @param b
     * @return the absolute difference
     */
    public static double diff(final double a, final double b) {
        // No wrap-around at 360, so 350 and 10 differ by 340, not 20.
        return (a > b) ? (a - b) : (b - a);
    }

    public static double rotate(final double heading, final double rotation) {
        final double rotated = (heading + rotation) % 360;
        // Java's % keeps the sign of the dividend, so a negative result is moved up by 360. For
        // example, heading 10 with rotation -30 gives -20, then 340.
        return rotated < 0 ? rotated + 360 : rotated;
    }


}
