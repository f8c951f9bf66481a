package creative.photo.frames.chinesenationalday.activity;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import creative.photo.frames.music.R;

/**
 * Decides what a tap on frame "position" does, based on its lock flag and whether an ad has
 * loaded.
 */
class FrameClickListener implements View.OnClickListener {
    final FrameAdapter adapter;
    final int position;

    FrameClickListener(FrameAdapter frameAdapter, int i) {
        this.adapter = frameAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Set before branching, so every tap records the slot, including on frames that are
        // already unlocked.
        this.adapter.activity.rewardSlot = this.position;
        // Only the value 1 counts as unlocked; a null entry here throws on unboxing.
        if (this.adapter.lockFlags[this.position].intValue() == 1) {
            this.adapter.activity.setFrameImageResource(this.position);
        } else if (this.adapter.activity.adLoaded) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity, R.style.AlertNativeStyle);
            View inflate = LayoutInflater.from(this.adapter.activity.getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
            TextView textView = (TextView) inflate.findViewById(R.id.txt_titleAlert);
            TextView textView2 = (TextView) inflate.findViewById(R.id.txt_titleMessage);
            textView.setText("Locked Frame");
            textView2.setText("Watch Video to unlock this frame.");
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.leftMargin = 35;
            layoutParams.topMargin = 2;
            layoutParams.bottomMargin = 2;
            textView.setLayoutParams(layoutParams);
            textView2.setLayoutParams(layoutParams);
            builder.setView(inflate);
            // Not cancelable, so the dialog closes only through its buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new WatchVideoConfirmListener(this));
            builder.setNegativeButton("CANCEL", new WatchVideoCancelListener(this));
            builder.show();
        } else {
            // No ad is loaded, so the dialog offers no way to unlock and has a single button.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.adapter.activity, R.style.AlertNativeStyle);
            View inflate2 = LayoutInflater.from(this.adapter.activity.getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
            TextView textView3 = (TextView) inflate2.findViewById(R.id.txt_titleAlert);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.txt_titleMessage);
            textView3.setText("Locked Frame");
            textView4.setText("Currently no video available to watch.");
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.leftMargin = 35;
            layoutParams2.topMargin = 2;
            layoutParams2.bottomMargin = 2;
            textView3.setLayoutParams(layoutParams2);
            textView4.setLayoutParams(layoutParams2);
            builder2.setView(inflate2);
            builder2.setCancelable(false);
            builder2.setPositiveButton("OK", new NoVideoDismissListener(this));
            builder2.show();
        }
    }
}
