/*
 * Base for background tasks that build cluster items from LatLngBounds input and, back on the UI
 * thread, hand them to a Google Maps ClusterManager. Subclasses supply doInBackground, and the
 * base task's listener runs only after the map has been updated.
 */
package info.lormedex.mobile.android.async;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public abstract class BaseMapClusterLayerTask<ClusterType extends ClusterItem,
    Result extends MapClusterLayerTaskResult<ClusterType>> extends BaseTask<LatLngBounds, Void, Result> {

  private final ClusterManager<ClusterType> clusterManager;

  public ClusterManager<ClusterType> getClusterManager() {
    return this.clusterManager;
  }

  protected BaseMapClusterLayerTask(ClusterManager<ClusterType> clusterManager) {
    this.clusterManager = clusterManager;
  }

  @Override
  protected void onPostExecute(final Result result) {
    if(result != null) {
      ClusterManager<ClusterType> clusterManager = this.getClusterManager();
      if(clusterManager != null) {
        // addItems appends to the items the manager already holds, and cluster() must follow so
        // the grouping is recomputed and redrawn.
        clusterManager.addItems(result.getClusterItems());
        clusterManager.cluster();
      }
    }

    super.onPostExecute(result);
  }

}
