/*
 * Handles a tap on a frame thumbnail. The tapped index is first stored in the activity's
 * thumbIndex. A frame whose lock flag is 1 is applied at once. Otherwise a non-cancelable dialog
 * appears: with OK and CANCEL when the activity reports a loaded rewarded ad, or with OK alone
 * saying no video is available. The button actions live in listener classes that receive this
 * object.
 */
package creative.photo.frames.holi.activity;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import creative.photo.frames.music.R;

class FrameClickListener implements View.OnClickListener
{
    final EditFrameAdapter adapter;
    final int position;
    FrameClickListener(EditFrameAdapter adapter,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    public void onClick(View v)
    {
        // Stored before the lock check, so it is set in every branch, including when a dialog is
        // shown instead.
        adapter.editActivity.thumbIndex = position;
        // Only 1 counts as unlocked; a flag of 0, for example, leads to a dialog.
        if (adapter.lockFlags[position] == 1){
            adapter.editActivity.setFrameImage(position);
        }else {
            if (adapter.editActivity.rewardedAdLoaded) {

                // The builder uses the activity and the dialog style, while the custom layout is
                // inflated from the application context.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.editActivity, R.style.AlertNativeStyle);
                View inflate = LayoutInflater.from(adapter.editActivity.getApplicationContext())
                        .inflate(R.layout.rewarded_dialoglayout, null);
                TextView tv_title = inflate.findViewById(R.id.txt_titleAlert);
                TextView tv_message = inflate.findViewById(R.id.txt_titleMessage);
                tv_title.setText("Locked Frame");
                tv_message.setText("Watch Video to unlock this frame.");

                // One params object is shared by both text views: full width, wrapped height, a
                // 35-pixel left margin and 2-pixel top and bottom margins, in raw pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.leftMargin = 35;
                layoutParams.topMargin = 2;
                layoutParams.bottomMargin = 2;
                tv_title.setLayoutParams(layoutParams);
                tv_message.setLayoutParams(layoutParams);
                alertDialog.setView(inflate);
                // Not cancelable, so only the buttons can close the dialog.
                alertDialog.setCancelable(false);

                // The button listeners get this click listener, which gives them the adapter and
                // the tapped position.
                alertDialog.setPositiveButton("OK", new UnlockFrameOkListener(this));

                alertDialog.setNegativeButton("CANCEL", new UnlockFrameCancelListener(this));

                alertDialog.show();
            }else {
                // Same layout and margins as the other branch, but with a different message and an
                // OK button only.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.editActivity, R.style.AlertNativeStyle);
                View inflate = LayoutInflater.from(adapter.editActivity.getApplicationContext())
                        .inflate(R.layout.rewarded_dialoglayout, null);
                TextView tv_title = inflate.findViewById(R.id.txt_titleAlert);
                TextView tv_message = inflate.findViewById(R.id.txt_titleMessage);
                tv_title.setText("Locked Frame");
                tv_message.setText("Currently no video available to watch.");

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.leftMargin = 35;
                layoutParams.topMargin = 2;
                layoutParams.bottomMargin = 2;
                tv_title.setLayoutParams(layoutParams);
                tv_message.setLayoutParams(layoutParams);
                alertDialog.setView(inflate);
                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("OK", new NoVideoOkListener(this));

                alertDialog.show();

            }
        }
    }
}
