package creative.photo.frames.music.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.FrameAssets;

/**
 * Lists frame thumbnails. A tap either applies the frame or asks the user to unlock it.
 */
public class FrameGalleryAdapter extends RecyclerView.Adapter {
    final EditActivity activity;
    Context context;
    Integer[] flags;
    Integer[] thumbs;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindFrame((FrameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRowView(viewGroup, viewType);
    }

    public FrameGalleryAdapter(EditActivity activity, Context context, Integer[] flags, Integer[] thumbs) {
        this.activity = activity;
        this.context = context;
        this.flags = flags;
        this.thumbs = thumbs;
    }

    public FrameViewHolder createRowView(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_frame_row, viewGroup, false));
    }

    /**
     * thumbs is indexed by the same position the item count allows, so it must be at least as long
     * as FrameAssets.frameImages.
     */
    public void bindFrame(FrameViewHolder frameViewHolder, int position) {
        frameViewHolder.imageView.setBackgroundResource(this.thumbs[position]);
        frameViewHolder.itemView.setOnClickListener(new FrameItemClickListener(this, position));
    }

    /**
     * The count comes from FrameAssets.frameImages, not from the flags or thumbs passed in. Both of
     * those must be at least this long.
     */
    @Override
    public int getItemCount() {
        return FrameAssets.frameImages.length;
    }
}
