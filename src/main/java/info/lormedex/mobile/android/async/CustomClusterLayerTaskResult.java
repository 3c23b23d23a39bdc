/*
 * Holds the cluster items a cluster layer task builds. The getter returns the live list, so tasks
 * fill the result by adding to it directly.
 */
package info.lormedex.mobile.android.async;

import info.lormedex.mobile.android.map.CustomClusterItem;

import java.util.ArrayList;
import java.util.List;

public class CustomClusterLayerTaskResult implements MapClusterLayerTaskResult<CustomClusterItem> {

  private final List<CustomClusterItem> clusterItems = new ArrayList<>();

  @Override
  public List<CustomClusterItem> getClusterItems() {
    return this.clusterItems;
  }

}
