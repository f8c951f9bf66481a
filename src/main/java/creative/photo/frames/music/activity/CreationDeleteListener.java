package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class CreationSaveListener implements android.content.DialogInterface.OnClickListener {

    final CreationActivity activity;

    CreationSaveListener(CreationActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the creation first, then closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveCreation();
        dialog.dismiss();
    }
}
