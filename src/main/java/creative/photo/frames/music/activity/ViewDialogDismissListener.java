/*
 * Dialog button handler for CreationViewActivity that only dismisses the dialog, leaving the
 * activity and the image it shows untouched.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class ViewDialogDismissListener implements DialogInterface.OnClickListener
{
  final CreationViewActivity activity;

  ViewDialogDismissListener(final CreationViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
  }

}
