/*
 * A draggable image sticker built from an inflated layout with delete, rotate, scale and opacity
 * controls, each wired in the constructor to a listener that holds this instance. Those listeners
 * read and write the package-visible fields here directly, such as the drag offsets, layoutParams
 * and frozen, so these fields are shared state. While frozen, setOpacity and setColor change
 * nothing and the touch listener does not move the view. The editing panels and seek bar are only
 * stored here for the listeners.
 */
package creative.photo.frames.music.StickUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import creative.photo.frames.music.R;

public class ClipArt
        extends RelativeLayout {
    public LayoutInflater inflater;
    Drawable drawable;
    ImageView clipArtImage;
    Context context;
    RelativeLayout clipArtRoot;
    /**
     * dragOffsetX and dragOffsetY hold the gap from the finger's raw screen position to this
     * view's left and top margins; touch down sets them and each move reads them.
     */
    int lastRawX, lastRawY, dragOffsetX, dragOffsetY;
    int imageIdCounter, touchMode = 0;
    ImageButton deleteButton, rotateButton, scaleButton, opacityButton;
    ImageView borderImage;
    RelativeLayout parentLayout;
    RelativeLayout containerLayout;
    RelativeLayout.LayoutParams layoutParams;
    SeekBar opacityBar;
    LinearLayout navigationPanel, opacityPanel, shapePanel, framePanel, effectPanel;
    int rotationAngle, initialX, initialY, pivotX, widthValue, heightValue;
    float scaleFactorA;
    int zoomLevel;
    /**
     * Set only through setFreeze; when true, colour and opacity changes and dragging are ignored.
     */
    boolean frozen = false;
    float scaleFactor = 1.0f;
    Bitmap clipArtBitmap;
    int colorIndex = 0;

    public ClipArt(Context context, Drawable drawable, SeekBar seekBar, LinearLayout navigationPanel,
                   LinearLayout opacityPanel, LinearLayout shapePanel, LinearLayout framePanel, LinearLayout effectPanel) {
        super(context);
        this.context = context;
        this.clipArtRoot = this;
        this.drawable = drawable;
        this.opacityBar = seekBar;
        this.navigationPanel = navigationPanel;
        this.opacityPanel = opacityPanel;
        this.shapePanel = shapePanel;
        this.framePanel = framePanel;
        this.effectPanel = effectPanel;
        lastRawX = dragOffsetX = lastRawY = dragOffsetY = 0;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clipart, this, true);
        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);
        opacityButton = findViewById(R.id.opacity);
        borderImage = this.findViewById(R.id.image);
        // Starts as a fixed 350 by 350 pixel box, and the drag listener keeps mutating this same
        // params object.
        layoutParams = new RelativeLayout.LayoutParams(350, 350);
        clipArtRoot.setLayoutParams(layoutParams);
        clipArtImage = this.findViewById(R.id.clipart);
        clipArtImage.setBackgroundDrawable(drawable);
        // Tag 0 means no colour has been applied; setColor overwrites it with the chosen colour.
        clipArtImage.setTag(0);
        setOnTouchListener(new ClipArtTouchListener(this));
        scaleButton.setOnTouchListener(new ClipArtScaleTouchListener(this));
        rotateButton.setOnTouchListener(new ClipArtRotateTouchListener(this));
        deleteButton.setOnClickListener(new ClipArtDeleteClickListener(this));
        opacityButton.setOnClickListener(new ClipArtOpacityClickListener(this));
    }

    /**
     * Inflates nothing and wires no listeners, so the control and image fields stay null on this
     * instance.
     */
    public ClipArt(Context context) {
        super(context);
    }

    public void showControls() {
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        borderImage.setVisibility(VISIBLE);
        opacityButton.setVisibility(VISIBLE);
    }


    public void hideControls() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        borderImage.setVisibility(INVISIBLE);
        opacityButton.setVisibility(INVISIBLE);
    }

    public ImageView getClipArtImage() {
        return clipArtImage;
    }

    /**
     * Returns the view alpha, 0 to 1, which is a different scale and target from setOpacity's
     * drawable alpha.
     */
    public float getOpacity() {
        return clipArtImage.getAlpha();
    }

    /**
     * Does nothing while frozen; opacity is a drawable alpha, 0 to 255.
     */
    public void setOpacity(int opacity) {
        if (!frozen) {
            Log.e("freeze", "" + frozen);
            clipArtImage.getBackground().setAlpha(opacity);
        }

    }

    /**
     * Drops the bitmap reference and fires this view's long-click listener, if one is set.
     */
    public void clearBitmap() {
        clipArtBitmap = null;
        clipArtRoot.performLongClick();
    }

    public void setColor(int color) {
        if (!frozen) {
            // Greyscale the image, then shift each channel by the chosen colour.
            float[] colorTransform = {0.33f, 0.33f, 0.33f, 0.0f, Color.red(color), 0.33f, 0.33f, 0.33f, 0.0f, Color.green(color),
                    0.33f, 0.33f, 0.33f, 0.0f, Color.blue(color), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            // Each output channel is 0.33 times the sum of red, green and blue plus that channel
            // of the colour, clamped to 0..255. A grey pixel 128,128,128 tinted with 200,0,0 gives
            // red about 127+200, clamped to 255, while green and blue stay about 127.
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorTransform);
            clipArtImage.getBackground().setColorFilter(colorMatrixColorFilter);
            clipArtImage.setTag(color);
            clipArtRoot.performLongClick();
        }

    }

    public void setFreeze(boolean freeze) {
        frozen = freeze;
    }

    /**
     * Offsets the image id from this view's id by a counter that grows on each call; with root id
     * 5 the first call gives 5 and the next gives 6.
     */
    public void setImageId() {
        clipArtImage.setId(clipArtRoot.getId() + imageIdCounter);
        imageIdCounter++;
    }

    public void setLocation() {
        parentLayout = (RelativeLayout) clipArtRoot.getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clipArtRoot.getLayoutParams();
        // Picks random margins that leave 400 pixels free at the right and bottom. The parent must
        // be a laid-out RelativeLayout, since a parent smaller than 400 gives negative margins.
        layoutParams.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
        clipArtRoot.setLayoutParams(layoutParams);

    }
}
