/*
 * Lists frame thumbnails for the editing screen. Each row's background is a frame drawable, and a
 * click hands the row position to FrameClickListener, which reads lockFlags and the activity's
 * state through this adapter. The item count comes from FrameAssets.frames rather than from
 * frameImages, so frameImages and lockFlags must each hold at least that many entries.
 */
package creative.photo.frames.holi.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.photo.frames.holi.utils.FrameAssets;
import creative.photo.frames.music.R;

public class EditFrameAdapter extends RecyclerView.Adapter
{

    Context  context;
    Integer[] frameImages;

    /**
     * Lock state for each frame, read by FrameClickListener: a value of 1 applies the frame
     * directly, and any other value leads to a locked-frame dialog.
     */
    Integer[] lockFlags;
    final EditActivity editActivity;

    public EditFrameAdapter(EditActivity editActivity,Context context,Integer[] lockFlags,Integer[] frameImages)
    {
        this.editActivity = editActivity;
        this.context = context;
        this.lockFlags = lockFlags;
        this.frameImages = frameImages;

    }

    // Adapter bind hook, forwarded to the typed version
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindFrame((FrameViewHolder) holder, position);
    }

    // Adapter create hook, forwarded to the typed version
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createFrameHolder(parent, viewType);
    }

    public FrameViewHolder createFrameHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
        return new FrameViewHolder(this,view);
    }



    public void bindFrame(FrameViewHolder holder,final int position)
    {
        // The drawable is set as the view's background rather than its image content; the position
        // must be a valid index into frameImages.
        holder.image.setBackgroundResource(frameImages[position]);

        // The position is captured when the row is bound, so the listener stays correct only until
        // the row is bound again.
        holder.itemView.setOnClickListener(new FrameClickListener(this ,position));

    }

    @Override
    public int getItemCount()
    {
        // The count comes from the shared asset table, not from the arrays passed to the
        // constructor.
        return FrameAssets.frames.length;
    }
}
