/*
 * Holds one process-wide Volley request queue and an image loader backed by a small in-memory
 * bitmap cache. The initialize method must run before getRequestQueue, getImageLoader or
 * addToRequestQueue are used, because both fields stay null until then. Calling initialize again
 * replaces both the queue and the loader.
 */
package info.lormedex.mobile.android.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static RequestManager instance = null;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    private void setImageLoader(final ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    private void setRequestQueue(final RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void initialize(final Context context) {
        // The application context is used so the queue does not keep a reference to the Context
        // passed in, such as an Activity.
        setRequestQueue(Volley.newRequestQueue(context.getApplicationContext()));
        final ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

            // Without a sizeOf override the LruCache counts entries, so at most 20 bitmaps are
            // kept, with the least recently used evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            public LruCache<String, Bitmap> getCache() {
                return cache;
            }

            @Override
            public Bitmap getBitmap(final String url) {
                return getCache().get(url);
            }

            @Override
            public void putBitmap(final String url, final Bitmap bitmap) {
                getCache().put(url, bitmap);
            }

        };
        // The loader consults this cache before queueing a request on the shared queue.
        setImageLoader(new ImageLoader(getRequestQueue(), imageCache));
    }

    public <T> void addToRequestQueue(final Request<T> req) {
        getRequestQueue().add(req);
    }

}
