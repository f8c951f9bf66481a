/*
 * Dialog handler for FinalActivity's wallpaper dialog. It is the positive button on every Android
 * version, labelled "HOME" from Android 7 and "SET" below it.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

import creative.photo.frames.music.utils.AppResources;

class FinalHomeWallpaperListener implements android.content.DialogInterface.OnClickListener {

    final FinalActivity activity;

    FinalHomeWallpaperListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets the home screen ("1") only when an image path is set. The dialog closes either way.
        if (AppResources.imagePath != null) {
            // The path is read when the button is clicked, not when the dialog is built.
            activity.wallpaperHelper.setWallpaper(AppResources.imagePath, "1");
        }
        dialog.dismiss();
    }
}
