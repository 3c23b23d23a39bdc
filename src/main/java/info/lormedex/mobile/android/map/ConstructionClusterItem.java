/*
 * Map cluster item for a construction project covering a stretch of road. Its title is the common
 * name of the first highway. The snippet states a single milepost or a milepost range, followed by
 * optional delay and surface sentences, and the icon is always the same. It has no timestamp or
 * image URL, and it exposes the model's start and completion dates.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.model.ConstructionHighway;
import info.lormedex.mobile.android.model.ConstructionPoint;
import info.lormedex.mobile.android.resource.LocalizedDelayCode;
import info.lormedex.mobile.android.resource.LocalizedSurfaceCode;

import org.joda.time.DateTime;

public class ConstructionClusterItem extends BasePolyClusterItem<Construction, ConstructionPoint> {

    public ConstructionClusterItem(Context context, Construction model) {
        super(context, model);
    }

    @Override
    public String getTitle() {
        // Returns from inside the loop, so only the first highway name is used; an empty list
        // gives null.
        for (ConstructionHighway cl : getModel().getHighwayNames()) {
            return cl.getCommonName();
        }
        return null;
    }

    public String getSnippet() {
        return String.valueOf(getCustomSnippet());
    }

    public CharSequence getCustomSnippet() {
        Context context = getContext();
        Construction c = getModel();

        // Each optional part is an empty string when its code list is empty, so it adds nothing to
        // the text.
        String delays = c.getDelayCodes().isEmpty()
                ? ""
                : context.getString(R.string.construction_delays_snippet, LocalizedDelayCode.toString(c.getDelayCodes()));

        String surfaces = c.getSurfaceCodes().isEmpty()
                ? ""
                : context.getString(R.string.construction_surface_snippet, LocalizedSurfaceCode.toString(c.getSurfaceCodes()));

        float start = c.getFromMilepost();
        float end = c.getToMilepost();
        StringBuilder displayText = new StringBuilder();

        // Exact float equality chooses the template: 12.5 to 12.5 reads as one milepost, while
        // 12.5 to 14.0 reads as a range.
        if (start == end) {
            displayText.append(context.getString(R.string.construction_point_snippet, start));
        } else {
            displayText.append(context.getString(R.string.construction_line_snippet, start, end));
        }

        // The parts join in a fixed order (location, delays, surfaces), then double spaces are
        // collapsed in a single pass.
        return displayText.append(delays).append(surfaces).toString().replace("  ", " ");
    }


    public BitmapDescriptor getIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_construction);
    }

    public DateTime getStartDate() {
        return getModel().getStartDate();
    }

    public DateTime getCompletionDate() {
        return getModel().getCompletionDate();
    }

    @Override public DateTime getTimestamp() { return null; }

    @Override
    public String getImageUrl() {
        return null;
    }
}
