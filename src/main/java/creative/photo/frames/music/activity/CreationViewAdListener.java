/*
 * Ad callback for CreationViewActivity that hides the activity's adContainer when an ad fails to
 * load and makes it visible once an ad has loaded.
 */
package creative.photo.frames.music.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class CreationViewAdListener extends AdListener
{
  final CreationViewActivity activity;

  CreationViewAdListener(final CreationViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(final int errorCode)
  {
    super.onAdFailedToLoad(errorCode);
    activity.adContainer.setVisibility(View.GONE);
  }

  @Override
  public void onAdLoaded()
  {
    super.onAdLoaded();
    activity.adContainer.setVisibility(View.VISIBLE);
  }
}
