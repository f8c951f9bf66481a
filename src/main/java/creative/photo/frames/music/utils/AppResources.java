/*
 * Static holder for data shared between activities. Its fields live as long as the process and are
 * written by one screen and read by another. loadBitmap first decodes only the bounds to learn the
 * size, then decodes again with the chosen sample size. createBitmap renders two laid-out layouts
 * into a new ARGB_8888 bitmap.
 */
package creative.photo.frames.music.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import creative.photo.frames.music.ShapeUtils.ShapeItem;
import creative.photo.frames.music.ShapeUtils.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the editor screens: the photos placed in the editor, the text fonts and
 * patterns, and the finished picture on its way to the final screen.
 */
public class AppResources {

    /** One entry per photo shape in the editor, matched to its view by view id. */
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    /** Font files under assets/style/; the index is TEXT_TYPEFACE_POS. */
    public static String[] fontNames = {"DejaVuSans-Bold.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf"};
    /** Pattern drawables for text, filled once by AddtextActivity; the index is TEXT_PATTERN_POS. */
    public static List<ValueHolder> patterns = new ArrayList<>();
    /** The composed picture, handed from the editor to FinalActivity. */
    public static Bitmap finalBitmap;
    /** Path of the saved final picture. */
    public static String imagePath;

    /**
     * Decodes a drawable resource at the largest power-of-two reduction that still leaves it at
     * least reqWidth x reqHeight.
     */
    public static Bitmap loadBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        // Doubles while half the current reduction still meets both sizes. Example: a 2000x1500
        // image with a request of 400x300 goes 1 → 2 (1000x750) → 4 (500x375), then stops because
        // 2000/8 = 250 is below 400. The picture decodes at about 500x375.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Draws the photo layer and then the text and clip-art layer into one picture of the photo
     * layer's size.
     */
    public static Bitmap createBitmap(RelativeLayout editLayout, RelativeLayout stickerLayout) {
        // The size comes from the laid-out editLayout. A layout not yet measured has zero width or
        // height, which makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(editLayout.getWidth(), editLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The photo layer is drawn first, so the stickers and text paint over it.
        editLayout.draw(canvas);
        // getLeft and getTop are positions within the parent, so this offset assumes both layouts
        // share one parent. For example, a sticker layout 20 px below the edit layout draws 20 px
        // lower in the result.
        canvas.translate(stickerLayout.getLeft() - editLayout.getLeft(), stickerLayout.getTop() - editLayout.getTop());
        stickerLayout.draw(canvas);
        return bitmap;
    }
}
