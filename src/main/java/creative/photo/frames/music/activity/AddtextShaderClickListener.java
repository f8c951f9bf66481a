/*
 * Applies one texture from AppResources.patterns as the preview text's fill when its swatch is
 * tapped, and records that choice in the activity's pattern fields.
 */
package creative.photo.frames.music.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;

import creative.photo.frames.music.utils.AppResources;

class AddtextShaderClickListener implements android.view.View.OnClickListener {

    final AddtextActivity activity;
    final int index;

    AddtextShaderClickListener(AddtextActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Re-sets the text, then fills the glyphs with the tapped texture tiled in both directions.
     * Pattern mode replaces gradient mode.
     */
    @Override
    public void onClick(View v) {
        activity.setPreviewText(activity.previewTextView.getText().toString());
        activity.previewTextView.setText(activity.previewText);
        // index must be a valid position in AppResources.patterns; the resource id stored there is
        // decoded anew, without options, on every tap.
        Bitmap shaderBitmap = BitmapFactory.decodeResource(activity.getResources(), AppResources.patterns.get(index).getValue());
        BitmapShader bitmapShader = new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        activity.previewTextView.getPaint().setShader(bitmapShader);
        // The chosen texture's position and both mode flags are written together, so anything
        // reading them sees pattern mode on and shader mode off at the same moment.
        activity.patternIndex = index;
        activity.patternEnabled = true;
        activity.shaderEnabled = false;
    }
}
