/*
 * Shared base for map cluster items. It holds the Context that subclasses use to load strings, and
 * by default reports the item as visible with nothing more to show.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

public abstract class BaseCustomClusterItem implements CustomClusterItem {

    private final Context context;

    public Context getContext() {
        return context;
    }

    protected BaseCustomClusterItem(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

}
