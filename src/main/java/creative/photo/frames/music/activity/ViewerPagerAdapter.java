/*
 * Supplies one page fragment for each file in CreationViewActivity's static files array, passing
 * each fragment its position and the shared filePaths array. removePage rebuilds both arrays
 * without the deleted index and forces every page to reload.
 */
package creative.photo.frames.music.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewerPagerAdapter extends FragmentStatePagerAdapter
{
  final CreationViewActivity activity;

  public ViewerPagerAdapter(final CreationViewActivity activity, final FragmentManager fm)
  {
    super(fm);
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    return CreationViewActivity.files.length;
  }

  @Override
  public Fragment getItem(final int position)
  {
    return CreationViewActivity.Fragment_comman.newInstance(position, CreationViewActivity.filePaths);
  }

  @Override
  public int getItemPosition(final Object item)
  {
    return POSITION_NONE; // POSITION_NONE force to reload fragment
  }

  public void removePage(final int position)
  {
    try
    {
      // Every index except position is copied into new lists, so files and filePaths stay aligned
      // index for index; for example, removing 1 from [a,b,c] leaves [a,c] in both.
      final List<java.io.File> remainingFiles = new ArrayList<java.io.File>();
      final List<String> remainingPaths = new ArrayList<String>();
      for (int i = 0; i < CreationViewActivity.files.length; i++)
      {
        if (position != i)
        {
          remainingFiles.add(CreationViewActivity.files[i]);
          remainingPaths.add(CreationViewActivity.filePaths[i]);

        }
      }
      CreationViewActivity.files = remainingFiles.toArray(new java.io.File[remainingFiles.size()]);
      CreationViewActivity.filePaths = remainingPaths.toArray(new String[remainingPaths.size()]);

      // Notifying only after both arrays are replaced makes getCount read the new length, and
      // POSITION_NONE then rebuilds each fragment with its shifted path.
      notifyDataSetChanged();
    } catch (final Exception e)
    {
      e.printStackTrace();
    }
  }
}
