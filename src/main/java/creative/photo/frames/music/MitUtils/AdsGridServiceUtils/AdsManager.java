package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import creative.photo.frames.music.MitUtils.LoadMakSekure;
import creative.photo.frames.music.utils.ConnectivityReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the type 1 ad list for an activity and reports download and click counts to the ad server.
 */
public class AdsManager {

    private static String INSTALL_PREF_KEY = "install_pref";
    Activity activity;
    private int adsSuccess = 0;
    String responseText = "";
    private ArrayList<AdItem> adItems;
    public AdsCallback callback;
    String clickedPackage = "";
    private LoadMakSekure urlProvider;
    private String serverUrl = "";

    public AdsManager(Activity activity) {
        this.activity = activity;
        urlProvider = new LoadMakSekure(this.activity);
        // serverUrl is used as a prefix, so page names such as getad.php are appended to it
        // directly.
        serverUrl = urlProvider.KetchAdsService();
        adItems = new ArrayList<>();
        this.setCallback(callback);
        // An activity that implements AdsCallback becomes the callback, replacing any value set
        // just before.
        if (this.activity instanceof AdsCallback) {
            callback = (AdsCallback) this.activity;
        }
        // Without a connection nothing is loaded here, and loadAds has to be called again later.
        if (ConnectivityReceiver.isInternetOn()) {
            loadAds();
        }
    }

    public void setCallback(AdsCallback callback) {
        this.callback = callback;
    }

    public void loadAds() {
        // checkFirstInstall returns false only on the first run, so the download count is sent
        // just once.
        boolean firstInstall = checkFirstInstall();
        if (!firstInstall) {
            updateDownloadCount();
        }
        fetchAds();
    }

    /**
     * Method checking whether the app is opened for the first time or not
     */
    private boolean checkFirstInstall() {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The flag defaults to false, so the first call stores true and returns false; every later
        // call returns true.
        boolean isFirstInstall = preferences.getBoolean(INSTALL_PREF_KEY, false);
        if (!isFirstInstall) {
            preferences.edit().putBoolean(INSTALL_PREF_KEY, true).apply();
        }
        return isFirstInstall;
    }

    /**
     * Passes the loaded ads to the callback
     */
    private void notifyCallback() {
        boolean isAdAvailable = false;

        // The callback fires only when the server sent success 1 and at least one item was parsed.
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
            String immuCache = serverUrl + AdConstants.GET_AD_PAGE;
            // The response goes to parseAdsResponse through AdsDataResponseListener; errors are
            // only logged.
            AdType1Request volleyPostRequestListAds = new AdType1Request(this, 1, immuCache, new AdsDataResponseListener(this), new AdsErrorLogListener(this));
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
            // If success is missing or not an int, the loop is skipped and adsSuccess keeps its
            // earlier value, but notifyCallback still runs.
            adsSuccess = jsonObj.getInt("success");
            if (adsSuccess == 1) {
                JSONArray data = jsonObj.getJSONArray("data");
                // One entry lacking a field throws and ends the loop; the items added before it
                // stay.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject dataObj = data.getJSONObject(i);
                    String adName = dataObj.getString("app_name");
                    String adPackage = dataObj.getString("package_name");
                    String iconUrl = dataObj.getString("app_icon");

                    AdItem adItemName = new AdItem();
                    adItemName.setName(adName);
                    adItemName.setPackageName(adPackage);
                    adItemName.setIconUrl(iconUrl);
                    // Items are appended, so a second response adds to the ones already held.
                    adItems.add(adItemName);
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
            String immuCache = serverUrl + "updatedownloadcount.php";
            DownloadCountRequest2 volleyPostRequestDownloadCount = new DownloadCountRequest2(this, 1, immuCache, new DownloadCountResponseListener(this), new DownloadCountErrorListener2(this));
            AppController.getInstance().addToRequestQueue(volleyPostRequestDownloadCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to update click count
     */
    public void reportAdClick(String packageName) {
        // Set before queuing because UpdateCountRequest2 reads clickedPackage from this manager
        // for its form fields.
        clickedPackage = packageName;
        try {
            String immuCache = serverUrl + "updatecount.php";
            UpdateCountRequest2 volleyPostRequestUpdateCount = new UpdateCountRequest2(this, 1, immuCache, new UpdateCountResponseListener(this), new UpdateCountErrorListener2(this));
            AppController.getInstance().addToRequestQueue(volleyPostRequestUpdateCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
