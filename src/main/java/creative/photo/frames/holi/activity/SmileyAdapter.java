/*
 * Backs the smiley grid for SmileyActivity. For each cell it reuses or inflates a row view,
 * highlights the cell whose position equals the activity's selectedPosition, and decodes that
 * emoji as a downsampled bitmap. SmileyItemClickListener sets selectedPosition, which this adapter
 * reads the next time it builds the cells.
 */
package creative.photo.frames.holi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import creative.photo.frames.holi.utils.BitmapUtils;
import creative.photo.frames.music.R;

public class SmileyAdapter extends BaseAdapter
{
    final SmileyActivity activity;

    Integer[] smileys;
    private LayoutInflater inflater;
    ImageView imageView;
    private Context context;

    SmileyAdapter(SmileyActivity activity,Context context,Integer[] emojis)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.smileys = emojis;
    }

    public int getCount()
    {
        return smileys.length;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup root)
    {
        if (this.inflater == null) {
            // Fallback used only if the constructor's inflater is null; it asks the context for
            // the layout inflater system service.
            this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
        }
        if (convertView == null) {
            // Inflated with no parent, so a new cell view is created only when the grid has none
            // to reuse.
            convertView = this.inflater.inflate(R.layout.grid_smiley_row, null);
        }
        // Both branches set the background and selected state, because a reused view may still
        // show another cell's highlight.
        if (this.activity.selectedPosition != position)
        {
            convertView.setBackgroundColor(0);
            convertView.setSelected(false);
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.smiley_selector);
            convertView.setSelected(true);
        }
        this.imageView = ((ImageView)convertView.findViewById(R.id.img_gridsmiley));
        // Each emoji is decoded at a requested 160 by 160 on every getView call, with no cache
        // between calls.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this.activity.getResources(), smileys[position], 160, 160);
        this.imageView.setImageBitmap(bitmap);
        return convertView;
    }
}
