/*
 * Result of a polyline layer task: the list of polyline options it produced.
 */
package info.lormedex.mobile.android.async;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public interface MapPolylineLayerTaskResult {
    List<PolylineOptions> getPolylineOptions();
}
