/*
 * Click handler for the delete control of a clip art. When the clip art is not frozen, it records
 * the clip art's parent in parentLayout and removes clipArtRoot from it.
 */
package creative.photo.frames.music.StickUtils;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The delete handle takes the clip art off its parent.
 */
class ClipArtDeleteClickListener implements View.OnClickListener {

    final ClipArt clipArt;

    ClipArtDeleteClickListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    public void onClick(View v) {
        if (!clipArt.frozen) {
            clipArt.parentLayout = (RelativeLayout) clipArt.getParent();
            clipArt.parentLayout.removeView(clipArt.clipArtRoot);
        }
    }
}
