/*
 * Memory cache of bitmaps keyed by URL for Volley's ImageLoader. Capacity and entry sizes are both
 * in kilobytes, so LruCache evicts the least recently used images once the total passes the limit.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap>
        implements com.android.volley.toolbox.ImageLoader.ImageCache {
    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    // Returns an eighth of the maximum heap size in kilobytes.
    public static int defaultCacheSize() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Example: a 256 MB heap gives 262144 KB, so the default capacity is 32768 KB.
        return maxMemory / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        // Example: a 100 by 100 bitmap with 400 bytes per row weighs 40000 / 1024 = 39 KB after
        // integer division.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
