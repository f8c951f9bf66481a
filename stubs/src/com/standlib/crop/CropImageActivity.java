// Stand-in for the image cropper's screen: with no user to drag a crop window, it takes the largest
// centred area of the asked aspect ratio, writes it to a file in the cache and returns that file's Uri.
package com.standlib.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
            Bitmap picture;
            InputStream in = getContentResolver().openInputStream(source);
            try {
                picture = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            if (request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false)) {
                int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
                int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
                // The widest window of aspectX:aspectY that fits the picture.
                if ((long) width * aspectY > (long) height * aspectX) {
                    width = height * aspectX / aspectY;
                } else {
                    height = width * aspectY / aspectX;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            OutputStream stream = new FileOutputStream(out);
            try {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                stream.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (Exception | OutOfMemoryError e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }
}
