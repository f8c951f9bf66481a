/*
 * Opens the privacy policy address stored in string resources with a VIEW intent. The link opens
 * only when ConnectivityReceiver reports a network connection; otherwise the tap is silently
 * ignored with no message.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import creative.photo.frames.chinesenationalday.utils.ConnectivityReceiver;
import creative.photo.frames.music.R;

class PrivacyClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    PrivacyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        if (ConnectivityReceiver.isConnected()) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.activity.getString(R.string.privacy_url))));
        }
    }
}
