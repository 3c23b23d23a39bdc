/*
 * Adapts one webcam to the map cluster item contract: its highway as title, camera name as
 * snippet, and a fixed webcam icon. It reports no timestamp and uses the first image's URL as its
 * picture.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.model.Webcam;
import info.lormedex.mobile.android.model.WebcamImage;

import org.joda.time.DateTime;

public class WebcamClusterItem extends BasePointClusterItem<Webcam>
{
    public WebcamClusterItem(final Context context, final Webcam model)
    {
        super(context, model);
    }

    @Override
    public boolean hasMore() {
        // Unlike the rest area and truck parking items, this one reports true.
        return true;
    }

    @Override
    public String getTitle()
    {
        return getModel().getHighway();
    }

    @Override
    public String getSnippet()
    {
        return String.valueOf(getCustomSnippet());
    }

    @Override
    public CharSequence getCustomSnippet()
    {
        return getModel().getName();
    }

    @Override
    public BitmapDescriptor getIcon()
    {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_webcam);
    }

    @Override
    public DateTime getTimestamp()
    {
        return null;
    }

    @Override
    public String getImageUrl()
    {
        // Only the first image is used.
        for (final WebcamImage img : getModel().getImages())
        {
            // Returns on the first iteration; an empty image list skips the loop and yields null.
            return img.getUrl();
        }

        return null;
    }
}
