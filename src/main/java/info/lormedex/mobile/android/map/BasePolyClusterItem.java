/*
 * Cluster item backed by a model with several points; its single marker position is derived from
 * those points rather than stored.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import info.lormedex.mobile.android.model.PolyModel;
import info.lormedex.mobile.android.model.PolyPointModel;
import info.lormedex.mobile.android.util.GeoHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePolyClusterItem<
        T extends PolyModel<T, PT>,
        PT extends PolyPointModel<T, PT>
        >
        extends BaseCustomClusterItem {
    private final T model;

    public T getModel() {
        return model;
    }

    protected BasePolyClusterItem(Context context, T model) {
        super(context);
        this.model = model;
    }

    @Override
    public LatLng getPosition() {
        // Copies each model point into a LatLng, keeping the model's order. That order matters
        // because GeoHelper.interpolate is called on the list with 0.5, so reversing the points
        // can move the marker.
        List<LatLng> points = new ArrayList<>();

        for (PolyPointModel pt: getModel().getPoints()) {
            points.add(new LatLng(pt.getLatitude(), pt.getLongitude()));
        }

        return GeoHelper.interpolate(points, 0.5);
    }
}
