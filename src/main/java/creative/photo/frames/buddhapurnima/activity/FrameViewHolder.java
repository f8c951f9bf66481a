/*
 * Holds one frame row: the owning adapter and the ImageView found by id, whose background
 * FrameAdapter sets to the frame resource when binding.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class FrameViewHolder extends RecyclerView.ViewHolder {

    final FrameAdapter adapter;
    ImageView imageView;

    public FrameViewHolder(FrameAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.imageView = (ImageView) itemView.findViewById(R.id.gallery_frame_imageview);
    }
}
