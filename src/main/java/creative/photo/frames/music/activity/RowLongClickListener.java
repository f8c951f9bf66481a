/*
 * Long-press on a gallery row enters selection mode: it sets CreationActivity's flag, swaps
 * defaultLayout for selectionLayout, and toggles the pressed row.
 */
package creative.photo.frames.music.activity;

import android.view.View;

class RowLongClickListener implements View.OnLongClickListener
{
  final GalleryAdapter adapter;

  RowLongClickListener(final GalleryAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public boolean onLongClick(final View view)
  {

    adapter.activity.isSelectionMode = true;
    adapter.activity.defaultLayout.setVisibility(View.GONE);
    adapter.activity.selectionLayout.setVisibility(View.VISIBLE);

    final int position = adapter.activity.recyclerView.getChildAdapterPosition(view);
    adapter.activity.toggleSelection(position);
    // Returning true consumes the long press, so no ordinary click follows it.
    return true;
  }
}
