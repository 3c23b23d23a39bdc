// Stand-in for Google Play services (common.api): the outcome of an API call, which carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
