/*
 * Runs a photo-editing screen. It loads the image named by the "FINAL_URI" extra through
 * LoadImageTask, then lets the user add up to three gallery photos, cropped square and masked into
 * a shape, onto editLayout, and clip art and text stickers onto stickerLayout. Adding a photo
 * follows a fixed chain: storage permission, gallery pick, square crop, then addShape, which
 * records each photo in the static BitmapUtils.shapeItems list. A rewarded video raises
 * rewardTotal and, depending on thumbIndex, unlocks a frame in FrameAssets and saves the flag and
 * thumbnail arrays to shared preferences. onResume rebuilds the frame list from those arrays, and
 * the confirm dialog shows ads only while rewardTotal is zero before opening ShareActivity.
 */
package creative.photo.frames.holi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.standlib.crop.CropImage;

import creative.photo.frames.holi.ShapeUtils.ShapeItem;
import creative.photo.frames.holi.ShapeUtils.ShapeView;
import creative.photo.frames.holi.StickUtils.ClipArt;
import creative.photo.frames.holi.StickUtils.StickerTextView;
import creative.photo.frames.holi.StickUtils.StickerView;
import creative.photo.frames.holi.utils.BitmapUtils;
import creative.photo.frames.holi.utils.FrameAssets;
import creative.photo.frames.holi.utils.ImageLoader;
import creative.photo.frames.holi.utils.PathUtils;
import creative.photo.frames.holi.utils.PreferenceUtils;
import creative.photo.frames.music.R;

/**
 * The activity handles clicks for every toolbar button and panel, and receives the rewarded-video
 * callbacks. The gallery, text, sticker and crop screens all return their results through
 * onActivityResult.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Request codes tell apart the three screens started for a result. The crop screen returns
     * under its own code, 203, which is checked separately in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_ADD_TEXT = 2;
    private static final int REQUEST_ADD_STICKER = 3;
    Uri imageUri;
    /**
     * Holds the output of createMask. Each masking replaces it, and createMask returns this field
     * rather than a local variable.
     */
    Bitmap maskBitmap;
    /**
     * The photo most recently passed to addShape. showColorPicker copies from it.
     */
    Bitmap originalBitmap;
    boolean pendingFlag;
    Activity activity;
    AdRequest adRequest;
    /**
     * Rebuilt each time showColorPicker runs with a non-null originalBitmap.
     */
    com.lyrebirdstudio.lyrebirdlibrary.ab colorPicker;
    /**
     * The shape mask, resized by createMask to the current photo's width and height.
     */
    Bitmap scaledMask;
    /**
     * A mutable ARGB_8888 copy of originalBitmap. It is made once, on the first showColorPicker
     * call, and set to null in onDestroy.
     */
    Bitmap editableBitmap;
    Bitmap unusedBitmap;
    int unusedCount;
    int unusedIndex = 0;
    /**
     * The number of future confirms that skip the ads. onRewarded raises it by the reward amount,
     * and each confirm taken while it is above zero lowers it by one.
     */
    private int rewardTotal;
    private RewardedVideoAd rewardedVideoAd;
    boolean rewardedAdLoaded = false;
    InterstitialAd interstitialAd;
    EditFrameAdapter thumbnailAdapter;
    ShapeAdapter effectAdapter;
    ImageView frameImage;
    ImageView backButton;
    ImageView backShapeButton;
    ImageView backFrameButton;
    ImageView backEffectButton;
    RecyclerView frameRecycler;
    RecyclerView shapeRecycler;
    RecyclerView effectRecycler;
    LinearLayout navigationMenu;
    LinearLayout shapeLayout;
    LinearLayout frameLayout;
    LinearLayout effectLayout;
    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout frameButton;
    LinearLayout effectButton;
    LinearLayout stickerButton;
    LinearLayout textButton;
    LinearLayout opacityLayout;
    /**
     * Index into FrameAssets.shapeMasks that createMask uses for each new photo. It starts at 0.
     */
    int shapeIndex = 0;
    /**
     * Id source for photos. addShape increments it before use, so the first photo's ShapeView and
     * ShapeItem get id 1. The confirm dialog's YES resets it to 0.
     */
    int shapeCount = 0;
    /**
     * Id source for clip art. It is post-incremented, so ids start at 0.
     */
    int clipArtCount = 0;
    int textCount = 0;
    ShapeView shapeView;
    ClipArt clipArt;
    StickerTextView textSticker;
    /**
     * Set to -1 when the empty edit area is tapped.
     */
    int selectedPosition = 0;
    RelativeLayout editLayout;
    RelativeLayout stickerLayout;
    ImageView confirmButton;
    SeekBar opacitySeekBar;
    int addIndex = 0;
    /**
     * Chooses which frame addReward unlocks. Values 8 to 19 unlock a frame; any other value only
     * adds to rewardTotal.
     */
    int thumbIndex = 0;
    /**
     * Each flag turns true when the first item of its kind is added. Once any of the three is
     * true, refreshToolVisibility clears the selection on every shape, clip art and sticker.
     */
    boolean shapeAdded = false;
    boolean clipArtAdded = false;
    boolean textAdded = false;
    /* Tells whether an image on one of the shapes is currently selected */
    boolean imageSelected = false;

    /**
     * Sets full screen, inflates the layout and binds the views. It then starts the rewarded and
     * interstitial ads, loads the incoming image, and finally attaches a horizontal layout manager
     * to each list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        initViews();
        // Reward Video Ad
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        // The listener is set before loadRewardedAd so that the load and reward callbacks reach
        // this activity.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(EditActivity.this);
        loadRewardedAd();
        // activity and adRequest must be assigned before loadInterstitialAd, which builds the ad
        // with activity as its context and loads it with adRequest.
        activity = this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        // Any exception while reading the extra or starting the load is only printed. The layout
        // managers below are still attached, so the toolbars work without a base image.
        try {
            Intent intent;
            intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new LoadImageTask(EditActivity.this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each RecyclerView gets its own LayoutManager instance, because one manager cannot be
        // attached to two lists.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(layoutManager);
        frameRecycler.setLayoutManager(layoutManager1);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(effectLayoutManager);
    }

    /**
     * Binds every view field. All listeners point to this activity, so every tap arrives in
     * onClick and is told apart by view id.
     */
    private void initViews() {
        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);
        navigationMenu = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        opacityLayout = findViewById(R.id.layout_opacity_shape);
        addButton = findViewById(R.id.btn_addNAVMENU);
        shapeButton = findViewById(R.id.btn_shapeNAVMENU);
        frameButton = findViewById(R.id.btn_frameNAVMENU);
        effectButton = findViewById(R.id.btn_effectNAVMENU);
        stickerButton = findViewById(R.id.btn_stickerNAVMENU);
        textButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);
        backButton = findViewById(R.id.btn_back);
        backShapeButton = findViewById(R.id.btn_back_shape);
        backFrameButton = findViewById(R.id.btn_back_frame);
        backEffectButton = findViewById(R.id.btn_back_effect);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);
        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(EditActivity.this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The shape, frame and effect panels each replace the navigation menu
     * while open, and their back buttons bring the menu back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                // Starting a new photo add drops the current photo selection.
                imageSelected =false;
                addIndex = 0;
                // shapeItems holds one entry per added photo. Once it reaches 3, further adds are
                // refused before any permission is requested.
                if (BitmapUtils.shapeItems.size() == 3) {
                    com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    // If the permission is granted, onPermissionsGranted opens the gallery.
                    requestStoragePermission();
                }
                break;
            case R.id.btn_shapeNAVMENU:
                // When editLayout has only one child, the panel is refused. Otherwise it opens
                // only while a photo is selected.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageSelected) {
                        navigationMenu.setVisibility(View.GONE);
                        shapeLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The frame panel opens with no check on photos or selection.
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                // Uses the same two checks as the shape panel before showing the effect panel.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageSelected) {
                        navigationMenu.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_stickerNAVMENU:
                // The chosen sticker comes back under REQUEST_ADD_STICKER and is placed by
                // addClipArtByCategory.
                Intent imageIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(imageIntent, REQUEST_ADD_STICKER);
                break;
            case R.id.btn_textNAVMENU:
                // Every shape, clip art and sticker control is cleared first, so nothing else
                // shows controls when the new text is added.
                deselectShapes();
                clearClipArtSelection();
                hideStickerControls();
                Intent textIntent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(textIntent, REQUEST_ADD_TEXT);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_shape:
                // Scrolls the list back to its first item before hiding the panel, so the next
                // opening starts at the start.
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.relative_stickerview:
                clearClipArtSelection();
                break;
            // Tapping the empty edit area hides the opacity slider, drops the photo selection,
            // clears controls through refreshToolVisibility and sets the selected position to -1.
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);
                // The navigation menu stays hidden while the shape, frame or effect panel is open,
                // so the two do not overlap.
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                refreshToolVisibility();
                setSelectedPosition(-1);
                break;
            // Asks for confirmation in a dialog that back or outside taps cannot dismiss. YES
            // resets the three id counters, runs or skips the ads, resets rotation and opens
            // ShareActivity.
            case R.id.btn_confirmNAVMENU:
                try {
                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogView = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView txtAlertTitle = dialogView.findViewById(R.id.txt_titleAlert);
                    TextView txtAlertText = dialogView.findViewById(R.id.txt_titleMessage);
                    txtAlertTitle.setText(R.string.native_confirmationtitle);
                    txtAlertText.setText(R.string.native_confirmmessage);
                    alertDialog.setView(dialogView);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // After a confirm, ids for new shapes, clip art and text start again
                            // from their first values.
                            shapeCount = 0;
                            clipArtCount = 0;
                            textCount = 0;
                            // Ads run only when rewardTotal is 0; a confirm that skips them
                            // subtracts one. Example: after a reward of 2 from 0, the next two
                            // confirms skip ads (2 to 1 to 0), and every later one shows them.
                            if (rewardTotal == 0) {
                                showInterstitialAd();
                                showRewardedAd();
                            } else {
                                rewardTotal = rewardTotal - 1;
                            }
                            // The shared rotation value is cleared before the share screen opens.
                            BitmapUtils.rotation = 0;
                            Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                            startActivity(intent);
                        }
                    });
                    // CANCEL only closes the dialog and clears pendingFlag. The editing state
                    // stays as it is.
                    alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            pendingFlag = false;
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /*------------------- RUNTIME PERMISSION CODE----------------------------------*/

    @Override
    public void requestStoragePermission() {
        // Both storage permissions are requested together under code 200, the only code
        // onPermissionsGranted acts on.
        requestAppPermissions(new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 200);
    }

    /**
     * Only code 200 leads to the gallery. Any other code is ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                openGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    /*-------------------RUNTIME PERMISSION CODE-------------------------------------*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /*-----------------------REWARDED AD IMPLEMENTATION----------------------------*/
    private void loadRewardedAd() {
        // Called at creation and again after each close, so showRewardedAd can find a loaded ad on
        // a later confirm.
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        rewardedAdLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("TAG", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("TAG", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("TAG", "onRewardedVideoAdClosed");
        // Starts loading the next video as soon as this one closes.
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The reward amount goes to addReward, which also unlocks a frame when thumbIndex is
        // between 8 and 19.
        addReward(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    /*-----------------------INTERSTIAL AD IMPLEMENTATION----------------------------*/
    private void loadInterstitialAd() {
        // The ad is built only when the isAdVisible resource is true. When it is false,
        // interstitialAd is never assigned here.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            // Each close rebuilds and reloads a new InterstitialAd, and with it a new listener.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitialAd();
                }
            });
        }
    }

    public void showInterstitialAd() {
        // Because && stops at a false flag, interstitialAd is read only when ads are enabled, the
        // same condition under which loadInterstitialAd creates it.
        if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /*----------------- SHARED PREFERENCES IMPLEMENTATION-----------------------------*/
    public void saveIntArray(String key, Integer[] intArray) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Count_" + key, intArray.length);
        int i = 0;
        for (int inta : intArray) {
            editor.putInt("IntValue_" + key + i, inta);
            i++;
        }
        editor.commit();
    }

    /**
     * Reverses saveIntArray. A key that was never saved yields an empty array, because the count
     * defaults to 0. A missing element defaults to its own index, so element 4 would read as 4.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        Integer[] intarray = new Integer[preferences.getInt("Count_" + key, 0)];
        for (int i = 0; i < intarray.length; i++) {
            intarray[i] = preferences.getInt("IntValue_" + key + i, i);
        }
        return intarray;
    }

    /*--------------SHARED PREFERENCES IMPLEMENTATION-----------------------------*/
    @Override
    public void onPause() {
        // The rewarded ad is paused before the activity's own pause work.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Adds the reward, then unlocks at most one frame, chosen by thumbIndex. The frame at that
     * index gets the thumbnail numbered one higher and a flag of 1; for example, thumbIndex 12
     * sets frameThumbs[12] to imgthumb13 and frameFlags[12] to 1. Both arrays are then saved and
     * ISUNLOCK is set to true.
     */
    public void addReward(int amount) {
        rewardTotal = rewardTotal + amount;
        if (thumbIndex == 8) {
            FrameAssets.frameThumbs[8] = R.drawable.imgthumb9;
            FrameAssets.frameFlags[8] = 1;
        }
        if (thumbIndex == 9) {
            FrameAssets.frameThumbs[9] = R.drawable.imgthumb10;
            FrameAssets.frameFlags[9] = 1;
        }
        if (thumbIndex == 10) {
            FrameAssets.frameThumbs[10] = R.drawable.imgthumb11;
            FrameAssets.frameFlags[10] = 1;
        }
        if (thumbIndex == 11) {
            FrameAssets.frameThumbs[11] = R.drawable.imgthumb12;
            FrameAssets.frameFlags[11] = 1;
        }
        if (thumbIndex == 12) {
            FrameAssets.frameThumbs[12] = R.drawable.imgthumb13;
            FrameAssets.frameFlags[12] = 1;
        }
        if (thumbIndex == 13) {
            FrameAssets.frameThumbs[13] = R.drawable.imgthumb14;
            FrameAssets.frameFlags[13] = 1;
        }
        if (thumbIndex == 14) {
            FrameAssets.frameThumbs[14] = R.drawable.imgthumb15;
            FrameAssets.frameFlags[14] = 1;
        }
        if (thumbIndex == 15) {
            FrameAssets.frameThumbs[15] = R.drawable.imgthumb16;
            FrameAssets.frameFlags[15] = 1;
        }
        if (thumbIndex == 16) {
            FrameAssets.frameThumbs[16] = R.drawable.imgthumb17;
            FrameAssets.frameFlags[16] = 1;
        }
        if (thumbIndex == 17) {
            FrameAssets.frameThumbs[17] = R.drawable.imgthumb18;
            FrameAssets.frameFlags[17] = 1;
        }
        if (thumbIndex == 18) {
            FrameAssets.frameThumbs[18] = R.drawable.imgthumb19;
            FrameAssets.frameFlags[18] = 1;
        }
        if (thumbIndex == 19) {
            FrameAssets.frameThumbs[19] = R.drawable.imgthumb20;
            FrameAssets.frameFlags[19] = 1;
        }
        // Saved under the keys "FLAG" and "THUMB", which loadIntArray can read back in the same
        // format.
        saveIntArray("FLAG", FrameAssets.frameFlags);
        saveIntArray("THUMB",FrameAssets.frameThumbs);
        PreferenceUtils.putBoolean(this,"ISUNLOCK",true);
    }

    /**
     * Shows the video only when one has finished loading. Otherwise the call does nothing.
     */
    final void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /*------------------------------------------SETTING PROPERTIES TO ENABLE AND DISABLE ITEM----------------------------*/
    @Override
    protected void onResume() {
        // Resumes the rewarded ad, then rebuilds the frame adapter from the current FrameAssets
        // arrays, so frames unlocked by addReward appear when the screen returns.
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            thumbnailAdapter = new EditFrameAdapter(this,this,FrameAssets.frameFlags,FrameAssets.frameThumbs);
            frameRecycler.setAdapter(thumbnailAdapter);
            // Each check for an unlocked frame from 10 to 19 scrolls back to the first item. The
            // result is the same whether one of them or several are set.
            if (FrameAssets.frameFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameAssets.frameFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * position indexes FrameAssets.frameImages, so a value outside that array throws.
     */
    final void setFrameImage(int position) {
        frameImage.setImageResource(FrameAssets.frameImages[position]);
    }

    /**
     * Masks the photo with the current shapeIndex and wraps it in a ShapeView added to editLayout.
     * The view gets the next shapeCount id, and a ShapeItem holding the photo, the masked bitmap,
     * the shape index and the view's shape info is recorded. Any exception is printed, and the
     * steps after it are skipped.
     */
    private void addShape(Bitmap bitmap) {
        deselectShapes();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectShapes();
            }
            originalBitmap = bitmap;
            Bitmap fgObject = createMask(shapeIndex, bitmap);
            shapeView = new ShapeView(getApplicationContext(), fgObject, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            shapeCount = shapeCount + 1;
            // The view and its ShapeItem share this id; the first photo gets 1.
            shapeView.setId(shapeCount);
            ShapeItem imageObject = new ShapeItem();
            imageObject.setShapeInfo(shapeView.getShapeInfo());
            imageObject.setId(shapeCount);
            imageObject.setSourceBitmap(bitmap);
            imageObject.setMaskedBitmap(fgObject);
            imageObject.setShapeIndex(shapeIndex);
            imageObject.setOriginalBitmap(originalBitmap);
            // Each entry counts toward the three-photo limit checked in onClick.
            BitmapUtils.shapeItems.add(imageObject);
            shapeAdded = true;
            refreshToolVisibility();
            shapeView.setOnClickListener(new ShapeClickListener(EditActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a shape, clip art or text has been added. After that, it clears selection
     * and controls on every item in both layouts.
     */
    final void refreshToolVisibility() {
        if (textAdded == true || shapeAdded == true || clipArtAdded == true) {
            deselectShapes();
            clearClipArtSelection();
            hideStickerControls();
        }
    }

    /**
     * Acts only on ClipArt children of stickerLayout. Other children are left unchanged.
     */
    public void clearClipArtSelection() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the rewarded ad, then clears shapeItems. Because that list is static, it would
        // otherwise carry old photos, and their count toward the limit, into the next
        // EditActivity.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        if (BitmapUtils.shapeItems.size() != 0) {
            BitmapUtils.shapeItems.clear();
            originalBitmap = null;
            editableBitmap = null;
            imageSelected = false;
            addIndex = 0;
        }
    }

    /**
     * Places the drawable as a ClipArt in stickerLayout. It takes ids 0, 1, 2 and so on from
     * clipArtCount and drops the photo selection. Exceptions are printed.
     */
    private void addClipArtDrawable(Drawable selectedDrawable) {
        try {
            clipArt = new ClipArt(this, selectedDrawable, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArt);
            imageSelected = false;
            clipArtAdded = true;
            clipArt.setId(clipArtCount++);
            refreshToolVisibility();
            clipArt.setOnClickListener(new ClipArtClickListener(EditActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the text screen's results. The font file is loaded from assets at
     * "style/" plus fontNames[selectedFontPosition], and the view is placed at 400 by 250 pixels,
     * centred. It takes the next textCount id, starting at 0.
     */
    private void addStickerText(String customFontPosition, int color, int selectedFontPosition, int pSelectedPosition, boolean pActionStatus, int sSelectedPosition, boolean sActionStatus) {
        try {
            textSticker = new StickerTextView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            textSticker.settext(customFontPosition);
            textSticker.settextcolor(color);
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + BitmapUtils.fontNames[selectedFontPosition]));
            textSticker.setshader(pSelectedPosition, pActionStatus);
            textSticker.setColorCombinationShaderAddText(sSelectedPosition, sActionStatus);
            RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(400, 250);
            // -1 is RelativeLayout.TRUE, which turns the centring rule on.
            Params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            stickerLayout.addView(textSticker, Params);
            textSticker.setId(textCount++);
            textAdded = true;
            imageSelected =false;
            refreshToolVisibility();
            textSticker.setOnClickListener(new TextClickListener(EditActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only after a photo has been added. The mutable copy is made once and reused on later
     * calls, and an OutOfMemoryError while copying or building the picker is printed rather than
     * thrown.
     */
    public void showColorPicker() {
        try {
            if (originalBitmap != null) {
                if (editableBitmap == null) {
                    editableBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                if (EffectFragment.d == null)
                    EffectFragment.a();
                colorPicker = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a,
                        new EffectColorListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);
                colorPicker.a(new EffectColorPickListener(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks from external image storage. The result returns under REQUEST_PICK_IMAGE and goes on
     * to the crop screen.
     */
    private void openGallery() {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Acts only on ShapeView children of editLayout.
     */
    public void deselectShapes() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView)
                ((ShapeView) editLayout.getChildAt(i)).deselect();
        }
    }

    /**
     * Hides the controls of each StickerView child. Any exception is printed.
     */
    public void hideStickerControls() {
        int i;
        try {
            for (i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView)
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the photo, then the mask scaled to the same size, using DST_IN. Each output pixel
     * keeps the photo's colour with its alpha multiplied by the mask's alpha. Where the mask alpha
     * is 0, the pixel turns transparent; where it is 255, the photo pixel stays unchanged. With a
     * null bitmap, nothing is drawn and the field's current value is returned.
     */
    private Bitmap createMask(int mIndex, Bitmap bmp) {
        if (bmp != null) {
            try {
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Scaling the mask to the photo's width and height lines up both bitmaps pixel for
                // pixel at the origin.
                scaledMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FrameAssets.shapeMasks[mIndex]), width, height, true);
                Canvas canvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                PorterDuffXfermode xMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
                paint.setXfermode(xMode);
                canvas.drawBitmap(bmp, 0.0f, 0.0f, null);
                canvas.drawBitmap(scaledMask, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return maskBitmap;
    }

    /*---------------------------CROP IMAGE CODE-----------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image goes to the crop screen. Text and sticker results are applied at once.
        // The crop result is checked in a separate if after the chain.
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // getData holds the URI of the image chosen in the gallery.
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == REQUEST_ADD_TEXT) {
            // Each extra falls back to 0 or false when missing.
            if (resultCode == RESULT_OK)
                addStickerText(data.getStringExtra("TEXT"),
                        data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0),
                        data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
                        data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
        } else if (requestCode == REQUEST_ADD_STICKER) {
            // The category name and position choose the drawable in addClipArtByCategory.
            if (resultCode == RESULT_OK)
                addClipArtByCategory(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
        }
        // 203: crop request, 204: crop error result
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri;
                try {
                    resultUri = result.getUri();
                    // The crop output path is converted by PathUtils into a URI string, then
                    // loaded as a bitmap and passed to addShape. Any exception is printed, and no
                    // shape is added.
                    Uri myUri = Uri.parse(PathUtils.getUriString(getApplicationContext(), resultUri.getPath()));
                    addShape(ImageLoader.getBitmapFromUri(myUri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Crops to a fixed 1:1 square with guidelines on and auto zoom off. The result comes back
     * under code 203.
     */
    public void startCrop(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(com.standlib.crop.Guidelines.ON)
                .setAutoZoomEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * The names "1" to "8" choose one of the eight smiley arrays, and position indexes into the
     * chosen one. With any other name the array stays null, so the lookup throws; that exception,
     * like an out-of-range position, is printed and nothing is added.
     */
    private void addClipArtByCategory(String catagory_name, int position) {
        try {
            Integer[] clipArt = null;
            if (catagory_name.equalsIgnoreCase("1")) {
                clipArt = FrameAssets.smileyCategory1;
            } else if (catagory_name.equalsIgnoreCase("2")) {
                clipArt = FrameAssets.smileyCategory2;
            } else if (catagory_name.equalsIgnoreCase("3")) {
                clipArt = FrameAssets.smileyCategory3;
            } else if (catagory_name.equalsIgnoreCase("4")) {
                clipArt = FrameAssets.smileyCategory4;
            } else if (catagory_name.equalsIgnoreCase("5")) {
                clipArt = FrameAssets.smileyCategory5;
            } else if (catagory_name.equalsIgnoreCase("6")) {
                clipArt = FrameAssets.smileyCategory6;
            } else if (catagory_name.equalsIgnoreCase("7")) {
                clipArt = FrameAssets.smileyCategory7;
            } else if (catagory_name.equalsIgnoreCase("8")) {
                clipArt = FrameAssets.smileyCategory8;
            }
            addClipArtDrawable(ContextCompat.getDrawable(getApplicationContext(), clipArt[position]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
