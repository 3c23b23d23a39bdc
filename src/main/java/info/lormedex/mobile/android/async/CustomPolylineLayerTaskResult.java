/*
 * Holds the polyline options a polyline layer task builds. Callers add to the returned list
 * itself, which starts empty and is never replaced.
 */
package info.lormedex.mobile.android.async;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class CustomPolylineLayerTaskResult implements MapPolylineLayerTaskResult {

  private final List<PolylineOptions> polylineOptions = new ArrayList<>();

  @Override
  public List<PolylineOptions> getPolylineOptions() {
    return this.polylineOptions;
  }

}
