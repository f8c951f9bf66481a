/*
 * Dialog handler for the "HOME & LOCK" button, which FinalActivity offers only from Android 7 on.
 * It passes the saved picture's path to the activity's WallpaperHelper.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

import creative.photo.frames.music.utils.AppResources;

class FinalHomeAndLockWallpaperListener implements android.content.DialogInterface.OnClickListener {

    final FinalActivity activity;

    FinalHomeAndLockWallpaperListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets the home and lock screens ("3"). It is skipped when no path is set, and the dialog
        // always closes.
        if (AppResources.imagePath != null) {
            // The path is read at click time, so this uses whatever the latest save in
            // FinalActivity stored.
            activity.wallpaperHelper.setWallpaper(AppResources.imagePath, "3");
        }
        dialog.dismiss();
    }
}
