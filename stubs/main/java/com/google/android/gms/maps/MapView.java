// Stand-in for Google Play services (maps): the map view. It holds a GoogleMap (which draws
// nothing) from onCreate on, hands it to getMapAsync callbacks on the main looper, and keeps the
// camera across recreation through onSaveInstanceState / onCreate.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waitingForCreate = new ArrayList<>();
    private GoogleMap map;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes the map, restoring a camera saved by onSaveInstanceState, and serves waiting callbacks. */
    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        map = new GoogleMap(this);
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(CameraPosition.class.getClassLoader());
            CameraPosition camera = savedInstanceState.getParcelable(KEY_CAMERA);
            if (camera != null) {
                map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
            }
        }
        for (OnMapReadyCallback callback : waitingForCreate) {
            deliver(callback);
        }
        waitingForCreate.clear();
    }

    /** The callback gets the map on the main looper, once onCreate has made it. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            waitingForCreate.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && map == readyMap) {
                    callback.onMapReady(readyMap);
                }
            }
        });
    }

    /** Nothing is rendered, so there is no drawing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is no drawing to pause. */
    public void onPause() {
    }

    /** Drops the map; callbacks still waiting for it are not called. */
    public void onDestroy() {
        destroyed = true;
        waitingForCreate.clear();
        map = null;
    }

    /** No tiles are cached, so there is nothing to free. */
    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putParcelable(KEY_CAMERA, map.getCameraPosition());
        }
    }
}
