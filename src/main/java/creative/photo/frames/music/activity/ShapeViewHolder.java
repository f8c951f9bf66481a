/*
 * Holds one shape row and looks up its ImageView once at creation, so each bind loads the shape
 * straight into it.
 */
package creative.photo.frames.music.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

class ShapeViewHolder extends RecyclerView.ViewHolder {

    final ShapeGalleryAdapter adapter;
    ImageView imageView;

    ShapeViewHolder(ShapeGalleryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imageView = view.findViewById(R.id.gallery_shape_imageview);
    }
}
