/*
 * Builds map polylines for construction records. It queries ConstructionRepo in the background and
 * converts each record's non-point GeoJSON geometry into PolylineOptions coloured by its impact
 * level. The base class then draws them into the CONSTRUCTION_COLLECTION collection.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.android.gms.maps.model.PolylineOptions;

import info.lormedex.mobile.android.json.GeoJSONHelper;
import info.lormedex.mobile.android.map.MapHelper;
import info.lormedex.mobile.android.map.PolylineManager;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.repository.ConstructionRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;

import java.sql.SQLException;
import java.util.Collection;

public class LoadConstructionPolylineLayerTask
    extends BaseMapPolylineLayerTask<MapPolylineLayerTaskParam, CustomPolylineLayerTaskResult> {

  private static final String TAG = "LoadConstructionPolylineLayerTask";

  private static final String CONSTRUCTION_COLLECTION_NAME = "CONSTRUCTION_COLLECTION";

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public LoadConstructionPolylineLayerTask(Context context, PolylineManager polylineManager) {
    super(polylineManager, CONSTRUCTION_COLLECTION_NAME);

    this.context = context;
  }

  @Override
  protected CustomPolylineLayerTaskResult doInBackground(final MapPolylineLayerTaskParam... params) {
    ConstructionRepo constructionRepo =
        RepoManager.getInstance().getRepo(this.getContext(), ConstructionRepo.class);

    Collection<Construction> constructions = null;
    try {
      // A non-null first parameter limits the query to its bounds; its zoom is not passed here.
      // Otherwise, all records are loaded.
      if(params.length >= 1) {
        MapPolylineLayerTaskParam param = params[0];
        if(param != null) {
          constructions = constructionRepo.queryForAllWithinBounds(params[0].getBounds());
        } else {
          constructions = constructionRepo.queryForAll();
        }
      } else {
        constructions = constructionRepo.queryForAll();
      }
    } catch(SQLException ex) {
    }

    // When the query throws, constructions stays null and the task returns null, so the lines
    // already on the map are kept.
    if(constructions != null) {
      CustomPolylineLayerTaskResult result = new CustomPolylineLayerTaskResult();

      for(Construction construction : constructions) {
        LocalizedImpactLevel impactLevel = LocalizedImpactLevel.fromValue(construction.getImpact());
        int color = MapHelper.getColor(this.getContext(), impactLevel);

        GeoJSONObject json = construction.getGeometry();
        String geoType = json.getType();
        // Point geometries are single locations with no line to draw, so they are skipped. Other
        // types go to GeoJSONHelper along with their type name.
        if(!"Point".equals(geoType)) {
          for(PolylineOptions opts : GeoJSONHelper.toPolylineOptions(json, geoType)) {
            // No z-index is set here, so these lines keep the PolylineOptions default.
            opts.color(color);
            result.getPolylineOptions().add(opts);

            // Closed levels add a second polyline, built from the coloured one, directly after it,
            // so each closed line contributes two entries.
            switch(impactLevel) {
              case CLOSED_PARTIAL:
              case CLOSED_INCREASING:
              case CLOSED_DECREASING:
                result.getPolylineOptions().add(MapHelper.getCenterPolylineOptions(opts));
                break;
            }
          }
        }
      }

      return result;
    }

    return null;
  }

}
