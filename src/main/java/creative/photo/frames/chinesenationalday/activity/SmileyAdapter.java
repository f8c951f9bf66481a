/*
 * Grid adapter that shows smiley drawables and highlights whichever position the activity stores
 * as selectedPosition. SmileyItemClickListener updates that field on tap. Each getView decodes the
 * drawable as a bitmap sampled for a 160 by 160 request, with no caching kept by the adapter.
 * getItem returns null and getItemId returns 0, so callers must use the position itself.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import creative.photo.frames.chinesenationalday.utils.EditSession;
import creative.photo.frames.music.R;

public class SmileyAdapter extends BaseAdapter {
    final SmileyActivity activity;
    private Context context;
    private LayoutInflater inflater;
    ImageView imageView;
    Integer[] smileys;

    SmileyAdapter(SmileyActivity smileyActivity, Context context, Integer[] numArr) {
        this.activity = smileyActivity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.smileys = numArr;
    }

    @Override
    public int getCount() {
        return this.smileys.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        // The constructor already sets the inflater, so this fallback only runs if the field is
        // later nulled.
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        }
        // Reuses the recycled cell when the grid supplies one and inflates a new cell only on
        // first use.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.grid_smiley_row, null);
        } else {
            view2 = view;
        }
        // Both branches set the background and selected state, because a recycled cell may still
        // carry the previous row's highlight.
        if (this.activity.selectedPosition != i) {
            view2.setBackgroundColor(0);
            view2.setSelected(false);
        } else {
            view2.setBackgroundResource(R.drawable.smiley_selector);
            view2.setSelected(true);
        }
        // The field is overwritten on every call, so it only ever refers to the most recently
        // bound cell.
        this.imageView = (ImageView) view2.findViewById(R.id.img_gridsmiley);
        this.imageView.setImageBitmap(EditSession.decodeSampledBitmap(this.activity.getResources(), this.smileys[i], 160, 160));
        return view2;
    }
}
