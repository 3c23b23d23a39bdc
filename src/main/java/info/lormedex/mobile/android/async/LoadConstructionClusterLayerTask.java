/*
 * Loads every construction record from ConstructionRepo in the background and wraps each one in a
 * ConstructionClusterItem. The base class then adds the items to the ClusterManager and
 * reclusters. The LatLngBounds arguments are accepted but not read.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import info.lormedex.mobile.android.map.ConstructionClusterItem;
import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.repository.ConstructionRepo;
import info.lormedex.mobile.android.repository.RepoManager;

import java.sql.SQLException;
import java.util.Collection;

public class LoadConstructionClusterLayerTask
    extends BaseMapClusterLayerTask<CustomClusterItem, CustomClusterLayerTaskResult> {

  private static final String TAG = "LoadConstructionClusterLayerTask";

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public LoadConstructionClusterLayerTask(Context context,
      ClusterManager<CustomClusterItem> clusterManager) {
    super(clusterManager);

    this.context = context;
  }

  @Override
  protected CustomClusterLayerTaskResult doInBackground(LatLngBounds... params) {
    ConstructionRepo constructionRepo =
        RepoManager.getInstance().getRepo(this.getContext(), ConstructionRepo.class);
    try {
      // queryForAll takes no bounds, so every run turns the whole table into items. An
      // SQLException is swallowed and ends in the null return below.
      Collection<Construction> constructions = constructionRepo.queryForAll();
      if(constructions != null) {
        CustomClusterLayerTaskResult result = new CustomClusterLayerTaskResult();
        // An empty table yields an empty result rather than null, so the manager is still
        // reclustered.
        for(Construction construction : constructions) {
          // Each item gets the task's context, the same one used to reach the repo, and is built
          // off the UI thread.
          ConstructionClusterItem clusterItem =
              new ConstructionClusterItem(this.getContext(), construction);
          result.getClusterItems().add(clusterItem);
        }

        return result;
      }
    } catch(SQLException ex) {
    }

    // we didn't return the result, an error occurred or no collection was returned
    return null;
  }

}
