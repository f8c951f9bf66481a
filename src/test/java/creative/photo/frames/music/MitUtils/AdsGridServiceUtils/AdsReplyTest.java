/*
 * Feeds ad-server reply texts straight to AdsManager and checks what reaches the start screen's
 * more-apps grid. A reply with success 0 or one that is not JSON leaves the grid without an
 * adapter. In a successful reply, entries are taken in order until the first one missing fields,
 * and that entry and every one after it are dropped.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;

import creative.photo.frames.music.R;
import creative.photo.frames.music.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the more-apps grid takes the ad server's replies. */
@RunWith(RobolectricTestRunner.class)
public class AdsReplyTest {

    @Test
    public void aFailedReplyFillsNothingAndABrokenEntryEndsTheList() throws Exception {
        // Offline, so nothing but the replies below reaches the grid.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the start screen fetches nothing, so the grid holds only what the
        // calls below give it.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.grid_main_ads);
        AdsManager ads = new AdsManager(main);
        ads.parseAdsResponse("{\"success\":0,\"data\":[{\"app_name\":\"A\",\"package_name\":\"a\",\"app_icon\":\"i\"}]}");
        ads.parseAdsResponse("not json");
        assertNull(grid.getAdapter());

        ads.parseAdsResponse("{\"success\":1,\"data\":[{\"app_name\":\"A\",\"package_name\":\"a\",\"app_icon\":\"i\"},"
                + "{\"app_name\":\"B\"},{\"app_name\":\"C\",\"package_name\":\"c\",\"app_icon\":\"i\"}]}");
        // The second entry lacks package_name and app_icon, so listing stops there and C never
        // appears although it is complete: one item, A.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("a", ((AdItem) grid.getAdapter().getItem(0)).getPackageName());
    }
}
