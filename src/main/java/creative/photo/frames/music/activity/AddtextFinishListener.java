/*
 * Click listener that only finishes the AddtextActivity it was given and sets no result of its
 * own.
 */
package creative.photo.frames.music.activity;

import android.view.View;

/**
 * The toolbar's back arrow closes the text screen without a result.
 */
class AddtextFinishListener implements android.view.View.OnClickListener {

    final AddtextActivity activity;

    AddtextFinishListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
