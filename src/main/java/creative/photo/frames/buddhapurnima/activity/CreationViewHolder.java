/*
 * Holds one row of the creations list: the owning adapter for its listeners and the row's
 * ImageView, found by id, which CreationAdapter fills during binding.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class CreationViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
     final CreationAdapter adapter;

    public CreationViewHolder(CreationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = (ImageView) itemView.findViewById(R.id.img_rowgallery);
    }
}
