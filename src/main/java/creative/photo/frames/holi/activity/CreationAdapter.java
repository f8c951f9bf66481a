/*
 * Lists image files by path in a RecyclerView and tracks a multi-selection keyed by adapter
 * position. The owning activity fills `paths` through addPath and clearPaths. Binding loads each
 * file with Glide, marks selected rows as activated and attaches click and long-click listeners
 * that call back into this adapter. Selection keys are positions, and removeItem changes only
 * `paths`, not the selection map.
 */
package creative.photo.frames.holi.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.photo.frames.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationAdapter extends RecyclerView.Adapter
{
    final CreationActivity activity;
    /**
     * File paths in display order, so list index equals adapter position; addPath and clearPaths
     * do not notify, so the caller must refresh the view after using them.
     */
    List<String> paths = new ArrayList();

    /**
     * Position-to-true map of selected rows; unselected positions are deleted rather than stored
     * as false, which keeps size() equal to the selected count.
     */
    private SparseBooleanArray selection = new SparseBooleanArray();

    public CreationAdapter(CreationActivity activity)
    {
        this.activity = activity;
    }

    // Adapter bind hook, forwarded to the typed version
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCreation((CreationViewHolder) holder, position);
    }

    // Adapter create hook, forwarded to the typed version
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCreationHolder(parent, viewType);
    }

    public CreationViewHolder createCreationHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_row, parent, false);
        return new CreationViewHolder(this, view);
    }


    public void bindCreation(final CreationViewHolder holder, final int position) {

        // Set on every bind, so a recycled view does not keep the activated state of the row it
        // showed before.
        holder.itemView.setActivated(this.selection.get(position, false));
        final String path = new File(paths.get(position)).getAbsolutePath();

        com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load("file://" + path).centerCrop().crossFade().placeholder(R.drawable.preview_creation).into(holder.image);

        // Listeners are created anew on each bind, replacing those left from the view's previous
        // row.
        holder.itemView.setOnClickListener(new CreationClickListener(this, holder));


        holder.itemView.setOnLongClickListener(new CreationLongClickListener(this));

    }

    void addPath(String path) {

        paths.add(path);
    }

    void clearPaths() {
        paths.clear();
    }

    public void removeItem(int position) {

        // Removes only the path and animates that row away; the selection map is left unchanged.
        paths.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Flips one position: for example, if 3 is unselected it becomes put(3, true) and the count
     * rises by one, and a second call deletes 3. notifyItemChanged rebinds just that row so its
     * activated state updates.
     */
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
        // Refreshes every row, because any of them may have been activated.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selection.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back ascending; selecting 5 and
     * then 2 yields [2, 5].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList(selection.size());
        for (int i = 0; i < selection.size(); i++) {
            items.add(selection.keyAt(i));
        }
        return items;
    }

}
