/*
 * Dialog button handler for the text screen that only dismisses the dialog and changes no activity
 * state.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class AddtextDismissListener implements android.content.DialogInterface.OnClickListener {

    final AddtextActivity activity;

    AddtextDismissListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
