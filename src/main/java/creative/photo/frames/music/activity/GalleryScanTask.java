/*
 * Lists the app's folder on external storage on a background thread and feeds each file path to
 * GalleryAdapter. onPreExecute builds the folder path and empties the adapter on the UI thread.
 * doInBackground publishes one path per file, and each progress update appends that path on the UI
 * thread. onPostExecute refreshes the grid and tells CreationActivity that the scan is done.
 */
package creative.photo.frames.music.activity;

import android.os.AsyncTask;
import android.os.Environment;

import creative.photo.frames.music.utils.FrameAssets;

public class GalleryScanTask extends AsyncTask<Void, String, Void>
{
  final CreationActivity activity;
  java.io.File folder;
  GalleryAdapter adapter;

  protected void onPreExecute()
  {
    final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FrameAssets.folderName + "/";
    folder = new java.io.File(path);
    adapter.clearPaths();
    super.onPreExecute();
  }

  public GalleryScanTask(final CreationActivity activity, final GalleryAdapter adapter)
  {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  protected Void doInBackground(final Void... params)
  {
    return scanFiles(params);
  }

  protected Void scanFiles(final Void... params)
  {
    final java.io.File[] files = folder.listFiles();
    // listFiles returns null when the folder is missing or unreadable; the scan then ends with no
    // paths, and onPostExecute still runs.
    if (files == null)
    {
      return null;
    }

    for (final java.io.File file : files)
    {
      publishProgress(file.getAbsolutePath());
      if (isCancelled())
      { // Check for cancel request
        return null;
      }
    }
    return null;
  }   // Scan Files

  @Override
  protected void onProgressUpdate(final String... values)
  {
    reportPath(values);
  }

  protected void reportPath(final String... values)
  {
    adapter.addPath(values[0]);
    super.onProgressUpdate(values);
  }   // report path added by scanFiles to UI thread

  @Override
  protected void onPostExecute(final Void result)
  {
    finishScan(result);
  }

  protected void finishScan(final Void result)
  {
    adapter.notifyDataSetChanged();
    activity.onScanFinished();
    super.onPostExecute(result);
  }
}
