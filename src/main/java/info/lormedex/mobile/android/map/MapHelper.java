/*
 * Static helpers for the map screen. They hold the default bounds and camera constants and build a
 * white centre stripe for a polyline. They also pick impact colours that depend on the
 * colour-blind preference and show a disclaimer until it is acknowledged. The rest are camera
 * moves, zoom range checks, and the pixel-to-coordinate maths behind cluster dispersion and
 * bounding boxes for a given zoom.
 */
package info.lormedex.mobile.android.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.projection.SphericalMercatorProjection;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;
import info.lormedex.mobile.android.util.SupportHelper;

import java.util.ArrayList;
import java.util.Collection;

public class MapHelper {
	/**
	 * Default bounding box used by zoomToBounds callers, given as north and south latitudes and
	 * east and west longitudes.
	 */
	public static final double DEFAULT_BOUNDS_NORTH = 45.2d;
	public static final double DEFAULT_BOUNDS_EAST = -103.9d;
	public static final double DEFAULT_BOUNDS_SOUTH = 40.8d;
	public static final double DEFAULT_BOUNDS_WEST = -111.3d;
	/**
	 * Default camera centre and zoom.
	 */
	public static final double DEFAULT_LATITUDE = 41.1642463d;
	public static final double DEFAULT_LONGITUDE = -104.8432374d;
	public static final float DEFAULT_ZOOM = 6f;
	public static final float POLYLINE_BOUNDS_MAX_ZOOM = 13f;
	public static final float CLUSTER_DISPERSION_MIN_ZOOM = 21f;
	/**
	 * Zoom range that canZoomIn, canZoomOut and canZoomToCameraPosition test against.
	 */
	public static final float MIN_ZOOM = 0f;
	public static final float MAX_ZOOM = 22f;
	private static final float CENTER_POLYLINE_ZINDEX = 0.1f;
	private static final float CENTER_POLYLINE_WIDTH = 0.5f;

	/**
	 * The stripe uses the same points at half the width and is drawn just above the source line.
	 * Example: width 10 and zIndex 1 give a white line of width 5 at zIndex 1.1.
	 */
	public static PolylineOptions getCenterPolylineOptions(PolylineOptions polylineOptions) {
		PolylineOptions centerPolylineOptions = new PolylineOptions();
		centerPolylineOptions.addAll(polylineOptions.getPoints());
		centerPolylineOptions.color(Color.WHITE);
		centerPolylineOptions.width(polylineOptions.getWidth() * CENTER_POLYLINE_WIDTH);
		centerPolylineOptions.zIndex(polylineOptions.getZIndex() + CENTER_POLYLINE_ZINDEX);
		return centerPolylineOptions;
	}

	public static boolean isColorBlind(Context context) {
		// The default is parsed from a string resource; parseBoolean is true only for "true" in
		// any case, and any other value gives false.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.preference_key_general_color_blind),
				Boolean.parseBoolean(context.getString(R.string.preference_default_general_color_blind)));
	}

	public static int getColor(Context context, LocalizedImpactLevel localizedImpactLevel) {
		boolean isColorBlind = isColorBlind(context);
		switch (localizedImpactLevel) {
		case LOW:
			if (isColorBlind) {
				return SupportHelper.getColor(context, R.color.color_impact_level_low_color_blind);
			}
			return SupportHelper.getColor(context, R.color.color_impact_level_low);
		case MODERATE:
			if (isColorBlind) {
				return SupportHelper.getColor(context, R.color.color_impact_level_moderate_color_blind);
			}
			return SupportHelper.getColor(context, R.color.color_impact_level_moderate);
		case HIGH:
			if (isColorBlind) {
				return SupportHelper.getColor(context, R.color.color_impact_level_high_color_blind);
			}
			return SupportHelper.getColor(context, R.color.color_impact_level_high);
		case CLOSED:
		case CLOSED_PARTIAL:
		case CLOSED_INCREASING:
		case CLOSED_DECREASING:
		case CLOSED_EXTENDED:
			if (isColorBlind) {
				return SupportHelper.getColor(context, R.color.color_impact_level_closed_color_blind);
			}
			return SupportHelper.getColor(context, R.color.color_impact_level_closed);
		}
		// Reached only for a level with no case above; 0 is fully transparent as an Android
		// colour.
		return 0;
	}

	public static void showDisclaimerDialog(final Context context) {
		final String key = context.getString(R.string.preference_key_general_show_disclaimer);
		boolean defaultValue = Boolean.valueOf(context.getString(R.string.preference_default_general_show_disclaimer));
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The dialog appears while the preference is true. Only the OK button sets it to false, so
		// closing the dialog any other way makes it appear again next time.
		if (prefs.getBoolean(key, defaultValue)) {
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					prefs.edit().putBoolean(key, false).apply();
					dialog.dismiss();
				}
			};
			Spanned message = SupportHelper.fromHtml(context.getString(R.string.message_dialog_disclaimer));
			new AlertDialog.Builder(context).setTitle(R.string.title_dialog_disclaimer).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).create().show();
		}
	}

	/**
	 * Items without a position are skipped. LatLngBounds.Builder.build throws
	 * IllegalStateException when no point was included, so the collection needs at least one
	 * positioned item.
	 */
	public static <T extends ClusterItem> void zoomToBounds(GoogleMap map, View view, Collection<T> items, int padding) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (ClusterItem item : items) {
			if (item.getPosition() != null) {
				builder.include(item.getPosition());
			}
		}
		final LatLngBounds bounds = builder.build();
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, view.getWidth(), view.getHeight(), padding);
		map.animateCamera(cameraUpdate);
	}

	public static void zoomToBounds(final GoogleMap map, View view, double north, double east, double south, double west, int padding) {
		LatLng northEast = new LatLng(north, east);
		LatLng southWest = new LatLng(south, west);
		// LatLngBounds takes the southwest corner first, so south and west are paired against
		// north and east.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southWest, northEast), view.getWidth(), view.getHeight(), padding);
		map.animateCamera(cameraUpdate);
	}

	public static void zoomToLocation(GoogleMap map, Location location, float zoom) {
		MapHelper.zoomToPosition(map, location.getLatitude(), location.getLongitude(), zoom);
	}

	public static void zoomToPosition(GoogleMap map, double latitude, double longitude, float zoom) {
		final LatLng latLng = new LatLng(latitude, longitude);
		zoomToPosition(map, latLng, zoom);
	}

	public static void zoomToPosition(GoogleMap map, LatLng latLng, float zoom) {
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
		map.animateCamera(cameraUpdate);
	}

	/**
	 * The new zoom is not clamped here; callers can check canZoomIn or canZoomOut first.
	 */
	public static void zoomIn(GoogleMap map, CameraPosition cameraPosition, float plusZoom) {
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom + plusZoom);
		map.animateCamera(cameraUpdate);
	}

	public static void zoomOut(GoogleMap map, CameraPosition cameraPosition, float minusZoom) {
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom - minusZoom);
		map.animateCamera(cameraUpdate);
	}

	public static boolean canZoomIn(CameraPosition cameraPosition) {
		// Strict comparison, so a camera at zoom 22 cannot zoom in further.
		return cameraPosition.zoom < MAX_ZOOM;
	}

	public static boolean canZoomOut(CameraPosition cameraPosition) {
		return cameraPosition.zoom > MIN_ZOOM;
	}

	public static boolean canZoomToCameraPosition(CameraPosition cameraPosition) {
		return cameraPosition.zoom >= MIN_ZOOM && cameraPosition.zoom <= MAX_ZOOM;
	}

	/**
	 * Dispersing a set of points around a central point so they are visible
	 *
	 * @param projection This is a {@link com.google.android.gms.maps.Projection}
	 *                   that our map has
	 * @param point      The {@link com.google.android.gms.maps.model.LatLng} of
	 *                   a center point that the dispersed points come together at
	 * @param radius     The radius which is the distance in pixels between the center
	 *                   point and where we want to disperse points
	 * @param count      The number of points we are dispersing
	 * @return A {@link java.util.Collection} of the dispersed
	 * {@link com.google.android.gms.maps.model.LatLng} points
	 */
	public static Collection<LatLng> disperse(Projection projection, LatLng point, double radius, int count) {
		Collection<LatLng> latLngs = new ArrayList<LatLng>();
		// The points are placed in screen pixels around the centre's current screen location. A
		// fixed pixel radius therefore covers less ground at higher zoom, and the result depends
		// on the camera at the moment of the call.
		final Point aroundPoint = projection.toScreenLocation(point);
		// If count is 0, slice becomes infinite and the loop does not run, so the result is empty.
		double slice = 360d / count;
		// Walks the angles from 360 down to one slice. Screen y grows downward, so the first point
		// is directly below the center. Example: center (100,100), radius 40 and count 4 give
		// (100,140), (60,100), (100,60), (140,100). Points are truncated to whole pixels.
		for (int i = count; i > 0; i--) {
			double angle = i * slice;
			double radian = angle / 180d * Math.PI;
			double y = aroundPoint.y + Math.cos(radian) * radius;
			double x = aroundPoint.x + Math.sin(radian) * radius;
			latLngs.add(projection.fromScreenLocation(new Point((int) x, (int) y)));
		}
		return latLngs;
	}

	/**
	 * Computing bounds given a center {@link com.google.android.gms.maps.model.LatLng},
	 * width, height in pixels, and a zoom level which is used for determining google
	 * maps image size
	 *
	 * @param point  The {@link com.google.android.gms.maps.model.LatLng} that we
	 *               use as center
	 * @param width  The desired width of the {@link com.google.android.gms.maps.model.LatLngBounds}
	 *               in pixels
	 * @param height The desired height of the {@link com.google.android.gms.maps.model.LatLngBounds}
	 *               in pixels
	 * @param zoom   The zoom level that we use for determining google maps image size
	 * @return New {@link com.google.android.gms.maps.model.LatLngBounds} with
	 * desired properties
	 */
	public static LatLngBounds computeBounds(LatLng point, int width, int height, float zoom) {
		// The world is 256 * 2^zoom pixels wide at this zoom, for example 1024 at zoom 2. Here,
		// unlike on the screen, y grows toward the south.
		SphericalMercatorProjection projection = new SphericalMercatorProjection(computeMapWidth(zoom));
		com.google.maps.android.projection.Point mapPoint = projection.toPoint(point);
		int halfOfWidth = width / 2;
		int halfOfHeight = height / 2;
		// Only the low side is clamped, so the box never goes past x = 0 or y = 0. Example: with
		// mapPoint.x at 50 and width 200, the half width of 100 drops to 50, so the west edge
		// lands on x = 0.
		if (halfOfWidth > mapPoint.x) {
			halfOfWidth = (int) mapPoint.x;
		}
		if (halfOfHeight > mapPoint.y) {
			halfOfHeight = (int) mapPoint.y;
		}
		// The larger y is further south, so the southwest corner adds halfOfHeight and the
		// northeast corner subtracts it.
		com.google.maps.android.projection.Point southwestPoint = new com.google.maps.android.projection.Point(mapPoint.x - halfOfWidth, mapPoint.y + halfOfHeight);
		com.google.maps.android.projection.Point northeastPoint = new com.google.maps.android.projection.Point(mapPoint.x + halfOfWidth, mapPoint.y - halfOfHeight);
		LatLng southwest = projection.toLatLng(southwestPoint);
		LatLng northeast = projection.toLatLng(northeastPoint);
		return new LatLngBounds(southwest, northeast);
	}

	public static int computeMapWidth(float zoomLevel) {
		// The cast truncates, which only matters for fractional zoom levels, such as 1.5, which
		// gives 724.
		return (int) (256d * computeScaleFactor(zoomLevel));
	}

	public static double computeScaleFactor(float zoomLevel) {
		return Math.pow(2, zoomLevel);
	}
}
