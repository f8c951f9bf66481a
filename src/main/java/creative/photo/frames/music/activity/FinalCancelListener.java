/*
 * Dialog button handler on the final screen that only dismisses its dialog and changes no activity
 * state.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class FinalCancelListener implements android.content.DialogInterface.OnClickListener {

    final FinalActivity activity;

    FinalCancelListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
