// Stand-in for Google Play services (location): how often and how precisely fixes are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    /** Use every provider, GPS included. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** Play services' defaults: balanced power, one fix an hour, at most six times as often. */
    private static final int DEFAULT_PRIORITY = 102;
    private static final long DEFAULT_INTERVAL = 60L * 60L * 1000L;

    private int priority = DEFAULT_PRIORITY;
    private long interval = DEFAULT_INTERVAL;
    private long fastestInterval = DEFAULT_INTERVAL / 6;
    private boolean fastestIntervalSet;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** Desired time between fixes in ms. Unless set explicitly, the fastest interval follows at a sixth. */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        if (!fastestIntervalSet) {
            fastestInterval = millis / 6;
        }
        return this;
    }

    /** Shortest time between fixes in ms this request accepts. */
    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        fastestIntervalSet = true;
        fastestInterval = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    @Override
    public String toString() {
        return "LocationRequest[priority " + priority + ", interval " + interval + " ms, fastest " + fastestInterval + " ms]";
    }
}
