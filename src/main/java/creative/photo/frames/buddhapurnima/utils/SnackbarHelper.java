/*
 * Shows a Snackbar over the activity's content view, with cyan text for long messages and white
 * text for short ones.
 */
package creative.photo.frames.buddhapurnima.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.widget.TextView;

import creative.photo.frames.music.R;

public class SnackbarHelper {
    public static void showLongMessage(Activity activity, String str) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), str, Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showLongMessage, with the short duration and white text.
     */
    public static void showShortMessage(Activity activity, String str) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), str, Snackbar.LENGTH_SHORT);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
