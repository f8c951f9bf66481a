/*
 * Opens the privacy policy address from string resources through ACTION_VIEW, but only when
 * ConnectivityReceiver reports a connection; offline, the tap does nothing and shows no message.
 */
package creative.photo.frames.music.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.ConnectivityReceiver;

class SettingsPrivacyListener implements android.view.View.OnClickListener {

    final SettingsActivity activity;

    SettingsPrivacyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityReceiver.isConnected()) {
            String privacyUrl = activity.getString(R.string.privacy_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
            activity.startActivity(intent);
        }
    }
}
