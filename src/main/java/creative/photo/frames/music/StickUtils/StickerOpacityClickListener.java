/*
 * Click handler that passes the tap straight to StickerView.setTextOpacity.
 */
package creative.photo.frames.music.StickUtils;

import android.view.View;

/**
 * The opacity icon opens the opacity bar for this sticker.
 */
class StickerOpacityClickListener implements View.OnClickListener {

    final StickerView stickerView;

    StickerOpacityClickListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(View v) {
        stickerView.setTextOpacity();
    }
}
