/*
 * Handles a tap on a frame thumbnail by first recording the tapped position as the activity's
 * rewardSlot. A frame whose lock flag is 1 is applied at once through setFrameImageResource.
 * Otherwise, if the activity reports a loaded ad, a dialog offers a video with OK and CANCEL
 * buttons. If no ad is loaded, an info dialog with only OK is shown. Both dialogs inflate the same
 * layout, style its two text views the same way and pass this listener to their button handlers.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import creative.photo.frames.music.R;

class FrameClickListener implements View.OnClickListener {
    final FrameAdapter adapter;
    final int position;

    FrameClickListener(FrameAdapter frameAdapter, int i) {
        this.adapter = frameAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Written before the branch, so the slot is updated even when the frame is already
        // unlocked.
        this.adapter.activity.rewardSlot = this.position;
        // Any flag value other than 1 counts as locked.
        if (this.adapter.lockFlags[this.position] == 1) {
            this.adapter.activity.setFrameImageResource(this.position);
        } else if (this.adapter.activity.adLoaded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity, R.style.AlertNativeStyle);
            View dialogView = LayoutInflater.from(this.adapter.activity.getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
            TextView titleView = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
            TextView messageView = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
            titleView.setText("Locked Frame");
            messageView.setText("Watch Video to unlock this frame.");
            // One params object is shared by both text views; margins given this way are in
            // pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 35;
            layoutParams.topMargin = 2;
            layoutParams.bottomMargin = 2;
            titleView.setLayoutParams(layoutParams);
            messageView.setLayoutParams(layoutParams);
            builder.setView(dialogView);
            // Not cancelable, so back presses and outside touches do not dismiss it and the user
            // must pick a button.
            builder.setCancelable(false);
            // The confirm and cancel handlers receive this listener, giving them access to the
            // adapter, activity and tapped position.
            builder.setPositiveButton("OK", new WatchVideoConfirmListener(this));
            builder.setNegativeButton("CANCEL", new WatchVideoCancelListener(this));
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity, R.style.AlertNativeStyle);
            View dialogView = LayoutInflater.from(this.adapter.activity.getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
            TextView titleView = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
            TextView messageView = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
            titleView.setText("Locked Frame");
            messageView.setText("Currently no video available to watch.");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 35;
            layoutParams.topMargin = 2;
            layoutParams.bottomMargin = 2;
            titleView.setLayoutParams(layoutParams);
            messageView.setLayoutParams(layoutParams);
            builder.setView(dialogView);
            builder.setCancelable(false);
            // Only one button here, since there is no video to offer.
            builder.setPositiveButton("OK", new NoVideoDismissListener(this));
            builder.show();
        }
    }
}
