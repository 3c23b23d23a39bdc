// Stand-in for Google Play services (location): the fused location provider. Fixes come from
// Android's LocationManager (GPS and network providers) and are handed to the listeners on the
// main looper; in mock mode only the locations given to setMockLocation are handed on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderApi {

    private final Map<LocationListener, Registration> registrations = new LinkedHashMap<>();
    private boolean mockMode;
    private Location mockLocation;

    FusedLocationProviderApi() {
    }

    /**
     * Registers the listener for fixes per the request, replacing an earlier registration of the
     * same listener. A high-accuracy request listens to GPS and network, any other to network
     * only (GPS when the device has no network provider). Fixes closer together than the
     * request's fastest interval are dropped.
     */
    public synchronized PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        checkConnected(client);
        unregister(listener);
        LocationManager locationManager = locationManager(client);
        List<String> providers = new ArrayList<>();
        List<String> available = locationManager.getAllProviders();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY && available.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (available.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        } else if (providers.isEmpty() && available.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        Registration registration = new Registration(client, locationManager, request, listener);
        registrations.put(listener, registration);
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, registration.relay, Looper.getMainLooper());
        }
        return success();
    }

    public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        unregister(listener);
        return success();
    }

    /**
     * The mock location in mock mode, otherwise the newest last known fix of the GPS and network
     * providers (null when there is none).
     */
    public synchronized Location getLastLocation(GoogleApiClient client) {
        checkConnected(client);
        if (mockMode) {
            return mockLocation;
        }
        LocationManager locationManager = locationManager(client);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        return best;
    }

    /**
     * In mock mode real fixes are no longer handed on, only the locations given to setMockLocation.
     * Leaving mock mode forgets the mock location.
     */
    public synchronized PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode) {
        checkConnected(client);
        mockMode = isMockMode;
        if (!isMockMode) {
            mockLocation = null;
        }
        return success();
    }

    /**
     * Hands the location to every listener (on the main looper) and keeps it as the last location.
     * Fails with ERROR outside mock mode.
     */
    public synchronized PendingResult<Status> setMockLocation(GoogleApiClient client, final Location location) {
        checkConnected(client);
        if (!mockMode) {
            return new PendingResult<>(new Status(CommonStatusCodes.ERROR));
        }
        mockLocation = location;
        // A Handler is made per call: this object lives as long as the process, the main looper's
        // queue may not.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final Registration registration : new ArrayList<>(registrations.values())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    registration.deliver(new Location(location), true);
                }
            });
        }
        return success();
    }

    private synchronized void unregister(LocationListener listener) {
        Registration registration = registrations.remove(listener);
        if (registration != null) {
            registration.locationManager.removeUpdates(registration.relay);
        }
    }

    private synchronized boolean isCurrent(Registration registration, boolean mock) {
        return registrations.get(registration.listener) == registration && mock == mockMode;
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static PendingResult<Status> success() {
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /** One listener's request, and the framework listener relaying its provider fixes. */
    private final class Registration {
        final GoogleApiClient client;
        final LocationManager locationManager;
        final LocationRequest request;
        final LocationListener listener;
        long lastDeliveryElapsed = -1;

        final android.location.LocationListener relay = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location, false);
            }
        };

        Registration(GoogleApiClient client, LocationManager locationManager, LocationRequest request, LocationListener listener) {
            this.client = client;
            this.locationManager = locationManager;
            this.request = request;
            this.listener = listener;
        }

        /** Runs on the main looper. A registration whose client disconnected is dropped here. */
        void deliver(Location location, boolean mock) {
            if (!client.isConnected()) {
                unregister(listener);
                return;
            }
            if (!isCurrent(this, mock)) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            if (!mock && lastDeliveryElapsed >= 0 && now - lastDeliveryElapsed < request.getFastestInterval()) {
                return;
            }
            lastDeliveryElapsed = now;
            listener.onLocationChanged(location);
        }
    }
}
