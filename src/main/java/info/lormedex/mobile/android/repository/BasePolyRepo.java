/*
 * Stores models whose geometry is a GeoJSON shape, expanding the shape into one point model per
 * coordinate when the model is created. Subclasses supply assignEmptyPoints and call create with
 * the concrete point class.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.json.GeoJSONHelper;
import info.lormedex.mobile.android.model.BasePolyModel;
import info.lormedex.mobile.android.model.PolyPointModel;

import java.sql.SQLException;
import java.util.List;

public abstract class BasePolyRepo<T extends BasePolyModel<T, PT>, ID, PT extends PolyPointModel<T, PT>> extends BaseGeoRepo<T, ID> {
    public BasePolyRepo(final Context context, final ConnectionSource connectionSource, final Class<T> dataClass) throws SQLException {
        super(context, connectionSource, dataClass);
    }

    /**
     * Points are built only when the parent row was inserted; with a result of 0 the geometry is
     * never read. assignEmptyPoints runs first because the new points are then added to whatever
     * collection getPoints returns. Each point links back to its parent and copies one coordinate,
     * in the order GeoJSONHelper produces them.
     */
    protected int create(final T data, final Class<PT> pointClass) throws SQLException {
        final int result = super.create(data);
        if (result > 0) {
            this.assignEmptyPoints(data);
            final GeoJSONObject geoJsonObject = data.getGeometry();
            final List<LatLng> latLngs = GeoJSONHelper.toLatLng(geoJsonObject, geoJsonObject.getType());
            try {
                for (final LatLng latLng : latLngs) {
                    // Reflection needs an accessible no-argument constructor; failures surface as
                    // IllegalArgumentException.
                    final PT pointModel = pointClass.newInstance();
                    pointModel.setPolyModel(data);
                    pointModel.setLatitude(latLng.latitude);
                    pointModel.setLongitude(latLng.longitude);
                    data.getPoints().add(pointModel);
                }
            } catch (final InstantiationException pointModelException) {
                throw new IllegalArgumentException(pointModelException);
            } catch (final IllegalAccessException pointModelException) {
                throw new IllegalArgumentException(pointModelException);
            }
        }
        return result;
    }

    protected abstract void assignEmptyPoints(final T object) throws SQLException;
}
