/*
 * Static conversions between GeoJSON objects, their JSON text, and Google Maps LatLng and
 * PolylineOptions values. The parse and print helpers wrap JSONException in
 * IllegalArgumentException. The toLatLng and toPolylineOptions entry points dispatch on a type
 * string supplied by the caller and cast the object to the matching geometry class. Every geometry
 * is then reduced through the overload that takes a Position list.
 */
package info.lormedex.mobile.android.json;

import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.LineString;
import com.cocoahero.android.geojson.MultiLineString;
import com.cocoahero.android.geojson.MultiPoint;
import com.cocoahero.android.geojson.Point;
import com.cocoahero.android.geojson.Position;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoJSONHelper {

    /**
     * Goes through Gson's text form, so it has the same parsing and exception wrapping as
     * fromString.
     */
    public static GeoJSONObject fromObject(JsonObject geoJson) {
        return fromString(geoJson.toString());
    }

    /**
     * Parses the org.json object directly, with no exception wrapping in this overload.
     */
    public static GeoJSONObject fromObject(JSONObject geoJson) {
        return GeoJSON.parse(geoJson);
    }

    public static GeoJSONObject fromString(String geoJson) {
        try {
            return GeoJSON.parse(geoJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A null input returns null rather than throwing.
     */
    public static String toString(GeoJSONObject geoJson) {
        if (geoJson == null) {
            return null;
        } else try {
            return geoJson.toJSON().toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * geoType must match the object's real class, because each branch casts; a mismatch throws
     * ClassCastException. Any other string, such as "Polygon", leaves the list empty. "Point"
     * gives a list of exactly one element.
     */
    public static List<LatLng> toLatLng(GeoJSONObject geoJson, String geoType) {
        List<LatLng> latLngs = new ArrayList<>();

        if ("Point".equals(geoType)) {
            latLngs.add(toLatLng((Point) geoJson));
        } else if ("MultiPoint".equals(geoType)) {
            // The new list replaces the empty starting list rather than being added to it.
            latLngs = toLatLng((MultiPoint) geoJson);
        } else if ("LineString".equals(geoType)) {
            latLngs = toLatLng((LineString) geoJson);
        } else if ("MultiLineString".equals(geoType)) {
            latLngs = toLatLng((MultiLineString) geoJson);
        }

        return latLngs;
    }

    public static LatLng toLatLng(Position position) {
        // LatLng takes latitude first, and the Maps library clamps latitude to the range -90 to
        // 90.
        return new LatLng(position.getLatitude(), position.getLongitude());
    }

    public static List<LatLng> toLatLng(List<Position> positions) {
        List<LatLng> latLngCoordinates = new ArrayList<>();
        for (Position position : positions) {
            latLngCoordinates.add(toLatLng(position));
        }
        return latLngCoordinates;
    }

    public static LatLng toLatLng(Point point) {
        return toLatLng(point.getPosition());
    }

    public static List<LatLng> toLatLng(MultiPoint multiPoint) {
        return toLatLng(multiPoint.getPositions());
    }

    public static List<LatLng> toLatLng(LineString lineString) {
        return toLatLng(lineString.getPositions());
    }

    /**
     * Flattens every line into one list in order, so the end of one line runs straight into the
     * start of the next; lines of 2 and 3 points give 5 entries.
     */
    public static List<LatLng> toLatLng(MultiLineString multiLineString) {
        List<LatLng> latLngList = new ArrayList<>();
        for (LineString lineString : multiLineString.getLineStrings()) {
            latLngList.addAll(toLatLng(lineString));
        }
        return latLngList;
    }

    /**
     * Only line geometries become polylines; any other type string returns an empty list.
     */
    public static List<PolylineOptions> toPolylineOptions(GeoJSONObject geoJson, String geoType) {
        List<PolylineOptions> polylineOptions = new ArrayList<>();

        if ("LineString".equals(geoType)) {
            polylineOptions.add(toPolylineOptions((LineString) geoJson));
        } else if ("MultiLineString".equals(geoType)) {
            polylineOptions = toPolylineOptions((MultiLineString) geoJson);
        }

        return polylineOptions;
    }

    public static PolylineOptions toPolylineOptions(LineString lineString) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(toLatLng(lineString));
        return polylineOptions;
    }

    /**
     * Produces one polyline per line string, which keeps the lines apart, unlike the flattening
     * toLatLng overload.
     */
    public static List<PolylineOptions> toPolylineOptions(MultiLineString multiLineString) {
        List<PolylineOptions> polylineOptionsList = new ArrayList<>();
        for (LineString lineString : multiLineString.getLineStrings()) {
            polylineOptionsList.add(toPolylineOptions(lineString));
        }
        return polylineOptionsList;
    }
}
