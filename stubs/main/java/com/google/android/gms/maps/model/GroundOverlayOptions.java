// Stand-in for Google Play services (maps): an image laid on the map over a box.
package com.google.android.gms.maps.model;

/**
 * An image can be placed only by a bounds box here, with no anchor or transparency, unlike the
 * library, which can also place it by a position and width.
 */
public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLngBounds bounds;
    private float bearing;
    private float zIndex;
    private boolean visible = true;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        if (image == null) {
            throw new NullPointerException("imageDescriptor must not be null");
        }
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    /** Clockwise rotation in degrees, normalised into [0, 360). */
    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = ((bearing % 360f) + 360f) % 360f;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    BitmapDescriptor getImage() {
        return image;
    }

    LatLngBounds getBounds() {
        return bounds;
    }

    float getBearing() {
        return bearing;
    }

    float getZIndex() {
        return zIndex;
    }

    boolean isVisible() {
        return visible;
    }
}
