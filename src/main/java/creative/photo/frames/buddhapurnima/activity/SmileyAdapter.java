/*
 * Backs a grid of smiley images. The count is the length of the id array. getView reuses or
 * inflates a cell, highlights it when its position equals the activity's selectedPosition, and
 * sets a bitmap decoded from that resource. getItem and getItemId return null and 0, so positions
 * are the only item identity this adapter gives.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import creative.photo.frames.buddhapurnima.utils.AppData;
import creative.photo.frames.music.R;

public class SmileyAdapter extends BaseAdapter {

    Integer[] smileyIds;
    ImageView imageView;
    private Context context;
    private LayoutInflater inflater;
   final SmileyActivity activity;

    SmileyAdapter(SmileyActivity activity, Context context, Integer[] smileyIds) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.smileyIds = smileyIds;
    }

    @Override
    public int getCount() {
        return smileyIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fallback for when the inflater is unset, which the constructor already prevents.
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_smiley_row, null);
        }
        // Both branches set the background and the selected state, because a recycled cell may
        // still carry the highlight from another position.
        if (activity.selectedPosition != position) {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            convertView.setSelected(false);
        } else {
            convertView.setBackgroundResource(R.drawable.smiley_selector);
            convertView.setSelected(true);
        }

        imageView = (ImageView) convertView.findViewById(R.id.img_gridsmiley);

        // The 160 by 160 target lets large resources be sampled down before they reach the cell.
        Bitmap image1 = AppData.decodeSampledBitmapFromResource(activity.getResources(), this.smileyIds[position], 160, 160);
        imageView.setImageBitmap(image1);

        return convertView;
    }
}
