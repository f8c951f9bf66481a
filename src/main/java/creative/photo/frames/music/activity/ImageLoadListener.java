/*
 * Glide request listener for a CreationViewActivity page fragment. Both callbacks return false, so
 * Glide itself still handles load errors and sets the loaded drawable on its target.
 */
package creative.photo.frames.music.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GlideDrawable>
{
  final CreationViewActivity.Fragment_comman fragment;

  ImageLoadListener(final CreationViewActivity.Fragment_comman fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onException(final Exception e, final String model, final Target<GlideDrawable> target,
      final boolean isFirstResource)
  {

    return false;
  }

  @Override
  public boolean onResourceReady(final GlideDrawable resource, final String model,
      final Target<GlideDrawable> target, final boolean isFromMemoryCache, final boolean isFirstResource)
  {

    // Any bitmap set directly on the fragment's imageView is cleared before Glide applies the
    // loaded drawable.
    fragment.imageView.setImageBitmap(null);
    return false;
  }
}
