/*
 * Shows a Snackbar message in an activity, in indefinite or timed form, attached to the view found
 * by a fixed id. Each helper recolors the message text before showing it. Any exception, such as a
 * missing view, is caught and printed, so a failed Snackbar never crashes the caller.
 */
package creative.photo.frames.chinesenationalday.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.widget.TextView;

import creative.photo.frames.music.R;

public class SnackbarUtils {
    /**
     * The indefinite Snackbar stays on screen until it is dismissed or replaced.
     */
    public static void showIndefiniteSnackbar(Activity activity, String str) {
        try {
            // Duration -2 is Snackbar.LENGTH_INDEFINITE; the text is drawn cyan (0xFF00FFFF).
            Snackbar makeText = Snackbar.make(activity.findViewById(16908290), str, -2);
            ((TextView) makeText.getView().findViewById(R.id.snackbar_text)).setTextColor(-16711681);
            makeText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from the indefinite helper only in the duration and the text color passed.
     */
    public static void showShortSnackbar(Activity activity, String str) {
        try {
            Snackbar makeText = Snackbar.make(activity.findViewById(16908290), str, 0);
            ((TextView) makeText.getView().findViewById(R.id.snackbar_text)).setTextColor(-1);
            makeText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
