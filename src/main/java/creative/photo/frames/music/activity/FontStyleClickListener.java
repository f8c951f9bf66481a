/*
 * Applies the font at fontIndex to the preview text when tapped, and stores that index on the
 * activity.
 */
package creative.photo.frames.music.activity;

import android.graphics.Typeface;
import android.view.View;

import creative.photo.frames.music.utils.AppResources;

class FontStyleClickListener implements android.view.View.OnClickListener {

    final AddtextActivity activity;
    final int fontIndex;

    FontStyleClickListener(AddtextActivity activity, int fontIndex) {
        this.activity = activity;
        this.fontIndex = fontIndex;
    }

    @Override
    public void onClick(View v) {
        activity.typefaceIndex = fontIndex;
        // fontIndex must be valid for AppResources.fontNames; a new Typeface is created from the
        // assets' style folder on every tap.
        activity.previewTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "style/" + AppResources.fontNames[fontIndex]));
    }
}
