package creative.photo.frames.music.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import creative.photo.frames.music.MitUtils.AdClickTracker;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AdItem;

class SettingsAdsItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsActivity activity;
    final ArrayList items;

    SettingsAdsItemClickListener(SettingsActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * n indexes items directly, so items must follow the grid's order. The click is recorded
     * first, then the package's store page opens.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        String string = ((AdItem) items.get(n)).getPackageName();
        activity.adGridHelper.reportAdClick(string);
        AdClickTracker.openPackage(activity.context, string);
    }
}
