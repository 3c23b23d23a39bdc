/*
 * Empty marker interface extended by PointModel and PolyModel.
 */
package info.lormedex.mobile.android.model;

public interface Model {
}
