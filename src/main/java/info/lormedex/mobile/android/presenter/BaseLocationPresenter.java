/*
 * Shows the device position and nearest milepost in a PresentedLocation view by listening for
 * location broadcasts from BroadcastLocationService. onViewInflated builds the receiver,
 * onViewAttached registers it and onViewDetached unregisters it, so the view has to be inflated
 * before it is attached. Each broadcast goes through onLocationReceived, which looks up the
 * nearest milepost, fills the latitude, longitude, milepost and road texts, and stores the
 * milepost for subclasses to read.
 */
package info.lormedex.mobile.android.presenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import info.lormedex.mobile.android.R;
import info.lormedex.mobile.android.app.BroadcastLocationService;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.util.LocationHelper;
import info.lormedex.mobile.android.view.PresentedLocation;

import java.util.Locale;

/**
 * Presenter class to handle milepost and location-based information.
 */
public abstract class BaseLocationPresenter extends BasePresenter {
    /**
     * Created in onViewInflated and registered with the context only between onViewAttached and
     * onViewDetached.
     */
    private BroadcastReceiver locationReceiver;
    /**
     * Result of the latest lookup. It is null after a broadcast without a location or when the
     * lookup finds none, and subclasses read it to decide whether a report can be made.
     */
    private Milepost nearestMilepost;
    private final PresentedLocation presentedLocation;

    // Accessors -----------------------------------------------------------------------------
    public PresentedLocation getPresentedLocation() {
        return this.presentedLocation;
    }

    public Milepost getNearestMilepost() {
        return this.nearestMilepost;
    }

    public void setNearestMilepost(final Milepost nearestMilepost) {
        this.nearestMilepost = nearestMilepost;
    }

    public BroadcastReceiver getLocationReceiver() {
        return this.locationReceiver;
    }

    public void setLocationReceiver(final BroadcastReceiver locationReceiver) {

        this.locationReceiver = locationReceiver;
    }


    // Constructors --------------------------------------------------------------------------
    protected BaseLocationPresenter(final Context context, final PresentedLocation presentedLocation) {
        super(context, presentedLocation);
        this.presentedLocation = presentedLocation;
    }

    // Protected methods -------------------------------------------------------------------------

    @SuppressLint("SetTextI18n")
    protected void setLocationText(final Location location) {
        // A null location shows the platform's localized unknown-name string in both coordinate
        // fields, so stale values do not stay on screen.
        if (location == null) {
            getPresentedLocation().getLatitudeText().setText(getContext().getString(android.R.string.unknownName));
            getPresentedLocation().getLongitudeText().setText(getContext().getString(android.R.string.unknownName));
        } else {
            getPresentedLocation().getLatitudeText().setText(String.valueOf(location.getLatitude()));
            getPresentedLocation().getLongitudeText().setText(String.valueOf(location.getLongitude()));
        }
    }

    @SuppressLint("SetTextI18n")
    protected void setMilepostText(final Milepost milepost) {
        if (milepost == null) {
            getPresentedLocation().getMilepostText().setText(getContext().getString(android.R.string.unknownName));
            getPresentedLocation().getRoadText().setText(getContext().getString(android.R.string.unknownName));
        } else {
            // Shows one decimal place in the default locale, so 12.34 shows as "12.3", or "12,3"
            // under a locale that uses a decimal comma.
            getPresentedLocation().getMilepostText().setText(String.format(Locale.getDefault(), "%.1f", milepost.getMilepost()));

            // Uses the section's dominant name when it is present and not empty, and otherwise the
            // milepost's common name. Either way a non-null direction is added after a space, so
            // name "I-90" with direction "E" reads "I-90 E".
            if (milepost.getSection() != null && milepost.getSection().getDominantName() != null && !milepost.getSection().getDominantName().isEmpty()) {
                if (milepost.getCommonNameDirection() == null) {
                    getPresentedLocation().getRoadText().setText(milepost.getSection().getDominantName());
                } else {
                    getPresentedLocation().getRoadText().setText(String.format("%s %s", milepost.getSection().getDominantName(), milepost.getCommonNameDirection()));
                }
            } else {
                if (milepost.getCommonNameDirection() == null) {
                    getPresentedLocation().getRoadText().setText(milepost.getCommonName());
                } else {
                    getPresentedLocation().getRoadText().setText(String.format("%s %s", milepost.getCommonName(), milepost.getCommonNameDirection()));
                }
            }
        }
    }

    /**
     * Updates all three outputs (coordinates, milepost text and stored milepost) together, so they
     * always describe the same fix.
     */
    protected void onLocationReceived(final Location location) {
        if (location == null) {
            // A missing location also clears the stored milepost, so a later report cannot use an
            // old position.
            Toast.makeText(getContext(), getContext().getString(R.string.error_no_location), Toast.LENGTH_SHORT).show();
            setLocationText(null);
            setMilepostText(null);
            setNearestMilepost(null);
        } else {
            final Milepost milepost = LocationHelper.getNearestMilepost(getContext(), location);

            setLocationText(location);
            setMilepostText(milepost);
            setNearestMilepost(milepost);
        }
    }

    // Presenter -----------------------------------------------------------------------------
    @Override
    public void onViewInflated() {
        // Has to run before onViewAttached, which registers whatever receiver is stored here.
        setLocationReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final Bundle bundle = intent.getExtras();

                // Broadcasts without extras are ignored. A bundle lacking KEY_LOCATION_CHANGED
                // gives a null location, which is handled as a lost fix.
                if (bundle != null) {
                    final Location location = (Location) bundle.get(LocationManager.KEY_LOCATION_CHANGED);

                    onLocationReceived(location);
                }
            }
        });
    }

    @Override
    public void onViewAttached() {
        // Context.RECEIVER_NOT_EXPORTED exists from Android 13 (TIRAMISU) on and keeps out
        // broadcasts sent by other apps. Older releases use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(getLocationReceiver(), new IntentFilter(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(getLocationReceiver(), new IntentFilter(BroadcastLocationService.ACTION_BROADCAST_CURRENT_BEST_LOCATION));
        }
    }

    @Override
    public void onViewDetached() {
        // Pairs with the registration in onViewAttached and must be given the same receiver
        // instance.
        getContext().unregisterReceiver(getLocationReceiver());
    }
}
