/*
 * Loads RWIS records from RWISRepo in the background, wraps each one in an RWISClusterItem and
 * keeps only those the item reports as visible. The base class then adds the kept items to the
 * ClusterManager and reclusters. Unlike the other cluster tasks, this one uses its LatLngBounds
 * argument to narrow the query.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.map.RWISClusterItem;
import info.lormedex.mobile.android.model.RWIS;
import info.lormedex.mobile.android.repository.RWISRepo;
import info.lormedex.mobile.android.repository.RepoManager;

import java.sql.SQLException;
import java.util.Collection;

public class LoadRWISLayerTask
    extends BaseMapClusterLayerTask<CustomClusterItem, CustomClusterLayerTaskResult> {

  private static final String TAG = "LoadRWISLayerTask";

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public LoadRWISLayerTask(Context context, ClusterManager<CustomClusterItem> clusterManager) {
    super(clusterManager);

    this.context = context;
  }

  @Override
  protected CustomClusterLayerTaskResult doInBackground(final LatLngBounds... params) {
    RWISRepo rwisRepo = RepoManager.getInstance().getRepo(this.getContext(), RWISRepo.class);

    Collection<RWIS> rwisList = null;
    try {
      // A non-null first bounds limits the query to that area. No argument or a null one loads
      // every record.
      if(params.length >= 1) {
        LatLngBounds bounds = params[0];
        if(bounds != null) {
          rwisList = rwisRepo.queryForAllWithinBounds(bounds);
        } else {
          rwisList = rwisRepo.queryForAll();
        }
      } else {
        rwisList = rwisRepo.queryForAll();
      }
    } catch(SQLException ex) {
    }

    // A thrown SQLException leaves rwisList null, so null is returned and the manager is left as
    // it is.
    if(rwisList != null) {
      CustomClusterLayerTaskResult result = new CustomClusterLayerTaskResult();

      for(RWIS rwis : rwisList) {
        RWISClusterItem clusterItem = new RWISClusterItem(this.getContext(), rwis);
        // The item is built before the check because visibility is read from the item, not from
        // the record.
        if(clusterItem.isVisible()) {
          result.getClusterItems().add(clusterItem);
        }
      }

      return result;
    }

    return null;
  }

}
