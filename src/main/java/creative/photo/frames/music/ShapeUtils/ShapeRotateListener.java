/*
 * Rotates a shape by dragging its rotate handle around the shape's centre. Touch points are
 * converted into the parent's coordinates. ACTION_DOWN records the current rotation, the centre
 * (from the margins plus half the view size) and the start vector from centre to finger.
 * ACTION_MOVE adds the angle between that start vector and the current one to the start rotation.
 */
package creative.photo.frames.music.ShapeUtils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ShapeRotateListener implements View.OnTouchListener {

    final ShapeView shapeView;

    ShapeRotateListener(final ShapeView shapeView){

        this.shapeView=shapeView;
    }
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!shapeView.frozen) {
            shapeView.shapeParams=(RelativeLayout.LayoutParams)shapeView.shapeLayout.getLayoutParams();
            shapeView.parentLayout=(RelativeLayout) shapeView.getParent();
            int location[] = new int[2];//parent's position on screen
            shapeView.parentLayout.getLocationOnScreen(location);
            int x=(int)event.getRawX() -location[0];//touch point relative to the parent
            int y=(int)event.getRawY() -location[1];
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    shapeView.shapeLayout.invalidate();

                    shapeView.startRotation= shapeView.shapeLayout.getRotation();

                    //get the center of the image
                    shapeView.centerX= shapeView.shapeParams.leftMargin+ shapeView.getWidth()/2;
                    shapeView.centerY= shapeView.shapeParams.topMargin+ shapeView.getHeight()/2;
                    shapeView.dragOffsetX=x- shapeView.centerX;
                    // The y component is flipped (centre minus touch) so that atan2 measures
                    // angles counter-clockwise with y pointing up.
                    shapeView.dragOffsetY= shapeView.centerY-y;
                    break;
                case MotionEvent.ACTION_MOVE:

                    double radianValue= Math.atan2(shapeView.dragOffsetY, shapeView.dragOffsetX);
                    double tempAngle= Math.toDegrees(radianValue);
                    double newRadianValue=Math.atan2(shapeView.centerY-y, x-shapeView.centerX);
                    double newTempAngle= Math.toDegrees(newRadianValue);
                    // Start angle minus current angle is positive for a clockwise drag, matching
                    // View rotation, which turns clockwise. For example, moving from directly
                    // above the centre (90) to directly right (0) gives 90.
                    int nextAngle=(int)(tempAngle- newTempAngle);
                    // Negative differences are wrapped into 0..359, and the sum is taken modulo
                    // 360; for example, a start rotation of 300 plus 90 gives 30.
                    if(nextAngle<0) nextAngle+=360;

                    shapeView.shapeLayout.setRotation((nextAngle + shapeView.startRotation)%360);
                    break;
            }

        }
        return true;
    }

}
