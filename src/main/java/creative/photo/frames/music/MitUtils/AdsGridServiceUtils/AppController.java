/*
 * Application subclass that stores itself in a static field during onCreate and builds, on first
 * use only, one Volley RequestQueue and one ImageLoader backed by BitmapLruCache. Other classes
 * reach both through getInstance(), which returns null until the application has been created.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: owns the Volley request queue and the image loader of the ad grids.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Uses the application context, so the queue lives as long as the process and holds no
            // activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Built on the same queue, so image fetches and the ad requests share one dispatcher.
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapLruCache());
        }
        return imageLoader;
    }
}
