/*
 * Holds one gallery row for GalleryAdapter, looking up the row's img_rowgallery ImageView once
 * when the holder is created so that each bind can load into it directly.
 */
package creative.photo.frames.music.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import creative.photo.frames.music.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder
{
  public ImageView image;
  final GalleryAdapter adapter;

  public GalleryViewHolder(final GalleryAdapter adapter, final View itemLayoutView)
  {
    super(itemLayoutView);
    this.adapter = adapter;
    image = itemLayoutView.findViewById(R.id.img_rowgallery);

  }
}
