/*
 * On a tap of the opacity button of an unfrozen shape, hides the tool, shape, frame and effect
 * panels and shows the opacity panel. It then attaches a fresh seek listener, so the shared seek
 * bar now edits this shape.
 */
package creative.photo.frames.music.ShapeUtils;

import android.view.View;

class ShapeOpacityListener implements View.OnClickListener {

    final ShapeView shapeView;

    ShapeOpacityListener(final ShapeView shapeView){

        this.shapeView=shapeView;
    }
    @Override
    public void onClick(View v) {
        if(!shapeView.frozen) {
            shapeView.toolPanel.setVisibility(View.GONE);
            shapeView.shapePanel.setVisibility(View.GONE);
            shapeView.framePanel.setVisibility(View.GONE);
            shapeView.effectPanel.setVisibility(View.GONE);
            shapeView.opacityPanel.setVisibility(View.VISIBLE);

            shapeView.opacitySeekBar.setOnSeekBarChangeListener(new ShapeSeekListener(ShapeOpacityListener.this));
        }
    }
}
