/*
 * Lists frame thumbnails for the edit screen, together with per-frame lock flags that
 * FrameClickListener checks on tap. The row count comes from ThemeData.frames, while binding
 * indexes frameResIds and clicks index lockFlags by the same position. Both arrays therefore need
 * at least ThemeData.frames.length entries.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import creative.photo.frames.chinesenationalday.utils.ThemeData;
import creative.photo.frames.music.R;

public class FrameAdapter extends RecyclerView.Adapter {
    final EditActivity activity;
    Integer[] frameResIds;
    // A value of 1 marks a frame that is already unlocked
    Integer[] lockFlags;
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindFrame((FrameViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFrameHolder(viewGroup, i);
    }

    /**
     * The first array is the lock flags and the second the frame resource ids, the reverse of the
     * field declaration order.
     */
    public FrameAdapter(EditActivity editActivity, Context context, Integer[] numArr, Integer[] numArr2) {
        this.activity = editActivity;
        this.context = context;
        this.lockFlags = numArr;
        this.frameResIds = numArr2;
    }

    public FrameViewHolder createFrameHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_frame_row, viewGroup, false));
    }

    public void bindFrame(FrameViewHolder frameViewHolder, int i) {
        // The frame is drawn as the ImageView's background, not its image source.
        frameViewHolder.frameImage.setBackgroundResource(this.frameResIds[i]);
        // The position is captured at bind time and used later as the index into lockFlags and as
        // the reward slot.
        frameViewHolder.itemView.setOnClickListener(new FrameClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return ThemeData.frames.length;
    }
}
