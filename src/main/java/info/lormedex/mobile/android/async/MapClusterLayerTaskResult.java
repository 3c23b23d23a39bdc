/*
 * Contract for a layer result that exposes its list of cluster items.
 */
package info.lormedex.mobile.android.async;

import java.util.List;

public interface MapClusterLayerTaskResult<ClusterType> {
    List<ClusterType> getClusterItems();
}
