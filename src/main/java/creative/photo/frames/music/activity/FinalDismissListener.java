/*
 * Closes the final screen's dialog when its button is pressed and does nothing else; no activity
 * state is changed.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class FinalDismissListener implements android.content.DialogInterface.OnClickListener {

    final FinalActivity activity;

    FinalDismissListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
