/*
 * Holds one frame thumbnail row and looks up its ImageView once at creation, so binding can set
 * the background without searching the view tree again.
 */
package creative.photo.frames.music.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class FrameViewHolder extends RecyclerView.ViewHolder {
    final FrameGalleryAdapter adapter;
    ImageView imageView;

    public FrameViewHolder(FrameGalleryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = view.findViewById(R.id.gallery_frame_imageview);
    }
}
