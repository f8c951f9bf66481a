package creative.photo.frames.music.activity;

import android.content.DialogInterface;

class AddtextTextDialogListener implements android.content.DialogInterface.OnClickListener {

    final AddtextActivity activity;

    AddtextTextDialogListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputText = activity.inputEditText.getText().toString();
        // Only the exact empty string is rejected, so spaces pass. Rejection shows an error and
        // reopens the dialog.
        if (inputText.equals("")) {
            activity.inputEditText.setError("* Text Required");
            activity.showTextDialog();
        } else {
            activity.textView.setText(inputText);
            activity.textValue = inputText;
        }
    }
}
