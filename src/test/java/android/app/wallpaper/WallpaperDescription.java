package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the Android 15 jar lacks;
 * this empty class lets the shadow load, so WallpaperManager runs in tests on SDK 35.
 */
public final class WallpaperDescription {
}
