/*
 * Lists shape images in a RecyclerView. Each row is inflated from the shape row layout, and Glide
 * loads its picture from the ResourceTables.shapes entry at that position. Each row also gets a
 * ShapeClickListener holding this adapter and the holder. The row count comes from the shapeIds
 * array passed in, and editActivity is kept so listeners can reach the editing screen.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.photo.frames.buddhapurnima.utils.ResourceTables;
import creative.photo.frames.music.R;

public class EffectAdapter extends RecyclerView.Adapter<ShapeViewHolder> {

    private Context context;
    private Integer[] shapeIds;
    final EditActivity editActivity;

    public EffectAdapter(EditActivity editActivity, Context context, Integer[] shapeIds) {
        this.editActivity = editActivity;
        this.context = context;
        this.shapeIds = shapeIds;
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_shape_row, viewGroup, false);
        return new ShapeViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final ShapeViewHolder holder, final int position) {

        com.bumptech.glide.Glide.with(context)
                .load(ResourceTables.shapes[position])
                .crossFade()
                .into(holder.imageView);
        // A fresh listener is set on each bind, so a recycled holder never keeps one built for its
        // earlier use.
        holder.itemView.setOnClickListener(new ShapeClickListener(this,holder));
    }

    @Override
    public int getItemCount() {
        // The count follows the array given to the constructor.
        return this.shapeIds.length;
    }
}
