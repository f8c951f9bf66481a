/*
 * Seek bar listener for a text sticker. Each progress change rebuilds the text colours with the
 * new alpha and keeps the colours themselves, while the start and stop of tracking do nothing.
 */
package creative.photo.frames.music.StickUtils;

import android.widget.SeekBar;

/**
 * Applies the opacity bar's progress (0 to 255) as the text sticker's text alpha.
 */
class TextOpacityChangeListener implements SeekBar.OnSeekBarChangeListener {

    final StickerTextView stickerTextView;

    TextOpacityChangeListener(StickerTextView stickerTextView) {
        this.stickerTextView = stickerTextView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // withAlpha replaces the alpha of every state's colour in the list, not only the default
        // one.
        stickerTextView.textView.setTextColor(stickerTextView.textView.getTextColors().withAlpha(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
