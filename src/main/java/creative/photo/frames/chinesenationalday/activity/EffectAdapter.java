/*
 * Feeds a horizontal or grid list of shape thumbnails for the edit screen. The item count comes
 * from the array passed to the constructor, but bindShape loads images from ThemeData.shapes by
 * the same position. The passed array therefore must not be longer than ThemeData.shapes. Each
 * bind attaches a ShapeClickListener carrying this adapter and the row's holder.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import creative.photo.frames.chinesenationalday.utils.ThemeData;
import creative.photo.frames.music.R;

public class EffectAdapter extends RecyclerView.Adapter {
    final EditActivity activity;
    private Context context;
    private Integer[] shapes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindShape((ShapeViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createShapeHolder(viewGroup, i);
    }

    public EffectAdapter(EditActivity editActivity, Context context, Integer[] numArr) {
        this.activity = editActivity;
        this.context = context;
        this.shapes = numArr;
    }

    public ShapeViewHolder createShapeHolder(ViewGroup viewGroup, int i) {
        return new ShapeViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_shape_row, viewGroup, false));
    }

    /**
     * Glide loads the resource found at ThemeData.shapes[i] with a cross-fade, and the listener is
     * replaced on every rebind of a recycled row.
     */
    public void bindShape(ShapeViewHolder shapeViewHolder, int i) {
        com.bumptech.glide.Glide.with(this.context).load(ThemeData.shapes[i]).crossFade().into(shapeViewHolder.shapeImage);
        shapeViewHolder.itemView.setOnClickListener(new ShapeClickListener(this, shapeViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.shapes.length;
    }
}
