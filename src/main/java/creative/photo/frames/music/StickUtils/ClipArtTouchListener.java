/*
 * Moves a ClipArt view by finger drag and shows its controls on any touch. A down event records
 * the gap between finger and margins, raises the view and fires its click. Each move then sets the
 * margins to the finger position minus that gap, within limits that keep part of the view over its
 * parent. Frozen clip art still shows its controls but does not move.
 */
package creative.photo.frames.music.StickUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import creative.photo.frames.music.R;

class ClipArtTouchListener
        implements android.view.View.OnTouchListener {

    /**
     * Only ACTION_DOWN is forwarded to this detector, so it never sees the rest of a gesture.
     */
    final GestureDetector gestureDetector;
    final ClipArt clipArt;

    ClipArtTouchListener(ClipArt clipArt) {
        this.clipArt = clipArt;
        gestureDetector = new GestureDetector(clipArt.context, new ClipArtGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        clipArt.showControls();
        if (!clipArt.frozen) {
            switch (event.getAction()) {
                // Only down and move act. Pointer actions carry index bits and land in default.
                default:
                    break;

                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    clipArt.parentLayout = (RelativeLayout) clipArt.getParent();
                    // A new left margin is taken only if it lies above minus two thirds of the
                    // view width and below the parent width minus one third; a 300 wide view in a
                    // 1000 wide parent allows -200 to 900 exclusive, and outside that the old
                    // margin stays.
                    if (rawX - clipArt.dragOffsetX > -(2 * clipArt.clipArtRoot.getWidth()) / 3 && rawX - clipArt.dragOffsetX < clipArt.parentLayout.getWidth() - clipArt.clipArtRoot.getWidth() / 3)
                        clipArt.layoutParams.leftMargin = rawX - clipArt.dragOffsetX;
                    if (rawY - clipArt.dragOffsetY > -(2 * clipArt.clipArtRoot.getHeight()) / 3 && rawY - clipArt.dragOffsetY < clipArt.parentLayout.getHeight() - clipArt.clipArtRoot.getHeight() / 3)
                        clipArt.layoutParams.topMargin = rawY - clipArt.dragOffsetY;
                    // Right and bottom margins are reset from the same resource on every move.
                    clipArt.layoutParams.rightMargin = clipArt.context.getResources().getInteger(R.integer.layout_group_margin);
                    clipArt.layoutParams.bottomMargin = clipArt.context.getResources().getInteger(R.integer.layout_group_margin);
                    clipArt.clipArtRoot.setLayoutParams(clipArt.layoutParams);
                    break;

                case MotionEvent.ACTION_DOWN:
                    clipArt.clipArtRoot.invalidate();
                    gestureDetector.onTouchEvent(event);
                    clipArt.clipArtRoot.bringToFront();
                    clipArt.clipArtRoot.performClick();
                    // Storing the gap to the current margin keeps the view from jumping to the
                    // finger on the first move.
                    clipArt.dragOffsetX = (int) (event.getRawX() - clipArt.layoutParams.leftMargin);
                    clipArt.dragOffsetY = (int) (event.getRawY() - clipArt.layoutParams.topMargin);
                    break;
            }
        }
        // Always consumes the event, even when frozen, so the later moves of the gesture keep
        // arriving here.
        return true;
    }
}
