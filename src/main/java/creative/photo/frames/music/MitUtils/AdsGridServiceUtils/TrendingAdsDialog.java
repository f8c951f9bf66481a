/*
 * Builds an exit dialog that lists apps from the ad server in a three-column grid. show() puts two
 * POSTs on the shared Volley queue, one to updatedownloadcount.php and one to the ad page, and
 * opens the dialog at once without waiting for either. The grid gets its adapter only in parseAds,
 * so it stays empty until that runs. A tap goes through recordClick, which stores the package on
 * this dialog before it queues the count request built with it.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.android.volley.Request;

import creative.photo.frames.music.MitUtils.LoadMakSekure;
import creative.photo.frames.music.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The exit dialog: a grid of trending apps (ad type 3) with a button that leaves the app. Showing
 * it reports this app's package to the ad server; a tap on an app is counted, then its store page
 * opens.
 */
public class TrendingAdsDialog {

    final Activity activity;
    /**
     * Holds the package given to the latest recordClick call, and is empty until the first tap.
     */
    String clickedPackage = "";
    String countResponse = "";
    /**
     * Entries are only ever added to this list, so a second call to parseAds appends to the first
     * batch.
     */
    ArrayList<AdItem> ads = new ArrayList<>();
    private final String serverUrl;
    private final GridView grid;

    public TrendingAdsDialog(Activity activity) {
        this.activity = activity;
        // Page names are appended directly to this base URL further down.
        serverUrl = new LoadMakSekure(activity).KetchAdsService();
        grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setOnItemClickListener(new GridItemClickListener(this));
    }

    public void show() {
        // Both requests are only queued here. Volley delivers their replies on the main thread
        // later, while the dialog is already on screen.
        AppController.getInstance().addToRequestQueue(new PackageRequest(this, Request.Method.POST, serverUrl + "updatedownloadcount.php",
                new ServerUrlListener(this), new IgnoreErrorListener(this)));
        AppController.getInstance().addToRequestQueue(new AdType3Request(this, Request.Method.POST, serverUrl + AdConstants.GET_AD_PAGE,
                new ClickSuccessListener(this), new ClickErrorListener(this)));
        new AlertDialog.Builder(activity, R.style.AlertNativeStyle)
                .setTitle("Trending Apps")
                .setView(grid)
                .setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finishing the owning activity is how the user leaves the app from this
                        // dialog.
                        activity.finish();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    /** Lists the apps of a reply of the form {success: 1, data: [{app_name, package_name, app_icon}]}. */
    void parseAds(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // Any other success value leaves ads as it was, but the adapter below is still set.
            if (reply.getInt("success") == 1) {
                JSONArray data = reply.getJSONArray("data");
                // A missing key throws JSONException and ends the loop, and the entries added
                // before it stay in the list.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject app = data.getJSONObject(i);
                    AdItem item = new AdItem();
                    item.setName(app.getString("app_name"));
                    item.setPackageName(app.getString("package_name"));
                    item.setIconUrl(app.getString("app_icon"));
                    ads.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success, an unsuccessful reply or a parse error alike, so the grid always
        // gets an adapter, possibly over an empty list.
        grid.setAdapter(new GridAdapter(activity, R.layout.ads_grid_row, ads));
    }

    void recordClick(String packageName) {
        // Kept on the dialog, the same object the request below receives, before that request is
        // queued.
        clickedPackage = packageName;
        AppController.getInstance().addToRequestQueue(new ClickTrackRequest(this, Request.Method.POST, serverUrl + "updatecount.php",
                new ServerUrlFallbackListener(this), new IgnoreErrorListener(this)));
    }
}
