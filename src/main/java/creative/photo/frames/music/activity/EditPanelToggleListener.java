/*
 * Tap handler on the edit screen that drops the current image selection, swaps the opacity panel
 * back for the navigation menu when that panel is open, and then clears selections.
 */
package creative.photo.frames.music.activity;

import android.view.View;

class EditPanelToggleListener implements android.view.View.OnClickListener {

    final EditActivity activity;

    EditPanelToggleListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageSelected = false;
        if (activity.opacityShapeLayout.getVisibility() == View.VISIBLE) {
            activity.opacityShapeLayout.setVisibility(View.GONE);
            activity.navigationMenuLayout.setVisibility(View.VISIBLE);
        }
        activity.clearSelections();
    }
}
