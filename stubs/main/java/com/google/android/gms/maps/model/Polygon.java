// Stand-in for Google Play services (maps): a polygon on a GoogleMap, listed by the map until
// remove().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final String id;
    private final Collection<? super Polygon> shownOn;
    private final List<LatLng> points;
    private final int holeCount;
    private final int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean clickable;

    /** shownOn is the map's list of polygons, which remove() takes this one out of. */
    public Polygon(String id, PolygonOptions options, Collection<? super Polygon> shownOn) {
        this.id = id;
        this.shownOn = shownOn;
        this.points = new ArrayList<>(options.getPoints());
        this.holeCount = options.getHoles().size();
        this.fillColor = options.getFillColor();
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
        return "Polygon{" + id + ", " + points.size() + " points, " + holeCount + " holes, fill=#" + Integer.toHexString(fillColor)
                + ", zIndex=" + zIndex + (visible ? "" : ", hidden") + (clickable ? ", clickable" : "") + "}";
    }
}
