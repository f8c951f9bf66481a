/*
 * OK button of the locked-frame dialog: it asks the edit screen to show its rewarded video and
 * then dismisses the dialog.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class FrameLockOkListener implements android.content.DialogInterface.OnClickListener {

    final FrameItemClickListener parent;

    FrameLockOkListener(FrameItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.adapter.activity.showRewardedAd();
        dialog.dismiss();
    }
}
