/*
 * Selection callback held by the editor; it moves the editor's effect list to whichever position
 * the selection moves to.
 */
package creative.photo.frames.music.activity;

import com.lyrebirdstudio.lyrebirdlibrary.ab;

/**
 * Keeps the picked colour swatch in view in the effect list.
 */
class EffectCallback implements ab.SelectionCallback {

    final EditActivity activity;

    EffectCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int position) {
        // scrollToPosition only brings the item into view and leaves the selection as it is.
        activity.effectRecycler.scrollToPosition(position);
    }
}
