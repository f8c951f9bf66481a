/*
 * Holds one shape row: the owning EffectAdapter and the ImageView found by id, into which
 * EffectAdapter loads the shape image with Glide.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

class ShapeViewHolder extends RecyclerView.ViewHolder {
    final EffectAdapter adapter;
    ImageView imageView;

    ShapeViewHolder(EffectAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = (ImageView) itemView.findViewById(R.id.gallery_shape_imageview);
    }
}
