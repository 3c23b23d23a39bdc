/*
 * Input for a polyline layer task: a zoom level and the bounds to cover.
 */
package info.lormedex.mobile.android.async;

import com.google.android.gms.maps.model.LatLngBounds;

public interface MapPolylineLayerTaskParam {
    int getZoom();
    LatLngBounds getBounds();
}
