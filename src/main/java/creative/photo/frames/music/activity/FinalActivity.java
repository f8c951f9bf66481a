/*
 * Last screen of the editing flow. onCreate shows AppResources.finalBitmap and writes it once as a
 * JPEG, and a successful write stores the file's path in AppResources.imagePath. The wallpaper
 * dialog listeners and the share button read that path later. A failed write leaves imagePath as
 * it was, which may be null, so both actions check it. When the isAdVisible resource is true, a
 * banner and an interstitial load, and FinalInterstitialListener calls showInterstitial once the
 * interstitial arrives.
 */
package creative.photo.frames.music.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.AppResources;
import creative.photo.frames.music.utils.FrameAssets;
import creative.photo.frames.music.utils.WallpaperHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the finished picture and saves it in the creations folder; it can be set as wallpaper or
 * shared from here.
 */
public class FinalActivity extends AppCompatActivity implements View.OnClickListener {

    View adLayout;
    WallpaperHelper wallpaperHelper;
    /**
     * Created only when ads are enabled. showInterstitial is reached only through this object's
     * own listener, so the field is set whenever that method runs.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        ((ImageView) findViewById(R.id.img_final)).setImageBitmap(AppResources.finalBitmap);
        wallpaperHelper = new WallpaperHelper(this);
        findViewById(R.id.btn_final_wallpaper).setOnClickListener(this);
        findViewById(R.id.btn_final_share).setOnClickListener(this);
        adLayout = findViewById(R.id.final_adView);
        // Saving happens here, before any button can be tapped, so imagePath is already settled
        // when wallpaper or share is pressed.
        saveImage();
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            ((AdView) adLayout).setAdListener(new FinalAdListener(this));
            ((AdView) adLayout).loadAd(new AdRequest.Builder().build());
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new FinalInterstitialListener(this));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Writes the picture into external storage / FrameAssets.folderName and keeps its path. */
    private void saveImage() {
        File folder = new File(Environment.getExternalStorageDirectory(), FrameAssets.folderName);
        // The name carries the current time in milliseconds, so each save makes a new file instead
        // of overwriting the previous one.
        File file = new File(folder, "Frame_" + System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
            // constructor throws FileNotFoundException, which is an IOException, and the error
            // toast shows.
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // 100 is the highest JPEG quality. The finally block closes the stream even when
                // compress throws.
                AppResources.finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // Reached only when opening, writing and closing threw nothing.
            AppResources.imagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    void showInterstitial() {
        // Guards against calling show before the ad has finished loading.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_final_wallpaper) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle).setTitle("Set as wallpaper");
            // Before Android 7 the lock screen cannot be set on its own, so only the home screen is offered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setPositiveButton("HOME", new FinalHomeWallpaperListener(this))
                        .setNeutralButton("HOME & LOCK", new FinalHomeAndLockWallpaperListener(this))
                        .setNegativeButton("CANCEL", new FinalCancelListener(this));
            } else {
                builder.setPositiveButton("SET", new FinalHomeWallpaperListener(this))
                        .setNegativeButton("CANCEL", new FinalDismissListener(this));
            }
            builder.show();
        } else if (view.getId() == R.id.btn_final_share && AppResources.imagePath != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // FileProvider turns the file into a content Uri under the authority
            // "<package>.fileprovider", which must match a provider declared in the manifest. The
            // read-permission flag below lets the chosen app open that Uri.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    new File(AppResources.imagePath)));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share via"));
        }
    }
}
