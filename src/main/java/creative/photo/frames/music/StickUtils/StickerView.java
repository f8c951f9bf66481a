/*
 * Abstract frame that wraps a subclass-supplied content view with a border image and three control
 * icons: scale at bottom right, delete at top right and opacity at bottom left. initControls
 * builds all of this from every constructor, so createContentView runs before any subclass
 * constructor body and cannot rely on the subclass's own fields. The frame and the scale icon
 * share one StickerTouchListener, and clicks on delete and opacity go to their own listeners. The
 * package-visible touch, size and rotation fields start at -1.
 */
package creative.photo.frames.music.StickUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public abstract class StickerView extends FrameLayout {

    public static final String STICKER_VIEW_TAG = "com.stickerView";
    /**
     * In dp, each control icon is 30 square, the frame starts 100 square, and the content and
     * border are inset by half of 30.
     */
    private static final int BUTTON_SIZE_DP = 100;
    private static final int MARGIN_DP = 30;
    float startX = -1.0f;
    float startY = -1.0f;
    float lastX = -1.0f;
    float lastY = -1.0f;
    double startRotation = -1.0d;
    double startDistance = -1.0d;
    float startWidth = -1.0f;
    float startHeight = -1.0f;
    float initialRotation = -1.0f;
    float currentRotation = -1.0f;
    Context context;
    float touchX = -1.0f;
    float touchY = -1.0f;
    double pivotX, pivotY;
    private ImageView borderImage;
    private ImageView scaleImage;
    private ImageView opacityImage;
    private ImageView deleteImage;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initControls attaches it.
     */
    private View.OnTouchListener touchListener = new StickerTouchListener(this);

    public StickerView(Context context) {
        super(context);
        initControls(context);
        // Only this constructor stores context; the attribute constructors leave it null.
        this.context = context;
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControls(context);
    }

    /**
     * densityDpi over 160 gives the scale: at 480 dpi, 30 dp becomes 90 px, and the cast truncates
     * any fraction.
     */
    static int dpToPx(float dp, Context context) {
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * dp);
    }

    private void initControls(Context context) {
        // Any exception is printed and swallowed, leaving whichever children were added before it.
        try {
            borderImage = new ImageView(context);
            borderImage.setImageResource(R.drawable.bordertext);


            scaleImage = new ImageView(context);

            deleteImage = new ImageView(context);
            opacityImage = new ImageView(context);
            scaleImage.setImageResource(R.drawable.ic_resize_shape);
            deleteImage.setImageResource(R.drawable.ic_delete_shape);
            opacityImage.setImageResource(R.drawable.ic_opacity_shape);

            setTag("DraggableViewGroup");
            borderImage.setTag("iv_border");
            scaleImage.setTag("iv_scale");
            deleteImage.setTag("iv_delete");
            opacityImage.setTag("iv_opacity");

            // Half the icon size, so at 480 dpi the inset is 45 px on each side.
            final int buttonPadding = dpToPx(MARGIN_DP, getContext()) / 2;
            final int buttonSize = dpToPx(BUTTON_SIZE_DP, getContext());

            LayoutParams contentViewParams = new LayoutParams(
                    buttonSize, buttonSize);
            contentViewParams.gravity = Gravity.CENTER;

            LayoutParams textLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textLayoutParams.setMargins(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

            LayoutParams frameLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frameLayoutParams.setMargins(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

            LayoutParams scaleLayoutParams = new LayoutParams(
                    dpToPx(MARGIN_DP, getContext()), dpToPx(MARGIN_DP, getContext()));
            scaleLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            LayoutParams deleteLayoutParams = new LayoutParams(
                    dpToPx(MARGIN_DP, getContext()), dpToPx(MARGIN_DP, getContext()));
            deleteLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

            // Named for rotation but placed on the opacity icon.
            LayoutParams rotateLayoutParams = new LayoutParams(
                    dpToPx(MARGIN_DP, getContext()), dpToPx(MARGIN_DP, getContext()));
            rotateLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;


            // Gives this frame its own 100 dp square size before any children are added.
            setLayoutParams(contentViewParams);
            // Children are drawn in the order added, so the border covers the content and the
            // icons sit on top.
            addView(this.createContentView(), textLayoutParams);
            addView(borderImage, frameLayoutParams);

            addView(this.scaleImage, scaleLayoutParams);
            addView(this.deleteImage, deleteLayoutParams);
            addView(this.opacityImage, rotateLayoutParams);

            setOnTouchListener(touchListener);
            // The scale icon shares the frame's listener, so that one listener handles touches
            // from both.
            this.scaleImage.setOnTouchListener(touchListener);
            this.deleteImage.setOnClickListener(new StickerDeleteClickListener(this));
            this.opacityImage.setOnClickListener(new StickerOpacityClickListener(this));

        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    protected void onStickerChanged() {
    }

    protected void setEditable(boolean changeVisibility) {
    }

    /**
     * True only for a rotationY of exactly -180; 180 does not count.
     */
    public boolean isFlipped() {
        return createContentView().getRotationY() == -180f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Euclidean distance; from 0,0 to 3,4 this gives 5.
     */
    final double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }

    /**
     * Subtracts the parent's position: child point 100,50 with the parent at 20,10 gives 80,40.
     */
    private float[] toParentCoords(float childX, float childY) {
        final View parent = (View) getParent();
        return new float[]{childX - parent.getX(), childY - parent.getY()};
    }

    public void setControlItemsHidden() {
        borderImage.setVisibility(INVISIBLE);
        scaleImage.setVisibility(INVISIBLE);
        deleteImage.setVisibility(INVISIBLE);
        opacityImage.setVisibility(INVISIBLE);
    }

    public void setControlItemsVisible() {
        borderImage.setVisibility(VISIBLE);
        scaleImage.setVisibility(VISIBLE);
        deleteImage.setVisibility(VISIBLE);
        opacityImage.setVisibility(VISIBLE);
    }

    /**
     * Called by initControls and by isFlipped, so it should return the same view on each call.
     */
    protected abstract View createContentView();

    abstract void setTextOpacity();

}
