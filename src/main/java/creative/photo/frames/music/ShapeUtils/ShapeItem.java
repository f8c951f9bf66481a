package creative.photo.frames.music.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Record for one entry in AppResources.shapeItems. On delete, viewId is matched against the
 * shape's view id. The bitmaps, thumbnail and order are only stored and returned here.
 */
public class ShapeItem {
    Bitmap originalBitmap, bitmap, thumbnail;
    int viewId, order;
    ImageView imageView;

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }
}
