package creative.photo.frames.music.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Record for one entry in AppResources.shapeItems. On delete, viewId is matched against the
 * shape's view id. The bitmaps and the shape index are only stored and returned here.
 */
public class ShapeItem {
    Bitmap originalBitmap, bitmap, maskedBitmap;
    int viewId, shapeIndex;
    ImageView imageView;

    public Bitmap getBitmap() { return bitmap; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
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

    public Bitmap getMaskedBitmap() {
        return maskedBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }
}
