/*
 * Touch handler for the scale handle. ACTION_DOWN records the raw finger position and the box's
 * size, and each ACTION_MOVE sets width and height from the whole drag since then, so the box
 * follows the finger instead of adding up per-event steps. A frozen clip art ignores the drag, but
 * the touch is still consumed.
 */
package creative.photo.frames.music.StickUtils;

import android.view.MotionEvent;
import android.view.View;

/**
 * The scale handle: dragging it right or down grows the clip art, left or up shrinks it, never
 * below 150 px a side.
 */
class ClipArtScaleTouchListener implements View.OnTouchListener {

    final ClipArt clipArt;

    ClipArtScaleTouchListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!clipArt.frozen) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clipArt.lastRawX = (int) event.getRawX();
                    clipArt.lastRawY = (int) event.getRawY();
                    clipArt.widthValue = clipArt.clipArtRoot.getWidth();
                    clipArt.heightValue = clipArt.clipArtRoot.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The change is the mean of the x and y drags: 40 px right and 20 px down
                    // gives 30, so a 200 by 200 box becomes 230 by 230. Both sides get the same
                    // change, so a box that is not square changes its proportions.
                    int change = ((int) event.getRawX() - clipArt.lastRawX + (int) event.getRawY() - clipArt.lastRawY) / 2;
                    clipArt.layoutParams = (android.widget.RelativeLayout.LayoutParams) clipArt.clipArtRoot.getLayoutParams();
                    clipArt.layoutParams.width = Math.max(150, clipArt.widthValue + change);
                    clipArt.layoutParams.height = Math.max(150, clipArt.heightValue + change);
                    clipArt.clipArtRoot.setLayoutParams(clipArt.layoutParams);
                    break;
            }
        }
        return true;
    }
}
