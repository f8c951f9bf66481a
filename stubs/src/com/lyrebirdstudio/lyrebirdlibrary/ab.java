// Stand-in for the lyrebird library's colour picker (obfuscated name kept): a RecyclerView adapter that
// lists its colours as plain swatches and reports the tapped one.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ab extends RecyclerView.Adapter<ab.SwatchHolder> {

    /** Told the colour of the tapped swatch. */
    public interface ColorListener {
        void onColorPicked(int color);
    }

    /** Told which swatch is now selected, so the host can keep it in view. */
    public interface SelectionCallback {
        void onSelectionChanged(int position);
    }

    private final int[] colors;
    private final ColorListener listener;
    private final int frameColorRes;
    private final int selectedFrameColorRes;
    private final int size;
    private SelectionCallback callback;
    private int selected = -1;

    /** The last argument is taken as the library takes it and not used by the stand-in. */
    public ab(int[] colors, ColorListener listener, int frameColorRes, int selectedFrameColorRes, int size, boolean unused) {
        this.colors = colors;
        this.listener = listener;
        this.frameColorRes = frameColorRes;
        this.selectedFrameColorRes = selectedFrameColorRes;
        this.size = size;
    }

    public void a(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView swatch = new ImageView(parent.getContext());
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        swatch.setPadding(size / 10, size / 10, size / 10, size / 10);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(final SwatchHolder holder, int position) {
        ImageView swatch = (ImageView) holder.itemView;
        swatch.setImageDrawable(new ColorDrawable(colors[position]));
        swatch.setBackgroundColor(ContextCompat.getColor(swatch.getContext(),
                position == selected ? selectedFrameColorRes : frameColorRes));
        swatch.setContentDescription("colour " + position);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                int previous = selected;
                selected = position;
                notifyItemChanged(previous);
                notifyItemChanged(position);
                listener.onColorPicked(colors[position]);
                if (callback != null) {
                    callback.onSelectionChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static final class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(View itemView) {
            super(itemView);
        }
    }
}
