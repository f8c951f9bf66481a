/*
 * OK button of the dialog shown when no rewarded video is ready; it only dismisses the dialog,
 * leaving the frame locked.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class NoVideoOkListener implements android.content.DialogInterface.OnClickListener {

    final FrameItemClickListener parent;

    NoVideoOkListener(FrameItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
