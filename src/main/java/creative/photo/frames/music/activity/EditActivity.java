/*
 * Lets the user build a picture from a photo passed in the intent, plus up to three cropped photos
 * cut into shapes, text and clip-art stickers, a chosen frame and effects. Every click goes
 * through onClick, which swaps the navigation menu for the shape, frame or effect panel. Adding a
 * photo runs a storage permission request, a gallery pick (request 1), a square crop, then
 * addShape, which masks the photo with createMaskedBitmap. Shapes are recorded in the static
 * AppResources.shapeItems list. Frame lock state sits in the static FrameAssets.flags and thumbs
 * arrays, which unlockFrame rewrites after a rewarded ad and saves with saveIntArray.
 */
package creative.photo.frames.music.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.standlib.crop.CropImage;
import com.standlib.crop.Guidelines;
import com.standlib.imagetasklib.bitmaputils.MessageHelper;

import creative.photo.frames.music.R;
import creative.photo.frames.music.ShapeUtils.ShapeItem;
import creative.photo.frames.music.ShapeUtils.ShapeView;
import creative.photo.frames.music.StickUtils.ClipArt;
import creative.photo.frames.music.StickUtils.StickerTextView;
import creative.photo.frames.music.StickUtils.StickerView;
import creative.photo.frames.music.utils.AppResources;
import creative.photo.frames.music.utils.FrameAssets;
import creative.photo.frames.music.utils.ImageDecoder;
import creative.photo.frames.music.utils.PathResolver;
import creative.photo.frames.music.utils.PrefsHelper;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    ImageView frameImage;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Becomes true when a rewarded ad finishes loading, in onRewardedVideoAdLoaded.
     */
    boolean rewardLoaded = false;
    RelativeLayout editLayout;
    /**
     * A mutable ARGB_8888 copy of sourceBitmap. openEffectDialog creates it only while it is null,
     * so it keeps the first copy until onDestroy clears it.
     */
    Bitmap originalBitmapCopy;
    ShapeView shapeView;
    StickerTextView stickerTextView;
    /**
     * An index into FrameAssets.shapes that picks the mask for the next photo. It starts at 0, the
     * first shape.
     */
    int selectedShapeIndex = 0;
    /**
     * Both bitmaps are overwritten on each createMaskedBitmap call; effectBitmap is the value that
     * method returns.
     */
    Bitmap maskBitmap;
    Bitmap effectBitmap;
    /**
     * The shape id is incremented before use, so shape views get ids from 1. The clip-art and text
     * ids are incremented after use, so they start at 0.
     */
    int shapeIdCounter = 0;
    int clipArtIdCounter = 0;
    int textIdCounter = 0;
    int currentEffect = 0;
    int selectedIndex = 0;
    /**
     * unlockFrame changes a frame only when this holds a value from 8 to 19.
     */
    int unlockIndex = 0;
    /**
     * A running sum of every reward amount passed to unlockFrame. It does not decide which frame
     * is unlocked.
     */
    private int rewardTotal;
    /**
     * These three flags record whether any shape, clip art or text has been added. clearSelections
     * does nothing until one of them is true.
     */
    boolean shapeAdded = false;
    boolean clipArtAdded = false;
    boolean textAdded = false;
    /**
     * True once a shape is tapped. The shape and effect panels refuse to open while it is false.
     */
    boolean imageSelected = false;
    LinearLayout navigationMenuLayout;
    LinearLayout shapeLayout;
    LinearLayout frameLayout;
    LinearLayout effectLayout;
    LinearLayout addNavButton;
    LinearLayout shapeNavButton;
    LinearLayout frameNavButton;
    LinearLayout effectNavButton;
    LinearLayout stickerNavButton;
    LinearLayout textNavButton;
    ImageView confirmNavButton;
    ImageView backButton;
    ImageView backShapeButton;
    ImageView backFrameButton;
    ImageView backEffectButton;
    com.lyrebirdstudio.lyrebirdlibrary.ab effectDialog;
    RecyclerView shapeRecycler;
    RecyclerView frameRecycler;
    RecyclerView effectRecycler;
    LinearLayout opacityShapeLayout;
    SeekBar opacitySeekBar;
    int frameIndex = 0;
    ShapeGalleryAdapter shapeAdapter;
    RelativeLayout stickerLayout;
    ClipArt clipArt;
    int unusedCount;
    boolean isUnlocked;
    Uri imageUri;
    Bitmap sourceBitmap;
    Bitmap unusedBitmap;
    FrameGalleryAdapter frameAdapter;
    InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate before loadInterstitialAd, which builds the interstitial with it.
     */
    Activity activityContext;
    /**
     * Built in onCreate before loadInterstitialAd passes it to loadAd.
     */
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // Binds the views and registers this activity as their click listener. It must run before
        // the layout-manager setup below, which uses the recycler fields.
        initViews();

        // Initializes the ad library with the app id and registers this activity for rewarded-ad
        // callbacks. It then starts the first load; onRewardedVideoAdClosed reloads after each
        // showing.
        MobileAds.initialize(this,getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        // activityContext and adRequest must both be set before loadInterstitialAd runs, because
        // it reads them.
        activityContext=EditActivity.this;

        adRequest=new AdRequest.Builder().build();
        loadInterstitialAd();

        // The photo URI arrives as the string extra "FINAL_URI" and is loaded by LoadImageTask.
        // The try keeps a missing or bad extra from aborting onCreate before the recyclers get
        // their layout managers.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new LoadImageTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three lists scroll horizontally. The effect list sets its orientation after
        // construction, which gives the same result.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each clickable view is wired to this activity, so every tap ends up in the single switch in
     * onClick.
     */
    private void  initViews(){
        frameImage = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navigationMenuLayout = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeLayout = (LinearLayout) findViewById(R.id.layout_shape);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        effectLayout = (LinearLayout) findViewById(R.id.layout_effect);
        opacityShapeLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        addNavButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeNavButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameNavButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectNavButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerNavButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textNavButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmNavButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backShapeButton = (ImageView) findViewById(R.id.btn_back_shape);
        backFrameButton = (ImageView) findViewById(R.id.btn_back_frame);
        backEffectButton = (ImageView) findViewById(R.id.btn_back_effect);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);
        addNavButton.setOnClickListener(this);
        shapeNavButton.setOnClickListener(this);
        frameNavButton.setOnClickListener(this);
        effectNavButton.setOnClickListener(this);
        stickerNavButton.setOnClickListener(this);
        textNavButton.setOnClickListener(this);
        confirmNavButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);
        navigationMenuLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Ids without a case are ignored.
        switch (view.getId()) {

            // Asks for confirmation through a custom title view. The dialog cannot be cancelled,
            // so only YES, handled by SaveAndOpenFinalListener, or CANCEL closes it.
            case R.id.btn_confirmNAVMENU:
                try {
                    android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    @SuppressLint("InflateParams")
                    View titleNativeDialog = LayoutInflater.from(this)
                            .inflate(R.layout.native_dialoglayout, null);
                    TextView titleAlert = titleNativeDialog
                            .findViewById(R.id.txt_titleAlert);
                    TextView message = titleNativeDialog
                            .findViewById(R.id.txt_titleMessage);

                    titleAlert.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_confirmmessage);
                    dialogBuilder.setView(titleNativeDialog);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("YES", new SaveAndOpenFinalListener(this));
                    dialogBuilder.setNegativeButton("CANCEL", new EditDialogDismissListener(this));
                    dialogBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            // Clears the current selection. The limit counts entries in the shared
            // AppResources.shapeItems list: with three photos nothing opens; otherwise the
            // permission request leads, on grant with code 200, to pickImage.
            case R.id.btn_addNAVMENU:
                imageSelected=false;
                selectedIndex=0;
                if (AppResources.shapeItems.size() == 3) {
                    MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_shapeNAVMENU:
                // With exactly one child in editLayout the panel stays closed with a toast.
                // Otherwise a shape must have been tapped (imageSelected) before the shape panel
                // replaces the menu.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else  if (imageSelected == false){
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();

            }else{
                    navigationMenuLayout.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }

                break;
            // The frame panel opens with no shape or selection check, unlike the shape and effect
            // panels.
            case R.id.btn_frameNAVMENU:
                navigationMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (imageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();

                } else {
                    navigationMenuLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The sticker picker returns under request code 3, handled in onActivityResult by
            // addSmileyClipArt.
            case R.id.btn_stickerNAVMENU:
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                // Every selection handle is hidden before the text editor opens. Its result
                // returns under request code 2.
                deselectShapes();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            // Each back button resets its list to the first item, hides its panel and brings the
            // menu back.
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.relative_stickerview:
                hideClipArtControls();
                break;
            // A tap on the empty edit area hides the opacity bar. The menu reappears only when no
            // panel is open, and the selection and current effect are cleared; getCurrentEffect
            // then returns -1.
            case R.id.relative_edit:
                opacityShapeLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenuLayout.setVisibility(View.GONE);
                } else {
                    navigationMenuLayout.setVisibility(View.VISIBLE);
                }

                imageSelected=false;
                clearSelections();
                setCurrentEffect(-1);
                break;
        }

    }

    /**
     * Each call sends a fresh request. The outcome arrives in onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        rewardLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    Log.e("TAG", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
    Log.e("TAG", "onRewardedVideoStarted");
    }

    /**
     * Reloads as soon as an ad is closed, so the next showRewardedAd call can find a loaded ad.
     */
    @Override
    public void onRewardedVideoAdClosed() {
    Log.e("TAG", "onRewardedVideoAdClosed");
    loadRewardedAd();
    }

    /**
     * The reward amount goes to unlockFrame. That method adds it to rewardTotal, but the frame it
     * unlocks comes from unlockIndex.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        unlockFrame(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    /**
     * Shows the full frame for a gallery position. The index must be within
     * FrameAssets.frameImages.
     */
    final void setFrameImage(int index) {
        frameImage.setImageResource(FrameAssets.frameImages[index]);
    }

    /**
     * Masks the photo with the current selectedShapeIndex and adds it as a new ShapeView. It then
     * records a ShapeItem whose viewId matches the view's id, which links the view to its entry in
     * AppResources.shapeItems.
     */
    void addShape(Bitmap bitmap) {
        deselectShapes();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectShapes();
            }

            sourceBitmap = bitmap;
            Bitmap maskedBitmap = createMaskedBitmap(selectedShapeIndex, bitmap);
            // The ShapeView receives the opacity bar and the panel layouts, so it can show or hide
            // them when it is touched.
            shapeView = new ShapeView(getApplicationContext(), maskedBitmap, opacitySeekBar, opacityShapeLayout, navigationMenuLayout, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            // The counter is increased before setId, so the first shape gets id 1 and the second
            // gets id 2, matching their ShapeItem viewIds.
            shapeIdCounter++;
            shapeView.setId(shapeIdCounter);

            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(shapeView.getShapeImage());
            shapeItem.setViewId(shapeIdCounter);
            shapeItem.setOriginalBitmap(bitmap);
            shapeItem.setMaskedBitmap(maskedBitmap);
            shapeItem.setShapeIndex(selectedShapeIndex);
            shapeItem.setBitmap(sourceBitmap);
            AppResources.shapeItems.add(shapeItem);

            // shapeAdded is set before clearSelections, so that call hides the controls on every
            // shape, including the new one.
            shapeAdded = true;
            clearSelections();
            ShapeView.OnClickListener clickListener = new ShapeSelectListener(this);
            shapeView.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after a photo has been added, because sourceBitmap is set in addShape. An
     * OutOfMemoryError while copying the bitmap or building the dialog is caught, so the editor
     * stays open.
     */
    public void openEffectDialog() {
        try {
            if (sourceBitmap != null) {
                if (originalBitmapCopy == null) {
                    originalBitmapCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                effectDialog = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a,
                        new EffectApplyListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);

                effectDialog.a(new EffectCallback(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery for an image under request code 1. If no app can handle the pick, the
     * exception is caught and a generic error message is shown.
     */
    private void pickImage() {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Reports the value set by setCurrentEffect, which is -1 after a tap on the empty edit area.
     */
    public int getCurrentEffect() {
        return currentEffect;
    }

    public void setCurrentEffect(int effect) {
        currentEffect = effect;
    }

    /**
     * Walks only the direct children of editLayout and hides the controls of those that are
     * ShapeViews; other children are skipped.
     */
    public void deselectShapes() {
        int i = 0;
        while (i < editLayout.getChildCount()) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
            i++;
        }
    }

    // Cuts the bitmap to the chosen shape by drawing the shape mask over it with DST_IN.
    Bitmap createMaskedBitmap(int shapeIndex, Bitmap bitmap) {
        // With a null bitmap nothing is drawn, and the effectBitmap from the previous call is
        // returned, or null if there was none.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // A fresh ARGB_8888 bitmap gives the result an alpha channel, so the area outside
                // the shape can become transparent.
                effectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The mask is scaled to the photo's exact size so its pixels line up one to one
                // with the photo's; FrameAssets.shapes is indexed by shape position, so the index must be
                // within that array.
                maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), FrameAssets.shapes[shapeIndex]), width, height, true);
                Canvas canvas = new Canvas(effectBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The photo is drawn first as the destination, then the mask is drawn with DST_IN.
                // That keeps photo pixels in proportion to the mask's alpha: mask alpha 255 leaves
                // a pixel unchanged, and alpha 0 makes it transparent. Reversing the two draws
                // would show the mask instead of the photo.
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return effectBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picked image goes to a square crop. Its result returns to this method
                    // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    Uri uri = data.getData();
                    startCrop(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Missing extras default to 0 or false. TEXT_PATTERN_ENABLED is passed as the
                // parameter named shaderEnabled, next to the pattern position, and TEXT_SHADER_POS
                // becomes colorCombinationPos.
                addTextSticker(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The category arrives as a string from "1" to "8", and the position indexes
                // within that category.
                addSmileyClipArt(data.getStringExtra("CATAGORY_NAME"),
                        data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read from the intent before resultCode is checked, so this runs
            // for every outcome of the crop request.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled crop matches neither branch, so nothing is added and no message is
            // shown.
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The crop output path is resolved to a path string, parsed back into a Uri
                    // and decoded. The decoded bitmap becomes a new masked shape.
                    addShape(ImageDecoder.decode(Uri.parse(PathResolver.resolve(getApplicationContext(), resultUri.getPath()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Picks one of eight resource arrays by category, then the entry at index. For example,
     * category "3" with index 2 gives smileys3[2]. Any exception, such as an index past the end of
     * an array, is caught and no clip art is added.
     */
    private void addSmileyClipArt(String category, int index) {
        try {
            Integer resourceId = null;
            if (category.equalsIgnoreCase("1")) {
                resourceId = FrameAssets.smileys1[index];
            } else if (category.equalsIgnoreCase("2")) {
                resourceId = FrameAssets.smileys2[index];
            } else if (category.equalsIgnoreCase("3")) {
                resourceId = FrameAssets.smileys3[index];
            } else if (category.equalsIgnoreCase("4")) {
                resourceId = FrameAssets.smileys4[index];
            } else if (category.equalsIgnoreCase("5")) {
                resourceId = FrameAssets.smileys5[index];
            } else if (category.equalsIgnoreCase("6")) {
                resourceId = FrameAssets.smileys6[index];
            } else if (category.equalsIgnoreCase("7")) {
                resourceId = FrameAssets.smileys7[index];
            } else if (category.equalsIgnoreCase("8")) {
                resourceId = FrameAssets.smileys8[index];
            }
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), resourceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the handles of every StickerView directly inside stickerLayout. Other children are
     * left alone.
     */
    public void hideStickerControls() {
        try {
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the editor's choices. The font is loaded from the asset path
     * "style/" plus AppResources.fontNames[typefacePos], so typefacePos must be within that array.
     */
    private void addTextSticker(String text, int color, int typefacePos, int patternPos, boolean shaderEnabled, int colorCombinationPos, boolean useColorCombination) {
        try {
            stickerTextView = new StickerTextView(this, opacitySeekBar, opacityShapeLayout, navigationMenuLayout, shapeLayout, frameLayout, effectLayout);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(color);
            stickerTextView.settypeface(Typeface.createFromAsset(this.getAssets(), "style/" + AppResources.fontNames[typefacePos]));
            stickerTextView.setshader(patternPos, shaderEnabled);
            stickerTextView.setColorCombinationShaderAddText(colorCombinationPos, useColorCombination);
            // The sticker gets a fixed 400 by 250 pixel box, centred in stickerLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerTextView, params);
            stickerTextView.setId(textIdCounter++);
            textAdded = true;
            // Adding text clears imageSelected, so the shape and effect panels stay closed until a
            // shape is tapped again.
            imageSelected = false;
            clearSelections();
            StickerTextView.OnClickListener clickListener = new EditPanelToggleListener(this);
            stickerTextView.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces a fixed 1:1 crop with guidelines shown and auto-zoom off, so every added photo comes
     * back square before it is masked.
     */
    public void startCrop(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(Guidelines.ON)
                .setAutoZoomEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * Requests both storage permissions under code 200. The grant or denial comes back through
     * onPermissionGranted or onPermissionDenied.
     */
    @Override
    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Only code 200 leads to the gallery picker; any other code is ignored.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                pickImage();
                break;
            default:
                break;
        }
    }

    /**
     * A denial is ignored, so the add button simply appears to do nothing.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * For unlockIndex i from 8 to 19, sets thumbs[i] to the thumbnail numbered i+1 and flags[i] to
     * 1. For example, 12 gives imgthumb13 and flags[12] = 1. Any other index changes no entry, but
     * both arrays are still saved and ISUNLOCK is still set to true.
     */
    public void unlockFrame(int rewardAmount) {
        rewardTotal+= rewardAmount;
       if(unlockIndex==8) {
            FrameAssets.thumbs[8]= R.drawable.imgthumb9;
            FrameAssets.flags[8]=1;
        }
       if(unlockIndex==9) {
           FrameAssets.thumbs[9]= R.drawable.imgthumb10;
           FrameAssets.flags[9]=1;
       }
       if(unlockIndex==10) {
           FrameAssets.thumbs[10]= R.drawable.imgthumb11;FrameAssets.flags[10]=1;
       }if(unlockIndex==11) {
           FrameAssets.thumbs[11]= R.drawable.imgthumb12;FrameAssets.flags[11]=1;
       }
            if(unlockIndex==12) {
                FrameAssets.thumbs[12]= R.drawable.imgthumb13;FrameAssets.flags[12]=1;
            }
            if(unlockIndex==13) {
                FrameAssets.thumbs[13]= R.drawable.imgthumb14;FrameAssets.flags[13]=1;
            }
            if(unlockIndex==14) {
                FrameAssets.thumbs[14]= R.drawable.imgthumb15;FrameAssets.flags[14]=1;
            }
            if(unlockIndex==15) {
                FrameAssets.thumbs[15]= R.drawable.imgthumb16;FrameAssets.flags[15]=1;
            }
            if(unlockIndex==16) {
                FrameAssets.thumbs[16]= R.drawable.imgthumb17;FrameAssets.flags[16]=1;
            }
            if(unlockIndex==17) {
                FrameAssets.thumbs[17]= R.drawable.imgthumb18;FrameAssets.flags[17]=1;
            }
            if(unlockIndex==18) {
                FrameAssets.thumbs[18]= R.drawable.imgthumb19;FrameAssets.flags[18]=1;
            }
            if(unlockIndex==19) {
                FrameAssets.thumbs[19]= R.drawable.imgthumb20;FrameAssets.flags[19]=1;
            }

        // Both arrays are saved under the keys "FLAG" and "THUMB", so loadIntArray can restore
        // them with the same keys.
        saveIntArray("FLAG", FrameAssets.flags);
        saveIntArray("THUMB", FrameAssets.thumbs);
        PrefsHelper.saveBoolean(this, "ISUNLOCK", true);
        }


    /**
     * Does nothing when no ad is loaded. A completed view reaches unlockFrame through onRewarded.
     */
    final void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {
        // The rewarded ad resumes with the activity, matching the pause in onPause.
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            // A new adapter is built on each resume from the static flags and thumbs, so frames
            // unlocked while the ad was showing appear when the activity returns.
            frameAdapter = new FrameGalleryAdapter(this, this, FrameAssets.flags, FrameAssets.thumbs);
            frameRecycler.setAdapter(frameAdapter);

            // Each check that finds frames 10 to 19 unlocked scrolls the frame list back to its
            // first item.
            if(FrameAssets.flags[10]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[11]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[12]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[13]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[14]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[15]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[16]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[17]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[18]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if(FrameAssets.flags[19]==1) {
                frameRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the clip art in stickerLayout and gives it the next clip-art id, starting at 0.
     * Clearing imageSelected keeps the shape and effect panels closed until a shape is tapped.
     */
    private void addClipArt(Drawable drawable) {
        try {
            clipArt = new ClipArt(this, drawable, opacitySeekBar, navigationMenuLayout, opacityShapeLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArt);
            imageSelected = false;
            clipArtAdded = true;
            clipArt.setId(clipArtIdCounter++);
            clearSelections();
            ClipArt.OnClickListener clickListener = new EditPanelToggleListener(this);
            clipArt.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until at least one shape, text or clip art has been added. After that it hides
     * the handles on all three kinds of item.
     */
    final void clearSelections() {
        if (textAdded || shapeAdded || clipArtAdded) {
            deselectShapes();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Hides the handles of each ClipArt directly inside stickerLayout. Unlike hideStickerControls,
     * this loop is not wrapped in a try.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad is destroyed before super.onDestroy.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // Clears the static shape list so the next editor starts at zero photos and the
        // three-photo limit counts afresh. The field resets happen only when the list was
        // non-empty.
        if (AppResources.shapeItems.size() != 0) {
            AppResources.shapeItems.clear();
            sourceBitmap=null;
            originalBitmapCopy=null;
            imageSelected=false;
            selectedIndex=0;
        }
    }

    /*interstitial ad*/
    private void loadInterstitialAd() {
        // Runs only when the isAdVisible resource is true. The ad listener is attached after
        // loadAd is called.
        if(getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activityContext);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new EditAdListener(this));
        }
    }


    public void showInterstitial() {
        // Checks the same isAdVisible flag first, because interstitialAd is created only when that
        // flag is true. It does nothing if the ad has not loaded.
        if(getResources().getBoolean(R.bool.isAdVisible)) {
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    // Stores the array as "Count_<key>" plus one "IntValue_<key><index>" entry per element.
    public void saveIntArray(String key, Integer[] values) {
        // For example, a three-element array under "FLAG" writes Count_FLAG = 3 and IntValue_FLAG0
        // to IntValue_FLAG2. commit writes synchronously, and its result is not checked.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Count_" + key, values.length);
        int i = 0;
        for (int value : values) {
            editor.putInt("IntValue_" + key + i, value);
            i++;
        }
        editor.commit();
    }
    /**
     * Reads back what saveIntArray wrote. A missing count gives an empty array, and a missing
     * element defaults to its own index, so a lost IntValue_FLAG4 reads as 4.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);
        int size = sp.getInt("Count_" + key, 0);
        Integer[] values = new Integer[size];
        for (int i = 0; i < size; i++)
            values[i] = sp.getInt("IntValue_" + key + i, i);
        return values;
    }
    @Override
    public void onPause() {
        // The rewarded ad is paused before super.onPause, mirroring onResume, which resumes it
        // before super.onResume.
        rewardedVideoAd.pause(this);
        super.onPause();
    }
}
