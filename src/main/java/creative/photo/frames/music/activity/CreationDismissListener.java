/*
 * Negative-button handler for a dialog on the creations screen; it only dismisses the dialog and
 * changes no activity state.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class CreationDismissListener implements android.content.DialogInterface.OnClickListener {

    final CreationActivity activity;

    CreationDismissListener(CreationActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog without deleting anything.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
