/*
 * Binder that returns the Service given at construction to clients that bind to it.
 */
package info.lormedex.mobile.android.app;

import android.app.Service;
import android.os.Binder;

public class SimpleBinder extends Binder {

    public Service getService() {
        return service;
    }

    private final Service service;

    protected SimpleBinder(final Service service) {
        this.service = service;
    }
}
