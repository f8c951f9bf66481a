/*
 * Resizes a shape from its scale handle. ACTION_DOWN stores the raw touch point, the shape's
 * current size and its left/top margins. ACTION_MOVE projects the finger's displacement onto the
 * shape's rotated axes and grows width and height by twice each projected part. It also moves the
 * left/top margin back by one part, so the shape grows about its centre. Nothing changes while the
 * shape is frozen.
 */
package creative.photo.frames.music.ShapeUtils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ShapeResizeListener implements View.OnTouchListener {

    final ShapeView shapeView;

    ShapeResizeListener(final ShapeView shapeView){

        this.shapeView=shapeView;

    }
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!shapeView.frozen) {
            int x=(int)event.getRawX();
            int y=(int)event.getRawY();

            // Layout params are re-read on every event, so edits go to the params object the view
            // currently holds.
            shapeView.shapeParams=(RelativeLayout.LayoutParams)shapeView.shapeLayout.getLayoutParams();
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    shapeView.shapeLayout.invalidate();
                    // Here dragOffsetX/Y hold the absolute start point, not a grab offset as in
                    // the drag listener.
                    shapeView.dragOffsetX=(int)event.getRawX();
                    shapeView.dragOffsetY =(int)event.getRawY();
                    shapeView.initialWidth= shapeView.shapeLayout.getWidth();
                    shapeView.initialHeight= shapeView.shapeLayout.getHeight();

                    int[] location = new int[2];

                    // Get the x, y location and store it in the location[] array
                    // location[0] = x, location[1] = y.
                    shapeView.shapeLayout.getLocationOnScreen(location);
                    shapeView.startLeftMargin=shapeView.shapeParams.leftMargin;
                    shapeView.startTopMargin=shapeView.shapeParams.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //angle of the drag direction, measured clockwise from the x axis
                    float angle=(float)Math.toDegrees(Math.atan2(y -shapeView.dragOffsetY, x -shapeView.dragOffsetX));
                    // atan2 gives -180..180 degrees; adding 360 to negatives maps the angle into
                    // 0..360.
                    if(angle<0) angle+=360;

                    //distance from original point to new point
                    int deltaX=x -shapeView.dragOffsetX;
                    int deltaY=y -shapeView.dragOffsetY;
                    double newDistance=Math.sqrt((deltaX*deltaX)+(deltaY*deltaY));
                    //distance to get width =d*cosx
                    //distance to get height = d*sinx
                    double distX=(newDistance*Math.cos(Math.toRadians(angle- shapeView.shapeLayout.getRotation())));
                    int widDiff=(int)distX;
                    double distY=(newDistance*Math.sin(Math.toRadians(angle- shapeView.shapeLayout.getRotation())));
                    int heightDiff=(int)distY;

                    // Doubling applies the change on both sides: with initialWidth 500 and widDiff
                    // 40, newWidth is 580 and leftMargin moves left by 40, keeping the centre in
                    // place.
                    int newWidth= shapeView.initialWidth +(2*widDiff);
                    int newHeight= shapeView.initialHeight +(2*heightDiff);

                    // Each axis updates only while its new size exceeds 250 pixels, so neither
                    // side can be set to 250 or less; the other axis may still change.
                    if(newWidth>250) {
                        shapeView.shapeParams.width = newWidth;
                        //adjust margins accordingly
                        shapeView.shapeParams.leftMargin=shapeView.startLeftMargin-widDiff;
                    }
                    if(newHeight>250) {
                        shapeView.shapeParams.height = newHeight;
                        //adjust margins accordingly
                        shapeView.shapeParams.topMargin=shapeView.startTopMargin-heightDiff;
                    }
                    shapeView.shapeLayout.setLayoutParams(shapeView.shapeParams);
                    // A long click is fired on the shape after each resize step, so any long-click
                    // listener on it runs during the drag.
                    shapeView.shapeLayout.performLongClick();
                    break;
            }
        }
        // Always consumes the event, so the handle keeps receiving the move events of the gesture.
        return true;
    }

}
