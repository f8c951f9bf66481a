/*
 * Exercises settings and the more-apps grids on the start screen, in settings and in the exit
 * dialog, against the AdServer that TestSupport.adServer() returns. Every test obtains that server
 * before building any screen, and the grids then show the apps it lists: two on the start screen,
 * one in settings, one in the exit dialog. Taps on an app and the first-run download are checked
 * through the server's click and download counts.
 */
package creative.photo.frames.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import adserver.AdServer;

import creative.photo.frames.music.activity.MainActivity;
import creative.photo.frames.music.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings and the more-apps grids on the start screen, in settings and in the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SettingsAndMoreAppsTest {

    /**
     * The app's own package, under which the server counts the download.
     */
    static final String APP = "creative.photo.frames.music";

    static GridView loaded(Activity activity, int grid, int apps) throws Exception {
        GridView view = (GridView) activity.findViewById(grid);
        // Grids fill after setup, so this waits for both an adapter and the expected number of
        // bound children.
        TestSupport.waitUntil(() -> view.getAdapter() != null && view.getChildCount() == apps);
        return view;
    }

    static String name(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.txt_grid_appname)).getText().toString();
    }

    /** Taps an app: its store page opens and the ad server counts the click. */
    static void tapOpensStoreAndIsCounted(Activity activity, GridView grid, int position, String packageName) throws Exception {
        AdServer server = TestSupport.adServer();
        // The count is read before the tap, so the check is for exactly one more click whatever
        // earlier tests did.
        int clicks = server.clickCount(packageName);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + packageName), store.getData());
        // The click report reaches the server later than the store intent, so this waits for the
        // count rather than asserting it at once.
        TestSupport.waitUntil(() -> server.clickCount(packageName) == clicks + 1);
    }

    @Test
    public void privacyPolicyOpensOnlyWhenConnectedAndDoneCloses() throws Exception {
        TestSupport.adServer();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_settings_privacy).performClick();
        // While a network is active, the privacy button opens the privacy_url address in a viewer.
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(settings.getString(R.string.privacy_url)), privacy.getData());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        settings.findViewById(R.id.btn_settings_privacy).performClick();
        // With no active network, the same button starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.btn_settings_done).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void moreAppsOnTheStartScreenAndInSettingsOpenTheStoreAndAreCounted() throws Exception {
        TestSupport.adServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView mainGrid = loaded(main, R.id.grid_main_ads, 2);
        assertEquals("Alpha", name(mainGrid, 0));
        assertEquals("Beta", name(mainGrid, 1));
        tapOpensStoreAndIsCounted(main, mainGrid, 1, "com.example.beta");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GridView settingsGrid = loaded(settings, R.id.grid_settings_ads, 1);
        assertEquals("Gamma", name(settingsGrid, 0));
        tapOpensStoreAndIsCounted(settings, settingsGrid, 0, "com.example.gamma");
    }

    @Test
    public void theDownloadIsReportedOnTheFirstRunOnly() throws Exception {
        AdServer server = TestSupport.adServer();
        // The count before the first start screen, so exactly one report can be checked for.
        int downloads = server.downloadCount(APP);
        loaded(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.grid_main_ads, 2);
        TestSupport.waitUntil(() -> server.downloadCount(APP) == downloads + 1);

        loaded(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.grid_main_ads, 2);
        loaded(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.grid_settings_ads, 1);
        // Gives any late, unwanted report time to reach the server before the count is checked; a
        // second start screen and a settings screen must not add one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(downloads + 1, server.downloadCount(APP));
    }

    @Test
    public void backingOutShowsTheTrendingAppsThatOpenTheStoreAndLeave() throws Exception {
        TestSupport.adServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog's grid is the first child of the appcompat custom panel.
        GridView trending = (GridView) ((android.view.ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        TestSupport.waitUntil(() -> trending.getAdapter() != null && trending.getChildCount() == 1);
        assertEquals("Delta", name(trending, 0));
        tapOpensStoreAndIsCounted(main, trending, 0, "com.example.delta");

        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button finishes the start screen.
        assertTrue(main.isFinishing());
    }
}
