/*
 * Handles a tap on a frame row with one of three outcomes. A frame flagged 1 opens at once through
 * showFrame. Any other frame offers a rewarded video when one is loaded, and otherwise shows a
 * dialog saying no video is available. Both dialogs use the same layout, title and margins, and
 * differ in their message and buttons.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import creative.photo.frames.music.R;

class FrameClickListener implements View.OnClickListener {
    final FrameAdapter adapter;
    final int position;

    FrameClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Stored before branching, so the activity holds the tapped position whichever path runs,
        // including after the reward dialog.
        this.adapter.editActivity.unlockIndex = position;

        // a flag of 1 marks a frame that can be shown without watching a video
        if (this.adapter.lockedFlags[position] == 1) {
            this.adapter.editActivity.showFrame(position);
        }else if(this.adapter.editActivity.isRewardLoaded){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.editActivity, R.style.AlertNativeStyle);
            // Inflated with a null parent, so the layout root's own layout params are not applied
            // and the dialog sizes the view.
            View dialogView = LayoutInflater.from(this.adapter.editActivity.getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
            TextView textViewtitle = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
            TextView textViewmessage = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
            textViewtitle.setText("Locked Frame");
            textViewmessage.setText("Watch Video to unlock this frame.");
            // Margins are in pixels, 35 on the left and 2 above and below, and the same params
            // object is shared by both text views.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 35;
            lp.topMargin = 2;
            lp.bottomMargin = 2;
            textViewtitle.setLayoutParams(lp);
            textViewmessage.setLayoutParams(lp);

            builder.setView(dialogView);
            // Not cancelable, so back or an outside tap leaves it open and only a button closes
            // it.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Shows the loaded video, then asks the activity to start loading the next one
                    // straight away.
                    FrameClickListener.this.adapter.editActivity.mRewardedVideoAd.show();
                    FrameClickListener.this.adapter.editActivity.loadRewardedVideoAd();
                }
            });
            // Cancel only dismisses the dialog; the frame stays locked and unlockIndex keeps this
            // position.
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();
        }else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.editActivity, R.style.AlertNativeStyle);
            View dialogView = LayoutInflater.from(this.adapter.editActivity.getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
            TextView textViewtitle = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
            TextView textViewmessage = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
            textViewtitle.setText("Locked Frame");
            textViewmessage.setText("Currently no video available to watch.");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 35;
            lp.topMargin = 2;
            lp.bottomMargin = 2;
            textViewtitle.setLayoutParams(lp);
            textViewmessage.setLayoutParams(lp);

            builder.setView(dialogView);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With no video to show, OK only requests a new load.
                    FrameClickListener.this.adapter.editActivity.loadRewardedVideoAd();
                }
            });
            builder.show();
        }
    }
}
