/*
 * Seek bar listener created by the opacity listener. Each progress change stores the value on the
 * shape, applies it as the alpha of the shape image's background drawable and records it as the
 * shape progress. Start and stop of tracking do nothing.
 */
package creative.photo.frames.music.ShapeUtils;

import android.widget.SeekBar;

class ShapeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ShapeOpacityListener opacityListener;

    ShapeSeekListener(final ShapeOpacityListener opacityListener){

        this.opacityListener=opacityListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        opacityListener.shapeView.opacityProgress=progress;
        opacityListener.shapeView.shapeImage.getBackground().setAlpha(opacityListener.shapeView.opacityProgress);
        opacityListener.shapeView.setShapeProgressValue(opacityListener.shapeView.opacityProgress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
