/*
 * Loads webcams from the local repository and turns each into a WebcamClusterItem for the map's
 * cluster layer. The constructor hands the ClusterManager to BaseMapClusterLayerTask and keeps the
 * Context. That Context both resolves WebcamRepo via the RepoManager singleton and is given to
 * every item. The query is bounded by the first argument when it is non-null, otherwise it loads
 * all webcams, and the items end up in a CustomClusterLayerTaskResult.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.map.WebcamClusterItem;
import info.lormedex.mobile.android.model.Webcam;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.WebcamRepo;

import java.sql.SQLException;
import java.util.Collection;

public class LoadWebcamsLayerTask extends BaseMapClusterLayerTask<CustomClusterItem, CustomClusterLayerTaskResult> {

    private static final String TAG = LoadWebcamsLayerTask.class.getSimpleName();

    private final Context context;
    public Context getContext() { return context; }

    public LoadWebcamsLayerTask(Context context, ClusterManager<CustomClusterItem> clusterManager) {
        super(clusterManager);
        this.context = context;
    }

    @Override
    protected CustomClusterLayerTaskResult doInBackground(final LatLngBounds... params) {

        WebcamRepo repo = RepoManager.getInstance().getRepo(getContext(), WebcamRepo.class);
        Collection<Webcam> webcams = null;
        try {

            // Only params[0] matters. With no arguments, or a null first one, every webcam is
            // loaded.
            if (params.length >= 1 ) {
                LatLngBounds bounds = params[0];
                if (bounds != null) {
                    webcams = repo.queryForAllWithinBounds(bounds);
                }
                else {
                    webcams = repo.queryForAll();
                }
            }
            else {
                webcams = repo.queryForAll();
            }

        } catch (SQLException e) { }

        // A failed query leaves webcams null and the method returns null. An empty collection
        // still produces a result object with no items.
        if (webcams != null) {
            CustomClusterLayerTaskResult result = new CustomClusterLayerTaskResult();
            for (Webcam webcam : webcams) {
                result.getClusterItems().add(new WebcamClusterItem(getContext(), webcam));
            }

            return result;
        }

        return null;
    }
}
