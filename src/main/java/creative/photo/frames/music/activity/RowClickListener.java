/*
 * Tap handler for a gallery row: outside selection mode it opens CreationViewActivity on the
 * tapped image, and inside selection mode it toggles that row's selection through
 * CreationActivity.
 */
package creative.photo.frames.music.activity;

import android.content.Intent;
import android.view.View;

class RowClickListener implements View.OnClickListener
{
  final GalleryAdapter adapter;
final GalleryViewHolder holder;
  RowClickListener(final GalleryAdapter adapter, GalleryViewHolder holder)
  {
    this.adapter = adapter;
this.holder = holder;
  }

  @Override
  public void onClick(final View view)
  {
    try
    {
      if (!adapter.activity.isSelectionMode)
      {
        // The viewer gets the folder path, the current path count and the row's adapter position,
        // all read at tap time rather than at bind time, so the position stays correct after rows
        // shift.
        final Intent viewer = new Intent(adapter.activity.getApplicationContext(), CreationViewActivity.class);
        viewer.putExtra("filepath", adapter.activity.filePath);
        viewer.putExtra("size", adapter.paths.size());
        viewer.putExtra("position", holder.getAdapterPosition());
        adapter.activity.startActivity(viewer);
      } else
      {
        final int position = adapter.activity.recyclerView.getChildAdapterPosition(view);
        adapter.activity.toggleSelection(position);
      }
    } catch (final Exception e)
    {
      e.printStackTrace();
    }
  }
}
