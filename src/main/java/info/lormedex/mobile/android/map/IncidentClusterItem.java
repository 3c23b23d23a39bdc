/*
 * Presents an Incident model as a map cluster item. It supplies the title, the message as the
 * snippet, a marker icon chosen by impact level and by whether the incident has images, the first
 * image URL, and the model's timestamp.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;
import android.text.SpannedString;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Incident;
import info.lormedex.mobile.android.model.IncidentImage;
import info.lormedex.mobile.android.model.IncidentPoint;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;

import java.util.Collection;

import org.joda.time.DateTime;

public class IncidentClusterItem extends BasePolyClusterItem<Incident, IncidentPoint> {
	public IncidentClusterItem(Context context, Incident model) {
		super(context, model);
	}

	@Override
	public String getTitle() {
		return getModel().getTitle();
	}

	@Override
	public String getSnippet() {
		// getCustomSnippet never returns null, so an incident without a message gives "" here, not
		// "null".
		return String.valueOf(getCustomSnippet());
	}

	@Override
	public CharSequence getCustomSnippet() {
		Incident model = getModel();
		if (model.getMessage() != null) {
			return new SpannedString(model.getMessage());
		}
		return "";
	}

	@SuppressWarnings("deprecation")
	@Override
	public BitmapDescriptor getIcon() {
		// The icon depends on two inputs: the impact level picks the colour family, and a
		// non-empty image list picks the camera variant of that icon.
		LocalizedImpactLevel localizedImpactLevel = LocalizedImpactLevel.fromValue(getModel().getImpact());
		final Collection<IncidentImage> imageURLs = getModel().getImageURLs();
		switch (localizedImpactLevel) {
		case LOW:
			if (imageURLs.isEmpty()) {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_low);
			}
			else {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_low_camera);
			}
		case MODERATE:
			if (imageURLs.isEmpty()) {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_moderate);
			}
			else {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_moderate_camera);
			}
		case HIGH:
			if (imageURLs.isEmpty()) {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_high);
			}
			else {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_high_camera);
			}
		// CLOSED and CLOSED_EXTENDED share one icon; the partial, decreasing and increasing
		// closures share another.
		case CLOSED:
		case CLOSED_EXTENDED:
			if (imageURLs.isEmpty()) {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_closed);
			}
			else {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_closed_camera);
			}
		case CLOSED_PARTIAL:
		case CLOSED_DECREASING:
		case CLOSED_INCREASING:
			if (imageURLs.isEmpty()) {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_partial);
			}
			else {
				return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_incident_impact_partial_camera);
			}
		// Any level without a case gets the library's standard marker.
		default:
			return BitmapDescriptorFactory.defaultMarker();
		}
	}

	@Override
	public String getImageUrl() {
		Collection<IncidentImage> imageURLs = getModel().getImageURLs();
		// Returns the first image in the collection's iteration order, or null when there are no
		// images, which makes the info window skip the image.
		for (IncidentImage incidentImage : imageURLs) {
			return incidentImage.getImageUrl();
		}
		return null;
	}

	@Override
	public DateTime getTimestamp() {
		return getModel().getTs();
	}
}
