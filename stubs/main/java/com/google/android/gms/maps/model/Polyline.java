// Stand-in for Google Play services (maps): a polyline on a GoogleMap, listed by the map until
// remove().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final String id;
    private final Collection<? super Polyline> shownOn;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private float zIndex;
    private boolean visible;
    private boolean clickable;

    /** shownOn is the map's list of polylines, which remove() takes this one out of. */
    public Polyline(String id, PolylineOptions options, Collection<? super Polyline> shownOn) {
        this.id = id;
        this.shownOn = shownOn;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
        this.clickable = options.isClickable();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void remove() {
        shownOn.remove(this);
    }

    @Override
    public String toString() {
        return "Polyline{" + id + ", " + points.size() + " points, color=#" + Integer.toHexString(color) + ", width=" + width
                + ", zIndex=" + zIndex + (visible ? "" : ", hidden") + (clickable ? ", clickable" : "") + "}";
    }
}
