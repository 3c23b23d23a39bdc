/*
 * Adds the latitude, longitude, milepost and road text fields that both location screens expose.
 */
package info.lormedex.mobile.android.view;

import android.widget.TextView;

@SuppressWarnings("unused")
public interface PresentedLocation extends Presented {
    TextView getLatitudeText();
    TextView getLongitudeText();
    TextView getMilepostText();
    TextView getRoadText();
}
