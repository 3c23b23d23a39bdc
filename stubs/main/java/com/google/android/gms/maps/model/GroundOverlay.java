// Stand-in for Google Play services (maps): a ground overlay on a GoogleMap, listed by the map
// until remove().
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay {
    private final String id;
    private final Collection<? super GroundOverlay> shownOn;
    private final BitmapDescriptor image;
    private final LatLngBounds bounds;
    private final float bearing;
    private final float zIndex;
    private boolean visible;

    /**
     * shownOn is the map's list of ground overlays, which remove() takes this one out of. The
     * options need an image and bounds, as the maps API requires.
     */
    public GroundOverlay(String id, GroundOverlayOptions options, Collection<? super GroundOverlay> shownOn) {
        if (options.getImage() == null || options.getBounds() == null) {
            throw new IllegalArgumentException("Options doesn't specify an image and a position");
        }
        this.id = id;
        this.shownOn = shownOn;
        this.image = options.getImage();
        this.bounds = options.getBounds();
        this.bearing = options.getBearing();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        shownOn.remove(this);
    }

    @Override
    public String toString() {
        return "GroundOverlay{" + id + ", " + image + " over " + bounds + ", bearing=" + bearing + ", zIndex=" + zIndex
                + (visible ? "" : ", hidden") + "}";
    }
}
