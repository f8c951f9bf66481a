/*
 * Supplies the smiley grid's cells from an array of drawable ids and highlights the cell whose
 * position equals the activity's selectedIndex. Each call reuses a recycled cell when one is
 * given, sets its selection look and decodes the picture into it.
 */
package creative.photo.frames.music.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.AppResources;

public class SmileyAdapter extends BaseAdapter {

    final SmileyActivity activity;
    private Context context;
    private LayoutInflater inflater;
    ImageView imageView;
    Integer[] smileys;

    SmileyAdapter(SmileyActivity activity, Context context, Integer[] smileys) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.smileys = smileys;
    }

    @Override
    public int getCount() {
        // One cell per entry in smileys; an empty array gives an empty grid.
        return smileys.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is provided, so callers work with the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Falls back to the system inflater if the one from the constructor is absent.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {
            view = this.inflater.inflate(R.layout.grid_smiley_row, null);
        }
        // Recycled cells keep their old background, so both branches reset it to match the current
        // selection.
        if (activity.selectedIndex != position) {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setSelected(false);
        } else {
            view.setBackgroundResource(R.drawable.smiley_selector);
            view.setSelected(true);
        }
        imageView = view.findViewById(R.id.img_gridsmiley);
        // Every bind decodes a 160 by 160 bitmap from the resource id at position.
        Bitmap bitmap = AppResources.loadBitmap(activity.getResources(), smileys[position], 160, 160);
        imageView.setImageBitmap(bitmap);
        return view;
    }
}
