/*
 * Feeds a RecyclerView with image file paths, one row per path, and tracks a multi-selection by
 * adapter position. Paths are added with addPath and removed with clear or removeAt. Each bound
 * row shows its image through Glide and gets click and long-click listeners that hold this
 * adapter. The selection methods toggle, count, list and clear the marked positions.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.photo.frames.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationAdapter extends RecyclerView.Adapter<CreationViewHolder> {

    List<String> paths = new ArrayList<>();

    final CreationActivity activity;

    public CreationAdapter(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creation_row, viewGroup, false);
        return new CreationViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final CreationViewHolder holder, final int i) {
        // Activated state shows whether this position is selected, so a recycled row drops any
        // highlight left from its earlier position.
        holder.itemView.setActivated(selection.get(i, false));
        File file = new File(paths.get(i));
        String path = file.getAbsolutePath();
        // The absolute path becomes a file URI for Glide, centre-cropped, with a placeholder until
        // it loads; the application context ties the request to the application's lifecycle rather
        // than the activity's.
        com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load(("file://" + path)).centerCrop().crossFade().placeholder(R.drawable.preview_creation).into(holder.imageView);
        holder.itemView.setOnClickListener(new CreationClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new CreationLongClickListener(this));
    }

    /**
     * Neither this nor clear notifies the adapter, so the list redraws only after a separate
     * notify call.
     */
    void addPath(String path) {
        paths.add(path);
    }

    void clear() {
        paths.clear();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    /**
     * Holds only true entries keyed by position, because toggleSelection deletes a key instead of
     * storing false; size() therefore equals the selected count, and toggling position 3 twice
     * goes from one entry to none.
     */
    private SparseBooleanArray selection = new SparseBooleanArray();

    public void toggleSelection(int pos) {
        if (selection.get(pos, false)) {
            selection.delete(pos);
        } else {
            selection.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelection() {
        selection.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selection.size();
    }

    /**
     * Positions come out in ascending order, as SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(selection.size());
        for (int i = 0; i < selection.size(); i++) {
            items.add(selection.keyAt(i));
        }
        return items;
    }

    /**
     * A position outside the path list throws IndexOutOfBoundsException before any notify.
     */
    public void removeAt(int pos) {
        paths.remove(pos);
        notifyItemRemoved(pos);
    }
}
