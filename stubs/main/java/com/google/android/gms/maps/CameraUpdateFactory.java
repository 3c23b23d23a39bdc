// Stand-in for Google Play services (maps): makes CameraUpdates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Only newCameraPosition, newLatLngZoom and the four-argument newLatLngBounds exist here; the
 * library also offers newLatLng, zoomIn, zoomOut, zoomTo, zoomBy, scrollBy and
 * newLatLngBounds(bounds, padding).
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                return cameraPosition;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                return CameraPosition.fromLatLngZoom(latLng, zoom);
            }
        };
    }

    /**
     * Centres the bounds and takes the greatest zoom at which they fit in a width x height box,
     * less the padding on every side. A width or height of 0 means the map's own size.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
                int boxWidth = width > 0 ? width : mapWidth;
                int boxHeight = height > 0 ? height : mapHeight;
                double west = Projection.x(bounds.southwest.longitude);
                double east = Projection.x(bounds.northeast.longitude);
                if (east < west) {
                    // crosses the 180th meridian
                    east += 1d;
                }
                double north = Projection.y(bounds.northeast.latitude);
                double south = Projection.y(bounds.southwest.latitude);
                double spanX = (east - west) * Projection.TILE_SIZE;
                double spanY = (south - north) * Projection.TILE_SIZE;
                double fitWidth = Math.max(1, boxWidth - 2 * padding);
                double fitHeight = Math.max(1, boxHeight - 2 * padding);
                double scale = Math.min(spanX > 0 ? fitWidth / spanX : Double.POSITIVE_INFINITY,
                        spanY > 0 ? fitHeight / spanY : Double.POSITIVE_INFINITY);
                float zoom = Double.isInfinite(scale) ? GoogleMap.MAX_ZOOM : (float) (Math.log(scale) / Math.log(2d));
                double centerX = (west + east) / 2d;
                LatLng center = Projection.toLatLng(centerX - Math.floor(centerX), (north + south) / 2d);
                return CameraPosition.fromLatLngZoom(center, zoom);
            }
        };
    }
}
