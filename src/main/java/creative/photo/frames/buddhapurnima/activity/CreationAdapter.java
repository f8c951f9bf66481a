package creative.photo.frames.buddhapurnima.activity;

import android.support.v7.widget.el;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import creative.photo.frames.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved creation files by path and tracks a multi-selection of positions.
 */
public class CreationAdapter extends el<CreationViewHolder> {

    List<String> paths = new ArrayList<>();

    final CreationActivity activity;

    public CreationAdapter(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public CreationViewHolder b(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creation_row, viewGroup, false);
        return new CreationViewHolder(this, view);
    }

    @Override
    public void a(final CreationViewHolder holder, final int i) {
        // Activated state mirrors the selection, so selected rows can be styled apart.
        holder.a.setActivated(selection.get(i, false));
        File file = new File(paths.get(i));
        String path = file.getAbsolutePath();
        com.bumptech.glide.n.c(this.activity.getApplicationContext()).a(("file://" + path)).d().f().d(R.drawable.preview_creation).a(holder.imageView);
        holder.a.setOnClickListener(new CreationClickListener(this, holder));
        holder.a.setOnLongClickListener(new CreationLongClickListener(this));
    }

    void addPath(String path) {
        paths.add(path);
    }

    void clear() {
        paths.clear();
    }

    @Override
    public int a() {
        return paths.size();
    }


    /**
     * Keys are adapter positions. An entry exists only while selected, so size() is the selected
     * count.
     */
    private SparseBooleanArray selection = new SparseBooleanArray();

    public void toggleSelection(int pos) {
        // A second toggle deletes the key rather than storing false, which keeps getSelectedCount
        // exact.
        if (selection.get(pos, false)) {
            selection.delete(pos);
        } else {
            selection.put(pos, true);
        }
        c(pos);
    }

    public void clearSelection() {
        selection.clear();
        f();
    }

    public int getSelectedCount() {
        return selection.size();
    }

    /**
     * Positions come back in ascending order, because SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(selection.size());
        for (int i = 0; i < selection.size(); i++) {
            items.add(selection.keyAt(i));
        }
        return items;
    }

    public void removeAt(int pos) {
        paths.remove(pos);
        e(pos);
    }
}
