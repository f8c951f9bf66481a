/*
 * Colour-picker callback held by the editor. It reads the editor's layout and current effect id at
 * the moment of each pick, so it always follows the latest selection.
 */
package creative.photo.frames.music.activity;

import com.lyrebirdstudio.lyrebirdlibrary.ab;

import creative.photo.frames.music.ShapeUtils.ShapeView;

/**
 * Tints the selected photo, the shape view whose id is the current effect, with the picked colour.
 */
class EffectApplyListener implements ab.ColorListener {

    final EditActivity activity;

    EffectApplyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(int color) {
        // findViewById returns null when no child has this id. The instanceof test below then
        // fails, so a pick with nothing selected does nothing.
        android.view.View selected = activity.editLayout.findViewById(activity.getCurrentEffect());
        if (selected instanceof ShapeView) {
            ((ShapeView) selected).setColor(color);
        }
    }
}
