/*
 * Receives the ad list from a manager after a successful, non-empty ad response.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public interface AdsCallback {

    void onAdsLoaded(ArrayList<AdItem> ads);
}
