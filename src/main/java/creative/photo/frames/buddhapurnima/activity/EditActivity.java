/*
 * Runs the photo editor screen. The user adds up to three cropped photos, masks each one into a
 * shape, puts a frame, clip art and text over them, and then moves on to a save screen. To add a
 * photo, the add button asks for storage permission, then opens the gallery, then a square crop.
 * Each crop becomes a masked ShapeView in shapeContainer, and its data is also added to the shared
 * AppData.croppedBit list. Text and clip-art views go into stickerContainer, and setRefreshData
 * hides the handles of every item. Rewarded ads can unlock frames, whose flags and thumbnails are
 * kept in SharedPreferences, and an optional interstitial ad runs between the confirm dialog and
 * SaveActivity.
 */
package creative.photo.frames.buddhapurnima.activity;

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

import creative.photo.frames.buddhapurnima.ShapeUtils.ShapeData;
import creative.photo.frames.buddhapurnima.ShapeUtils.ShapeView;
import creative.photo.frames.buddhapurnima.StickUtils.ClipArt;
import creative.photo.frames.buddhapurnima.StickUtils.StickerTextView;
import creative.photo.frames.buddhapurnima.StickUtils.StickerView;
import creative.photo.frames.buddhapurnima.utils.AppData;
import creative.photo.frames.buddhapurnima.utils.BitmapUtils;
import creative.photo.frames.buddhapurnima.utils.PrefsUtils;
import creative.photo.frames.buddhapurnima.utils.UriUtils;
import creative.photo.frames.music.R;

import static creative.photo.frames.buddhapurnima.utils.DrawableTables.frameThumbs;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.frameUnlockFlags;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.frames;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.shapeMasks;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory1;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory2;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory3;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory4;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory5;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory6;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory7;
import static creative.photo.frames.buddhapurnima.utils.DrawableTables.smileyCategory8;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    ImageView frameImage,btnBack,btnBackShape,btnBackEffect,btnBackFrame;
    RecyclerView frameRecycler,shapeRecycler,effectRecycler;
    StickerTextView stickerTextView;
    SeekBar opacitySeekBar;
    RelativeLayout stickerContainer,shapeContainer;
    int pendingIndex;
    ShapeView shapeView;
    ClipArt clipArtView;
    /**
     * Holds the scaled mask from the latest maskBitmap call, sized to match the photo it cut.
     */
    Bitmap effectMask;

    /**
     * Index into shapeMasks used by addShape. It starts at 0, so new photos get the first mask
     * unless this field is changed.
     */
    int effectIndex = 0;

    Uri imageUri;

    Bitmap sourceBitmap;
    /**
     * Bitmap of the shape added most recently. showColorPicker copies it into backupBitmap before
     * the colour dialog opens.
     */
    Bitmap currentBitmap;
    /**
     * Made only on the first showColorPicker call while this is null, so it keeps the pixels from
     * before any colour edit. onDestroy clears it.
     */
    Bitmap backupBitmap;
    com.lyrebirdstudio.lyrebirdlibrary.ab colorDialog;
    FrameAdapter frameAdapter;
    Activity activity;
    AdRequest adRequest;
    EffectAdapter effectAdapter;
    InterstitialAd mInterstitialAd;


    boolean isLoading;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Running total of reward amounts added by unlockReward. It is not persisted, so it starts at
     * zero with each new activity.
     */
    private int rewardPoints;
     /**
      * Set to true once a rewarded video has loaded. It is never reset here, and showRewardedAd
      * asks the ad object itself whether it is loaded.
      */
     boolean isRewardLoaded=false;
    //Bottom Menu
    LinearLayout navMenuLayout, shapeLayout, frameLayout, btnAddNav, btnShapeNav, btnEffectNav, btnFrameNav, btnStickerNav, btnTextNav, shapeLayoutopacity,effectLayout;
    ImageView btnConfirmNav;

    /**
     * countShape is increased before it is used, so shape ids start at 1. countClipArt and
     * countText are increased after use, so their ids start at 0.
     */
    int effectid = 0, countShape = 0, countClipArt = 0, countText = 0, pickerMethod=0,unlockCount=0;

    /**
     * shape, clipart and text become true after the first item of each kind is added.
     * setRefreshData does nothing until at least one of them is true. isAddImage decides whether
     * the shape and effect panels may open.
     */
    boolean shape = false, clipart = false, text = false, isAddImage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is inflated, so the editor fills the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        bind();


        // The Mobile Ads SDK is set up with the app id before the rewarded-video singleton is
        // fetched. The listener is set before loadAd, so the loaded and failed callbacks reach
        // this activity.
        MobileAds.initialize(this,getResources().getString(R.string.REWARDED_APP_ID));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        activity = this;
        adRequest = new AdRequest.Builder().build();
        // adRequest must be built before this call, because loadInterstitialAd uses it for the
        // first load and again for each reload.
        loadInterstitialAd();



        try {
            Intent intent = getIntent();
            if (intent != null) {
                // The photo URI comes in as the string extra FINAL_URI. If the extra is missing,
                // Uri.parse throws; the catch block logs it and no load task starts.
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(EditActivity.this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each RecyclerView gets its own LayoutManager, because one manager cannot be attached to
        // two lists. All three lists scroll horizontally.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager mLayoutManagerShape = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(mLayoutManager);
        frameRecycler.setLayoutManager(mLayoutManagerShape);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(layoutManager);


    }
    /**
     * A new request is made each time. onCreate calls this once, and onRewardedVideoAdClosed calls
     * it again because a shown video cannot be played twice.
     */
    private void loadRewardedAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());

    }

    /**
     * Finds every view used by the editor and sends their clicks to onClick. It must run before
     * the RecyclerViews are given layout managers in onCreate.
     */
    private void bind() {
        frameImage = findViewById(R.id.imageFrame);
        shapeContainer = findViewById(R.id.relative_edit);
        stickerContainer = findViewById(R.id.relative_stickerview);
        frameRecycler= findViewById(R.id.recyclerViewFrame);
        shapeRecycler= findViewById(R.id.recyclerViewShape);
        effectRecycler= findViewById(R.id.recyclerViewEffect);

        navMenuLayout = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        shapeLayoutopacity = findViewById(R.id.layout_opacity_shape);

        btnAddNav = findViewById(R.id.btn_addNAVMENU);
        btnShapeNav = findViewById(R.id.btn_shapeNAVMENU);
        btnFrameNav = findViewById(R.id.btn_frameNAVMENU);
        btnEffectNav = findViewById(R.id.btn_effectNAVMENU);
        btnStickerNav = findViewById(R.id.btn_stickerNAVMENU);
        btnTextNav = findViewById(R.id.btn_textNAVMENU);
        btnConfirmNav = findViewById(R.id.btn_confirmNAVMENU);
        btnBack = findViewById(R.id.btn_back);
        btnBackShape = findViewById(R.id.btn_back_shape);
        btnBackFrame = findViewById(R.id.btn_back_frame);
        btnBackEffect = findViewById(R.id.btn_back_effect);

        opacitySeekBar =  findViewById(R.id.seekbar_opacity_shape);


        btnAddNav.setOnClickListener(this);
        btnShapeNav.setOnClickListener(this);
        btnFrameNav.setOnClickListener(this);
        btnEffectNav.setOnClickListener(this);
        btnStickerNav.setOnClickListener(this);
        btnTextNav.setOnClickListener(this);
        btnConfirmNav.setOnClickListener(this);
        btnBackShape.setOnClickListener(this);
        btnBackFrame.setOnClickListener(this);
        btnBackEffect.setOnClickListener(this);
        // The panels themselves get the listener too, so a tap on their empty space ends in
        // onClick. None of their ids have a case in the switch there, so such taps do nothing.
        navMenuLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        shapeContainer.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case maps one view id to a panel change, an activity launch or a dialog. Ids
        // without a case are ignored.
        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                isAddImage = false;
                pickerMethod = 0;
                // AppData.croppedBit gains one entry per added shape, so a size of 3 blocks more
                // photos. Below 3, the permission request leads on to openGallery through
                // onPermissionGranted.
                if (AppData.croppedBit.size() == 3) {
                    com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }

                break;
            // YES opens SaveActivity from the interstitial's onAdClosed in loadInterstitialAd, or
            // at once when no interstitial is shown.
            case R.id.btn_confirmNAVMENU:
                try {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    View alertView = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                    TextView txt_ttle = alertView.findViewById(R.id.txt_titleAlert);
                    TextView txt_msg = alertView.findViewById(R.id.txt_titleMessage);

                    txt_ttle.setText(R.string.native_confirmationtitle);
                    txt_msg.setText(R.string.native_confirmmessage);
                    builder.setView(alertView);
                    builder.setCancelable(false);
                    // Setting the dialog as not cancelable means only YES or CANCEL can close it.
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showInterstitialAd();
                        }
                    });

                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_shapeNAVMENU:
                // A container holding exactly one child shows a toast instead of the shape panel.
                // The panel opens only while isAddImage is true. The add button, a background tap,
                // and adding text or clip art all clear that flag.
                if (shapeContainer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                } else {

                    if (!isAddImage) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navMenuLayout.setVisibility(View.GONE);
                        shapeLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The frame panel opens with no checks, because frames go on frameImage and do not
            // need a shape.
            case R.id.btn_frameNAVMENU:
                navMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            // Uses the same two checks as the shape panel, but opens effectLayout instead.
            case R.id.btn_effectNAVMENU:
                if (shapeContainer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                } else {

                    if (!isAddImage) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navMenuLayout.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Request code 3 sends the chosen sticker's category and position back to
            // onActivityResult, and from there to addSmiley.
            case R.id.btn_stickerNAVMENU:
                Intent stickerIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(stickerIntent, 3);
                break;
            // A tap on the empty canvas hides the opacity bar and deselects everything. The nav
            // menu comes back only when neither the shape panel nor the frame panel is showing.
            case R.id.relative_edit:
                shapeLayoutopacity.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() != View.VISIBLE && frameLayout.getVisibility() != View.VISIBLE) {
                    navMenuLayout.setVisibility(View.VISIBLE);
                } else {
                    navMenuLayout.setVisibility(View.GONE);
                }
                isAddImage = false;
                setRefreshData();
                // A sticker index of -1 means no sticker is selected.
                setStickerIndex(-1);
                break;
            case R.id.relative_stickerview:
                hide_clipArt();
                break;
            // All handles are hidden before AddtextActivity opens. Its result comes back under
            // request code 2 and is passed to addText.
            case R.id.btn_textNAVMENU:
                hide_border();
                hide_clipArt();
                hide_sticker();
                Intent Text = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(Text, 2);
                break;
            // Each back button scrolls its list to the start, so the panel opens at its first item
            // next time, and then brings back the nav menu.
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Only sets the flag. The video is shown only when showRewardedAd is called.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        isRewardLoaded = true;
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
     * Loads the next video as soon as this one closes, so another unlock can be offered.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("TAG", "onRewardedVideoAdClosed");
        loadRewardedAd();


    }
    /**
     * The amount from the ad's RewardItem goes straight into unlockReward.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Log.e("TAG", "onRewarded");
        unlockReward(reward.getAmount());
    }

    public void unlockReward(int amount) {
        // Adds the reward and unlocks the frame matching unlockCount.
        rewardPoints += amount;
        // Each value of unlockCount from 8 to 19 sets only its own slot n, to thumbnail
        // imgthumb(n+1) with flag 1. For example, unlockCount 12 sets frameThumbs[12] to
        // imgthumb13 and frameUnlockFlags[12] to 1. Any other value changes neither array.
        if (unlockCount == 8) {
            frameThumbs[8] = R.drawable.imgthumb9;
            frameUnlockFlags[8] = 1;
        }
        if (unlockCount == 9) {
            frameThumbs[9] = R.drawable.imgthumb10;
            frameUnlockFlags[9] = 1;
        }
        if (unlockCount == 10) {
            frameThumbs[10] = R.drawable.imgthumb11;
            frameUnlockFlags[10] = 1;
        }
        if (unlockCount == 11) {
            frameThumbs[11] = R.drawable.imgthumb12;
            frameUnlockFlags[11] = 1;
        }
        if (unlockCount == 12) {
            frameThumbs[12] = R.drawable.imgthumb13;
            frameUnlockFlags[12] = 1;
        }
        if (unlockCount == 13) {
            frameThumbs[13] = R.drawable.imgthumb14;
            frameUnlockFlags[13] = 1;
        }
        if (unlockCount == 14) {
            frameThumbs[14] = R.drawable.imgthumb15;
            frameUnlockFlags[14] = 1;
        }
        if (unlockCount == 15) {
            frameThumbs[15] = R.drawable.imgthumb16;
            frameUnlockFlags[15] = 1;
        }
        if (unlockCount == 16) {
            frameThumbs[16] = R.drawable.imgthumb17;
            frameUnlockFlags[16] = 1;
        }
        if (unlockCount == 17) {
            frameThumbs[17] = R.drawable.imgthumb18;
            frameUnlockFlags[17] = 1;
        }
        if (unlockCount == 18) {
            frameThumbs[18] = R.drawable.imgthumb19;
            frameUnlockFlags[18] = 1;
        }
        if (unlockCount == 19) {
            frameThumbs[19] = R.drawable.imgthumb20;
            frameUnlockFlags[19] = 1;
        }
        // Both arrays are written out in full every time, under the keys FLAG and THUMB, through
        // saveIntArray. loadIntArray can rebuild them later.
        saveIntArray("FLAG",frameUnlockFlags);

        saveIntArray("THUMB",frameThumbs);
        // The ISUNLOCK preference is set to true on every reward, even when no slot changed.
        PrefsUtils.putBoolean(this,"ISUNLOCK",true);
    }

    /**
     * Does nothing if no video has loaded yet, so a tap made too early is dropped silently.
     */
    final void showRewardedAd() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");

    }



    /**
     * position indexes the static frames table directly, so it must be a valid index into that
     * array.
     */
    final void showFrame(int position) {
        frameImage.setImageResource(frames[position]);
    }

    /**
     * Masks the cropped photo, wraps it in a ShapeView and adds that view to shapeContainer. It
     * also records the original and masked bitmaps, the mask index and the view's state as
     * ShapeData in the shared AppData.croppedBit list.
     */
    private void addShape(Bitmap bitmap) {
        hide_border();
        try {
            if (shapeContainer.getChildCount() != 0) {
                hide_border();
            }

            currentBitmap = bitmap;
            // Uses the mask index held in effectIndex. For example, an index of 0 cuts the photo
            // to shapeMasks[0], scaled to the photo's own size.
            Bitmap mask = maskBitmap(effectIndex, bitmap);
            shapeView = new ShapeView(getApplicationContext(), mask, opacitySeekBar, shapeLayoutopacity, navMenuLayout, shapeLayout, frameLayout,effectLayout);
            shapeContainer.addView(shapeView);
            // The counter is increased first, so the view id and the ShapeData id are both 1 for
            // the first shape. Each later shape adds one.
            countShape = countShape + 1;
            shapeView.setId(countShape);
            ShapeData shapeData = new ShapeData();
            shapeData.setShapeState(shapeView.getShapeState());
            shapeData.setShapeId(countShape);
            shapeData.setOriginalBitmap(bitmap);
            shapeData.setMaskedBitmap(mask);
            shapeData.setMaskIndex(effectIndex);
            shapeData.setCurrentBitmap(currentBitmap);

            // This list is what the add button checks against its limit of 3. onDestroy clears it.
            AppData.croppedBit.add(shapeData);

            shape = true;
            // Hides handles on every item already placed. The new shape's click listener is
            // attached after this.
            setRefreshData();
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the colour dialog for the shape added most recently. Without such a shape, it does
     * nothing.
     */
    public void showColorPicker() {
        try {
            if (currentBitmap != null) {
                // The copy is an ARGB_8888 mutable bitmap, made only while backupBitmap is null.
                // Later calls keep the first backup.
                if (this.backupBitmap == null) {
                    backupBitmap = this.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }
                colorDialog = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a, new EffectColorListener(this),
                        R.color.colorWhite, R.color.colorWhite, 100, false);

                colorDialog.a(new ColorDialogListener(this));
            }
        } catch (OutOfMemoryError eMemory) {
            // An OutOfMemoryError during the copy or the dialog setup is caught here, so the
            // dialog simply does not open.
            eMemory.printStackTrace();
        }
    }

    private void openGallery() {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    int sticker_id = 0;

    /**
     * Index of the selected sticker. The background tap in onClick sets it to -1.
     */
    public int getStickerIndex() {
        return sticker_id;
    }

    public void setStickerIndex(int position) {
        sticker_id = position;
    }


    /**
     * Only ShapeView children have their borders hidden. Any other views in the container are
     * skipped.
     */
    public void hide_border() {
        for (int i = 0; i < shapeContainer.getChildCount(); i++) {
            if (shapeContainer.getChildAt(i) instanceof ShapeView) {
                ShapeView shapeView = (ShapeView) shapeContainer.getChildAt(i);
                shapeView.hideBorder();
            }
        }
    }


    /**
     * Field so that maskBitmap can return the bitmap it built. The same field is overwritten by
     * each call.
     */
    Bitmap finalBitmap;

    // Cuts the bitmap to the shape mask at the given index.
    private Bitmap maskBitmap(int fetureId, Bitmap sourceBitmap) {
        // Builds a transparent ARGB_8888 canvas the size of the photo and draws the photo on it.
        // The mask, scaled to the same size, is then drawn with DST_IN, so each pixel keeps its
        // photo colour and is multiplied by the mask's alpha. For example, an 800x600 photo gets
        // an 800x600 mask; pixels where the mask is clear become transparent, and pixels under
        // opaque mask areas keep the photo.
        if (sourceBitmap != null) {
            try {
                int sourceWidth = sourceBitmap.getWidth();
                int sourceHeight = sourceBitmap.getHeight();

                finalBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);

                Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), shapeMasks[fetureId]);
                // Filtered scaling smooths the mask's edges when it is stretched to fit photos of
                // any size.
                effectMask = Bitmap.createScaledBitmap(maskBitmap, sourceWidth, sourceHeight, true);
                Canvas canvas = new Canvas(finalBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                // This draw must come after the photo is drawn. DST_IN keeps what is already on
                // the canvas, so drawing the mask first would leave nothing to keep.
                canvas.drawBitmap(effectMask, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError ex) {
                // If memory runs out while building the bitmaps, the error is caught and the
                // method goes on to the return.
                ex.printStackTrace();
            }
        }
        return finalBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes used here: 1 for the gallery pick, 2 for text, 3 for stickers, and 203 for
        // the crop result. A non-OK result for codes 1, 2 and 3 does nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Reads the text settings sent by AddtextActivity. A missing int extra defaults to
                // 0, and a missing flag to false.
                String textAdded = data.getStringExtra("TEXT");
                int textColor = data.getIntExtra("TEXT_COLOR", 0);
                int textTypeface = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int textGradient = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean gradient = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int textShader = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean shader = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                addText(textAdded, textColor, textTypeface, textGradient, gradient, textShader, shader);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The category arrives as a string, which addSmiley compares with "1" to "8".
                String menuCategoryId = data.getStringExtra("CATAGORY_NAME");
                int menuPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);

                addSmiley(menuCategoryId, menuPosition);
            }
        }
        // Crop results come through CropImage.getActivityResult. A successful crop is turned into
        // a content URI, decoded, and passed to addShape.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The crop gives a file path. UriUtils turns that path into the URI string
                    // that BitmapUtils.decodeBitmap reads.
                    Uri finalUriPath = Uri.parse(UriUtils.pathToUriString(getApplicationContext(), resultUri.getPath()));
                    addShape(BitmapUtils.decodeBitmap(finalUriPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                // Result code 204 shows the generic error toast, and no shape is added.
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Picks a drawable from one of eight category tables and places it as clip art. An unknown
     * category leaves drawableId null, so unboxing it throws. An out-of-range index also throws.
     * Both are caught and logged, and nothing is added.
     */
    private void addSmiley(String smileyMenu, int smileyIndex) {
        try {
            Integer drawableId = null;
            if (smileyMenu.equalsIgnoreCase("1")) {
                drawableId = smileyCategory1[smileyIndex];
            } else if (smileyMenu.equalsIgnoreCase("2")) {
                drawableId = smileyCategory2[smileyIndex];
            } else if (smileyMenu.equalsIgnoreCase("3")) {
                drawableId = smileyCategory3[smileyIndex];
            } else if (smileyMenu.equalsIgnoreCase("4")) {
                drawableId = smileyCategory4[smileyIndex];
            } else if (smileyMenu.equalsIgnoreCase("5")) {
                drawableId = smileyCategory5[smileyIndex];
            } else if (smileyMenu.equalsIgnoreCase("6")) {
                drawableId = smileyCategory6[smileyIndex];
            } else if (smileyMenu.equalsIgnoreCase("7")) {
                drawableId = smileyCategory7[smileyIndex];
            } else if (smileyMenu.equalsIgnoreCase("8")) {
                drawableId = smileyCategory8[smileyIndex];
            }
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), drawableId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only StickerView children have their controls hidden. Any other views are skipped.
     */
    public void hide_sticker() {
        try {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof StickerView) {
                    StickerView stickerView = (StickerView) stickerContainer.getChildAt(i);
                    stickerView.setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters are used in the order passed. onActivityResult passes the pattern position and
     * flag to setshader, and the shader position and flag to setColorCombinationShaderAddText. So
     * the names here do not match what they carry.
     */
    private void addText(String textAdded, int textColor, int textFace, int shader, boolean gradient, int gradientId, boolean shapeGradient) {
        try {
            stickerTextView = new StickerTextView(this, opacitySeekBar, shapeLayoutopacity, navMenuLayout, shapeLayout, frameLayout,effectLayout);
            stickerTextView.settext(textAdded);
            stickerTextView.settextcolor(textColor);
            // The font is loaded from assets at style/ plus the name at this index in
            // AppData.fontNames. An out-of-range index throws, the catch block logs it, and no
            // text is added.
            stickerTextView.settypeface(Typeface.createFromAsset(getAssets(), "style/" + AppData.fontNames[textFace]));
            stickerTextView.setshader(shader, gradient);
            stickerTextView.setColorCombinationShaderAddText(gradientId, shapeGradient);
            // Each new text box is placed at the centre of the sticker layer, sized 400 by 250
            // pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerContainer.addView(stickerTextView, params);
            // Post-increment, so the first text view gets id 0.
            stickerTextView.setId(countText++);
            text = true;
            isAddImage = false;
            setRefreshData();
            stickerTextView.setOnClickListener(new StickerTextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The crop is fixed to a 1:1 square with guidelines on. Its result comes back in
     * onActivityResult under code 203.
     */
    public void startCrop(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(com.standlib.crop.Guidelines.ON)
                .setAutoZoomEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }


    /**
     * Asks for read and write storage permission under code 200. That same code is matched in
     * onPermissionGranted.
     */
    @Override
    public void requestStoragePermission() {
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    /**
     * Only code 200 is handled, and it opens the gallery. Any other code is ignored.
     */
    @Override
    public void onPermissionGranted(int permissionCode) {
        switch (permissionCode) {
            case 200:
                openGallery();
                break;
        }
    }

    /**
     * Left empty: a denial just ends the add-photo flow.
     */
    @Override
    public void onPermissionDenied(int permissionCode) {

    }

    /**
     * finish is called after the default back handling, so the screen closes even if super does
     * not close it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The frame list is rebuilt on every resume, so flags and thumbnails changed by a reward
     * appear when the user comes back.
     */
    @Override
    protected void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
        try {
            frameAdapter = new FrameAdapter(this, this, frameUnlockFlags, frameThumbs);
            frameRecycler.setAdapter(frameAdapter);
            // If any of slots 10 to 19 is unlocked, the list is scrolled back to the first frame.
            // Otherwise the scroll position is left as it is.
            if (frameUnlockFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (frameUnlockFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds the drawable as a ClipArt view in the sticker layer and clears isAddImage. The shape
     * and effect panels stay closed until that flag is set again.
     */
    private void addClipArt(Drawable drawable) {
        try {
            clipArtView = new ClipArt(this, drawable, opacitySeekBar, navMenuLayout, shapeLayoutopacity, shapeLayout, frameLayout,effectLayout);
            stickerContainer.addView(clipArtView);
            isAddImage = false;
            clipart = true;
            // Post-increment, so clip-art ids start at 0, separate from the text ids.
            clipArtView.setId(countClipArt++);
            setRefreshData();
            clipArtView.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the handles of every shape, clip-art and sticker item, but only once any item has been
     * added.
     */
    final void setRefreshData() {
        if (text || shape || clipart) {
            hide_border();
            hide_clipArt();
            hide_sticker();
        }
    }


    /**
     * Only ClipArt children have their controls hidden. The loop covers every child of
     * stickerContainer.
     */
    public void hide_clipArt() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof ClipArt) {
                ClipArt clipArt = (ClipArt) stickerContainer.getChildAt(i);
                clipArt.hideControls();
            }
        }
    }


    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
        // AppData.croppedBit is static and outlives this activity, so it is emptied here.
        // Otherwise the next editor would start near the three-photo limit. The other fields are
        // reset only when the list was not empty.
        if (AppData.croppedBit.size() != 0) {
            AppData.croppedBit.clear();
            currentBitmap = null;
            backupBitmap = null;
            isAddImage = false;
            pickerMethod = 0;
        }
    }

    /**
     * When the isAdVisible flag is false, nothing is created and mInterstitialAd stays null.
     */
    private void loadInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    isLoading = false;
                }

                // Closing the ad is what moves the user on to SaveActivity. A new ad is loaded
                // afterwards, because a shown interstitial cannot be shown again.
                @Override
                public void onAdClosed() {
                    Intent saveActivity = new Intent(getApplicationContext(), SaveActivity.class);
                    startActivity(saveActivity);
                    loadInterstitialAd();
                }
            });
        }
    }

    /**
     * The isAdVisible check comes before isLoaded, so mInterstitialAd is never read when ads are
     * off and it is still null.
     */
    public void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                return;
            }
        }
        // With no interstitial to show, SaveActivity opens at once.
        startActivity(new Intent(getApplicationContext(), SaveActivity.class));
    }
    /**
     * Stores the length under Count_ plus the key, then each element under IntValue_ plus the key
     * plus its index. For example, key FLAG with 20 slots writes Count_FLAG=20 and IntValue_FLAG0
     * to IntValue_FLAG19. Elements must not be null, because each one is unboxed.
     */
    public void saveIntArray(String key, Integer[] value) {
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("Count_" + key, value.length);
        int v = 0;
        for (Integer vFav : value) {
            editor.putInt("IntValue_" + key + v, vFav);
            v++;
        }
        // commit writes to disk synchronously before returning. This matters because onRewarded
        // calls this method twice in a row.
        editor.commit();
    }

    /**
     * Reads the length first, then each element. A missing length gives an empty array.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences prefs;
        prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int size = prefs.getInt("Count_" + key, 0);
        Integer mFa[] = new Integer[size];
        for (int v = 0; v < size; v++) {
            // A missing element defaults to its own index. For example, if IntValue_FLAG3 is
            // missing, slot 3 becomes 3.
            mFa[v] = prefs.getInt("IntValue_" + key + v, v);
        }
        return mFa;
    }




    /**
     * The ad is paused before super.onPause, the reverse of onResume, which resumes the ad first.
     */
    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }
}
