/*
 * Dialog button handler for EditActivity that just dismisses the dialog and takes no other action
 * on the activity.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class EditDialogDismissListener implements DialogInterface.OnClickListener
{
  final EditActivity activity;

  EditDialogDismissListener(final EditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
  }
}
