/*
 * Dialog button handler for CreationViewActivity that asks the activity to delete the image
 * currently shown and then closes the dialog.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
  final CreationViewActivity activity;

  DeleteConfirmListener(final CreationViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    activity.deleteCurrentImage();
    dialog.dismiss();
  }
}
