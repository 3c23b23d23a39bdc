/*
 * Adapts one rest area record to the map cluster item contract. The name is the title, and an HTML
 * snippet lists status, location, highway, milepost and amenities. The icon is chosen from the
 * status text. The item is always visible, offers no image, and holds a Marker reference through
 * Lombok-generated getter and setter.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.RestArea;
import info.lormedex.mobile.android.util.SupportHelper;

import org.joda.time.DateTime;

import lombok.Getter;
import lombok.Setter;

public class RestAreaClusterItem extends BasePointClusterItem<RestArea>
{
    private static final int ONE_MILE = 5280;
    private static final int HALF_MILE = ONE_MILE / 2;
    @Getter @Setter
    private Marker marker;

    public RestAreaClusterItem(final Context context, final RestArea model)
    {
        super(context, model);
    }

    @Override
    public String getTitle()
    {
        return getModel().getName();
    }

    @Override
    public String getSnippet()
    {
        // String.valueOf calls toString on the styled snippet, so this returns only its plain
        // text.
        return String.valueOf(getCustomSnippet());
    }

    @Override
    public CharSequence getCustomSnippet()
    {
        final Context context = getContext();
        final RestArea model = getModel();

        // Arguments follow the placeholder order of restarea_snippet, and each amenity flag picks
        // the available or not-available string. The info board test is written inverted but gives
        // the same mapping as the others. A null comment becomes an empty string so the text
        // "null" never appears.
        final CharSequence text = SupportHelper.fromHtml(context.getString(R.string.restarea_snippet,
                        model.getStatus(),
                        model.getLocation(),
                        model.getCounty(),
                        model.getHighway(),
                        String.valueOf(model.getMilepost()),
                        context.getString(model.isFamilyRestRoom() ? R.string.rest_area_service_available
                                : R.string.rest_area_service_not_available),
                        context.getString(model.isTrees() ? R.string.rest_area_service_available
                                : R.string.rest_area_service_not_available),
                        context.getString(model.isSolar() ? R.string.rest_area_service_available
                                : R.string.rest_area_service_not_available),
                        context.getString(model.isTables() ? R.string.rest_area_service_available
                                : R.string.rest_area_service_not_available),
                        context.getString(model.isFireplaces() ? R.string.rest_area_service_available
                                : R.string.rest_area_service_not_available),
                        context.getString(!model.isInfoBoard() ? R.string.rest_area_service_not_available
                                : R.string.rest_area_service_available),
                        model.getComments() != null ? model.getComments() : ""));
        return SupportHelper.trimTrailingWhitespace(text);
    }

    @Override
    public BitmapDescriptor getIcon()
    {
        // Status is matched case-insensitively with the literal first, so a null status compares
        // false instead of throwing. "Partially Closed" uses the partially-open icon, and a null
        // or unrecognized status falls back to the open icon.
        if ("Open".equalsIgnoreCase(getModel().getStatus())) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_restarea_open_new2);
        } else if ("Partially Closed".equalsIgnoreCase(getModel().getStatus())) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_restarea_partially_open_new2);
        } else if ("Closed".equalsIgnoreCase(getModel().getStatus())) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_restarea_closed_new2);
        } else {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_restarea_open_new2);
        }
    }

    @Override
    public DateTime getTimestamp()
    {
        return getModel().getTs();
    }

    @Override
    public boolean hasMore()
    {
        // Always false here, whereas WebcamClusterItem returns true.
        return false;
    }

    @Override
    public boolean isVisible()
    {
        // Rest areas are never hidden by age, although getTimestamp still reports the record's
        // time.
        return true;
    }

    @Override
    public String getImageUrl()
    {
        return null;
    }

}
