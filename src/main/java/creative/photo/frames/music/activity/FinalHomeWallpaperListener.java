package creative.photo.frames.music.activity;

import android.content.DialogInterface;

import creative.photo.frames.music.utils.AppResources;

class FinalSaveOneListener implements android.content.DialogInterface.OnClickListener {

    final FinalActivity activity;

    FinalSaveOneListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves with "1" only when an image path is set. The dialog closes either way.
        if (AppResources.imagePath != null) {
            activity.saveHelper.save(AppResources.imagePath, "1");
        }
        dialog.dismiss();
    }
}
