/*
 * Shows a snackbar on the activity's content root: a short one with cyan text for success and a
 * long one with white text for errors. Any exception while building or showing it is caught and
 * printed, so a display failure never reaches the caller.
 */
package creative.photo.frames.holi.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.widget.TextView;

import creative.photo.frames.music.R;

public class SnackbarUtils {
    public static void showSuccess(Activity activitySuccess, String message)
    {
        try{
            // android.R.id.content is the activity's root content view; R.id.snackbar_text is the
            // design library's message text view.
            Snackbar snackbar = Snackbar.make(activitySuccess.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);
            snackbar.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showError(Activity activity, String message){
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
