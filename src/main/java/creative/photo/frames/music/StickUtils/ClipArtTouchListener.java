package creative.photo.frames.music.StickUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import creative.photo.frames.music.R;

/**
 * Drags a ClipArt by changing its margins while keeping the grab point under the finger.
 */
class ClipArtTouchListener
        implements android.view.View.OnTouchListener {

    final GestureDetector gestureDetector;
    final ClipArt clipArt;

    ClipArtTouchListener(ClipArt clipArt2) {
        clipArt = clipArt2;
        gestureDetector = new GestureDetector(clipArt2.context, new ClipArtGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        clipArt.showControls();
        if (!clipArt.frozen) {
            switch (motionevent.getAction()) {
                // Raw action codes are used: 0 is down and 2 is move. Pointer actions carry index
                // bits and land in default.
                case 1:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                default:
                    break;

                case 2:
                    int rawX = (int) motionevent.getRawX();
                    int rawY = (int) motionevent.getRawY();
                    clipArt.parentLayout = (RelativeLayout) clipArt.getParent();
                    // A move is accepted only while at least a third of the box stays inside the
                    // parent. A rejected axis keeps its old margin.
                    if (rawX - clipArt.dragOffsetX > -(2 * clipArt.clipArtRoot.getWidth()) / 3 && rawX - clipArt.dragOffsetX < clipArt.parentLayout.getWidth() - clipArt.clipArtRoot.getWidth() / 3)
                        clipArt.layoutParams.leftMargin = rawX - clipArt.dragOffsetX;
                    if (rawY - clipArt.dragOffsetY > -(2 * clipArt.clipArtRoot.getHeight()) / 3 && rawY - clipArt.dragOffsetY < clipArt.parentLayout.getHeight() - clipArt.clipArtRoot.getHeight() / 3)
                        clipArt.layoutParams.topMargin = rawY - clipArt.dragOffsetY;
                    // Right and bottom margins are reset to the resource value on every move.
                    clipArt.layoutParams.rightMargin = clipArt.context.getResources().getInteger(R.integer.layout_group_margin);
                    clipArt.layoutParams.bottomMargin = clipArt.context.getResources().getInteger(R.integer.layout_group_margin);
                    clipArt.clipArtRoot.setLayoutParams(clipArt.layoutParams);
                    break;

                // Only down events reach the gesture detector.
                case 0:
                    clipArt.clipArtRoot.invalidate();
                    gestureDetector.onTouchEvent(motionevent);
                    clipArt.clipArtRoot.bringToFront();
                    clipArt.clipArtRoot.performClick();
                    // The offset is the finger's distance from the margins. A finger at raw x 500
                    // with leftMargin 300 gives 200, and moving to 560 then sets the margin to
                    // 360.
                    clipArt.dragOffsetX = (int) (motionevent.getRawX() - (float) clipArt.layoutParams.leftMargin);
                    clipArt.dragOffsetY = (int) (motionevent.getRawY() - (float) clipArt.layoutParams.topMargin);
                    break;
            }
        }
        return true;
    }
}
