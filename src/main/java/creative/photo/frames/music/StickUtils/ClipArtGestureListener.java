/*
 * Gesture callback for the clip art touch listener's detector: double taps return false, so they
 * go unconsumed, and other gestures keep the base defaults.
 */
package creative.photo.frames.music.StickUtils;

import android.view.MotionEvent;

class ClipArtGestureListener
        extends android.view.GestureDetector.SimpleOnGestureListener {

    final ClipArtTouchListener owner;

    ClipArtGestureListener(ClipArtTouchListener clipArtTouchListener) {
        super();
        owner = clipArtTouchListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent me) {
        return false;
    }
}
