/*
 * Gesture listener created for the drag listener's GestureDetector; it keeps a back reference and
 * reports double taps as not handled.
 */
package creative.photo.frames.music.ShapeUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ShapeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ShapeDragListener dragListener;

    ShapeGestureListener(final ShapeDragListener dragListener) {
        super();
        this.dragListener = dragListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }
}
