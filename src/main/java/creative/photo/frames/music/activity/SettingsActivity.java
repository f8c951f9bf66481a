/*
 * Settings screen. Each button delegates to its own listener class, which holds this activity. A
 * banner loads only when the isAdVisible resource is true. MitAdsManager, created with this
 * activity as its AdsCallback, delivers the list that onAdsLoaded puts in the grid.
 */
package creative.photo.frames.music.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AdItem;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AdsCallback;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.GridAdapter;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.MitAdsManager;
import creative.photo.frames.music.R;

import java.util.ArrayList;

/**
 * Settings: the privacy policy, done, and a grid of more apps.
 */
public class SettingsActivity extends AppCompatActivity implements AdsCallback {

    /**
     * Set to this activity in onCreate.
     */
    Context context;
    MitAdsManager adsManager;
    GridView adsGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;
        adsGrid = (GridView) findViewById(R.id.grid_settings_ads);
        findViewById(R.id.btn_settings_privacy).setOnClickListener(new SettingsPrivacyListener(this));
        findViewById(R.id.btn_settings_done).setOnClickListener(new SettingsDoneListener(this));
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            AdView adView = (AdView) findViewById(R.id.settings_adView);
            adView.setAdListener(new SettingsAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Created after adsGrid is found, so the grid is set whenever onAdsLoaded runs.
        adsManager = new MitAdsManager(this);
    }

    /** The screen holds no setting of its own, so there is nothing to store. */
    void saveSettings() {
    }

    @Override
    public void onAdsLoaded(ArrayList<AdItem> ads) {
        adsGrid.setAdapter(new GridAdapter(this, R.layout.ads_grid_row, ads));
        // The click listener gets the same list as the adapter, so positions match the items
        // shown.
        adsGrid.setOnItemClickListener(new SettingsAdsItemClickListener(this, ads));
    }
}
