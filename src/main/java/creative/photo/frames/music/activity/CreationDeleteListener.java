/*
 * Dialog button listener bound to a CreationActivity. It hands the confirmation to deleteSelected,
 * so every rule of that method applies to this click.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class CreationDeleteListener implements android.content.DialogInterface.OnClickListener {

    final CreationActivity activity;

    CreationDeleteListener(CreationActivity activity) {
        this.activity = activity;
    }

    /**
     * Deletes the selected creations first, then closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteSelected();
        dialog.dismiss();
    }
}
