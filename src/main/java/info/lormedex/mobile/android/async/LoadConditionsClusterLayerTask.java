/*
 * Loads conditions from ConditionRepo in the background and wraps each one in a
 * ConditionClusterItem, which the base class adds to the ClusterManager before reclustering. Only
 * what queryForAllNotDryAndFavorable returns is used; the LatLngBounds arguments are not read.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import info.lormedex.mobile.android.map.ConditionClusterItem;
import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.repository.ConditionRepo;
import info.lormedex.mobile.android.repository.RepoManager;

import java.sql.SQLException;
import java.util.Collection;

public class LoadConditionsClusterLayerTask
    extends BaseMapClusterLayerTask<CustomClusterItem, CustomClusterLayerTaskResult> {

  private static final String TAG = "LoadConditionsClusterLayerTask";

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public LoadConditionsClusterLayerTask(Context context,
      ClusterManager<CustomClusterItem> clusterManager) {
    super(clusterManager);

    this.context = context;
  }

  @Override
  protected CustomClusterLayerTaskResult doInBackground(LatLngBounds... params) {
    ConditionRepo conditionRepo =
        RepoManager.getInstance().getRepo(this.getContext(), ConditionRepo.class);
    try {
      // An SQLException is swallowed and, like a null collection, ends in a null result, which the
      // base class treats as nothing to add.
      Collection<Condition> conditions = conditionRepo.queryForAllNotDryAndFavorable();
      if(conditions != null) {
        CustomClusterLayerTaskResult result = new CustomClusterLayerTaskResult();
        for(Condition condition : conditions) {
          // Whatever the item constructor does runs here, off the UI thread, using the same
          // context that reached the repo.
          ConditionClusterItem conditionClusterItem =
              new ConditionClusterItem(this.getContext(), condition);
          result.getClusterItems().add(conditionClusterItem);
        }

        // An empty collection still returns a non-null, empty result, so the manager is still
        // reclustered.
        return result;
      }
    } catch(SQLException ex) {
    }

    // we didn't return the result, an error occurred or no collection was returned
    return null;
  }

}
