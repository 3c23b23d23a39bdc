/*
 * Loads all incidents from IncidentRepo in the background and wraps each one in an
 * IncidentClusterItem, which the base class adds to the ClusterManager before reclustering. The
 * bounds passed in are not read.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.map.IncidentClusterItem;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.repository.IncidentRepo;
import info.lormedex.mobile.android.repository.RepoManager;

import java.sql.SQLException;
import java.util.Collection;

public class LoadIncidentsClusterLayerTask
    extends BaseMapClusterLayerTask<CustomClusterItem, CustomClusterLayerTaskResult> {

  private static final String TAG = "LoadIncidentsClusterLayerTask";

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public LoadIncidentsClusterLayerTask(Context context,
      ClusterManager<CustomClusterItem> clusterManager) {
    super(clusterManager);

    this.context = context;
  }

  @Override
  protected CustomClusterLayerTaskResult doInBackground(LatLngBounds... params) {
    IncidentRepo incidentRepo =
        RepoManager.getInstance().getRepo(this.getContext(), IncidentRepo.class);

    try {
      // An SQLException is swallowed here and falls through to the null return, the same outcome
      // as a null collection.
      Collection<Incident> incidents = incidentRepo.queryForAll();
      if(incidents != null) {
        // An empty collection still yields an empty, non-null result.
        CustomClusterLayerTaskResult result = new CustomClusterLayerTaskResult();
        for(Incident incident : incidents) {
          IncidentClusterItem clusterItem = new IncidentClusterItem(this.getContext(), incident);
          result.getClusterItems().add(clusterItem);
        }

        return result;
      }
    } catch(SQLException ex) {
    }

    // Null tells the base class to leave the ClusterManager as it is; its listener is still
    // called.
    return null;
  }

}
