package creative.photo.frames.music.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import creative.photo.frames.music.MitUtils.AdClickTracker;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AdItem;

class MainAdsItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    final ArrayList<AdItem> items;

    MainAdsItemClickListener(MainActivity activity, ArrayList<AdItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * position indexes items directly, so items must be in the grid's order. The click is recorded with the
     * ad server, then that package's store page opens.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String packageName = items.get(position).getPackageName();
        activity.adsManager.reportAdClick(packageName);
        AdClickTracker.openPackage(activity.context, packageName);
    }
}
