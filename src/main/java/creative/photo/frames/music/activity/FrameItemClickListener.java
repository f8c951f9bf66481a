/*
 * Reacts to a tap on a frame thumbnail. A free frame is applied at once. A locked one opens a
 * dialog that either offers a rewarded video or says none is available. Both dialogs share one
 * layout and the same margins, and neither can be closed by tapping outside it.
 */
package creative.photo.frames.music.activity;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import creative.photo.frames.music.R;

class FrameItemClickListener implements android.view.View.OnClickListener {

    final FrameGalleryAdapter adapter;
    final int position;

    FrameItemClickListener(FrameGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored before the branch, so it is already set by the time the OK button calls
        // showRewardedAd.
        adapter.activity.unlockIndex = position;
        // frames flagged 1 are free, the others are locked behind a rewarded video
        if (adapter.flags[position] == 1) {
            // flags[position] is an Integer compared with an int, so a null entry would fail on
            // unboxing.
            adapter.activity.setFrameImage(position);
        } else if (adapter.activity.rewardLoaded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity, R.style.AlertNativeStyle);
            View dialogView = LayoutInflater.from(adapter.activity.getApplicationContext())
                    .inflate(R.layout.rewarded_dialoglayout, null);
            TextView titleView = dialogView.findViewById(R.id.txt_titleAlert);
            TextView messageView = dialogView.findViewById(R.id.txt_titleMessage);
            titleView.setText("Locked Frame");
            messageView.setText("Watch Video to unlock this frame.");
            // The margins are in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 35;
            layoutParams.topMargin = 2;
            layoutParams.bottomMargin = 2;
            titleView.setLayoutParams(layoutParams);
            messageView.setLayoutParams(layoutParams);
            builder.setView(dialogView);
            // With cancel disabled, the dialog closes only through its buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new FrameLockOkListener(this));
            builder.setNegativeButton("CANCEL", new FrameLockCancelListener(this));
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity, R.style.AlertNativeStyle);
            View dialogView = LayoutInflater.from(adapter.activity.getApplicationContext())
                    .inflate(R.layout.rewarded_dialoglayout, null);
            TextView titleView = dialogView.findViewById(R.id.txt_titleAlert);
            TextView messageView = dialogView.findViewById(R.id.txt_titleMessage);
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
            builder.setPositiveButton("OK", new NoVideoOkListener(this));
            builder.show();
        }
    }
}
