/*
 * Holds one shape row's image view, looked up once when the holder is created, and a reference to
 * its adapter.
 */
package creative.photo.frames.holi.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

class  ShapeViewHolder extends RecyclerView.ViewHolder
{
    ImageView image;
    final ShapeAdapter adapter;

    ShapeViewHolder(ShapeAdapter adapter,View view)
    {
        super(view);
        this.adapter = adapter;
        image = view.findViewById(R.id.gallery_shape_imageview);
    }
}
