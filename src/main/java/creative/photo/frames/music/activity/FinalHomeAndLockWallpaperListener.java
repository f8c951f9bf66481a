package creative.photo.frames.music.activity;

import android.content.DialogInterface;

import creative.photo.frames.music.utils.AppResources;

class FinalSaveThreeListener implements android.content.DialogInterface.OnClickListener {

    final FinalActivity activity;

    FinalSaveThreeListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same as the "1" save but passes "3". It is skipped when no path is set, and the dialog
        // always closes.
        if (AppResources.imagePath != null) {
            activity.saveHelper.save(AppResources.imagePath, "3");
        }
        dialog.dismiss();
    }
}
