package info.lormedex.mobile.android.model;

/**
 * Interface for a model that represents a point in a geometry.
 *
 * @param <T>  The class that implements PolyModel
 * @param <PT> The class that implements PolyPointModel
 */
public interface PolyPointModel<T extends PolyModel<T, PT>, PT extends PolyPointModel<T, PT>> extends PointModel {
    /**
     * Returns the owning model; the paired bounds keep owner and point types matched.
     */
    T getPolyModel();

    void setPolyModel(T polyModel);
}
