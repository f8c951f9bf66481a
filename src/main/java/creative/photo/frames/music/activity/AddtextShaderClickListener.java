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
     * Shader mode replaces color mode.
     */
    @Override
    public void onClick(View v) {
        activity.setTextValue(activity.textView.getText().toString());
        activity.textView.setText(activity.textValue);
        Bitmap shaderBitmap = BitmapFactory.decodeResource(activity.getResources(), AppResources.textures.get(index).getResourceId());
        BitmapShader bitmapShader = new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        activity.textView.getPaint().setShader(bitmapShader);
        activity.shaderIndex = index;
        activity.shaderEnabled = true;
        activity.colorEnabled = false;
    }
}
