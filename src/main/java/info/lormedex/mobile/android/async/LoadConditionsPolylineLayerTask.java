/*
 * Builds map polylines for traffic conditions. In the background it queries ConditionRepo, follows
 * each condition's codes to their sections, and converts each section's GeoJSON geometry into
 * PolylineOptions styled by the condition's impact level. The base class then draws them into the
 * CONDITIONS_COLLECTION collection, and closed impact levels get an extra polyline for each line.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import info.lormedex.mobile.android.json.GeoJSONHelper;
import info.lormedex.mobile.android.map.MapHelper;
import info.lormedex.mobile.android.map.PolylineManager;
import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.model.ConditionCode;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.repository.ConditionRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;

import java.sql.SQLException;
import java.util.Collection;

public class LoadConditionsPolylineLayerTask
    extends BaseMapPolylineLayerTask<MapPolylineLayerTaskParam, CustomPolylineLayerTaskResult> {

  private static final String TAG = "LoadConditionsPolylineLayerTask";

  public static final String CONDITIONS_COLLECTION_NAME = "CONDITIONS_COLLECTION";

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public LoadConditionsPolylineLayerTask(Context context, PolylineManager polylineManager) {
    super(polylineManager, CONDITIONS_COLLECTION_NAME);

    this.context = context;
  }

  @Override
  protected CustomPolylineLayerTaskResult doInBackground(final MapPolylineLayerTaskParam... params) {
    ConditionRepo conditionRepo =
        RepoManager.getInstance().getRepo(this.getContext(), ConditionRepo.class);

    Collection<Condition> conditions = null;
    try {
      // With a non-null first parameter, the query is limited to its bounds and zoom. With no
      // parameter or a null one, every condition is loaded.
      if(params.length >= 1) {
        MapPolylineLayerTaskParam param = params[0];
        if(param != null) {
          conditions = conditionRepo.queryForAllWithinBounds(params[0].getBounds(),
              params[0].getZoom());
        } else {
          conditions = conditionRepo.queryForAll();
        }
      } else {
        conditions = conditionRepo.queryForAll();
      }
    } catch(SQLException e) {
    }

    // A failed query leaves conditions null, so the task returns null and the base class leaves
    // the current lines in place.
    if(conditions != null) {
      CustomPolylineLayerTaskResult result = new CustomPolylineLayerTaskResult();

      for(Condition condition : conditions) {
        LocalizedImpactLevel impactLevel = LocalizedImpactLevel.fromValue(condition.getImpact());
        int color = MapHelper.getColor(this.getContext(), impactLevel);
        boolean isBiDirectional = "B".equals(condition.getDirection());

        for(ConditionCode code : condition.getCodes()) {
          Section section = code.getSection();
          // Codes without a section have no geometry to draw and are skipped.
          if(section == null) {
            continue;
          }
          GeoJSONObject json = section.getGeometry();
          String geoType = json.getType();

          // Unlike the construction and incident tasks, this one does not filter out Point
          // geometries; the type name is passed straight to GeoJSONHelper.
          for(PolylineOptions opts : GeoJSONHelper.toPolylineOptions(json, geoType)) {
            opts.color(color);
            // The z-index follows the impact level's enum position, so where lines overlap, a
            // level declared later draws over one declared earlier; for example, ordinal 4 sits
            // above ordinal 1.
            opts.zIndex(impactLevel.ordinal());
            result.getPolylineOptions().add(opts);

            // For the three closed levels, a second polyline built from the coloured options is
            // appended right after it. Other levels add just one entry.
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

  public static class LoadConditionsPolylineLayerTaskParameter {

    private final LatLngBounds bounds;
    private final int zoom;

    public LatLngBounds getBounds() {
      return this.bounds;
    }

    public int getZoom() {
      return this.zoom;
    }

    public LoadConditionsPolylineLayerTaskParameter(LatLngBounds bounds, int zoom) {
      this.bounds = bounds;
      this.zoom = zoom;
    }

  }

}
