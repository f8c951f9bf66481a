package creative.photo.frames.music;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import adserver.AdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the tests share: the ad server stand-in, waiting for background work, and pictures to pick. */
public final class TestSupport {

    /**
     * Kept static so later calls reuse the bound port instead of binding it again.
     */
    private static AdServer server;

    private TestSupport() {
    }

    /** The ad server stand-in at the address of the ads_server_url setting, started once per test run. */
    public static synchronized AdServer adServer() throws IOException {
        if (server == null) {
            // Each spec is type:package:name, so types 1, 5 and 3 give two, one and one app for
            // those ad types.
            server = new AdServer(8765, Arrays.asList("1:com.example.alpha:Alpha", "1:com.example.beta:Beta",
                    "5:com.example.gamma:Gamma", "3:com.example.delta:Delta"));
        }
        return server;
    }

    /** Runs the main looper until the condition holds, while background threads (tasks, Volley) work. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep each bound the wait at about ten seconds, plus idle time,
        // before failing.
        for (int i = 0; i < 500; i++) {
            // idle runs work posted to the main thread, such as delivered responses, before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A PNG file of one colour, as a picked photo. */
    public static File picture(File folder, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // nanoTime in the name keeps several pictures in one folder from overwriting each other.
        File file = new File(folder, "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Draws a view as it shows on screen. */
    public static Bitmap draw(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each channel, alpha included, may differ by at most 7. For example, 0xFF000000 matches
     * 0xFF070707 but not 0xFF080000.
     */
    public static boolean isColor(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 8 && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8 && Math.abs(Color.alpha(pixel) - Color.alpha(color)) < 8;
    }
}
