/*
 * Loads truck parking sites from the local repository and wraps each one in a
 * TruckParkingClusterItem for the map's cluster layer. BaseMapClusterLayerTask receives the
 * ClusterManager. The kept Context is used to fetch TruckParkingRepo from the RepoManager
 * singleton and to build each item. Sites within the given bounds are fetched, or all of them when
 * no usable bounds are supplied. The items are gathered into a CustomClusterLayerTaskResult.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import info.lormedex.mobile.android.map.CustomClusterItem;
import info.lormedex.mobile.android.map.TruckParkingClusterItem;
import info.lormedex.mobile.android.model.TruckParking;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.repository.TruckParkingRepo;

import java.sql.SQLException;
import java.util.Collection;

public class LoadTruckParkingLayerTask extends BaseMapClusterLayerTask<CustomClusterItem, CustomClusterLayerTaskResult> {

    private static final String TAG = LoadTruckParkingLayerTask.class.getSimpleName();

    private final Context context;
    public Context getContext() { return context; }

    public LoadTruckParkingLayerTask(Context context, ClusterManager<CustomClusterItem> clusterManager) {
        super(clusterManager);
        this.context = context;
    }

    @Override
    protected CustomClusterLayerTaskResult doInBackground(final LatLngBounds... params) {

        TruckParkingRepo repo = RepoManager.getInstance().getRepo(getContext(), TruckParkingRepo.class);
        Collection<TruckParking> truckParkings = null;
        try {

            // Extra bounds arguments are ignored. An empty argument list and a null first argument
            // both fall back to queryForAll.
            if (params.length >= 1) {
                LatLngBounds bounds = params[0];
                if (bounds != null) {
                    truckParkings = repo.queryForAllWithinBounds(bounds);
                }
                else {
                    truckParkings = repo.queryForAll();
                }
            }
            else {
                truckParkings = repo.queryForAll();
            }
        } catch (SQLException e) { }

        // Null here means the query threw an SQLException, and the caller then gets null. Zero
        // rows instead give a non-null result with no items.
        if (truckParkings != null) {
            CustomClusterLayerTaskResult result = new CustomClusterLayerTaskResult();
            for (TruckParking truckParking : truckParkings) {
                result.getClusterItems().add(new TruckParkingClusterItem(getContext(), truckParking));
            }

            return result;
        }

        return null;
    }
}
