/*
 * Click handler for a shape view in EditActivity: it marks an image as selected, clears
 * selections, switches an open shape opacity panel back to the navigation menu, and makes the
 * matching shape current.
 */
package creative.photo.frames.music.activity;

import android.view.View;

import creative.photo.frames.music.ShapeUtils.ShapeItem;
import creative.photo.frames.music.utils.AppResources;

class ShapeSelectListener implements View.OnClickListener
{
  final EditActivity activity;

  ShapeSelectListener(final EditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v)
  {
    activity.imageSelected = true;
    activity.clearSelections();
    if (activity.opacityShapeLayout.getVisibility() == View.VISIBLE)
    {
      activity.opacityShapeLayout.setVisibility(View.GONE);
      activity.navigationMenuLayout.setVisibility(View.VISIBLE);
    }
    // Finds the ShapeItem whose view id equals the clicked view's id and copies its original
    // bitmap and shape index into the activity; the loop does not stop at a match, so with
    // duplicate ids the last one wins.
    for (int i = 0; i < AppResources.shapeItems.size(); i++)
    {
      if (AppResources.shapeItems.get(i).getViewId() == v.getId())
      {
        final int currentId = v.getId();
        activity.setCurrentEffect(currentId);

        final ShapeItem item = AppResources.shapeItems.get(i);
        activity.sourceBitmap = item.getOriginalBitmap();
        activity.selectedIndex = item.getShapeIndex();
      }
    }
  }
}
