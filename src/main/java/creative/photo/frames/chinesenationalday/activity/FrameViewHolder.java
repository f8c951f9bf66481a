/*
 * Caches the ImageView of one frame row, found by id at construction, so bindFrame can set its
 * background without a lookup on every bind.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class FrameViewHolder extends RecyclerView.ViewHolder {
    final FrameAdapter adapter;
    ImageView frameImage;

    public FrameViewHolder(FrameAdapter frameAdapter, View view) {
        super(view);
        this.adapter = frameAdapter;
        this.frameImage = (ImageView) view.findViewById(R.id.gallery_frame_imageview);
    }
}
