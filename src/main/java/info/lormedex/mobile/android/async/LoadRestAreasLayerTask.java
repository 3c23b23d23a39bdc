/*
 * Loads rest areas from the local repository and wraps each one in a RestAreaClusterItem for the
 * map's cluster layer. The ClusterManager goes to BaseMapClusterLayerTask. The stored Context
 * serves two purposes: it looks up RestAreaRepo through the RepoManager singleton, and it is
 * passed to every item. doInBackground chooses between a bounded and an unbounded query, then
 * collects the items into a CustomClusterLayerTaskResult.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.map.RestAreaClusterItem;
import info.lormedex.mobile.android.model.RestArea;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.RestAreaRepo;

import java.sql.SQLException;
import java.util.Collection;

public class LoadRestAreasLayerTask extends BaseMapClusterLayerTask<CustomClusterItem, CustomClusterLayerTaskResult> {

    private static final String TAG = LoadRestAreasLayerTask.class.getSimpleName();

    private final Context context;
    public Context getContext() { return context; }

    public LoadRestAreasLayerTask(Context context, ClusterManager<CustomClusterItem> clusterManager) {
        super(clusterManager);
        this.context = context;
    }

    @Override
    protected CustomClusterLayerTaskResult doInBackground(final LatLngBounds... params) {

        RestAreaRepo repo = RepoManager.getInstance().getRepo(getContext(), RestAreaRepo.class);
        Collection<RestArea> restAreas = null;
        try {
            // Only the first bounds argument is read. A missing or null first argument loads every
            // rest area instead of limiting the query to an area.
            if (params.length >= 1) {
                LatLngBounds bounds = params[0];
                if (bounds != null) {
                    restAreas = repo.queryForAllWithinBounds(bounds);
                }
                else {
                    restAreas = repo.queryForAll();
                }
            }
            else {
                restAreas = repo.queryForAll();
            }

        } catch (SQLException e) { }

        // An SQLException leaves restAreas null, so the method returns null. An empty query still
        // yields a result, with an empty item list.
        if (restAreas != null) {
            CustomClusterLayerTaskResult result = new CustomClusterLayerTaskResult();
            for (RestArea restArea : restAreas) {
                result.getClusterItems().add(new RestAreaClusterItem(getContext(), restArea));
            }

            return result;
        }

        return null;
    }
}
