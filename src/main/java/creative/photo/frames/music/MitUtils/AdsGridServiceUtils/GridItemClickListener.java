/*
 * Handles a tap on a grid item. It looks up the ad at that position in the dialog's ads list,
 * records the click, then opens the ad's package through AdClickTracker.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.view.View;
import android.widget.AdapterView;

import creative.photo.frames.music.MitUtils.AdClickTracker;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final TrendingAdsDialog owner;

    GridItemClickListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String packageName = owner.ads.get(i).getPackageName();
        owner.recordClick(packageName);
        AdClickTracker.openPackage(owner.activity, packageName);
    }
}
