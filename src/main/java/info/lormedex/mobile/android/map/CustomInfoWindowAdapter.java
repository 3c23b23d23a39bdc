/*
 * Builds the content view of a marker's info window from the cluster item that the renderer links
 * to that marker. Title and snippet come from the item; the timestamp line depends on the item's
 * exact class, and truck parking items also get a submit button. Images load in two passes. On the
 * first call for a marker, a blocking progress dialog appears and a Volley request is queued. On
 * success the bitmap is stored under the marker id and showInfoWindow is called, which runs
 * getInfoContents again. That second call finds the bitmap, shows it and removes it from the
 * cache, so each download serves one drawing only.
 */
package info.lormedex.mobile.android.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = CustomInfoWindowAdapter.class.getSimpleName();
	/**
	 * Joda style pairs, with the date style first and the time style second: "MS" is a medium date
	 * with a short time, and "-" leaves a part out, so "M-" prints the date alone.
	 */
	public static final String DEFAULT_DATE_TIME_STYLE = "MS";
	private static final String DEFAULT_CONSTRUCTION_DATE_TIME_STYLE = "M-";
	private final Context context;
	private final DateTimeFormatter dateTimeFormatter;
	private final DateTimeFormatter constructionDateTimeFormatter;
	private final CustomClusterRenderer renderer;
	private final Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	/**
	 * The dialog currently shown for an image load; showProgressDialog replaces it, and the
	 * listeners keep their own reference to the dialog that was current when the request was made.
	 */
	ProgressDialog progressDialog = null;

	public Context getContext() {
		return context;
	}

	public DateTimeFormatter getDateTimeFormatter() {
		return dateTimeFormatter;
	}

	public DateTimeFormatter getConstructionDateTimeFormatter() {
		return constructionDateTimeFormatter;
	}

	public CustomClusterRenderer getRenderer() {
		return renderer;
	}

	public CustomInfoWindowAdapter(Context context, String dateTimeStyle, CustomClusterRenderer renderer) {
		this.context = context;
		this.dateTimeFormatter = DateTimeFormat.forStyle(dateTimeStyle);
		this.renderer = renderer;
		constructionDateTimeFormatter = DateTimeFormat.forStyle(DEFAULT_CONSTRUCTION_DATE_TIME_STYLE);
	}

	public Map<String, Bitmap> getImageCache() {
		return imageCache;
	}

	public CustomInfoWindowAdapter(Context context, CustomClusterRenderer renderer) {
		this(context, DEFAULT_DATE_TIME_STYLE, renderer);
	}

	/**
	 * Dismisses the previous dialog first so that only one is held at a time. The dialog cannot be
	 * cancelled, so it stays until a Volley listener dismisses it.
	 */
	private void showProgressDialog(String message) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Returning null keeps the map's default window frame, and the map then asks getInfoContents
	 * for the inner view.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(final Marker marker) {
		final String markerId = marker.getId();
		// A new view is inflated on each call with no parent, so nothing carries over between
		// redraws except the image cache.
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.info_window_contents, null);
		final TextView titleView = view.findViewById(android.R.id.title);
		final TextView snippetView = view.findViewById(R.id.snippet);
		final Button submitButton = view.findViewById(R.id.submit);
		final TextView typeIcon = view.findViewById(android.R.id.icon);
		final ImageView imageView = view.findViewById(R.id.image);
		final TextView timestampView = view.findViewById(R.id.timestamp);
		// Can be null when the marker belongs to no item, for example a cluster marker. The view
		// is then returned with its layout defaults.
		final CustomClusterItem clusterItem = getRenderer().getClusterItem(marker);
		if (clusterItem != null) {
			titleView.setText(clusterItem.getTitle());
			snippetView.setText(clusterItem.getCustomSnippet());
			// Exact class comparison, so a subclass of these item types falls through to the
			// generic timestamp branch.
			if (clusterItem.getClass().equals(ConstructionClusterItem.class)) {
				final ConstructionClusterItem constructionClusterItem = (ConstructionClusterItem) clusterItem;
				final DateTime startDate = constructionClusterItem.getStartDate();
				final DateTime completionDate = constructionClusterItem.getCompletionDate();
				final String startDateString = getConstructionDateTimeFormatter().print(startDate);
				final String completionDateString = getConstructionDateTimeFormatter().print(completionDate);
				timestampView.setText(getContext().getString(R.string.construction_date_format, startDateString, completionDateString));
				timestampView.setVisibility(View.VISIBLE);
			}
			else if (clusterItem.getClass().equals(IncidentClusterItem.class)) {
				// Incident windows hide the timestamp line even though IncidentClusterItem returns
				// one.
				timestampView.setVisibility(View.INVISIBLE);
			}
			else {
				DateTime timestamp = clusterItem.getTimestamp();
				if (timestamp != null) {
					timestampView.setText(getDateTimeFormatter().print(timestamp));
					timestampView.setVisibility(View.VISIBLE);
				}
				else {
					timestampView.setVisibility(View.INVISIBLE);
				}
			}
			if (clusterItem.getClass().equals(TruckParkingClusterItem.class)) {
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setText(context.getString(R.string.truck_parking_submit_availability));
				TruckParkingClusterItem truckParkingItem = (TruckParkingClusterItem) clusterItem;
				// Gives the marker to the truck parking item, which is only reachable through this
				// cast.
				truckParkingItem.setMarker(marker);
			}
			String imageUrl = clusterItem.getImageUrl();
			if (imageUrl != null) {
				typeIcon.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				Map<String, Bitmap> cache = getImageCache();
				// Keyed by marker id, the same key that InfoWindowImageResponseListener uses when
				// it stores the bitmap.
				Bitmap icon = cache.get(markerId);
				if (icon == null) {
					showProgressDialog("Loading Image...");
					// Max width 0 leaves the width unbounded in Volley, while the height is capped
					// by a dimension resource and the image is scaled with CENTER_INSIDE. The
					// listeners capture the dialog created just above.
					ImageRequest imageRequest = new ImageRequest(imageUrl, new InfoWindowImageResponseListener(cache, marker, progressDialog), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.info_window_max_image_height), ImageView.ScaleType.CENTER_INSIDE, null, new InfoWindowImageErrorListener(getContext(), progressDialog));
					// Volley's default policy grows the timeout by the multiplier on each retry:
					// 5000 ms, then 15000 ms, then 45000 ms, for three attempts in total.
					imageRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 2));
					RequestManager.getInstance().addToRequestQueue(imageRequest);
				}
				else {
					imageView.setImageBitmap(icon);
					// Removing the bitmap means that the next time this window opens, the image is
					// downloaded again behind a new progress dialog.
					cache.remove(markerId);
				}
			}
		}
		return view;
	}

	private static class InfoWindowImageErrorListener implements Response.ErrorListener {
		private final Context context;
		private final ProgressDialog progressDialog;

		private InfoWindowImageErrorListener(Context context, ProgressDialog progressDialog) {
			this.context = context;
			this.progressDialog = progressDialog;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			try {
				progressDialog.dismiss();
			}
			catch (Exception ignored) {
			}
			if (error instanceof NoConnectionError) {
				Toast.makeText(context, "No Internet for loading image", Toast.LENGTH_SHORT).show();
			}
			else if (error instanceof TimeoutError) {
				Toast.makeText(context, "No image loaded by timeout", Toast.LENGTH_SHORT).show();
			}
			else if (error != null && error.getMessage() != null) {
				Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(context, "No image loaded", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private static class InfoWindowImageResponseListener implements com.android.volley.Response.Listener<Bitmap> {
		private final Map<String, Bitmap> imageCache;
		private final Marker marker;
		private final ProgressDialog progressDialog;

		private InfoWindowImageResponseListener(Map<String, Bitmap> imageCache, Marker marker, ProgressDialog progressDialog) {
			this.imageCache = imageCache;
			this.marker = marker;
			this.progressDialog = progressDialog;
		}

		@Override
		public void onResponse(Bitmap response) {
			try {
				progressDialog.dismiss();
			}
			catch (Exception ignored) {
			}
			imageCache.put(marker.getId(), response);
			marker.showInfoWindow();
		}
	}
}
