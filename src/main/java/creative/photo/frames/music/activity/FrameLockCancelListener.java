/*
 * Cancel button of the locked-frame dialog; it dismisses the dialog and starts no video, so the
 * frame stays locked.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class FrameLockCancelListener implements android.content.DialogInterface.OnClickListener {

    final FrameItemClickListener parent;

    FrameLockCancelListener(FrameItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
