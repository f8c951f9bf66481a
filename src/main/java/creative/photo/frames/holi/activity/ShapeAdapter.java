/*
 * Shows shape thumbnails for the editing screen, loading each with Glide and giving every row a
 * ShapeClickListener. The count comes from shapeImages, but images load from FrameAssets.shapes,
 * so that table needs at least as many entries as shapeImages.
 */
package creative.photo.frames.holi.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.photo.frames.holi.utils.FrameAssets;
import creative.photo.frames.music.R;

public class ShapeAdapter extends RecyclerView.Adapter
{
    final EditActivity activity;
    private Context context;
    private Integer[] shapeImages;

    public ShapeAdapter(EditActivity activity,Context context,Integer[] shapeImages)
    {
        this.activity = activity;
        this.context = context;
        this.shapeImages = shapeImages;

    }

    // Adapter bind hook, forwarded to the typed version
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShape((ShapeViewHolder) holder, position);
    }

    // Adapter create hook, forwarded to the typed version
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShapeHolder(parent, viewType);
    }

    public ShapeViewHolder createShapeHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false);
        return new ShapeViewHolder(this,view);
    }


    public void bindShape(final ShapeViewHolder holder,final int position)
    {
        // Loads the shape from the shared asset table, not from shapeImages, with a cross-fade as
        // the image appears.
        com.bumptech.glide.Glide.with(this.context).load(FrameAssets.shapes[position]).crossFade().into(holder.image);
        // The holder is passed so the listener can work with the row it was bound to.
        holder.itemView.setOnClickListener(new ShapeClickListener(this ,holder));
    }

    @Override
    public int getItemCount() {
        // Sized by the array passed to the constructor.
        return shapeImages.length;
    }
}
