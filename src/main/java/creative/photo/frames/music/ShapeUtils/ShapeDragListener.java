/*
 * Moves a shape by dragging it with one finger. Every touch first shows the shape's controls. When
 * the shape is not frozen, ACTION_DOWN brings it to the front and records the gap between the raw
 * touch point and the shape's left/top margins. Each ACTION_MOVE then sets the margins to the
 * touch point minus that gap, so the shape follows the finger. The GestureDetector is fed only the
 * down event.
 */
package creative.photo.frames.music.ShapeUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import creative.photo.frames.music.R;

class ShapeDragListener implements View.OnTouchListener {

    final GestureDetector gestureDetector;
    final ShapeView shapeView;

    ShapeDragListener(final ShapeView shapeView){
        super();
        this.shapeView=shapeView;
        gestureDetector=new GestureDetector(shapeView.context,new ShapeGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        shapeView.showControls();
        if(!shapeView.frozen) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    shapeView.shapeLayout.invalidate();
                    gestureDetector.onTouchEvent(event);
                    shapeView.shapeLayout.bringToFront();
                    shapeView.shapeLayout.performClick();
                    // The offset is in screen coordinates: a touch at raw x 700 on a shape with
                    // leftMargin 400 gives 300, which keeps the grab point under the finger while
                    // moving.
                    shapeView.dragOffsetX = (int)(event.getRawX()-shapeView.shapeParams.leftMargin);
                    shapeView.dragOffsetY = (int)(event.getRawY()-shapeView.shapeParams.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int)event.getRawX();
                    int y = (int)event.getRawY();
                    shapeView.parentLayout=(RelativeLayout) shapeView.getParent();
                    // An axis updates only if at least a third of the shape stays inside the
                    // parent. For a 300-wide shape in a 1080-wide parent, the new left margin must
                    // lie strictly between -200 and 980; otherwise the old margin is kept.
                    if (x -shapeView.dragOffsetX> -(2*shapeView.shapeLayout.getWidth()/3) && x -shapeView.dragOffsetX<shapeView.parentLayout.getWidth()-(shapeView.shapeLayout.getWidth()/3)) {
                        shapeView.shapeParams.leftMargin = x -shapeView.dragOffsetX;
                    }
                    if (y -shapeView.dragOffsetY> -(2*shapeView.shapeLayout.getHeight()/3) && y -shapeView.dragOffsetY<shapeView.parentLayout.getHeight()-(shapeView.shapeLayout.getHeight()/3)) {
                        shapeView.shapeParams.topMargin = y -shapeView.dragOffsetY;
                    }
                    // Right and bottom margins are reset to the layout_group_margin resource value
                    // on every move.
                    shapeView.shapeParams.rightMargin=shapeView.context.getResources().getInteger(R.integer.layout_group_margin);
                    shapeView.shapeParams.bottomMargin=shapeView.context.getResources().getInteger(R.integer.layout_group_margin);
                    shapeView.shapeLayout.setLayoutParams(shapeView.shapeParams);
                    break;

            }
        }


        // Returning true for every event, even when frozen, keeps the rest of the gesture coming
        // to this listener.
        return true;
    }
}
