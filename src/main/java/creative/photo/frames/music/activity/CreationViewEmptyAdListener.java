/*
 * Ad callback tied to CreationViewActivity with empty load and failure handlers, leaving the ad
 * container's visibility unchanged either way.
 */
package creative.photo.frames.music.activity;

import com.google.android.gms.ads.AdListener;

class CreationViewEmptyAdListener extends AdListener
{
  final CreationViewActivity activity;

  CreationViewEmptyAdListener(final CreationViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded()
  {
  }

  @Override
  public void onAdFailedToLoad(final int errorCode)
  {
  }
}
