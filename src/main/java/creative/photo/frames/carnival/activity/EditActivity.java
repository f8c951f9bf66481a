/*
 * Drives the photo-frame editing screen. A picked photo is cropped to a square, masked to a shape
 * and placed on the edit layer, while text and smiley stickers go on a separate sticker layer
 * above it. Taps on the bottom menu swap between the navigation menu and the shape, frame and
 * effect panels, and three flags decide when refreshControls hides every overlay's handles. Each
 * added shape is also recorded in the static EditState.shapeItems list, which caps photos at three
 * and is emptied in onDestroy. Rewarded video ads unlock frames by changing entries in
 * ResourceIds.frameFlags and frameThumbs, which are saved to preferences and fed to a new
 * FrameAdapter on every resume.
 */
package creative.photo.frames.carnival.activity;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.standlib.crop.CropImage;

import creative.photo.frames.carnival.ShapeUtils.ShapeItem;
import creative.photo.frames.carnival.ShapeUtils.ShapeView;
import creative.photo.frames.carnival.StickUtils.ClipArt;
import creative.photo.frames.carnival.StickUtils.StickerTextView;
import creative.photo.frames.carnival.StickUtils.StickerView;
import creative.photo.frames.carnival.utils.BitmapUtils;
import creative.photo.frames.carnival.utils.EditState;
import creative.photo.frames.carnival.utils.PathUtils;
import creative.photo.frames.carnival.utils.PrefHelper;
import creative.photo.frames.carnival.utils.ResourceIds;
import creative.photo.frames.music.R;

/**
 * Overrides requestStoragePermissions, onPermissionResult and onPermissionDenied from
 * RuntimePermissionsActivity; the request code 200 passed to requestAppPermissions is the value
 * onPermissionResult switches on.
 */
public class EditActivity extends RuntimePermissionsActivity implements  View.OnClickListener, RewardedVideoAdListener {

    RecyclerView frameRecycler;
    RecyclerView shapeRecycler;
    RecyclerView effectRecycler;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    ImageView framePreview;
    /**
     * Holds the shape views. onClick treats a child count of exactly 1 as nothing added yet, and
     * hideShapeControls scans this layer for ShapeView children.
     */
    RelativeLayout editLayer;
    /**
     * Holds text stickers and clip art apart from editLayer, so hideStickerControls and
     * hideClipArtControls scan only this layer.
     */
    RelativeLayout stickerLayer;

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

    ImageView backShapeButton;
    ImageView backFrameButton;
    ImageView backEffectButton;
    ImageView backButton;
    ImageView confirmButton;

    SeekBar opacitySeekBar;

    StickerTextView stickerText;
    ShapeView shapeView;
    com.lyrebirdstudio.lyrebirdlibrary.ab dialogFragment;
    ClipArt clipArt;

    Activity activity;
    FrameAdapter frameAdapter;
    EffectAdapter effectAdapter;

    /**
     * Mask decoded from ResourceIds.shapeMasks and scaled to the photo's size by applyShapeMask;
     * the field keeps the last one between calls.
     */
    Bitmap frameBitmap;
    /**
     * Last masked output. applyShapeMask returns this field, so a null input gives back whatever
     * it held before.
     */
    Bitmap resultBitmap;

    /**
     * selectedIndex is the index into ResourceIds.shapeMasks used when the next photo is masked,
     * and it is stored on each ShapeItem as its frame index.
     */
    int shapedrawable;
    int selectedIndex;
    int selectedFramedrawable = 0;
    /**
     * countShape is pre-incremented before use, so shape ids start at 1; countClipArt and
     * countText are post-incremented, so their ids start at 0.
     */
    int countShape = 0;
    int countClipArt = 0;
    int countText = 0;
    int selectedEffectPos = 0;
    int selectedPos = 0;
    /**
     * Frame position that unlockItems unlocks when a reward arrives; only the values 8 through 19
     * change anything.
     */
    int effIndex = 0;

    /**
     * When isShapeSet, istextSet or isClipArtAdded is true, refreshControls hides the handles of
     * every shape, clip art and sticker view.
     */
    boolean isShapeSet = false;
    /**
     * Gate for opening the shape and effect panels. Adding a photo, adding text or clip art, and
     * tapping the empty edit layer all reset it to false.
     */
    boolean isclipArtSet = false;
    boolean istextSet = false;
    boolean isClipArtAdded = false;

    Uri photoUri;
    Bitmap baseBitmap;
    /**
     * originalBitmap holds the latest photo passed to addShape. originalBitmapM is a mutable
     * ARGB_8888 copy made once by showEffectDialog. onDestroy clears both, but only when shapes
     * exist.
     */
    Bitmap originalBitmap;
    Bitmap originalBitmapM;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by onRewardedVideoAdLoaded; showRewardedAd asks the ad object directly instead of
     * reading this flag.
     */
    boolean isAdLoaded = false;

    private int rewardPoints;
    boolean freewithinternet = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        initViews();

        // The rewarded ad is set up and its first load requested before any user action, and
        // onRewardedVideoAdClosed requests the next one.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        // activity must be assigned before initInterstitialAd, which passes it to the
        // InterstitialAd constructor. adRequest must also be built first, because
        // initInterstitialAd loads with it.
        activity = this;

        //Instantiating Ad Object
        adRequest = new AdRequest.Builder().build();
        initInterstitialAd();

        // The photo to edit arrives as the FINAL_URI string extra. Any exception while parsing it
        // or starting PhotoLoadTask is printed, and setup carries on with no photo loaded.
        try {
            Intent intent = getIntent();

            if (intent != null) {
                photoUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new PhotoLoadTask(EditActivity.this, photoUri).execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each RecyclerView gets its own LinearLayoutManager because one manager can be attached
        // to only one RecyclerView; all three scroll horizontally.
        LinearLayoutManager linearLayoutFrame = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutShape = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        shapeRecycler.setLayoutManager(linearLayoutFrame);
        frameRecycler.setLayoutManager(linearLayoutShape);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(linearLayoutManager);

    }

    /**
     * Binds the layout views and routes every menu, back and layer click to onClick. It must run
     * before anything else touches these fields.
     */
    private void initViews() {
        framePreview = findViewById(R.id.imageFrame);
        editLayer = findViewById(R.id.relative_edit);
        stickerLayer = findViewById(R.id.relative_stickerview);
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
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);

        // The menu and panels are registered too, so taps on their empty space land in onClick. No
        // case there matches them, so they do nothing.
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayer.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id without a case does nothing.
        switch (v.getId()) {

            case R.id.btn_addNAVMENU:
                isclipArtSet = false;
                selectedPos = 0;

                // The static shape list caps photos at three. With three ShapeItems stored, the
                // message is shown and no gallery opens. Otherwise the permission request starts
                // the chain of gallery, crop and then addShape.
                if (EditState.shapeItems.size() == 3) {
                    com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermissions();
                }
                break;


            case R.id.btn_back_shape:

                // Each back button scrolls its list to the start, hides its panel and brings the
                // navigation menu back.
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

            case R.id.btn_shapeNAVMENU:

                // The shape and effect panels open only when editLayer has more than one child and
                // isclipArtSet is true. Otherwise a toast names the missing step.
                if (editLayer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!isclipArtSet){
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_frameNAVMENU:

                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_effectNAVMENU:

                if (editLayer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!isclipArtSet){
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_stickerNAVMENU:

                Intent intentSmiley = new Intent(getApplicationContext(), SmileyActivity.class);
                // Request codes 3 (smiley) and 2 (text) are matched in onActivityResult to add the
                // returned sticker.
                startActivityForResult(intentSmiley, 3);
                break;

            case R.id.btn_textNAVMENU:

                // Hides all handles before opening the text screen, so none is still showing when
                // the new text sticker is added.
                hideShapeControls();
                hideClipArtControls();
                hideStickerControls();

                Intent intent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(intent, 2);
                break;

            case R.id.relative_stickerview:

                hideClipArtControls();

                break;

            case R.id.relative_edit:
                // Tapping the bare edit layer deselects everything. The opacity bar closes, and
                // the navigation menu returns unless the shape or frame panel is open. Every
                // handle is hidden, and the effect position is cleared to -1.
                opacityLayout.setVisibility(View.GONE);
                if (!(shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE)) {

                    navigationMenu.setVisibility(View.VISIBLE);
                } else {

                    navigationMenu.setVisibility(View.GONE);
                }
                isclipArtSet = false;
                refreshControls();
                setEffectPosition(-1);
                break;

            case R.id.btn_back:

                finish();

                break;

            case R.id.btn_confirmNAVMENU:

                try {
                    // Asks for confirmation with a custom layout; setCancelable(false) means only
                    // YES or CANCEL closes it.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View convertView = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView alertTitle = convertView.findViewById(R.id.txt_titleAlert);
                    TextView alertMessage = convertView.findViewById(R.id.txt_titleMessage);
                    alertTitle.setText(R.string.native_confirmationtitle);
                    alertMessage.setText(R.string.native_confirmmessage);
                    builder.setView(convertView);
                    builder.setCancelable(false);

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Starting ShowActivity and then calling finish leaves this editor off
                            // the back stack.
                            Intent intenttoshow = new Intent(activity, ShowActivity.class);
                            startActivity(intenttoshow);
                            dialogInterface.cancel();
                            finish();
                        }
                    });

                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();

                        }
                    });
                    builder.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Requests a rewarded video for the configured ad unit. It is called on create and again after
     * each ad closes, so another ad is loading for the next show.
     */
    private void loadRewardedAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        isAdLoaded = true;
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
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The reward amount is added to rewardPoints, and the frame at effIndex is unlocked.
        unlockItems(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    //Unlocking the selected frame after a reward
    public void unlockItems(int rewardType) {
        // Each branch swaps the locked thumbnail for the plain one and sets the flag to 1. For
        // example, effIndex 12 sets frameThumbs[12] to imgthumb13 and frameFlags[12] to 1. For an
        // index outside 8 to 19 nothing changes, but both arrays are still saved.
        rewardPoints += rewardType;

        if (effIndex == 8) {
            ResourceIds.frameThumbs[8] = R.drawable.imgthumb9;
            ResourceIds.frameFlags[8] = 1;
        }
        if (effIndex == 9) {
            ResourceIds.frameThumbs[9] = R.drawable.imgthumb10;
            ResourceIds.frameFlags[9] = 1;
        }
        if (effIndex == 10) {
            ResourceIds.frameThumbs[10] = R.drawable.imgthumb11;
            ResourceIds.frameFlags[10] = 1;
        }
        if (effIndex == 11) {
            ResourceIds.frameThumbs[11] = R.drawable.imgthumb12;
            ResourceIds.frameFlags[11] = 1;
        }
        if (effIndex == 12) {
            ResourceIds.frameThumbs[12] = R.drawable.imgthumb13;
            ResourceIds.frameFlags[12] = 1;
        }
        if (effIndex == 13) {
            ResourceIds.frameThumbs[13] = R.drawable.imgthumb14;
            ResourceIds.frameFlags[13] = 1;
        }
        if (effIndex == 14) {
            ResourceIds.frameThumbs[14] = R.drawable.imgthumb15;
            ResourceIds.frameFlags[14] = 1;
        }
        if (effIndex == 15) {
            ResourceIds.frameThumbs[15] = R.drawable.imgthumb16;
            ResourceIds.frameFlags[15] = 1;
        }
        if (effIndex == 16) {
            ResourceIds.frameThumbs[16] = R.drawable.imgthumb17;
            ResourceIds.frameFlags[16] = 1;
        }
        if (effIndex == 17) {
            ResourceIds.frameThumbs[17] = R.drawable.imgthumb18;
            ResourceIds.frameFlags[17] = 1;
        }
        if (effIndex == 18) {
            ResourceIds.frameThumbs[18] = R.drawable.imgthumb19;
            ResourceIds.frameFlags[18] = 1;
        }
        if (effIndex == 19) {
            ResourceIds.frameThumbs[19] = R.drawable.imgthumb20;
            ResourceIds.frameFlags[19] = 1;
        }
        // Both arrays are written to preferences and ISUNLOCK is set to true. onResume rebuilds
        // the frame adapter from these same static arrays.
        saveIntArray("FLAG", ResourceIds.frameFlags);
        saveIntArray("THUMB", ResourceIds.frameThumbs);
        PrefHelper.putBoolean(this, "ISUNLOCK", true);
    }

    /**
     * Shows the frame drawable at the given index of ResourceIds.frames on the preview; position
     * must lie within that array.
     */
    final void setFrameImage(int position) {

        framePreview.setImageResource(ResourceIds.frames[position]);

    }

    /**
     * Masks the photo with the current shape, wraps it in a ShapeView on editLayer, and records a
     * ShapeItem with the same id in EditState.shapeItems.
     */
    private void addShape(Bitmap bitmap) {
        hideShapeControls();
        try {

            if (editLayer.getChildCount() != 0) {
                hideShapeControls();
            }
            // originalBitmap is replaced by each new photo, so it always holds the most recently
            // added one.
            originalBitmap = bitmap;
            resultBitmap = applyShapeMask(selectedIndex, originalBitmap);
            // The ShapeView receives the opacity bar and all panels, so it can show or hide them
            // itself when touched.
            shapeView = new ShapeView(getApplicationContext(), resultBitmap, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayer.addView(shapeView);
            countShape++;
            // Pre-increment gives ids 1, 2 and 3 in order. The ShapeItem stores the same id, so a
            // view can be matched back to its list entry.
            shapeView.setId(countShape);
            final ShapeItem shapeItem = new ShapeItem();
            shapeItem.setViewState(shapeView.getViewState());
            shapeItem.setId(countShape);
            shapeItem.setOriginalBitmap(bitmap);
            shapeItem.setMaskedBitmap(resultBitmap);
            shapeItem.setFrameIndex(selectedIndex);
            shapeItem.setPhotoBitmap(originalBitmap);

            EditState.shapeItems.add(shapeItem);
            isShapeSet = true;
            // isShapeSet is set before this call, so refreshControls hides every handle, including
            // the new view's.
            refreshControls();
            shapeView.setOnClickListener(new ShapeClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


     /**
      * Runs only when a photo has been added. The mutable copy is made the first time and reused
      * after that. An OutOfMemoryError during the copy or setup is printed instead of crashing.
      */
     public void showEffectDialog() {

        try {
            if (originalBitmap != null) {

                if (originalBitmapM == null) {
                    originalBitmapM = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                // ColorPickerClickListener and DataLoadCallback both receive this activity.
                dialogFragment = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a, new ColorPickerClickListener(this),
                        R.color.colorWhite, R.color.colorWhite, 100, false);

                dialogFragment.a(new DataLoadCallback(this));
            }

        } catch (OutOfMemoryError outOfMemoryError) {

            outOfMemoryError.printStackTrace();
        }

    }

    /**
     * Launches an image picker with request code 1, and onActivityResult sends the picked Uri to
     * startCrop. A failure to start the picker shows the generic error message.
     */
    private void openGallery() {
        try {

            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, 1);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getEffectPosition() {
        return selectedEffectPos;
    }

    /**
     * -1 is written here when the edit layer is tapped, clearing the selection.
     */
    public void setEffectPosition(int value) {
        selectedEffectPos = value;
    }

    /**
     * Hides the handles on every ShapeView child of editLayer and skips any other type of child.
     */
    public void hideShapeControls() {
        for (int i = 0; i < editLayer.getChildCount(); i++) {
            if (editLayer.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayer.getChildAt(i)).hideControls();

            }
        }
    }

    /**
     * Cuts the photo to the mask's shape. The photo is drawn first, then the mask, scaled to the
     * same size, is drawn with DST_IN, which keeps each photo pixel scaled by the mask's alpha.
     * For a 600x600 photo the mask is scaled to 600x600; opaque mask pixels keep the photo and
     * transparent ones clear it.
     */
    private Bitmap applyShapeMask(int shapePosition, Bitmap selectedBitmap) {
        // A null photo skips the work, and the method returns whatever resultBitmap already holds.
        // A caught OutOfMemoryError likewise returns the field as it stands at that point.
        if (selectedBitmap != null) {
            try {
                int maskWidth = selectedBitmap.getWidth();
                int maskHeight = selectedBitmap.getHeight();
                resultBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
                frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ResourceIds.shapeMasks[shapePosition]), maskWidth, maskHeight, true);
                Canvas mCanvas = new Canvas(resultBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // The drawing order matters: without the photo drawn first, DST_IN would have no
                // destination pixels to keep.
                mCanvas.drawBitmap(selectedBitmap, 0, 0, null);
                mCanvas.drawBitmap(frameBitmap, 0, 0 , mPaint);
                mPaint.setXfermode(null);
                mPaint.setStyle(Paint.Style.STROKE);

            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        }

        return resultBitmap;
    }

    //Handle the Cropped image from the library
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the gallery pick, 2 the text editor and 3 the smiley picker; a non-OK result
        // from any of them is ignored.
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
                // Missing int extras default to 0 and the booleans to false, so the text falls
                // back to the first typeface, pattern and shader, with both effects off.
                String typesingle = data.getStringExtra("TEXT");
                int text_color_int = data.getIntExtra("TEXT_COLOR", 0);
                int text_typeface_num = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int text_pattern_num = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean text_pattern_bool = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int text_shader_num = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean text_shader_bool = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addTextSticker(typesingle, text_color_int, text_typeface_num, text_pattern_num, text_pattern_bool, text_shader_num, text_shader_bool);

            }
        } else if (requestCode == 3) {

            if (resultCode == RESULT_OK) {
                String smiley_catagory = data.getStringExtra("CATAGORY_NAME");
                int smiley_postion = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addSmileyClipArt(smiley_catagory, smiley_postion);

            }
        }

        // The crop result is checked separately from the chain above. Code 203 carries the cropped
        // image, and a 204 result code shows the error toast instead.
        if (requestCode == 203) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                try {

                    Uri resultUri = result.getUri();
                    // The cropped Uri's path is resolved to a file path and parsed again before
                    // decoding. An exception from resolving or decoding is printed, and no shape
                    // is added.
                    String filePath = PathUtils.resolvePath(getApplicationContext(), resultUri.getPath());
                    resultUri = Uri.parse(filePath);

                    Bitmap selectedBitmap = BitmapUtils.decodeBitmap(resultUri);
                    addShape(selectedBitmap);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            } else if (resultCode == 204) {

                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps the category string "1" to "8" onto its smiley resource array and takes the drawable at
     * the given position. An unknown category leaves currentPosition null, so unboxing it for
     * getDrawable throws and the catch adds nothing. An out-of-range position is caught the same
     * way.
     */
    private void addSmileyClipArt(String smiley_catagory, int smiley_postion) {
        try {
            Integer currentPosition = null;

            if (smiley_catagory.equalsIgnoreCase("1")) {
                currentPosition = ResourceIds.smiley_pikachu[smiley_postion];
            } else if (smiley_catagory.equalsIgnoreCase("2")) {
                currentPosition = ResourceIds.smiley_sponge[smiley_postion];
            } else if (smiley_catagory.equalsIgnoreCase("3")) {
                currentPosition = ResourceIds.smiley_doraemon[smiley_postion];
            } else if (smiley_catagory.equalsIgnoreCase("4")) {
                currentPosition = ResourceIds.smiley_bear[smiley_postion];
            } else if (smiley_catagory.equalsIgnoreCase("5")) {
                currentPosition = ResourceIds.smiley_mickey[smiley_postion];
            } else if (smiley_catagory.equalsIgnoreCase("6")) {
                currentPosition = ResourceIds.smiley_emoji[smiley_postion];
            } else if (smiley_catagory.equalsIgnoreCase("7")) {
                currentPosition = ResourceIds.smiley_hulk[smiley_postion];
            } else if (smiley_catagory.equalsIgnoreCase("8")) {
                currentPosition = ResourceIds.smiley_goodboybad[smiley_postion];
            }

            Drawable d = ContextCompat.getDrawable(getApplicationContext(), currentPosition);
            addClipArt(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the handles of each StickerView on the sticker layer and prints any exception; clip
     * art is handled by hideClipArtControls.
     */
    public void hideStickerControls() {
            try{
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {

            if (stickerLayer.getChildAt(i) instanceof StickerView) {
                ((StickerView) stickerLayer.getChildAt(i)).setControlItemsHidden();
            }
        }}
            catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the values returned by the text screen and centres it on the
     * sticker layer at a fixed 400 by 250 pixels. The typeface is loaded from the assets folder
     * style/ using the name at typeface_pos in EditState.typefaces, so that index must lie within
     * the array. CENTER_IN_PARENT with -1 is RelativeLayout's value for true.
     */
    private void addTextSticker(String text, int textcolor, int typeface_pos, int pattern_number, boolean pattern, int shader_number
            , boolean shade) {
        try {

            stickerText = new StickerTextView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            stickerText.settext(text);
            stickerText.settextcolor(textcolor);
            stickerText.settypeface(Typeface.createFromAsset(getAssets(), "style/" + EditState.typefaces[typeface_pos]));
            stickerText.setshader(pattern_number, pattern);
            stickerText.setColorCombinationShaderAddText(shader_number,shade );
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            stickerLayer.addView(stickerText, params);
            // Post-increment gives text ids 0, 1, 2 in order.
            stickerText.setId(countText++);
            istextSet = true;
            isclipArtSet = false;
            refreshControls();
            stickerText.setOnClickListener(new StickerClickListener(this));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the crop screen fixed to a 1:1 ratio, with guidelines shown and auto zoom off.
     * onActivityResult reads the crop result in its 203 branch.
     */
    public void startCrop(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(com.standlib.crop.Guidelines.ON)
                .setAutoZoomEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(this);
    }

    /**
     * Asks for read and write storage access under code 200. onPermissionResult opens the gallery
     * when that code comes back; a denial does nothing.
     */
    @Override
    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionResult(int permissionResult) {
        switch (permissionResult) {

            case 200:
                openGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int permissionResult) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the rewarded video only once it has loaded. Otherwise the call does nothing, so no
     * reward and no unlock follow.
     */
    final void showRewardedAd() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    //Adding the selected smiley as a clip art
    private void addClipArt(Drawable d) {
        // Adds the drawable as a ClipArt view on the sticker layer, with ids counted from 0.
        // isClipArtAdded lets refreshControls hide every handle. isclipArtSet is cleared, so the
        // shape and effect panels stay shut until it is set again.
        try {
            clipArt = new ClipArt(this, d, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayer.addView(clipArt);
            isclipArtSet = false;
            isClipArtAdded = true;
            clipArt.setId(countClipArt++);
            refreshControls();
            clipArt.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the handles on shapes, clip art and stickers, but only once at least one shape, text
     * or clip art has been added; before that it does nothing.
     */
    final void refreshControls() {
        if (istextSet || isShapeSet || isClipArtAdded) {
            hideShapeControls();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Touches only the ClipArt children of the sticker layer.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayer.getChildAt(i)).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad is destroyed first. Because EditState.shapeItems is static and outlives
        // this activity, it is then emptied, so the three-photo limit starts fresh next time. The
        // photo fields and selection are reset in the same branch, only when the list held items.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
        if (EditState.shapeItems.size() != 0) {
            EditState.shapeItems.clear();
            originalBitmap = null;
            originalBitmapM = null;
            isclipArtSet = false;
            selectedPos = 0;
        }
    }

    //Initializing Admob Interstitial Ad
    private void initInterstitialAd() {
        // Builds and loads the interstitial only when R.bool.isAdVisible is true; otherwise
        // interstitialAd stays null.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }
    }

    public void showInterstitialAd() {
        // Checks the same flag before touching interstitialAd, which is null when ads are off, and
        // shows the ad only once it has loaded.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Writes the length under Count_<Key> and each element under IntValue_<Key><index> in the NAME
     * preferences. For example, key FLAG with 20 entries writes Count_FLAG = 20 and IntValue_FLAG0
     * through IntValue_FLAG19. commit writes synchronously before returning. A null element would
     * throw when unboxed for putInt.
     */
    public void saveIntArray(String Key, Integer[] array) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE).edit();
        editor.putInt("Count_" + Key, array.length);
        int i = 0;
        for (Integer value : array) {
            editor.putInt("IntValue_" + Key + i, value);
            i++;
        }
        editor.commit();
    }


    /**
     * Reverses saveIntArray. It reads Count_<Key>, which is 0 if never saved and gives an empty
     * array, then reads each element. A missing entry falls back to its own index, so a missing
     * IntValue_FLAG5 reads as 5.
     */
    public Integer[] loadIntArray(String Key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int count = prefs.getInt("Count_" + Key, 0);
        Integer array[] = new Integer[count];
        for (int i = 0; i < count; i++) {
            array[i] = prefs.getInt("IntValue_" + Key + i, i);
        }
        return array;
    }

    @Override
    protected void onResume() {
        // A new FrameAdapter is built on every resume from the current flag and thumbnail arrays,
        // so frames unlocked by a reward while away show as unlocked.
        mRewardedVideoAd.resume(this);
        super.onResume();

        try {
            frameAdapter = new FrameAdapter(this, EditActivity.this, ResourceIds.frameFlags, ResourceIds.frameThumbs);
            frameRecycler.setAdapter(frameAdapter);

            // Whenever any of flags 10 to 19 is 1, the list returns to its start; each matching
            // check scrolls to position 0 again.
            if (ResourceIds.frameFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.frameFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Pauses the rewarded ad before the activity itself pauses, mirroring the resume call in
        // onResume.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }
}
