/*
 * Builds map polylines for incidents. In the background it queries IncidentRepo and turns each
 * incident's non-point GeoJSON geometry into PolylineOptions coloured by impact level. The base
 * class then draws them into the INCIDENTS_COLLECTION collection, replacing the previous run's
 * lines.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.android.gms.maps.model.PolylineOptions;

import info.lormedex.mobile.android.json.GeoJSONHelper;
import info.lormedex.mobile.android.map.MapHelper;
import info.lormedex.mobile.android.map.PolylineManager;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.repository.IncidentRepo;
import info.lormedex.mobile.android.repository.RepoManager;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;

import java.sql.SQLException;
import java.util.Collection;

public class LoadIncidentsPolylineLayerTask
    extends BaseMapPolylineLayerTask<MapPolylineLayerTaskParam, CustomPolylineLayerTaskResult> {

  private static final String TAG = "LoadIncidentsPolylineLayerTask";

  public static final String INCIDENTS_COLLECTION_NAME = "INCIDENTS_COLLECTION";

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public LoadIncidentsPolylineLayerTask(Context context, PolylineManager polylineManager) {
    super(polylineManager, INCIDENTS_COLLECTION_NAME);

    this.context = context;
  }

  @Override
  protected CustomPolylineLayerTaskResult doInBackground(final MapPolylineLayerTaskParam... params) {
    IncidentRepo incidentRepo =
        RepoManager.getInstance().getRepo(this.getContext(), IncidentRepo.class);

    Collection<Incident> incidents = null;
    try {
      // A non-null first parameter narrows the query to its bounds only. A missing or null
      // parameter loads every incident.
      if(params.length >= 1) {
        MapPolylineLayerTaskParam param = params[0];
        if(param != null) {
          incidents = incidentRepo.queryForAllWithinBounds(param.getBounds());
        } else {
          incidents = incidentRepo.queryForAll();
        }
      } else {
        incidents = incidentRepo.queryForAll();
      }
    } catch(SQLException ex) {
    }

    // If the query threw, incidents is still null and null is returned, leaving the drawn lines
    // untouched.
    if(incidents != null) {
      CustomPolylineLayerTaskResult result = new CustomPolylineLayerTaskResult();

      for(Incident incident : incidents) {
        LocalizedImpactLevel impactLevel = LocalizedImpactLevel.fromValue(incident.getImpact());
        int color = MapHelper.getColor(this.getContext(), impactLevel);

        GeoJSONObject json = incident.getGeometry();
        String geoType = json.getType();
        // Point geometries have no line to draw and are skipped, though the incident cluster task
        // in this package still turns every incident into a cluster item.
        if(!"Point".equals(geoType)) {
          for(PolylineOptions opts : GeoJSONHelper.toPolylineOptions(json, geoType)) {
            opts.color(color);
            result.getPolylineOptions().add(opts);

            // For the three closed levels, a second polyline built from the coloured options
            // follows it in the list. Other levels add just one.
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
