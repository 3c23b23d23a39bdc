// Stand-in for Google Play services (maps): a camera move made by CameraUpdateFactory, worked out
// against the current camera and the map's size when GoogleMap applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after the move, before GoogleMap clamps the zoom to its range. */
    abstract CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight);
}
