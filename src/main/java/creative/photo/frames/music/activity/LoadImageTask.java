/*
 * Loads the picked image off the main thread behind a modal progress dialog, then builds the edit
 * screen around it. onPreExecute shows the dialog and doInBackground decodes the bitmap.
 * onPostExecute applies the frame, adds the image as a shape and sets up the frame, shape and
 * effect lists. A failed decode shows an error message instead, and the dialog is dismissed either
 * way.
 */
package creative.photo.frames.music.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.standlib.imagetasklib.bitmaputils.MessageHelper;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.FrameAssets;
import creative.photo.frames.music.utils.ImageDecoder;
import creative.photo.frames.music.utils.PathResolver;
import creative.photo.frames.music.utils.PrefsHelper;

class LoadImageTask extends AsyncTask {
    ProgressDialog progressDialog;
    final EditActivity activity;
    private Uri imageUri;

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeImage(params);
    }

    @Override
    protected void onPostExecute(Object object) {
        // decodeImage returns a Bitmap or null, so this cast cannot fail; null selects the error
        // branch.
        applyBitmap((Bitmap) object);
    }

    public LoadImageTask(EditActivity activity, Uri uri) {
        this.activity = activity;
        imageUri = uri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage("Please wait while loading image...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    protected Bitmap decodeImage(Object... params) {
        Bitmap bitmap = null;
        try {
            // The URI's path is resolved to a file path and reparsed as a URI before decoding; any
            // exception is printed and leaves the result null.
            bitmap = ImageDecoder.decode(Uri.parse(PathResolver.resolve(activity.getApplicationContext(), imageUri.getPath())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void applyBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // The frame at the activity's current frameIndex is applied before the image is added.
            activity.setFrameImage(activity.frameIndex);
            activity.addShape(bitmap);
            // once a frame has been unlocked, the stored flag and thumbnail arrays are used
            activity.isUnlocked = PrefsHelper.getBoolean(activity.getApplicationContext(), "ISUNLOCK", false);
            if (!activity.isUnlocked) {
                activity.frameAdapter = new FrameGalleryAdapter(activity, activity, FrameAssets.flags, FrameAssets.thumbs);
                activity.frameRecycler.setAdapter(activity.frameAdapter);
            } else {
                // Both arrays replace the shared FrameAssets fields, so later readers of
                // FrameAssets.flags and thumbs see the stored values too.
                FrameAssets.flags = activity.loadIntArray("FLAG");
                FrameAssets.thumbs = activity.loadIntArray("THUMB");
                activity.frameAdapter = new FrameGalleryAdapter(activity, activity, FrameAssets.flags, FrameAssets.thumbs);
                activity.frameRecycler.setAdapter(activity.frameAdapter);
            }
            // With no shapes, the shape list keeps whatever adapter it already had.
            if (FrameAssets.shapes.length > 0) {
                activity.shapeAdapter = new ShapeGalleryAdapter(activity, activity.getApplicationContext(), FrameAssets.shapes);
                activity.shapeRecycler.setAdapter(activity.shapeAdapter);
            }
            activity.openEffectDialog();
            activity.effectRecycler.setAdapter(activity.effectDialog);
        } else {
            MessageHelper.show(activity.getApplicationContext(), R.string.error_went_wrong);
        }
        // Reached on both branches, so the progress dialog closes after success and after the
        // error message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
