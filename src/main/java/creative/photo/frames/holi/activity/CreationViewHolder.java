/*
 * Holds one creation row's view and its image view, looking the image up once when the holder is
 * created, and keeps a reference to its adapter.
 */
package creative.photo.frames.holi.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class CreationViewHolder extends RecyclerView.ViewHolder {


    public ImageView image;
    final CreationAdapter adapter;

    public CreationViewHolder(CreationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = view.findViewById(R.id.img_rowgallery);

    }
}
