// Stand-in for Google Play services (common.api): status codes shared by all APIs.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    /** Succeeded, answered from a cache. */
    public static final int SUCCESS_CACHE = -1;
    public static final int SUCCESS = 0;
    /** Failed, but the user can fix it through the Status' resolution. */
    public static final int RESOLUTION_REQUIRED = 6;
    /** Failed, and nothing the user can do fixes it. */
    public static final int ERROR = 13;

    protected CommonStatusCodes() {
    }
}
