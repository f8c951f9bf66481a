/*
 * A photo-collage editor screen: it opens with an image from the "FINAL_URI" extra and lets the
 * user add gallery photos, text and clip art, then change frames, shapes and effects through
 * panels toggled from a navigation menu. Adding a photo runs as a chain: the add button, then the
 * storage permission request, then onPermissionsGranted, then openGallery, then onActivityResult,
 * then cropImage, then the crop result, then addShape, then applyFrameMask. Photos become
 * ShapeViews in editLayer, while text and clip art go into stickerLayer. Each added photo is also
 * recorded in the static AppState.selectedShapes, which caps photos at three and is cleared in
 * onDestroy. Rewarded ads unlock frame slots by writing into the static FrameConfig arrays, which
 * are saved to SharedPreferences.
 */
package creative.photo.frames.fathersday.activity;

import android.app.Activity;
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
import com.standlib.crop.CropImage.ActivityResult;

import creative.photo.frames.fathersday.ShapeUtils.ShapeItem;
import creative.photo.frames.fathersday.ShapeUtils.ShapeView;
import creative.photo.frames.fathersday.StickUtils.ClipArt;
import creative.photo.frames.fathersday.StickUtils.StickerTextView;
import creative.photo.frames.fathersday.StickUtils.StickerView;
import creative.photo.frames.fathersday.utils.AppState;
import creative.photo.frames.fathersday.utils.BitmapLoader;
import creative.photo.frames.fathersday.utils.FrameConfig;
import creative.photo.frames.fathersday.utils.PathResolver;
import creative.photo.frames.fathersday.utils.PrefsHelper;
import creative.photo.frames.music.R;

/**
 * Acts as its own click listener for every control registered in initViews, and as the listener
 * for rewarded-video callbacks.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    Activity activity;
    private RewardedVideoAd ad;
    AdRequest adRequest;
    Bitmap cachedBitmap;
    ClipArt clipArt;
    int clipArtCount;
    boolean clipArtAdded;
    RelativeLayout editLayer;
    EffectAdapter effectAdapter;
    com.lyrebirdstudio.lyrebirdlibrary.ab effectLoader;
    ImageView effectBackButton;
    LinearLayout effectButton;
    LinearLayout effectLayout;
    RecyclerView effectRecycler;
    FrameAdapter frameAdapter;
    LinearLayout frameButton;
    ImageView frameBackButton;
    ImageView frameImage;
    LinearLayout frameLayout;
    RecyclerView frameRecycler;
    InterstitialAd interstitialAd;
    Uri imageUri;
    /**
     * Set to -1 when the user taps the empty editing background.
     */
    int activeIndex;
    ImageView backButton;
    ImageView confirmButton;
    /**
     * Becomes true when a rewarded video finishes loading; a failed load does not reset it.
     */
    boolean adLoaded;
    /**
     * Reused by applyFrameMask as its output, so a failed allocation returns whatever this held
     * before.
     */
    Bitmap maskedBitmap;
    Bitmap maskBitmap;
    LinearLayout navigationMenu;
    LinearLayout opacityLayout;
    SeekBar opacitySeekBar;
    /**
     * Reset to 0 by the add button and in onDestroy.
     */
    int pickCount;
    /**
     * Gates the shape and effect panels. The add button, a background tap and adding text or clip
     * art all set it to false.
     */
    boolean itemSelected;
    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout stickerButton;
    ImageView shapeBackButton;
    LinearLayout shapeLayout;
    RecyclerView shapeRecycler;
    int shapeCount;
    ShapeView shapeView;
    boolean shapeAdded;
    /**
     * Pattern index passed to applyFrameMask and stored in each ShapeItem; it starts at 0.
     */
    int shapeIndex;
    int spareCounter;
    int spareIndex;
    Bitmap selectedBitmap;
    StickerTextView stickerText;
    RelativeLayout stickerLayer;
    LinearLayout textButton;
    int textCount;
    boolean textAdded;
    Bitmap workingBitmap;
    private int totalReward;
    /**
     * Frame slot that unlockItems unlocks; only values 8 to 19 change anything.
     */
    int thumbIndex;
    boolean pendingFlag;

    /**
     * Starts with no ad loaded, nothing added or selected, and every counter and index at zero.
     */
    public EditActivity() {
        adLoaded = false;
        spareIndex = 0;
        shapeIndex = 0;
        shapeCount = 0;
        clipArtCount = 0;
        textCount = 0;
        activeIndex = 0;
        pickCount = 0;
        thumbIndex = 0;
        shapeAdded = false;
        clipArtAdded = false;
        textAdded = false;
        itemSelected = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_edit);
        // Views must be bound before the click listeners and layout managers below use them.
        initViews();
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        this.ad = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before loadRewardedAd, so the load callbacks reach this
        // activity.
        this.ad.setRewardedVideoAdListener(this);
        loadRewardedAd();
        // activity and adRequest must be assigned before loadInterstitialAd, which builds the ad
        // from activity and loads it with adRequest.
        this.activity = this;
        this.adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // If the extra is missing, Uri.parse(null) throws, the catch below handles it, and
                // no starting image is loaded.
                this.imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(this, this.imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shape and frame lists scroll sideways. The effect list is made horizontal by setting
        // its orientation afterwards.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        this.shapeRecycler.setLayoutManager(shapeLayoutManager);
        this.frameRecycler.setLayoutManager(frameLayoutManager);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.effectRecycler.setLayoutManager(effectLayoutManager);
    }

    private void initViews() {
        frameImage = (ImageView) findViewById(R.id.imageFrame);
        editLayer = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayer = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeLayout = (LinearLayout) findViewById(R.id.layout_shape);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        effectLayout = (LinearLayout) findViewById(R.id.layout_effect);
        opacityLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        shapeBackButton = (ImageView) findViewById(R.id.btn_back_shape);
        frameBackButton = (ImageView) findViewById(R.id.btn_back_frame);
        effectBackButton = (ImageView) findViewById(R.id.btn_back_effect);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);
        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        shapeBackButton.setOnClickListener(this);
        frameBackButton.setOnClickListener(this);
        effectBackButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayer.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_addNAVMENU:
                // Starting a new pick clears the current selection state before the limit check.
                itemSelected = false;
                pickCount = 0;
                // Refuses once three photos are recorded. The list only grows in addShape and is
                // cleared in onDestroy.
                if (AppState.selectedShapes.size() == 3) {
                    com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_effect:
                // Each panel back button resets its list to the first item, hides the panel and
                // shows the navigation menu again.
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirmNAVMENU:
                try {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    View inflate = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                    TextView txtTitle = (TextView) inflate.findViewById(R.id.txt_titleAlert);
                    TextView txtMsg = (TextView) inflate.findViewById(R.id.txt_titleMessage);
                    txtTitle.setText(R.string.native_confirmationtitle);
                    txtMsg.setText(R.string.native_confirmmessage);
                    builder.setView(inflate);
                    // The dialog cannot be dismissed by tapping outside it, so the user must
                    // answer YES or CANCEL. Both listeners receive this activity.
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new  ConfirmYesListener(this));
                    builder.setNegativeButton("CANCEL", new  ConfirmCancelListener(this));
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_effectNAVMENU:
                // Opens the effect panel only when editLayer holds more than one child and an item
                // has been selected. Otherwise it shows a hint toast.
                if (editLayer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", 0).show();
                } else if (!itemSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", 0).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_shapeNAVMENU:
                // Uses the same two checks as the effect button before opening the shape panel.
                if (editLayer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", 0).show();
                } else if (!itemSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", 0).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_stickerNAVMENU:
                // Request code 3 is matched in onActivityResult to add the chosen smiley as clip
                // art.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                // Every item is deselected before the text editor opens. Request code 2 brings the
                // text back to addText.
                deselectShapes();
                deselectClipArts();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);
                // A tap on the background keeps the menu hidden while the shape or frame panel is
                // open. It then clears all selection and marks no item as active.
                if (shapeLayout.getVisibility() == 0 || frameLayout.getVisibility() == 0) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                itemSelected = false;
                resetSelections();
                setActiveIndex(-1);
                break;
            case R.id.relative_stickerview:
                deselectClipArts();
                break;
        }
    }

    private void loadRewardedAd() {
        // Called from onCreate and again each time a video closes, so a fresh ad is ready for the
        // next showRewardedAd.
        this.ad.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        this.adLoaded = true;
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
        // The reward amount is added to totalReward, and the slot in thumbIndex is unlocked.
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

    final void setFrameImage(int i) {
        // i indexes FrameConfig.frameImages; an index outside that array throws.
        frameImage.setImageResource(FrameConfig.frameImages[i]);
    }

    private void addShape(Bitmap bitmap) {
        deselectShapes();
        try {
            if (editLayer.getChildCount() != 0) {
                deselectShapes();
            }
            selectedBitmap = bitmap;
            // The photo is masked with the current shapeIndex pattern before it is wrapped in a
            // ShapeView.
            Bitmap applyFrameMask = applyFrameMask(shapeIndex, bitmap);
            shapeView = new ShapeView(getApplicationContext(), applyFrameMask, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayer.addView(shapeView);
            // The count is incremented before use, so the first shape gets id 1 and the ShapeItem
            // shares the view's id.
            shapeCount++;
            shapeView.setId(shapeCount);
            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setShape(shapeView.getShape());
            shapeItem.setId(shapeCount);
            shapeItem.setOriginalBitmap(bitmap);
            shapeItem.setMaskedBitmap(applyFrameMask);
            shapeItem.setIndex(shapeIndex);
            shapeItem.setSelectedBitmap(selectedBitmap);
            // Recording the item here is what the three-photo limit in onClick counts.
            AppState.selectedShapes.add(shapeItem);
            // Setting this flag lets resetSelections run its deselect passes.
            shapeAdded = true;
            resetSelections();
            shapeView.setOnClickListener(new  ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showEffectPicker() {
        try {
            // Does nothing until a photo has been added, because addShape is what sets
            // selectedBitmap.
            if (selectedBitmap != null) {
                if (workingBitmap == null) {
                    // A mutable ARGB_8888 copy is made only once and reused on later calls.
                    workingBitmap = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // EffectFragment.a() runs only while EffectFragment.d is null, and not on later
                // calls.
                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }
                effectLoader = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a, new  EffectClickListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);
                effectLoader.a(new EffectResultListener(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        try {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 1 is handled in onActivityResult, which sends the picked image to
            // cropImage.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int i) {
        activeIndex = i;
    }

    public void deselectShapes() {
        // Only ShapeView children are deselected; any other view in editLayer is skipped.
        for (int i = 0; i < editLayer.getChildCount(); i++) {
            if (editLayer.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayer.getChildAt(i)).deselect();
            }
        }
    }

    // Cuts the bitmap to the chosen shape by drawing the shape mask with DST_IN.
    private Bitmap applyFrameMask(int i, Bitmap bitmap) {
        // With a null source no drawing happens, and the earlier maskedBitmap is returned, which
        // is null on the first call.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The pattern is scaled to the photo's exact size so that mask and photo pixels
                // line up one to one.
                maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FrameConfig.patternImages[i]), width, height, true);
                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(1);
                // With DST_IN, each result pixel keeps the photo's colour scaled by the mask's
                // alpha. A mask pixel with alpha 0 makes it transparent, while alpha 255 leaves
                // the photo pixel unchanged.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The photo is drawn first without a paint, so the masked draw below has a
                // destination to act on.
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return maskedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, texts or stickers are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // A null data intent throws here and is caught, so no crop starts.
                    cropImage(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Extras that are missing fall back to colour 0, position 0 and disabled pattern
                // and shader.
                addText(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0), data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0), data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0), data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The category name and position pick the clip-art drawable in addSmileyClipArt. The
            // position defaults to 0.
            addSmileyClipArt(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
        }
        // This is a separate if rather than part of the chain above. Crop results arrive under
        // the crop request code after cropImage.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked. The crop error code is
            // treated as a crop failure and shows an error toast.
            ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = result.getUri();
                    // The cropped file's path is resolved to a real path, loaded as a bitmap and
                    // added as a new masked shape.
                    addShape(BitmapLoader.load(Uri.parse(PathResolver.getRealPath(getApplicationContext(), uri.getPath()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addSmileyClipArt(String str, int i) {
        try {
            Integer num = null;
            // Categories "1" to "8" choose among the FrameConfig.smileys arrays, and i indexes the
            // chosen one.
            if (str.equalsIgnoreCase("1")) {
                num = FrameConfig.smileys1[i];
            } else if (str.equalsIgnoreCase("2")) {
                num = FrameConfig.smileys2[i];
            } else if (str.equalsIgnoreCase("3")) {
                num = FrameConfig.smileys3[i];
            } else if (str.equalsIgnoreCase("4")) {
                num = FrameConfig.smileys4[i];
            } else if (str.equalsIgnoreCase("5")) {
                num = FrameConfig.smileys5[i];
            } else if (str.equalsIgnoreCase("6")) {
                num = FrameConfig.smileys6[i];
            } else if (str.equalsIgnoreCase("7")) {
                num = FrameConfig.smileys7[i];
            } else if (str.equalsIgnoreCase("8")) {
                num = FrameConfig.smileys8[i];
            }
            // An unknown category leaves num null. Unboxing it throws and the catch skips the clip
            // art, as does an index past the end of the array.
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), num));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideStickerControls() {
        try {
            // Only StickerView children have their controls hidden; any other view in stickerLayer
            // is skipped.
            for (int i = 0; i < stickerLayer.getChildCount(); i++) {
                if (stickerLayer.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayer.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * i is the text colour and i2 indexes AppState.fonts under the assets folder "style/". i3 with
     * patternEnabled sets the pattern, and shaderPos with shaderEnabled sets the colour shader.
     */
    private void addText(String text, int color, int typefacePos, int patternPos, boolean patternEnabled, int shaderPos, boolean shaderEnabled) {
        try {
            // The panels and opacity controls are passed in so the text view can show and hide
            // them itself.
            stickerText = new StickerTextView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            stickerText.settext(text);
            stickerText.settextcolor(color);
            // typefacePos must be a valid index into AppState.fonts, and the named file must exist
            // under the assets folder "style/". Otherwise creation throws and the text is not
            // added.
            stickerText.settypeface(Typeface.createFromAsset(getAssets(), "style/"+ AppState.fonts[typefacePos]));
            stickerText.setshader(patternPos, patternEnabled);
            stickerText.setColorCombinationShaderAddText(shaderPos, shaderEnabled);
            // The new text starts in a 400 by 250 pixel box.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            // Centring the box puts new text in the middle of stickerLayer.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayer.addView(stickerText, layoutParams);
            // Text ids use post-increment, so the first text gets id 0.
            stickerText.setId(textCount++);
            // Setting textAdded before resetSelections makes that call deselect every item.
            textAdded = true;
            itemSelected = false;
            resetSelections();
            stickerText.setOnClickListener(new TextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cropImage(Uri uri) {
        // The crop is locked to a 1:1 square with guidelines on and auto zoom off. The result
        // comes back to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri).setGuidelines(com.standlib.crop.Guidelines.ON).setAutoZoomEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(this);
    }

    @Override
    public void requestStoragePermission() {
        // Request code 200 must match the case in onPermissionsGranted, or the gallery never
        // opens.
        requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
    }

    @Override
    public void onPermissionsGranted(int i) {
        switch (i) {
            case 200:
                // Only request 200 leads on to the gallery. Any other code is ignored.
                openGallery();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPermissionsDenied(int i) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void unlockItems(int i) {
        // totalReward is a running total of reward amounts.
        totalReward += i;
        // Each slot k from 8 to 19 gets the thumbnail resource imgthumb(k+1) and unlock flag 1.
        // For example, thumbIndex 12 sets thumbImages[12] to imgthumb13 and unlockFlags[12] to 1.
        // Any other value changes neither array.
        if (thumbIndex == 8) {
            FrameConfig.thumbImages[8] = R.drawable.imgthumb9;
            FrameConfig.unlockFlags[8] = 1;
        }
        if (thumbIndex == 9) {
            FrameConfig.thumbImages[9] = R.drawable.imgthumb10;
            FrameConfig.unlockFlags[9] = 1;
        }
        if (thumbIndex == 10) {
            FrameConfig.thumbImages[10] = R.drawable.imgthumb11;
            FrameConfig.unlockFlags[10] = 1;
        }
        if (thumbIndex == 11) {
            FrameConfig.thumbImages[11] = R.drawable.imgthumb12;
            FrameConfig.unlockFlags[11] = 1;
        }
        if (thumbIndex == 12) {
            FrameConfig.thumbImages[12] = R.drawable.imgthumb13;
            FrameConfig.unlockFlags[12] = 1;
        }
        if (thumbIndex == 13) {
            FrameConfig.thumbImages[13] = R.drawable.imgthumb14;
            FrameConfig.unlockFlags[13] = 1;
        }
        if (thumbIndex == 14) {
            FrameConfig.thumbImages[14] = R.drawable.imgthumb15;
            FrameConfig.unlockFlags[14] = 1;
        }
        if (thumbIndex == 15) {
            FrameConfig.thumbImages[15] = R.drawable.imgthumb16;
            FrameConfig.unlockFlags[15] = 1;
        }
        if (thumbIndex == 16) {
            FrameConfig.thumbImages[16] = R.drawable.imgthumb17;
            FrameConfig.unlockFlags[16] = 1;
        }
        if (thumbIndex == 17) {
            FrameConfig.thumbImages[17] = R.drawable.imgthumb18;
            FrameConfig.unlockFlags[17] = 1;
        }
        if (thumbIndex == 18) {
            FrameConfig.thumbImages[18] = R.drawable.imgthumb19;
            FrameConfig.unlockFlags[18] = 1;
        }
        if (thumbIndex == 19) {
            FrameConfig.thumbImages[19] = R.drawable.imgthumb20;
            FrameConfig.unlockFlags[19] = 1;
        }
        // Both arrays are saved even when nothing changed, under the keys "FLAG" and "THUMB", and
        // "ISUNLOCK" is stored as true.
        saveIntArray("FLAG", FrameConfig.unlockFlags);
        saveIntArray("THUMB", FrameConfig.thumbImages);
        PrefsHelper.putBoolean(this, "ISUNLOCK", true);
    }

    final void showRewardedAd() {
        // Nothing happens if no ad has loaded yet.
        if (this.ad.isLoaded()) {
            this.ad.show();
        }
    }

    @Override
    protected void onResume() {
        // The ad resumes before super.onResume(), while in onPause it is paused before
        // super.onPause().
        this.ad.resume(this);
        super.onResume();
        try {
            // A new adapter is built on every resume, so slots unlocked by a reward appear with
            // their new thumbnails and flags.
            frameAdapter = new FrameAdapter(this, this, FrameConfig.unlockFlags, FrameConfig.thumbImages);
            frameRecycler.setAdapter(frameAdapter);
            // If any slot from 10 to 19 is unlocked, the list returns to its first item.
            if (FrameConfig.unlockFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameConfig.unlockFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addClipArt(Drawable drawable) {
        try {
            // The clip art gets the opacity controls and every panel so it can toggle them when it
            // is used.
            clipArt = new ClipArt(this, drawable, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayer.addView(clipArt);
            itemSelected = false;
            clipArtAdded = true;
            ClipArt clipArt = this.clipArt;
            // Clip-art ids use post-increment, so the first clip art gets id 0.
            int i = clipArtCount;
            clipArtCount = i + 1;
            clipArt.setId(i);
            resetSelections();
            this.clipArt.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void resetSelections() {
        // The deselect passes run only after at least one shape, text or clip art has been added
        // in this activity.
        if (textAdded || shapeAdded || clipArtAdded) {
            deselectShapes();
            deselectClipArts();
            hideStickerControls();
        }
    }

    public void deselectClipArts() {
        // Only ClipArt children are deselected; text and other sticker views are skipped.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayer.getChildAt(i)).deselect();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy(), matching the order used in pause and
        // resume.
        this.ad.destroy(this);
        super.onDestroy();
        // Clearing the static list lets the next editor start with no recorded photos and a fresh
        // three-photo limit. The fields are reset only when the list was not empty.
        if (AppState.selectedShapes.size() != 0) {
            AppState.selectedShapes.clear();
            selectedBitmap = null;
            workingBitmap = null;
            itemSelected = false;
            pickCount = 0;
        }
    }

    private void loadInterstitialAd() {
        // The ad is created only when the isAdVisible resource is true, so interstitialAd stays
        // null otherwise.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
    }

    public void showInterstitialAd() {
        // The flag is checked first, and its short circuit keeps isLoaded from being called on a
        // null ad.
        if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Saved layout: "Count_" + key holds the length, and each element is stored under "IntValue_"
     * + key + index. For example, "IntValue_THUMB3" holds element 3. commit writes synchronously
     * before returning.
     */
    public void saveIntArray(String key, Integer[] values) {
        // Entries go into the private preferences file "NAME", the same file loadIntArray reads.
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE).edit();
        edit.putInt("Count_" + key, values.length);
        int i = 0;
        for (int value : values) {
            // Each Integer is unboxed here, so a null element would throw and stop the save.
            edit.putInt("IntValue_" + key + i, value);
            i++;
        }
        edit.commit();
    }

    public Integer[] loadIntArray(String key) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        // If the key was never saved, the count is 0 and an empty array is returned.
        int size = sharedPreferences.getInt("Count_" + key, 0);
        Integer[] values = new Integer[size];
        for (int i = 0; i < size; i++) {
            // A missing element defaults to its own index; for example, an absent "IntValue_FLAG5"
            // yields 5.
            values[i] = sharedPreferences.getInt("IntValue_" + key + i, i);
        }
        return values;
    }

    @Override
    public void onPause() {
        // The rewarded ad is paused before the activity pauses.
        this.ad.pause(this);
        super.onPause();
    }
}
