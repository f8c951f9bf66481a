/*
 * Done button of the smiley screen; it finishes the activity and does nothing else here.
 */
package creative.photo.frames.music.activity;

import android.view.View;

class SmileyDoneListener implements android.view.View.OnClickListener {

    final SmileyActivity activity;

    SmileyDoneListener(SmileyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
