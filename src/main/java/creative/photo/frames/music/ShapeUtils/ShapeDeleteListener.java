/*
 * Handles a tap on a shape's delete button. Unless the shape is frozen, it removes the shape view
 * from its parent RelativeLayout. It then updates the editor panels and removes list entries in
 * AppResources.shapeItems whose view id equals the shape's id.
 */
package creative.photo.frames.music.ShapeUtils;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import creative.photo.frames.music.utils.AppResources;

import java.util.ArrayList;

class ShapeDeleteListener implements View.OnClickListener {

    final ShapeView shapeView;


    ShapeDeleteListener(final ShapeView shapeView){ super(); this.shapeView=shapeView;
    }

    @Override
    public void onClick(View v) {
        if(!shapeView.frozen) {
            // The parent is re-read at click time, and its click handling runs before the shape is
            // detached.
            shapeView.parentLayout = (RelativeLayout) shapeView.getParent();
            shapeView.parentLayout.performClick();
            shapeView.parentLayout.removeView(shapeView.shapeLayout);         /* Remove shape from Parentlayout */

            ArrayList<ShapeItem> shapeItemArrayList = AppResources.shapeItems;

            // The size is checked before any list entry is removed, so a size of 1 means this is
            // the last shape: the tool panel returns and the shape and effect panels hide.
            if(AppResources.shapeItems.size()==1){
                shapeView.toolPanel.setVisibility(View.VISIBLE);
                shapeView.shapePanel.setVisibility(View.GONE);
                shapeView.effectPanel.setVisibility(View.GONE);
            }
            if(shapeItemArrayList.size()!=0){
                for(int i=0; i<shapeItemArrayList.size(); i++){
                    if(shapeItemArrayList.get(i).getViewId()==shapeView.shapeLayout.getId()){
                        shapeItemArrayList.remove(i);         /* Remove shape from arraylist */
                    }
                }
            }else {
                shapeItemArrayList.clear();
                Log.e(" ShapeView Else Size", "0");
            }
        }
    }
}
