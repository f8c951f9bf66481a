/*
 * Backs a RecyclerView of saved images whose file paths the activity supplies through addPath and
 * clearPaths. Each bound row loads its file through Glide as a center-cropped thumbnail. Selection
 * is a SparseBooleanArray keyed by adapter position: toggleSelection and clearSelection write it,
 * and bindItem reads it into each row's activated state. Every bind installs fresh click and
 * long-click listeners that are handed this adapter, and the click listener also gets the row's
 * holder.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import creative.photo.frames.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationAdapter extends RecyclerView.Adapter {
    final CreationActivity activity;
    List<String> paths = new ArrayList();
    /**
     * Holds only selected positions, because unselecting deletes the key, so size() is the count
     * of selected rows.
     */
    private SparseBooleanArray selection = new SparseBooleanArray();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((CreationViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCreationHolder(viewGroup, i);
    }

    public CreationAdapter(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    public CreationViewHolder createCreationHolder(ViewGroup viewGroup, int i) {
        return new CreationViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creation_row, viewGroup, false));
    }

    public void bindItem(CreationViewHolder creationViewHolder, int i) {
        // Positions never toggled read as false, so new or cleared rows bind as not activated.
        creationViewHolder.itemView.setActivated(this.selection.get(i, false));
        com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load("file://" + new File(this.paths.get(i)).getAbsolutePath()).centerCrop().crossFade().placeholder(R.drawable.preview_creation).into(creationViewHolder.thumbnail);
        creationViewHolder.itemView.setOnClickListener(new CreationClickListener(this, creationViewHolder));
        creationViewHolder.itemView.setOnLongClickListener(new CreationLongClickListener(this));
    }

    /**
     * Adds without notifying the RecyclerView, so callers must trigger a notify after adding
     * paths.
     */
    void addPath(String str) {
        this.paths.add(str);
    }

    void clearPaths() {
        this.paths.clear();
    }

    public void removeAt(int i) {
        this.paths.remove(i);
        notifyItemRemoved(i);
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    /**
     * Deleting the key instead of storing false keeps getSelectedCount equal to the number of
     * selected rows; notifyItemChanged rebinds just that row so its activated state updates.
     */
    public void toggleSelection(int i) {
        if (this.selection.get(i, false)) {
            this.selection.delete(i);
        } else {
            this.selection.put(i, true);
        }
        notifyItemChanged(i);
    }

    public void clearSelection() {
        this.selection.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return this.selection.size();
    }

    /**
     * Keys come back in ascending order, so toggling 3 and then 1 yields [1, 3].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> arrayList = new ArrayList(this.selection.size());
        for (int i = 0; i < this.selection.size(); i++) {
            arrayList.add(this.selection.keyAt(i));
        }
        return arrayList;
    }
}
