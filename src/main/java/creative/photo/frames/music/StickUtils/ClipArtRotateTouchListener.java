/*
 * Touch handler for the rotate handle. On every event it finds the box's centre in screen
 * coordinates and the finger's angle about that centre. ACTION_DOWN records that angle and the
 * current rotation, and ACTION_MOVE turns the box by the angle swept since then. Every touch is
 * consumed, frozen or not.
 */
package creative.photo.frames.music.StickUtils;

import android.view.MotionEvent;
import android.view.View;

/**
 * The rotate handle: the clip art turns with the finger's angle around the clip art's centre.
 */
class ClipArtRotateTouchListener implements View.OnTouchListener {

    final ClipArt clipArt;

    ClipArtRotateTouchListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!clipArt.frozen) {
            int[] parent = new int[2];
            ((View) clipArt.getParent()).getLocationOnScreen(parent);
            // The box turns around its centre, which stays where the layout put it.
            clipArt.pivotX = parent[0] + clipArt.clipArtRoot.getLeft() + clipArt.clipArtRoot.getWidth() / 2;
            int pivotY = parent[1] + clipArt.clipArtRoot.getTop() + clipArt.clipArtRoot.getHeight() / 2;
            // atan2 gives -180 to 180 degrees, and the angle grows clockwise because screen y
            // grows downward.
            double angle = Math.toDegrees(Math.atan2(event.getRawY() - pivotY, event.getRawX() - clipArt.pivotX));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clipArt.initialX = (int) angle;
                    clipArt.rotationAngle = (int) clipArt.clipArtRoot.getRotation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, pressed at 30 degrees with rotation 10 and moved to 75 degrees,
                    // the new rotation is 10 + 75 - 30 = 55. The remainder keeps the result
                    // between -359 and 359.
                    clipArt.clipArtRoot.setRotation((clipArt.rotationAngle + (int) angle - clipArt.initialX) % 360);
                    break;
            }
        }
        return true;
    }
}
