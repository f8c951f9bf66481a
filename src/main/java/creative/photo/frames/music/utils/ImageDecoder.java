/*
 * Decodes the whole file at full size by uri.getPath(), so it works only for file-scheme Uris such
 * as the ones PathResolver builds. A null result from BitmapFactory becomes FileNotFoundException,
 * so callers handle a single checked error.
 */
package creative.photo.frames.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * Decodes the picture file that a file Uri names.
 */
public class ImageDecoder {

    public static Bitmap decode(Uri uri) throws FileNotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            throw new FileNotFoundException("No picture at " + uri);
        }
        return bitmap;
    }
}
