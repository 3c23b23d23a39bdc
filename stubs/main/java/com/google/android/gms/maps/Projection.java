// Stand-in for Google Play services (maps): converts between screen pixels and LatLng for the
// camera as it was when the projection was taken (Web Mercator, 256 px tiles, camera target at
// the view's centre, no tilt or bearing). Immutable, so it may be used off the main thread.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final double TILE_SIZE = 256d;
    /** Web Mercator stops at the latitude where the world becomes square. */
    private static final double MAX_LATITUDE = 85.05112877980659;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.worldSize = TILE_SIZE * Math.pow(2d, camera.zoom);
        this.centerX = x(camera.target.longitude) * worldSize;
        this.centerY = y(camera.target.latitude) * worldSize;
        this.width = width;
        this.height = height;
    }

    /** Longitude as a fraction [0, 1) of the world's width, from 180° west. */
    static double x(double longitude) {
        return (longitude + 180d) / 360d;
    }

    /** Latitude as a fraction [0, 1] of the world's height, from the north edge. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI);
    }

    static LatLng toLatLng(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1d - 2d * y))));
        return new LatLng(latitude, x * 360d - 180d);
    }

    /** The screen pixel of the point, taking the way round the world nearest the camera. */
    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) * worldSize - centerX;
        dx -= worldSize * Math.floor(dx / worldSize + 0.5d);
        double dy = y(location.latitude) * worldSize - centerY;
        return new Point((int) Math.round(width / 2d + dx), (int) Math.round(height / 2d + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double worldX = centerX + point.x - width / 2d;
        double worldY = centerY + point.y - height / 2d;
        return toLatLng(worldX / worldSize, Math.max(0d, Math.min(1d, worldY / worldSize)));
    }

    /** The box the view shows; when the view is wider than the world it spans every longitude. */
    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        if (width >= worldSize) {
            southwest = new LatLng(southwest.latitude, -180d);
            northeast = new LatLng(northeast.latitude, Math.nextDown(180d));
        }
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
