/*
 * Opens the privacy page URL from string resources with a view intent, but only when
 * ConnectivityReceiver reports a connection; with no connection the tap does nothing.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import creative.photo.frames.buddhapurnima.utils.ConnectivityReceiver;
import creative.photo.frames.music.R;

class PrivacyClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    PrivacyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (ConnectivityReceiver.isConnected()) {
            String url = activity.getString(R.string.privacy_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
