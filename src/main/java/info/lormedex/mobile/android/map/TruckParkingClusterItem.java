/*
 * Adapts one truck parking site to the map cluster item contract, using the site name as the title
 * and a single fixed parking icon. The HTML snippet shows open state, location, space count,
 * availability and services. The item is always visible, offers no image, and keeps a Marker
 * reference through Lombok accessors.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.TruckParking;
import info.lormedex.mobile.android.util.SupportHelper;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import lombok.Getter;
import lombok.Setter;

public class TruckParkingClusterItem extends BasePointClusterItem<TruckParking>
{
    private static final int ONE_MILE = 5280;
    private static final int HALF_MILE = ONE_MILE / 2;
    @Getter @Setter
    private Marker marker;

    public TruckParkingClusterItem(final Context context, final TruckParking model)
    {
        super(context, model);
    }

    @Override
    public String getTitle()
    {
        return getModel().getSiteName();
    }

    @Override
    public String getSnippet()
    {
        return String.valueOf(getCustomSnippet());
    }

    @Override
    public CharSequence getCustomSnippet()
    {
        final Context context = getContext();
        final TruckParking model = getModel();

        // Availability starts as the localized unknown string and is replaced only when the site
        // reports a value. A timestamp is appended only when both availability and its timestamp
        // are present.
        String availabilityText = context.getString(R.string.unknown);
        if (model.getAvailability() != null)
        {
            availabilityText = model.getAvailability();
            if (model.getAvailabilityTs() != null)
            {
                // Style "MS" prints the date in medium style and the time in short style for the
                // default locale.
                final DateTimeFormatter fmt = DateTimeFormat.forStyle("MS");
                // The markup is interpreted by fromHtml below, so the time appears on a new line
                // indented by two non-breaking spaces. For example, "12 free" becomes "12
                // free<br/>&nbsp;&nbsp;(time)".
                availabilityText += "<br/>&nbsp;&nbsp;(" + fmt.print(model.getAvailabilityTs()) + ")";
            }
        }

        // Arguments follow the placeholder order of truckparking_snippet. The showers test is
        // inverted in form but maps like the other services. A null or empty site comment is
        // replaced by the no-comment string.
        final CharSequence text = SupportHelper.fromHtml(context.getString(R.string.truckparking_snippet,
                        context.getString(model.isOpen() ? R.string.truck_parking_open
                                : R.string.truck_parking_closed),
                        model.getLocation(),
                        String.valueOf(model.getSpaces()),
                        availabilityText,
                        context.getString(model.isFuel() ? R.string.truck_parking_service_available : R.string.truck_parking_service_not_available),
                        context.getString(model.isRestrooms() ? R.string.truck_parking_service_available : R.string.truck_parking_service_not_available),
                        context.getString(model.isFood() ? R.string.truck_parking_service_available : R.string.truck_parking_service_not_available),
                        context.getString(!model.isShowers() ? R.string.truck_parking_service_not_available
                                : R.string.truck_parking_service_available),
                        model.getSiteComment() != null && !model.getSiteComment().isEmpty() ?
                                model.getSiteComment() : context.getString(R.string.truck_parking_no_comment)));
        return SupportHelper.trimTrailingWhitespace(text);
    }

    @Override
    public BitmapDescriptor getIcon()
    {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truckparking);
    }

    @Override
    public DateTime getTimestamp()
    {
        return getModel().getTs();
    }

    @Override
    public boolean hasMore()
    {
        return false;
    }

    @Override
    public boolean isVisible()
    {
        // Always visible, regardless of the site's timestamp.
        return true;
    }

    @Override
    public String getImageUrl()
    {
        return null;
    }

}
