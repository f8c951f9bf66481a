/*
 * Pager callback for CreationViewActivity that acts only on page selection, calling onPageChanged
 * when the shared static files array is not empty.
 */
package creative.photo.frames.music.activity;

import android.support.v4.view.ViewPager;

class PagePositionListener implements ViewPager.OnPageChangeListener
{
  final CreationViewActivity activity;

  PagePositionListener(final CreationViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(final int position)
  {
  }

  @Override
  public void onPageScrolled(final int position, float offset, int offsetPixels)
  {

  }

  @Override
  public void onPageSelected(int position)
  {
    try
    {

      // Any exception here, including one from a null files array, is printed and the page change
      // is then ignored.
      if (CreationViewActivity.files.length > 0)
        activity.onPageChanged();
    } catch (final Exception e)
    {
      e.printStackTrace();
    }
  }
}
