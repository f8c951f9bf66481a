/*
 * Start screen flow. The start button opens the gallery picker with request code 1. A successful
 * pick goes to the crop library with a fixed 1:1 ratio. A successful crop starts EditActivity with
 * the cropped image's Uri as a string extra under FINAL_URI. AdsManager is given this activity as
 * its AdsCallback, and onAdsLoaded fills the grid when the list arrives. Back is overridden to
 * open TrendingAdsDialog instead of closing the screen.
 */
package creative.photo.frames.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.standlib.crop.CropImage;
import com.standlib.crop.Guidelines;

import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AdItem;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AdsCallback;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AdsManager;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.GridAdapter;
import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.TrendingAdsDialog;
import creative.photo.frames.music.R;

import java.util.ArrayList;

/**
 * Start screen: pick a photo, crop it square and open the editor with it; open the creations and
 * the settings; a grid of more apps. Backing out shows the trending apps with a way to leave.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdsCallback {

    /**
     * Set to this activity in onCreate.
     */
    Context context;
    AdsManager adsManager;
    GridView adsGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        adsGrid = (GridView) findViewById(R.id.grid_main_ads);
        findViewById(R.id.btn_main_start).setOnClickListener(this);
        findViewById(R.id.btn_main_creations).setOnClickListener(this);
        findViewById(R.id.btn_main_settings).setOnClickListener(this);
        // Created after adsGrid is looked up, so the grid is already set whenever onAdsLoaded
        // runs.
        adsManager = new AdsManager(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_main_start:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                // onActivityResult matches request code 1 to send the pick on to the cropper.
                startActivityForResult(pick, 1);
                break;
            case R.id.btn_main_creations:
                startActivity(new Intent(this, CreationActivity.class));
                break;
            case R.id.btn_main_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cropping starts only for a successful pick that returned data. Turning auto zoom off
        // stops the crop window from zooming, and the fixed 1:1 ratio makes the result square.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            CropImage.activity(data.getData())
                    .setGuidelines(Guidelines.ON)
                    .setAutoZoomEnabled(false)
                    .setFixAspectRatio(true)
                    .setAspectRatio(1, 1)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Any other result code, such as a cancelled crop, does nothing; only the library's
            // error code shows a toast.
            if (resultCode == RESULT_OK) {
                Intent edit = new Intent(this, EditActivity.class);
                // The Uri travels as its string form under the FINAL_URI key.
                edit.putExtra("FINAL_URI", CropImage.getActivityResult(data).getUri().toString());
                startActivity(edit);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAdsLoaded(ArrayList<AdItem> ads) {
        adsGrid.setAdapter(new GridAdapter(this, R.layout.ads_grid_row, ads));
        // The listener gets the same list as the adapter, so a tapped position names the item
        // shown at that position.
        adsGrid.setOnItemClickListener(new MainAdsItemClickListener(this, ads));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes this screen by itself; leaving
        // goes through the dialog.
        new TrendingAdsDialog(this).show();
    }
}
