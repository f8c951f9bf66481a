/*
 * Backs the creations grid: a RecyclerView adapter holding a list of image file paths and a sparse
 * set of selected positions. GalleryScanTask fills the list through clearPaths and addPath and
 * then notifies the adapter. Each row is inflated from creation_row, loaded by Glide as a file
 * URI, and wired to click and long-click listeners that call back into CreationActivity.
 */
package creative.photo.frames.music.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import creative.photo.frames.music.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder>
{
  /**
   * Absolute paths in scan order; a row's position indexes straight into this list.
   */
  List<String> paths = new ArrayList<String>();  /// list of file paths
/**
 * Selected positions are stored as keys mapped to true; a missing key means the position is not
 * selected.
 */
private SparseBooleanArray selected;
  final CreationActivity activity;

  public GalleryAdapter(final CreationActivity activity)
  {
    selected = new SparseBooleanArray();
    this.activity = activity;
  }

  @Override
  public GalleryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
  {
    return createRow(parent, viewType);
  }

  @Override
  public void onBindViewHolder(final GalleryViewHolder holder, final int position)
  {
    bindRow(holder, position);
  }
  public GalleryViewHolder createRow(final ViewGroup parent, final int viewType)
  {
    final View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_row, parent, false);
    return new GalleryViewHolder(this, itemLayoutView);

  }

  /**
   * Rows are recycled, so the activated state, the image and both listeners are reset on every
   * bind and nothing from a previous position lingers.
   */
  public void bindRow(final GalleryViewHolder holder, final int position)
  {
    // Update selected state
    holder.itemView.setActivated(selected.get(position, false));

    final java.io.File file = new java.io.File(paths.get(position));
    final String uri = file.getAbsolutePath();
    Glide.with(activity.getApplicationContext()).load("file://" + uri).centerCrop().crossFade().placeholder(R.drawable.preview_creation).into(holder.image);

    holder.itemView.setOnClickListener(new RowClickListener(this, holder));
    holder.itemView.setOnLongClickListener(new RowLongClickListener(this));
  }

  /**
   * No notify happens here; GalleryScanTask calls notifyDataSetChanged once, after the whole scan.
   */
  void addPath(final String path)
  {
    paths.add(path);
  }   // add new path (called from UI thread)

  void clearPaths()
  {
    paths.clear();
  }   // empty the image paths list

  /**
   * Only this row is animated out, and the rows after it shift down by one position.
   */
  public void removePath(final int position)
  {
    paths.remove(position);
    notifyItemRemoved(position);
  }   // use when deleting entry

  @Override
  public int getItemCount()
  {
    return paths.size();
  }

  /**
   * A selected key is deleted rather than set to false, so selected.size() stays equal to the
   * number of selected rows; for example, toggling 3 twice leaves the array empty.
   */
  public void toggleSelection(final int pos)
  {
    if (selected.get(pos, false))
    {
      selected.delete(pos);
    } else
    {
      selected.put(pos, true);
    }
    notifyItemChanged(pos);
  }

  /**
   * Every row is redrawn, because any row may have been activated.
   */
  public void clearSelection()
  {
    selected.clear();
    notifyDataSetChanged();
  }

  public int getSelectedCount()
  {
    return selected.size();
  }

  /**
   * The positions come back in ascending order, because SparseBooleanArray keeps its keys sorted.
   */
  public List<Integer> getSelectedPositions()
  {
    final List<Integer> items = new ArrayList<Integer>(selected.size());
    for (int i = 0; i < selected.size(); i++)
    {
      items.add(selected.keyAt(i));
    }
    return items;
  }
}
