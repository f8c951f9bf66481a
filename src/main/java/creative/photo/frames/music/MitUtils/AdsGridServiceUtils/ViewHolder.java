package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Holds the views of one grid item
 */
class ViewHolder {
    /**
     * Only icon and appName are read by getView.
     */
    final GridAdapter adapter;
    NetworkImageView icon;
    TextView appName;

    ViewHolder(GridAdapter gridAdapter) {
        adapter = gridAdapter;
    }
}
