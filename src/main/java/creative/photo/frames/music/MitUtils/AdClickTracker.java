package creative.photo.frames.music.MitUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an advertised app's page in the store.
 */
public class AdClickTracker {

    public static void openPackage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
