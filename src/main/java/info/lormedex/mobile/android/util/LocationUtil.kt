/*
 * Tests whether a device location falls in areas read from GeoJSON asset files, either strictly
 * inside a polygon or within a short distance of its boundary. Each public method reads the named
 * asset into a string, parses it as a FeatureCollection and turns the Android Location into a
 * longitude/latitude Point. The private helpers then walk the features. The allowed-distance check
 * runs the inside test first and only then converts each polygon to its outline lines and measures
 * to the nearest point on them. Exceptions are logged and reported as false rather than thrown.
 */
package info.lormedex.mobile.android.util

import android.content.res.AssetManager
import android.location.Location
import android.util.Log

import java.io.IOException

import kotlin.text.Charsets

import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.MultiLineString
import org.maplibre.geojson.MultiPolygon
import org.maplibre.geojson.Point
import org.maplibre.geojson.Polygon
import org.maplibre.turf.TurfConversion
import org.maplibre.turf.TurfJoins
import org.maplibre.turf.TurfMeasurement
import org.maplibre.turf.TurfMisc

class LocationUtil {

    companion object {
        /**
         * Asset names that callers pass as fileName to the public checks.
         */
        const val WYOMING_GEOJSON_FILE = "wyoming.geojson"
        const val EXCLUSION_ZONES_GEOJSON_FILE = "exzones.geojson"
        private const val TAG: String = "LocationUtil"
    }

    /**
     * True when the point is inside some polygon of the asset or, failing that, within the range
     * isInAllowedRange accepts of some boundary line; the file is parsed once and both passes
     * share it.
     */
    fun evaluatedLocationInsideWithAllowedDistance(
        location: Location,
        fileName: String,
        assets: AssetManager
    ): Boolean {
        try {
            val featureCollection = FeatureCollection.fromJson(loadJSONFromAsset(fileName, assets))
            // GeoJSON orders coordinates longitude first, so longitude is passed before latitude
            // here.
            val currentLoc = Point.fromLngLat(location.longitude, location.latitude)

            val resultInside = evaluatedLocationInside(currentLoc, featureCollection)
            Log.d(TAG, "Result $resultInside for location $location if inside")
            // The line conversion and distance search run only for points found outside, so an
            // inside point returns without them.
            if (!resultInside) {
                val resultDistance = distanceToGeometry(currentLoc, featureCollection)
                Log.d(TAG, "Result $resultDistance for location $location by distance")
                return resultDistance
            }

            return resultInside

        } catch (e: Exception) {
            Log.e(TAG, "evaluatedLocationInsideWithAllowedDistance error: " +e.message)
        }

        return false
    }

    /**
     * Strict inside test with no boundary tolerance; it loads the file and handles failures the
     * same way as the allowed-distance variant.
     */
    fun evaluatedLocationInside(
        location: Location,
        fileName: String,
        assets: AssetManager
    ): Boolean {
        try {
            val featureCollection = FeatureCollection.fromJson(loadJSONFromAsset(fileName, assets))
            val currentLoc = Point.fromLngLat(location.longitude, location.latitude)

            return evaluatedLocationInside(currentLoc, featureCollection)

        } catch (e: Exception) {
            Log.e(TAG, "evaluatedLocationInside error: " +e.message)
        }

        return false
    }


    /**
     * Returns true at the first Polygon or MultiPolygon feature that contains the point; features
     * of other geometry types, a null feature list and a thrown exception all give false.
     */
    private fun evaluatedLocationInside(
        currentLoc: Point,
        featureCollection: FeatureCollection
    ): Boolean {
        try {

            for (feature in featureCollection.features() ?: emptyList()) {
                val result: Boolean =
                    if (feature.geometry() is MultiPolygon)
                        TurfJoins.inside(
                            currentLoc,
                            feature.geometry() as MultiPolygon
                        )
                    else if (feature.geometry() is Polygon) TurfJoins.inside(
                        currentLoc,
                        feature.geometry() as Polygon
                    ) else false

                if (result) return result
            }

        } catch (ex: Exception) {
            Log.e(TAG, "evaluatedLocationInside error:" + ex)
        }
        return false
    }

    /**
     * Turns each polygon feature into its outline lines: a MultiPolygon becomes a collection of
     * line features and a Polygon becomes one feature whose geometry is a LineString or a
     * MultiLineString. Every line is tested, and the first one in range returns true; non-polygon
     * features are skipped.
     */
    private fun distanceToGeometry(
        currentLoc: Point,
        featureCollection: FeatureCollection
    ): Boolean {
        try {
            for (feature in featureCollection.features() ?: emptyList()) {
                if (feature.geometry() is MultiPolygon) {
                    val featureMultipolygon: FeatureCollection =
                        TurfConversion.multiPolygonToLine(feature)

                    for (fl in featureMultipolygon.features() ?: emptyList()) {
                        if (fl.geometry() is MultiLineString) {
                            for (m in (fl.geometry() as MultiLineString).lineStrings()) {
                                if (isInAllowedRange(currentLoc, m)) {
                                    return true
                                }
                            }
                        } else if (fl.geometry() is LineString) {
                            if (isInAllowedRange(currentLoc, fl.geometry() as LineString))
                                return true
                        }
                    }
                } else if (feature.geometry() is Polygon) {

                    val featurePolygon: Feature = TurfConversion.polygonToLine(feature)

                    if (featurePolygon.geometry() is MultiLineString) {
                        for (m in (featurePolygon.geometry() as MultiLineString).lineStrings()) {
                            if (isInAllowedRange(currentLoc, m))
                                return true
                        }
                    } else if (featurePolygon.geometry() is LineString) {
                        if (isInAllowedRange(currentLoc, featurePolygon.geometry() as LineString))
                            return true
                    }
                }
            }

        } catch (ex: Exception) {
            Log.e(TAG, "distanceToGeometry error:" + ex)
        }
        return false
    }

    /**
     * Projects the point onto the line with nearestPointOnLine and measures the distance to that
     * projection; the test is strictly less than, so 0.049 passes and exactly 0.05 fails.
     */
    private fun isInAllowedRange(
        currentLoc: Point,
        fl: LineString
    ): Boolean {
        val nearestPoint: Feature = TurfMisc.nearestPointOnLine(currentLoc, fl.coordinates())

        val distance =
            TurfMeasurement.distance(
                currentLoc,
                nearestPoint.geometry() as Point
            )
        Log.e(TAG, "Distance my:$distance")

        return distance < 0.05 // 50 meters to nearest point
    }


    /**
     * Another inside test built on pointsWithinPolygon: the location is wrapped as a one-feature
     * collection, and the result is true when the filtered collection still holds it.
     */
    fun evaluatedLocationPointsWithinPolygon(
        location: Location,
        fileName: String,
        assets: AssetManager
    ): Boolean {
        try {
            val featureCollection = FeatureCollection.fromJson(loadJSONFromAsset(fileName, assets))
            val point =
                FeatureCollection.fromFeature(
                    Feature.fromGeometry(
                        Point.fromLngLat(
                            location.longitude,
                            location.latitude
                        )
                    )
                )

            // A null feature list counts as size 0, which gives false.
            return (TurfJoins.pointsWithinPolygon(point, featureCollection).features()?.size
                ?: 0) > 0

        } catch (e: Exception) {
            Log.e(TAG, "error:" + e)
        }
        return false
    }

    /**
     * Reads the whole asset into a UTF-8 string, with the buffer sized from available(); on an
     * IOException it prints the trace and returns an empty string, which the callers then pass on
     * to the parser.
     */
    private fun loadJSONFromAsset(fileName: String, assets: AssetManager): String {
        var json: String
        try {
            val `is` = assets.open(fileName)
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }
        return json
    }
}
