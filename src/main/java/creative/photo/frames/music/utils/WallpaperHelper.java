/*
 * Decodes the picture file at the given path and passes it to WallpaperManager. From Android N on,
 * the mode text is parsed into the flag that picks the screens; older releases set the single
 * wallpaper and ignore the mode.
 */
package creative.photo.frames.music.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.IOException;

/**
 * Sets a saved picture as wallpaper. The mode is WallpaperManager's flag as text: "1" the home
 * screen, "3" the home and lock screens.
 */
public class WallpaperHelper {

    private final Context context;

    public WallpaperHelper(Context context) {
        this.context = context;
    }

    public void setWallpaper(String path, String mode) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            // Integer.parseInt throws NumberFormatException on text that is not a number, and that
            // reaches the caller because only IOException is caught. The null crop hint uses the
            // whole bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setBitmap(BitmapFactory.decodeFile(path), null, true, Integer.parseInt(mode));
            } else {
                manager.setBitmap(BitmapFactory.decodeFile(path));
            }
        } catch (IOException e) {
            // A failed write is only printed, so the caller gets no sign of it.
            e.printStackTrace();
        }
    }
}
