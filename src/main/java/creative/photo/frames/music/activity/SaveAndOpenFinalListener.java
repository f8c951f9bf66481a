/*
 * Dialog button handler that saves the edit screen and opens FinalActivity. Shape selections and
 * the sticker and clip-art controls are cleared first, and then the bitmap is built from
 * editLayout and stickerLayout and handed on through the static AppResources.finalBitmap.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;
import android.content.Intent;

import creative.photo.frames.music.utils.AppResources;

class SaveAndOpenFinalListener implements DialogInterface.OnClickListener
{
  final EditActivity activity;

  SaveAndOpenFinalListener(final EditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    activity.deselectShapes();
    activity.hideStickerControls();
    activity.hideClipArtControls();

    AppResources.finalBitmap = AppResources.createBitmap(activity.editLayout, activity.stickerLayout);
    Intent start = new Intent(activity, FinalActivity.class);
    activity.startActivity(start);
    dialog.dismiss();
  }
}
