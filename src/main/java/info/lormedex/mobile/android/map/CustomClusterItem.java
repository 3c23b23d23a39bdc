package info.lormedex.mobile.android.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.maps.android.clustering.ClusterItem;

import org.joda.time.DateTime;

/**
 * Adds popup text, icon, image URL, timestamp and visibility to ClusterItem. Implementations may
 * return null for the image URL and the timestamp.
 */
public interface CustomClusterItem extends ClusterItem {

    public CharSequence getCustomSnippet();
    public String getImageUrl();
    public boolean hasMore();
    public boolean isVisible();
    public BitmapDescriptor getIcon();
    public DateTime getTimestamp();

}
