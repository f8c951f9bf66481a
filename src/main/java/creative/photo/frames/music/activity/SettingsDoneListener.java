/*
 * Done button of the settings screen: it saves the settings before finishing the activity, so the
 * values are stored before the screen closes.
 */
package creative.photo.frames.music.activity;

import android.view.View;

class SettingsDoneListener implements android.view.View.OnClickListener {

    final SettingsActivity activity;

    SettingsDoneListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
        activity.finish();
    }
}
