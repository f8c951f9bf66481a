/*
 * Wraps an activity and returns its ads_server_url string resource from KetchAdsService. The
 * resource is read again on every call, and nothing is cached.
 */
package creative.photo.frames.music.MitUtils;

import android.app.Activity;

import creative.photo.frames.music.R;

/**
 * Gives the ad server's base URL, which ends in "/" so that page names can be appended to it.
 * It is read from the ads_server_url setting.
 */
public class LoadMakSekure {

    private final Activity activity;

    public LoadMakSekure(Activity activity) {
        this.activity = activity;
    }

    public String KetchAdsService() {
        return activity.getString(R.string.ads_server_url);
    }
}
