/*
 * Click handler for the opacity control. While the clip art is not frozen, it hides the
 * navigation, shape, frame and effect panels, shows the opacity panel, and puts a new listener for
 * this clip art on the opacity bar. Frozen clip art ignores the click.
 */
package creative.photo.frames.music.StickUtils;

import android.view.View;
import android.widget.SeekBar;

/**
 * Shows only the opacity panel and points the shared opacity bar at this clip art.
 */
class ClipArtOpacityClickListener implements View.OnClickListener {

    final ClipArt clipArt;

    ClipArtOpacityClickListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    public void onClick(View v) {
        if (!clipArt.frozen) {
            clipArt.navigationPanel.setVisibility(View.GONE);
            clipArt.shapePanel.setVisibility(View.GONE);
            clipArt.framePanel.setVisibility(View.GONE);
            clipArt.effectPanel.setVisibility(View.GONE);
            clipArt.opacityPanel.setVisibility(View.VISIBLE);
            // Each click replaces the bar's listener, so only the clip art clicked last responds
            // to it, and the bar's current position is applied only once it moves.
            clipArt.opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The picture is the image view's background, so the alpha goes there.
                    clipArt.clipArtImage.getBackground().setAlpha(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }
}
