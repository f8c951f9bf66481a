/*
 * Handles the add-text dialog's confirm button. An empty entry marks the field with an error and
 * reopens the dialog, so the prompt repeats until text is given. Any other entry becomes the
 * preview text.
 */
package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class AddtextTextDialogListener implements android.content.DialogInterface.OnClickListener {

    final AddtextActivity activity;

    AddtextTextDialogListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputText = activity.textEditText.getText().toString();
        if (inputText.equals("")) {
            activity.textEditText.setError("* Text Required");
            activity.showAddTextDialog();
        } else {
            activity.previewTextView.setText(inputText);
            activity.previewText = inputText;
        }
    }
}
