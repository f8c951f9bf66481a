package creative.photo.frames.holi.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class FrameViewHolder extends RecyclerView.ViewHolder
{
    ImageView image;
    final EditFrameAdapter adapter;

    public FrameViewHolder(EditFrameAdapter adapter,View view)
    {
        super(view);
        this.adapter = adapter;
        // Looked up once here so each bind reuses the view without searching the row again.
        image = view.findViewById(R.id.gallery_frame_imageview);
    }
}
