/*
 * Caches the ImageView of one shape row, found by id at construction, so EffectAdapter can load
 * thumbnails into it on each bind.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

class ShapeViewHolder extends RecyclerView.ViewHolder {
    final EffectAdapter adapter;
    ImageView shapeImage;

    ShapeViewHolder(EffectAdapter effectAdapter, View view) {
        super(view);
        this.adapter = effectAdapter;
        this.shapeImage = (ImageView) view.findViewById(R.id.gallery_shape_imageview);
    }
}
