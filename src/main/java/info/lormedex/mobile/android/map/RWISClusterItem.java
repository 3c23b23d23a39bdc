/*
 * Adapts one RWIS weather reading to the cluster item contract of BasePointClusterItem, whose
 * getContext and getModel supply the Android context and the reading. The title is the reading's
 * description, and the snippet is an HTML string resource filled with formatted sensor values. The
 * icon follows the impact level, and the item counts as visible only while the reading is under
 * two hours old; no image is offered.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.RWIS;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;
import info.lormedex.mobile.android.resource.LocalizedWindDirection;
import info.lormedex.mobile.android.util.SupportHelper;

import org.joda.time.DateTime;

public class RWISClusterItem extends BasePointClusterItem<RWIS>
{
    /**
     * Feet per mile, because visibility arrives in feet; HALF_MILE (2640) is the cutoff for
     * showing visibility in miles.
     */
    private static final int ONE_MILE = 5280;
    private static final int HALF_MILE = ONE_MILE / 2;

    public RWISClusterItem(final Context context, final RWIS model)
    {
        super(context, model);
    }

    @Override
    public String getTitle()
    {
        return getModel().getDescription();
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
        final RWIS model = getModel();

        // A null reading is replaced by the localized not-available string. A non-null reading
        // gets its unit appended, except pressure, which is shown as a bare number.
        final String pressure = model.getPressure() != null ? String.valueOf(model.getPressure()) :
                getContext().getString(R.string.na_value);

        final String temp = model.getAirTemp() != null ? model.getAirTemp() + getContext()
                .getString(R.string.fahrenheit) : getContext().getString(R.string.na_value);

        final String dewpt = model.getDewPoint() != null ? model.getDewPoint() + getContext()
                .getString(R.string.fahrenheit) : getContext().getString(R.string.na_value);

        final String humidity = model.getHumidity() != null ? model.getHumidity() + getContext()
                .getString(R.string.percent) : getContext().getString(R.string.na_value);

        final String sustained = model.getWindSpeedAvg() != null ? model.getWindSpeedAvg() + " " +
                getContext().getString(R.string.mph) : getContext().getString(R.string.na_value);

        final String gust = model.getWindSpeedGust() != null ? model.getWindSpeedGust() + " " +
                getContext().getString(R.string.mph) : getContext().getString(R.string.na_value);

        final String naValue = getContext().getString(R.string.na_value);

        // Above half a mile the feet are divided by 5280 as a float, so 7920 ft passes 1.5 to the
        // miles format. At 2640 ft or less, including exactly 2640, the value goes unchanged to
        // the feet format.
        final String visibility = model.getVisibilityFt() != null ?
                (model.getVisibilityFt() > HALF_MILE ? getContext().getString(R.string.unit_miles,
                        model.getVisibilityFt() / (float) ONE_MILE) :
                        getContext().getString(R.string.unit_feet, model.getVisibilityFt())) :
                naValue;

        // These arguments must stay in the placeholder order of rwis_snippet: temperature, dew
        // point, humidity, sustained wind, wind direction, gust, pressure, visibility.
        final CharSequence text = SupportHelper.fromHtml(context.getString(R.string.rwis_snippet,
                temp, dewpt, humidity, sustained, LocalizedWindDirection.fromValue(
                        model.getWindDir()), gust, pressure, visibility));

        return SupportHelper.trimTrailingWhitespace(text);
    }

    @Override
    public BitmapDescriptor getIcon()
    {
        final LocalizedImpactLevel impact = LocalizedImpactLevel.fromValue(getModel().getImpact());

        // Low, moderate and high impact each get their own marker; any other level falls through
        // to the plain RWIS marker.
        switch (impact)
        {
            case LOW:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_rwis_impact_low);

            case MODERATE:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_rwis_impact_moderate);

            case HIGH:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_rwis_impact_high);

            default:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_rwis);
        }
    }

    @Override
    public DateTime getTimestamp()
    {
        return getModel().getTs();
    }

    @Override
    public boolean isVisible()
    {
        // 2 * 60 * 60 * 1000L is 7,200,000 ms, which is two hours, and the L keeps the arithmetic
        // in long. The comparison is strict, so a reading exactly two hours old is hidden, while a
        // future timestamp gives a negative age and stays visible.
        return DateTime.now().getMillis() - getModel().getTs().getMillis() < 2 * 60 * 60 * 1000L;
    }

    @Override
    public String getImageUrl()
    {
        return null;
    }
}
