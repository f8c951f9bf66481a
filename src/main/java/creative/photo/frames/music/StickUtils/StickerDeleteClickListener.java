/*
 * Click handler for the delete icon of a sticker. It detaches the StickerView from its parent
 * ViewGroup and does nothing once the sticker has no parent.
 */
package creative.photo.frames.music.StickUtils;

import android.view.View;
import android.view.ViewGroup;

/**
 * The delete icon takes the sticker off its parent.
 */
class StickerDeleteClickListener implements View.OnClickListener {

    final StickerView stickerView;

    StickerDeleteClickListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(View v) {
        if (stickerView.getParent() != null) {
            ((ViewGroup) stickerView.getParent()).removeView(stickerView);
        }
    }
}
