package creative.photo.frames.music.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.FrameAssets;

/**
 * Lists shape thumbnails. Tapping one applies that shape to the selected image.
 */
public class ShapeGalleryAdapter extends RecyclerView.Adapter {
    final EditActivity activity;
    private Context context;
    private Integer[] shapes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindShape((ShapeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createShapeView(viewGroup, viewType);
    }

    public ShapeGalleryAdapter(EditActivity activity, Context context, Integer[] shapes) {
        this.activity = activity;
        this.context = context;
        this.shapes = shapes;
    }

    public ShapeViewHolder createShapeView(ViewGroup viewGroup, int viewType) {
        return new ShapeViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_shape_row, viewGroup, false));
    }

    /**
     * FrameAssets.shapes is indexed by position, so it must be at least as long as the array passed
     * to the constructor, which sets the count.
     */
    public void bindShape(ShapeViewHolder shapeViewHolder, int position) {
        Glide.with(this.context).load(FrameAssets.shapes[position]).crossFade().into(shapeViewHolder.imageView);
        // The listener receives the holder rather than position, so it reads the holder when the tap
        // happens.
        shapeViewHolder.itemView.setOnClickListener(new ShapeItemClickListener(this, shapeViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.shapes.length;
    }
}
