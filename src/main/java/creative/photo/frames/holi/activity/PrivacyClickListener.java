/*
 * Opens the privacy policy URL from string resources with an ACTION_VIEW intent, and only when
 * ConnectivityReceiver reports a connection; a tap made offline does nothing.
 */
package creative.photo.frames.holi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import creative.photo.frames.holi.utils.ConnectivityReceiver;
import creative.photo.frames.music.R;

class PrivacyClickListener implements View.OnClickListener
{

    final SettingsActivity activity;

    PrivacyClickListener(SettingsActivity settingsActivity){
        this.activity = settingsActivity;
    }

    public void onClick(View v)
    {
        if (ConnectivityReceiver.isConnected())
        {
            String string = this.activity.getString(R.string.privacy_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(string));
            this.activity.startActivity(intent);
        }
    }
}
