/*
 * Lists frame thumbnails for the edit screen. Each row's image background is set from frameResIds
 * at its position, and a FrameClickListener built with this adapter and that position handles
 * taps. lockedFlags and editActivity are kept for that listener, which reads them to decide
 * whether a frame opens at once or needs a video.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.photo.frames.buddhapurnima.utils.ResourceTables;
import creative.photo.frames.music.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {

    final EditActivity editActivity;
    Context context;
    Integer[] lockedFlags;
    Integer[] frameResIds;

    public FrameAdapter(EditActivity editActivity, Context context, Integer[] lockedFlags, Integer[] frameResIds) {
        this.editActivity = editActivity;
        this.context = context;
        this.lockedFlags = lockedFlags;
        this.frameResIds = frameResIds;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_frame_row, viewGroup, false);
        return new FrameViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, int position) {
        holder.imageView.setBackgroundResource(frameResIds[position]);
        // The position is captured at bind time, so the listener acts on the frame shown when the
        // row was bound.
        holder.itemView.setOnClickListener(new FrameClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The row count is taken from ResourceTables.frames.
        return ResourceTables.frames.length;
    }
}
