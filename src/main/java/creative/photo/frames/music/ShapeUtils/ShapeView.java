/*
 * Holds the state that the listener classes in this package read and write directly: layout
 * params, gesture start points, size, margins and rotation, the frozen flag, and the editor's
 * panels and opacity seek bar. The constructor inflates the layout and builds a 500 by 500 shape
 * that shows the bitmap as the image background. It then attaches one listener per control.
 * setLocation and the touch listeners cast getParent to RelativeLayout, so the view must already
 * sit in one.
 */
package creative.photo.frames.music.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import creative.photo.frames.music.R;

/**
 * A movable photo shape. It inflates R.layout.shape into itself and wires up the drag,
 * resize, rotate, delete and opacity handlers. Every handler skips its edit while frozen is true.
 */
public class ShapeView extends RelativeLayout {

    ImageButton deleteButton, rotateButton, scaleButton, opacityButton;
    public LayoutInflater inflater;
    ImageView shapeImage, borderImage;
    RelativeLayout shapeLayout;
    RelativeLayout parentLayout;
    RelativeLayout.LayoutParams shapeParams;
    /**
     * These are scratch values for the current gesture. Drag stores grab offsets in dragOffsetX/Y,
     * resize stores the raw start point there, and rotate stores the start vector from the centre.
     * Each value is only meaningful between a down event and the moves that follow in the same
     * handler.
     */
    int dragOffsetX, dragOffsetY, initialWidth, initialHeight, centerX, centerY;
    /**
     * imageIdCounter is added to the shape id by setImageId; startLeftMargin and startTopMargin
     * are the margins captured on a resize down.
     */
    int imageIdCounter, startLeftMargin, startTopMargin;
    float startRotation;
    Bitmap shapeBitmap, previewBitmap;
    int shapeProgress;
    /**
     * Checked by every editing listener and by setOpacity and setColor; showControls still runs
     * when frozen.
     */
    boolean frozen=false;
    Context context;
    LinearLayout toolPanel, shapePanel, framePanel,effectPanel;
    SeekBar opacitySeekBar;
    LinearLayout opacityPanel;
    /**
     * Last seek bar value applied through ShapeSeekListener.
     */
    int opacityProgress=0;
    RelativeLayout containerLayout;

    public ShapeView(Context context, Bitmap shapeBitmap, SeekBar opacitySeekBar, LinearLayout opacityPanel, LinearLayout toolPanel, LinearLayout shapePanel,
                       LinearLayout framePanel, LinearLayout effectPanel){
        super(context);
        this.context=context;
        // shapeLayout is this view itself; listeners use it for layout params, rotation and size.
        this.shapeLayout=this;
        this.shapeBitmap=shapeBitmap;
        this.opacityPanel = opacityPanel;
        this.opacitySeekBar = opacitySeekBar;
        this.toolPanel = toolPanel;
        this.shapePanel = shapePanel;
        this.framePanel = framePanel;
        this.effectPanel = effectPanel;
        dragOffsetX =0;
        dragOffsetY =0;
        centerX =0;
        centerY =0;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.shape,ShapeView.this,true);
        deleteButton=findViewById(R.id.del);
        rotateButton=findViewById(R.id.rotate);
        scaleButton=findViewById(R.id.sacle);
        opacityButton=findViewById(R.id.opacity);
        borderImage=findViewById(R.id.image);
        // The shape starts at 500 by 500 pixels; resizing keeps each side above 250.
        shapeParams=new RelativeLayout.LayoutParams(500,500);
        shapeLayout.setLayoutParams(shapeParams);
        shapeImage=findViewById(R.id.clipart);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), this.shapeBitmap);
        // The bitmap is set as the background rather than the image source, so opacity and colour
        // filters act on the background drawable.
        shapeImage.setBackground(drawable);

        shapeLayout.setOnTouchListener(new ShapeDragListener(this));
        scaleButton.setOnTouchListener(new ShapeResizeListener(this));
        rotateButton.setOnTouchListener(new ShapeRotateListener(this));
        deleteButton.setOnClickListener(new ShapeDeleteListener(this));
        opacityButton.setOnClickListener(new ShapeOpacityListener(this));
    }

    public int getShapeProgress() {
        return shapeProgress;
    }

    public void setShapeProgressValue(int shapeProgress) {
        this.shapeProgress = shapeProgress;
    }

    //Hides the editing controls around the shape
    public void hideControls(){
        deleteButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        scaleButton.setVisibility(View.INVISIBLE);
        borderImage.setVisibility(View.INVISIBLE);
        opacityButton.setVisibility(View.INVISIBLE);
    }

    public ImageView getShapeImage() {
        return shapeImage;
    }

    public float getShapeAlpha(){
        // Returns the view's own alpha (0 to 1), which setOpacity does not change because that
        // writes the background drawable's alpha.
        return shapeImage.getAlpha();
    }

    /**
     * Drawable.setAlpha takes 0 (transparent) to 255 (opaque), and the value is passed unchanged.
     * The picture is the background, so the alpha goes there.
     */
    public void setOpacity(int opacityProgress){
        if(!frozen) {
            Log.e("freeze", "" + this.frozen);
            shapeImage.getBackground().setAlpha(opacityProgress);
        }
    }

    public void setColor(int color){
        if(!frozen){
            // Each output channel is the average of the input red, green and blue (0.33 each) plus
            // the chosen colour's component, and alpha is kept. For example, a grey pixel of 90
            // with pure red becomes about (255 after clamping, 89, 89).
            final float[] colorTransform = {
                    0.33f, 0.33f, 0.33f, 0, Color.red(color) ,
                    0.33f, 0.33f, 0.33f, 0, Color.green(color) ,
                    0.33f, 0.33f, 0.33f, 0, Color.blue(color) ,
                    0, 0, 0, 1, 0
            };

            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorTransform);
            shapeImage.getBackground().setColorFilter(colorFilter);
            // The chosen colour is kept as the image's tag.
            shapeImage.setTag(color);
            shapeLayout.performLongClick();
        }
    }

    public void setFreeze(boolean freeze){
        this.frozen=freeze;
    }

    /**
     * Gives the shape image the id shape id + counter, then bumps the counter. Repeated calls on
     * one shape therefore give different ids.
     */
    public void setImageId(){
        shapeImage.setId(this.shapeLayout.getId()+this.imageIdCounter);
        this.imageIdCounter++;
    }

    public void setLocation(){
        this.parentLayout =(RelativeLayout)this.getParent();
        RelativeLayout.LayoutParams parameters =(RelativeLayout.LayoutParams)shapeLayout.getLayoutParams();
        // Top and left are random in 0 up to parent size minus 400; for a parent 1000 high the top
        // margin falls in 0..599, and a parent under 400 gives a margin of zero or below.
        int y = (int)(Math.random()*(this.parentLayout.getHeight() - 400));
        parameters.topMargin=y;
        int x=(int)(Math.random()*(this.parentLayout.getWidth() - 400));
        parameters.leftMargin=x;
        shapeLayout.setLayoutParams(parameters);
    }
    /**
     * Called on every touch of the shape by the drag listener, before its frozen check.
     */
    public void showControls(){
        deleteButton.setVisibility(View.VISIBLE);
        rotateButton.setVisibility(View.VISIBLE);
        scaleButton.setVisibility(View.VISIBLE);
        borderImage.setVisibility(View.VISIBLE);
        opacityButton.setVisibility(View.VISIBLE);
    }
}
