/*
 * Cluster item backed by a single point model. Its position is rebuilt from the model's latitude
 * and longitude on every call, so a change to the model moves the marker.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import info.lormedex.mobile.android.model.PointModel;

public abstract class BasePointClusterItem<T extends PointModel> extends BaseCustomClusterItem {
    private final T model;

    public T getModel() {
        return model;
    }

    protected BasePointClusterItem(Context context, T model) {
        super(context);
        this.model = model;
    }

    @Override public LatLng getPosition() {
        return new LatLng(getModel().getLatitude(), getModel().getLongitude());
    }

}
