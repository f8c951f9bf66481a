/*
 * Wraps the path in a File and returns its file: Uri string; the context argument is not used.
 */
package creative.photo.frames.music.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Turns a file path back into a file Uri string for ImageDecoder.
 */
public class PathResolver {

    public static String resolve(Context context, String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
