/*
 * Caches the thumbnail ImageView of one creation row, looked up once by id when the holder is
 * built, and keeps a reference to the owning adapter.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class CreationViewHolder extends RecyclerView.ViewHolder {
    final CreationAdapter adapter;
    public ImageView thumbnail;

    public CreationViewHolder(CreationAdapter creationAdapter, View view) {
        super(view);
        this.adapter = creationAdapter;
        this.thumbnail = (ImageView) view.findViewById(R.id.img_rowgallery);
    }
}
