/*
 * Fetches a list of ads from a remote service and reports installs and clicks back to it. The
 * constructor takes the base URL from LoadMakSekure, uses the activity as AdsCallback when it
 * implements it, and calls loadAds only when ConnectivityReceiver reports a connection. loadAds
 * sends the download count once per install, then posts an ad type 1 request. Its body reaches
 * parseAdsResponse through AdsDataResponseListener, parsed items gather in adItems, and
 * notifyCallback hands them on. Responses to both count requests end up in responseText.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;

import creative.photo.frames.music.MitUtils.LoadMakSekure;
import creative.photo.frames.music.utils.ConnectivityReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager {

    /**
     * Flag in the preferences file named after the package. MitAdsManager uses the same key and
     * file, so whichever manager runs first claims the one-time download count.
     */
    private static String INSTALL_PREF_KEY = "install_pref";
    Activity activity;
    /**
     * Starts at 0, so notifyCallback reports nothing until a parsed response sets success to 1.
     */
    private int adsSuccess = 0;
    String responseText = "";
    /**
     * Never cleared here: each parsed response appends to it, and this same list object goes to
     * the callback and to AdItem.setAdList.
     */
    private ArrayList<AdItem> adItems;
    public AdsCallback callback;
    String clickedPackage = "";
    private LoadMakSekure urlProvider;
    /**
     * Page names are appended with no separator, so the value from KetchAdsService must already
     * end with one.
     */
    private String serverUrl = "";

    public AdsManager(Activity activity) {
        this.activity = activity;
        urlProvider = new LoadMakSekure(this.activity);
        serverUrl = urlProvider.KetchAdsService();
        adItems = new ArrayList<>();
        this.setCallback(callback);
        // Otherwise callback stays null, and setCallback must supply one before a successful,
        // non-empty response arrives, since notifyCallback calls it directly.
        if (this.activity instanceof AdsCallback) {
            callback = (AdsCallback) this.activity;
        }
        if (ConnectivityReceiver.isInternetOn()) {
            loadAds();
        }
    }

    public void setCallback(AdsCallback callback) {
        this.callback = callback;
    }

    public void loadAds() {
        // checkInstallRecorded returns false only on the first run, so the download count is sent
        // just once.
        boolean installRecorded = checkInstallRecorded();
        if (!installRecorded) {
            updateDownloadCount();
        }
        fetchAds();
    }

    /**
     * Records the first run; returns true when an earlier run already did so.
     */
    private boolean checkInstallRecorded() {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean installRecorded = preferences.getBoolean(INSTALL_PREF_KEY, false);
        if (!installRecorded) {
            // apply writes to disk in the background but updates the in-memory value at once, so a
            // later call in the same process reads true.
            preferences.edit().putBoolean(INSTALL_PREF_KEY, true).apply();
        }
        return installRecorded;
    }

    /**
     * Passes the loaded ads to the callback
     */
    private void notifyCallback() {
        boolean isAdAvailable = false;

        if (adsSuccess == 1) {
            if (adItems.size() > 0) {
                isAdAvailable = true;
            }
        }
        if (isAdAvailable) {
            if (adItems != null) {
                callback.onAdsLoaded(adItems);
            }
        }
    }


    /**
     * Method to get ad list request
     */
    private void fetchAds() {
        try {
            String url = serverUrl + AdConstants.GET_AD_PAGE;
            AdType1Request volleyPostRequestListAds = new AdType1Request(this, Request.Method.POST, url, new AdsDataResponseListener(this), new AdsErrorLogListener(this));
            AppController.getInstance().addToRequestQueue(volleyPostRequestListAds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the ad list response.
     */
    final void parseAdsResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // A missing success field throws here and leaves adsSuccess unchanged. On a first
            // response that value is 0, so nothing is reported.
            adsSuccess = jsonObj.getInt("success");
            if (adsSuccess == 1) {
                JSONArray data = jsonObj.getJSONArray("data");
                // Each entry needs app_name, package_name and app_icon. A missing key throws and
                // ends the loop with earlier entries kept: with three entries where the second
                // lacks app_icon, one item is added and reported.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataObj = data.getJSONObject(i);
                    String adName = dataObj.getString("app_name");
                    String adPackage = dataObj.getString("package_name");
                    String iconUrl = dataObj.getString("app_icon");

                    AdItem adItem = new AdItem();
                    adItem.setName(adName);
                    adItem.setPackageName(adPackage);
                    adItem.setIconUrl(iconUrl);
                    adItems.add(adItem);
                    AdItem.setAdList(adItems);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyCallback();
    }

    /**
     * Method to update download count (first install)
     */
    private void updateDownloadCount() {
        try {
            String url = serverUrl + "updatedownloadcount.php";
            DownloadCountRequest volleyPostRequestDownloadCount = new DownloadCountRequest(this, Request.Method.POST, url, new DownloadCountResponseListener(this), new DownloadCountErrorListener(this));
            AppController.getInstance().addToRequestQueue(volleyPostRequestDownloadCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to update click count
     */
    public void reportAdClick(String packageName) {
        // Set before queuing because UpdateCountRequest reads clickedPackage from this manager
        // for its form fields.
        clickedPackage = packageName;
        try {
            String url = serverUrl + "updatecount.php";
            UpdateCountRequest volleyPostRequestUpdateCount = new UpdateCountRequest(this, Request.Method.POST, url, new UpdateCountResponseListener(this), new UpdateCountErrorListener(this));
            AppController.getInstance().addToRequestQueue(volleyPostRequestUpdateCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
