package info.lormedex.mobile.android.model;

import java.util.Collection;

/**
 * Interface for a model that has a geometry.
 *
 * @param <T>  The class that implements this interface
 * @param <PT> A class that implements PolyPointModel<T,PT>
 */
public interface PolyModel<T extends PolyModel<T, PT>, PT extends PolyPointModel<T, PT>> extends Model {
    String getGeometryAsString();

    void setGeometryAsString(String geometry);

    /**
     * Points are typed PT so each point can reach its owning T through getPolyModel.
     */
    Collection<PT> getPoints();

    void setPoints(Collection<PT> points);
}
