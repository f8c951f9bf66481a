/*
 * One listener serves both the sticker body and its scale icon, told apart by the view's tag, and
 * keeps all gesture state in fields of the StickerView. For the icon, ACTION_DOWN records pivot,
 * touch point, size, distance and angle, and each move computes size and rotation from that
 * record. For the body, each move shifts by the step since the previous event. Both paths call
 * onStickerChanged after every move, and every touch is consumed.
 */
package creative.photo.frames.music.StickUtils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touches on the sticker body drag it. Touches on the scale icon (tag "iv_scale") resize the
 * sticker by the finger's distance from its centre and turn it by the finger's angle around it.
 */
class StickerTouchListener implements View.OnTouchListener {

    final StickerView stickerView;

    StickerTouchListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        StickerView s = stickerView;
        if ("iv_scale".equals(view.getTag())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] parentOnScreen = new int[2];
                    ((View) s.getParent()).getLocationOnScreen(parentOnScreen);
                    // The pivot is the sticker's centre in screen coordinates, matching the raw
                    // touch points, and it stays fixed for the whole gesture.
                    s.pivotX = parentOnScreen[0] + s.getX() + s.getWidth() / 2.0;
                    s.pivotY = parentOnScreen[1] + s.getY() + s.getHeight() / 2.0;
                    s.touchX = event.getRawX();
                    s.touchY = event.getRawY();
                    s.startWidth = s.getWidth();
                    s.startHeight = s.getHeight();
                    // A startDistance of zero means the press was exactly on the centre; the move
                    // step then keeps the scale at 1 rather than dividing by zero.
                    s.startDistance = s.distance(s.pivotX, s.pivotY, s.touchX, s.touchY);
                    s.startRotation = Math.toDegrees(Math.atan2(s.touchY - s.pivotY, s.touchX - s.pivotX));
                    s.initialRotation = s.getRotation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    double distance = s.distance(s.pivotX, s.pivotY, event.getRawX(), event.getRawY());
                    // For example, pressed 100 px from the centre of a 200 by 120 sticker and
                    // moved to 150 px away, the scale is 1.5 and the size becomes 300 by 180.
                    double scale = s.startDistance > 0 ? distance / s.startDistance : 1.0;
                    ViewGroup.LayoutParams params = s.getLayoutParams();
                    params.width = (int) (s.startWidth * scale);
                    params.height = (int) (s.startHeight * scale);
                    s.setLayoutParams(params);
                    double angle = Math.toDegrees(Math.atan2(event.getRawY() - s.pivotY, event.getRawX() - s.pivotX));
                    // Adds the angle swept since the press to the rotation at the press, in
                    // degrees, and the sum is not reduced modulo 360.
                    s.currentRotation = (float) (s.initialRotation + angle - s.startRotation);
                    s.setRotation(s.currentRotation);
                    s.onStickerChanged();
                    break;
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing the body shows the control items before any drag.
                    s.setControlItemsVisible();
                    s.startX = event.getRawX();
                    s.startY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    s.lastX = event.getRawX();
                    s.lastY = event.getRawY();
                    // Shifts by the step since the last event, then makes the current point the
                    // new start, so dragging 5 px and then 7 px moves the sticker 12 px.
                    s.setX(s.getX() + s.lastX - s.startX);
                    s.setY(s.getY() + s.lastY - s.startY);
                    s.startX = s.lastX;
                    s.startY = s.lastY;
                    s.onStickerChanged();
                    break;
            }
        }
        return true;
    }
}
