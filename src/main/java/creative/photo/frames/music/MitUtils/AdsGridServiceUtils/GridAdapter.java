/*
 * Fills a grid with ad items, showing each item's icon and name. The icon is loaded by URL through
 * the shared ImageLoader, and rows are recycled with a ViewHolder kept in each row's tag.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import creative.photo.frames.music.R;

import java.util.ArrayList;

public class GridAdapter extends ArrayAdapter<AdItem> {

    Context context;
    ArrayList<AdItem> ads = new ArrayList<AdItem>();
    private int layoutResId;


    public GridAdapter(Context context, int layoutResourceId, ArrayList<AdItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context = context;
        // This is the same list given to ArrayAdapter, so the counts the adapter reports and the
        // items read in getView come from one list.
        this.ads = data;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder = null;

        if (row == null) {
            // Precondition: context must be an Activity, since any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder(this);
            holder.icon = row.findViewById(R.id.appicon);
            holder.appName = row.findViewById(R.id.txt_grid_appname);

            row.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored when they were inflated, which skips the view
            // lookups.
            holder = (ViewHolder) row.getTag();
        }

        AdItem currentApp = ads.get(position);
        com.android.volley.toolbox.ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        holder.icon.setImageUrl(currentApp.getIconUrl(), imageLoader);
        holder.appName.setText(currentApp.getName());

        return row;

    }
}
