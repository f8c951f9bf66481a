package creative.photo.frames.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, with the ad server stand-in up, and saves a picture of the
 * start screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.adServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("creative.photo.frames.music");
        // The class comes from the launch intent rather than being named here, so the test follows
        // the manifest's launcher entry.
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        GridView moreApps = (GridView) start.findViewById(R.id.grid_main_ads);
        TestSupport.waitUntil(() -> moreApps.getAdapter() != null && moreApps.getChildCount() == 2);
        assertEquals("Alpha", ((android.widget.TextView) moreApps.getChildAt(0).findViewById(R.id.txt_grid_appname)).getText().toString());
        Bitmap screen = TestSupport.draw(start.getWindow().getDecorView());
        // mkdirs returns false when target already exists; that is harmless, since only the stream
        // below needs the folder.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
