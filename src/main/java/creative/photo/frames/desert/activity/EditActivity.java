/*
 * Runs the photo-frame editing screen: the user adds up to three cropped photos as masked shapes,
 * places smiley and text stickers over them, picks frames and effects, and can unlock frame
 * thumbnails by watching rewarded video ads. Photos enter through one chain of calls: the add
 * button asks for storage permission, a grant opens the gallery, the chosen image goes to a square
 * crop, and the crop result is masked with the current frame's mask and added to editLayout as a
 * ShapeView. Each shape's bitmaps and frame index are also appended to the static
 * AppState.shapeList, which the add limit counts and onDestroy clears. Text and smiley stickers
 * come back from other activities through onActivityResult and go into stickerLayout, and taps on
 * shapes, stickers or the empty edit area move the selection and switch which menu panel is
 * visible. Unlocked thumbnails are written into the static ResourceIds arrays and saved to
 * SharedPreferences.
 */
package creative.photo.frames.desert.activity;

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
import android.support.v7.app.AlertDialog;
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
import com.standlib.crop.Guidelines;
import com.standlib.imagetasklib.bitmaputils.MessageHelper;

import creative.photo.frames.desert.ShapeUtils.ShapeData;
import creative.photo.frames.desert.ShapeUtils.ShapeView;
import creative.photo.frames.desert.StickUtils.ClipArt;
import creative.photo.frames.desert.StickUtils.StickerTextView;
import creative.photo.frames.desert.StickUtils.StickerView;
import creative.photo.frames.desert.utils.AppState;
import creative.photo.frames.desert.utils.BitmapUtils;
import creative.photo.frames.desert.utils.PrefUtils;
import creative.photo.frames.desert.utils.ResourceIds;
import creative.photo.frames.desert.utils.UriUtils;
import creative.photo.frames.music.R;

/**
 * Handles clicks on its own buttons and panels, receives rewarded-video events, and overrides the
 * permission callbacks onPermissionGranted and onPermissionDenied to continue the add-photo flow.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Displays the frame resource chosen through setFrameImage.
     */
    ImageView frameImage;
    /**
     * Holds the photo ShapeViews; its child count gates the shape and effect menus, and
     * deselectAllShapes walks its children.
     */
    RelativeLayout editLayout;
    /**
     * Holds text stickers and clip art apart from the shapes, so the hide-controls loops scan only
     * this layout.
     */
    RelativeLayout stickerLayout;

    /**
     * Set to true by onRewardedVideoAdLoaded.
     */
    boolean isAdLoaded = false;
    RecyclerView frameRecycler,shapeRecycler,effectRecycler;
    // Menu
    LinearLayout navigationMenu;
    LinearLayout shapeMenu;
    LinearLayout frameMenu;
    LinearLayout effectMenu;
    LinearLayout opacityMenu;

    // Navigation Menu Button
    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout frameButton;
    LinearLayout effectButton;
    LinearLayout stickerButton;
    LinearLayout textButton;
    ImageView confirmButton, backButton, backShapeButton, backFrameButton, backEffectButton;

    // SeekBar
    SeekBar opacitySeekBar;

    // Counter
    int shapeStep = 0, selectedFrame = 0, shapeCounter = 0, clipArtCounter = 0, textCounter = 0;
    /**
     * selectedIndex is the AppState.shapeList position of the tapped shape, or -1 after a tap on
     * the empty edit area; rewardIndex picks the one thumbnail slot that unlockThumbs opens.
     */
    int selectedIndex = 0, selectedPosition = 0, rewardIndex = 0;
    int position;
    //Booleans
    boolean shapeAdded = false, clipArtAdded = false, textAdded = false, imageSelected = false;
    //Bitmap Utils
    Bitmap originalBitmap, currentBitmap, maskedBitmap, maskBitmap;
    /**
     * Uri parsed from the FINAL_URI extra of the starting intent.
     */
    Uri imageUri;
    com.lyrebirdstudio.lyrebirdlibrary.ab effectLoader;

    //Adapters
    ThumbnailAdapter thumbAdapter;
    EffectAdapter effectAdapter;

    //View Utils
    StickerTextView textSticker;
    ClipArt clipArt;
    ShapeView shapeView;
    /**
     * Same object as this; it is assigned in onCreate before loadInterstitialAd uses it as the
     * ad's context.
     */
    Activity activity;
    Bitmap tempBitmap;
    /**
     * Rewarded video instance whose pause, resume and destroy follow this activity's lifecycle.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running sum of the reward amounts granted while this activity lives.
     */
    private int rewardTotal;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    boolean isLoading;

    /**
     * Order matters here: bindViews must run before the recyclers get layout managers below, and
     * activity must be assigned before loadInterstitialAd reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        bindViews();

        // The rewarded listener is registered before the first load so the loaded and failed
        // callbacks reach this activity.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideo();

        activity = this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();

        // A missing FINAL_URI extra makes Uri.parse throw a NullPointerException; the catch prints
        // it and the screen opens without loading an image.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new LoadImageTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shape and frame lists scroll horizontally; the effect list gets the same orientation
        // through setOrientation.
        LinearLayoutManager mLayoutShapeManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager mLayoutFrameManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(mLayoutShapeManager);
        frameRecycler.setLayoutManager(mLayoutFrameManager);
        LinearLayoutManager mLayoutEffectManager = new LinearLayoutManager(this);
        mLayoutEffectManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(mLayoutEffectManager);
    }

    /**
     * Looks up every view and registers this activity as the click listener; onClick switches on
     * the view id, so a view wired here needs a case there or it falls to default.
     */
    private void bindViews() {

        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);

        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);

        navigationMenu = findViewById(R.id.layout_navigation_menu);
        shapeMenu = findViewById(R.id.layout_shape);
        frameMenu = findViewById(R.id.layout_frame);
        effectMenu = findViewById(R.id.layout_effect);
        opacityMenu = findViewById(R.id.layout_opacity_shape);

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

        // navigationMenu, shapeMenu and frameMenu have no case in onClick, so their taps reach
        // default and do nothing while still being consumed by these panels.
        navigationMenu.setOnClickListener(this);
        shapeMenu.setOnClickListener(this);
        frameMenu.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Dispatches on view id; each menu button hides navigationMenu and shows one panel, and each
     * panel's back button does the reverse after scrolling its list back to the first item.
     */
    @Override
    public void onClick(View v) {
        Intent mIntent;

        switch (v.getId()) {
            case R.id.relative_stickerview: {
                hideClipArtControls();
                break;
            }
            case R.id.btn_addNAVMENU: {

                // Starting a new add clears the current selection before the permission, gallery
                // and crop chain runs.
                imageSelected = false;
                selectedPosition = 0;

                // The limit counts the shared shapeList: with three entries the add is refused and
                // no permission request is made.
                if (AppState.shapeList.size() == 3) {
                    MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }

                break;
            }

            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.btn_shapeNAVMENU: {
                // A child count of exactly 1 is treated as no photo added yet; each shape added by
                // addShapeFromBitmap raises the count.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    // imageSelected becomes true only through a tap on a shape, so this panel
                    // opens only after a shape has been chosen.
                    if (!imageSelected) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        shapeMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case R.id.btn_frameNAVMENU: {
                navigationMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btn_effectNAVMENU: {
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (!imageSelected) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        effectMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Request code 3 routes the chosen smiley back to onActivityResult.
            case R.id.btn_stickerNAVMENU: {
                mIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(mIntent, 3);
                break;
            }
            case R.id.btn_textNAVMENU: {
                // Clears every selection and control before opening the text editor; its result
                // returns under request code 2.
                deselectAllShapes();
                hideClipArtControls();
                hideStickerControls();
                mIntent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(mIntent, 2);
                break;
            }

            // The YES button's work is done by ConfirmDialogListener; CANCEL only dismisses, and
            // setCancelable(false) keeps outside taps and the Back key from closing the dialog.
            case R.id.btn_confirmNAVMENU: {

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                    TextView titleText = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                    TextView titleMessage = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                    titleText.setText(R.string.native_confirmationtitle);
                    titleMessage.setText(R.string.native_confirmmessage);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new ConfirmDialogListener(this));
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.btn_back_shape: {

                shapeRecycler.scrollToPosition(0);
                shapeMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btn_back_frame: {

                frameRecycler.scrollToPosition(0);
                frameMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btn_back_effect: {
                effectRecycler.scrollToPosition(0);
                effectMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            }

            // A tap on empty edit space drops the opacity panel, brings back the navigation menu
            // unless the shape or frame panel is open, hides all sticker controls and sets
            // selectedIndex to -1.
            case R.id.relative_edit: {
                opacityMenu.setVisibility(View.GONE);
                if (shapeMenu.getVisibility() == View.VISIBLE || frameMenu.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                refreshStickers();
                setSelectedIndex(-1);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Requests a rewarded video; called once at start and again after each video closes so another
     * one can be shown later.
     */
    private void loadRewardedVideo() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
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
        // Loads the next video as soon as the current one is closed.
        Log.e("TAG", "onRewardedVideoAdClosed");
        loadRewardedVideo();
    }

    /**
     * Passes the ad's reward amount to unlockThumbs, which adds it to rewardTotal and unlocks the
     * slot at rewardIndex.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        unlockThumbs(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    /**
     * A failed load is only logged and not retried here, so showRewardedVideo does nothing until a
     * later load succeeds.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    /**
     * i must lie within ResourceIds.frameImages, or the array access throws.
     */
    final void setFrameImage(int i) {
        frameImage.setImageResource(ResourceIds.frameImages[i]);
    }

    /**
     * Masks the cropped photo with the mask at selectedFrame, adds it as a new ShapeView, and
     * records a matching ShapeData in AppState.shapeList so the view and its bitmaps can be found
     * again by position.
     */
    private void addShapeFromBitmap(Bitmap bitmap) {
        deselectAllShapes();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectAllShapes();
            }
            // currentBitmap becomes the unmasked photo; a later tap on a shape restores it from
            // that shape's ShapeData.
            currentBitmap = bitmap;
            Bitmap setMaskedBitmap = createMaskedBitmap(selectedFrame, bitmap);
            shapeView = new ShapeView(getApplicationContext(), setMaskedBitmap, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
            editLayout.addView(shapeView);
            // Pre-increment, so the first shape gets id 1 and the second id 2, the same number
            // stored as the ShapeData id below.
            shapeCounter++;
            shapeView.setId(shapeCounter);
            ShapeData shapeData = new ShapeData();
            shapeData.setShapeState(shapeView.getShapeState());
            shapeData.setId(shapeCounter);
            shapeData.setOriginalBitmap(bitmap);
            shapeData.setMaskedBitmap(setMaskedBitmap);
            shapeData.setFrameIndex(selectedFrame);
            shapeData.setCurrentBitmap(currentBitmap);
            AppState.shapeList.add(shapeData);
            shapeAdded = true;
            // Clears selections and sticker controls, including on the shape just added, now that
            // shapeAdded is true.
            refreshStickers();
            // A tap selects this shape alone, then reads its currentBitmap and position from
            // shapeList through shape.getIndex(), so a view's index and its list position must
            // agree.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deselectAllShapes();
                    ShapeView shape = (ShapeView) view;
                    shape.select();
                    setSelectedIndex(shape.getIndex());
                    currentBitmap = AppState.shapeList.get(getSelectedIndex()).getCurrentBitmap();
                    selectedPosition = AppState.shapeList.get(getSelectedIndex()).getPosition();
                    thumbAdapter = new ThumbnailAdapter(getApplicationContext(), EditActivity.this, ResourceIds.unlockFlags, ResourceIds.thumbImages);
                    imageSelected = true;
                    refreshStickers();
                    MessageHelper.show(getApplicationContext(), "Image Selected");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a current bitmap. The first call keeps a mutable ARGB_8888 copy in
     * originalBitmap, and later calls keep that copy while it is non-null. The effect library's
     * dialog reports back through EffectSelectListener and EffectDialogCallback, both holding this
     * activity; an OutOfMemoryError from the copy or the dialog is printed and the dialog is
     * skipped.
     */
    public void showEffectDialog() {

        try {
            if (currentBitmap != null) {

                if (originalBitmap == null) {
                    originalBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                effectLoader = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a,
                        new EffectSelectListener(this),
                        R.color.colorWhite,
                        R.color.colorWhite,
                        100,
                        false);

                effectLoader.a(new EffectDialogCallback(this));
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image picker with request code 1; onActivityResult hands the picked image to
     * startCrop. If starting the picker throws, the generic error message is shown.
     */
    private void openGallery() {

        try {
            Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mIntent.setType("image/*");
            startActivityForResult(mIntent, 1);

        } catch (Exception e) {
            e.printStackTrace();
            MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }

    }

    /**
     * Returns the shapeList position of the selected shape, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int mSelectedIndex) {
        selectedIndex = mSelectedIndex;
    }

    /**
     * Only ShapeView children are deselected; other children of editLayout are left alone.
     */
    public void deselectAllShapes() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Cuts the photo to the mask at ResourceIds.maskImages[index] with DST_IN: the photo is drawn
     * first, then the mask, scaled to the photo's size, keeps each photo pixel weighted by the
     * mask's alpha. Example: for a 600x600 photo the mask is scaled to 600x600; where its alpha is
     * 255 the photo pixel stays, where it is 0 the pixel turns transparent, and at 128 it is left
     * about half opaque. The result and the scaled mask also stay in the maskedBitmap and
     * maskBitmap fields.
     */
    private Bitmap createMaskedBitmap(int index, Bitmap bitmap) {
        if (bitmap != null) {
            Paint paint = null;
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // ARGB_8888 gives the output an alpha channel for DST_IN to write into.
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Scaling the mask with filtering to the exact photo size lines the two up pixel
                // for pixel at offset 0,0.
                maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ResourceIds.maskImages[index]), width, height, true);
                Canvas canvas = new Canvas(maskedBitmap);

                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return maskedBitmap;
    }

    /**
     * Routes results by request code: 1 is the gallery pick sent to crop, 2 the text editor, 3 the
     * smiley picker, and 203 the crop result, which becomes a new shape. Codes 1 to 3 act only on
     * RESULT_OK, and any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing int extras fall back to 0 and the two switches to false.
                String text = data.getStringExtra("TEXT");
                int textColor = data.getIntExtra("TEXT_COLOR", 0);
                int textTypefacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int textPatternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean textPatternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int textShaderPos = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean textShaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addTextSticker(text, textColor, textTypefacePos, textPatternPos, textPatternEnabled, textShaderPos, textShaderEnabled);
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String smileyCategory = data.getStringExtra("CATAGORY_NAME");
                int smileyPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addStickerFromCategory(smileyCategory, smileyPosition);
            }
        }

        // crop result
        if (requestCode == 203) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file's path is turned back into a Uri string by UriUtils before
                    // BitmapUtils decodes it into the bitmap for the new shape.
                    Uri mUri = Uri.parse(UriUtils.toUriString(getApplicationContext(), resultUri.getPath()));
                    addShapeFromBitmap(BitmapUtils.fromUri(mUri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Category names "1" to "8" pick ResourceIds.smileysCategory1 to smileysCategory8, indexed by
     * the returned position; the parameter hides the selectedIndex field, so shape selection is
     * untouched. Example: category "3" with position 5 adds smileysCategory3[5]. Any other
     * category leaves selectedsmiley null, and unboxing it for getDrawable throws a
     * NullPointerException that the catch prints, so nothing is added; an out-of-range position
     * ends the same way.
     */
    private void addStickerFromCategory(String category, int selectedIndex) {


        try {
            Integer selectedsmiley = null;

            if (category.equalsIgnoreCase("1")) {
                selectedsmiley = ResourceIds.smileysCategory1[selectedIndex];
            } else if (category.equalsIgnoreCase("2")) {
                selectedsmiley = ResourceIds.smileysCategory2[selectedIndex];
            } else if (category.equalsIgnoreCase("3")) {
                selectedsmiley = ResourceIds.smileysCategory3[selectedIndex];
            } else if (category.equalsIgnoreCase("4")) {
                selectedsmiley = ResourceIds.smileysCategory4[selectedIndex];
            } else if (category.equalsIgnoreCase("5")) {
                selectedsmiley = ResourceIds.smileysCategory5[selectedIndex];
            } else if (category.equalsIgnoreCase("6")) {
                selectedsmiley = ResourceIds.smileysCategory6[selectedIndex];
            } else if (category.equalsIgnoreCase("7")) {
                selectedsmiley = ResourceIds.smileysCategory7[selectedIndex];
            } else if (category.equalsIgnoreCase("8")) {
                selectedsmiley = ResourceIds.smileysCategory8[selectedIndex];
            }

            Drawable draw = ContextCompat.getDrawable(getApplicationContext(), selectedsmiley);
            addClipArt(draw);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only StickerView children of stickerLayout are touched.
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
     * Builds a StickerTextView from the text editor's result: the text, its colour, a font loaded
     * from assets under style/ named by AppState.fontNames, and the pattern and colour-shader
     * switches; the sticker is then centred in stickerLayout at 400 by 250 pixels.
     */
    private void addTextSticker(String text, int textColorPosition, int textTypefacePosition, int textPatternPosition, boolean isTextPatternEnabled, int textShaderPosition, boolean isTextShaderEnabled) {
        try {
            textSticker = new StickerTextView(this, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
            textSticker.settext(text);
            textSticker.settextcolor(textColorPosition);
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + AppState.fontNames[textTypefacePosition]));
            textSticker.setshader(textPatternPosition, isTextPatternEnabled);
            textSticker.setColorCombinationShaderAddText(textShaderPosition, isTextShaderEnabled);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, params);
            // Post-increment, so the first text sticker gets id 0 and the next 1.
            textSticker.setId(textCounter++);
            textAdded = true;
            // Adding text clears imageSelected, so the shape and effect menus need a fresh tap on
            // a shape.
            imageSelected = false;
            refreshStickers();
            // Tapping a text sticker shows its own controls, hides clip art controls and clears
            // shape selection.
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StickerView sticker = (StickerView) view;
                    sticker.setControlItemsVisible();
                    hideClipArtControls();
                    deselectAllShapes();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a fixed square crop (aspect 1:1) with guidelines shown and auto-zoom off;
     * onActivityResult handles its result under request code 203.
     */
    public void startCrop(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(Guidelines.ON)
                .setAutoZoomEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * Request code 200 ties the grant back to openGallery in onPermissionGranted.
     */
    @Override
    public void requestStoragePermission() {
        requestAppPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {

        switch (requestCode) {
            case 200:
                openGallery();
                break;
        }
    }

    /**
     * A denial stops the add flow here with no message shown.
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
     * Adds amount to rewardTotal, then unlocks the single slot at rewardIndex when it is between 8
     * and 19, replacing its thumbImages entry and setting its unlockFlags entry to 1. Example:
     * rewardIndex 12 stores R.drawable.imgthumb13 and flag 1 at index 12; in every branch the
     * drawable number is the index plus one. Any other rewardIndex changes no slot, yet both
     * arrays are still saved and ISUNLOCK is still set.
     */
    public void unlockThumbs(int amount) {
        rewardTotal = rewardTotal + amount;

        if (rewardIndex == 8) {
            ResourceIds.thumbImages[8] = R.drawable.imgthumb9;
            ResourceIds.unlockFlags[8] = 1;
        }
        if (rewardIndex == 9) {
            ResourceIds.thumbImages[9] = R.drawable.imgthumb10;
            ResourceIds.unlockFlags[9] = 1;
        }
        if (rewardIndex == 10) {
            ResourceIds.thumbImages[10] = R.drawable.imgthumb11;
            ResourceIds.unlockFlags[10] = 1;
        }
        if (rewardIndex == 11) {
            ResourceIds.thumbImages[11] = R.drawable.imgthumb12;
            ResourceIds.unlockFlags[11] = 1;
        }
        if (rewardIndex == 12) {
            ResourceIds.thumbImages[12] = R.drawable.imgthumb13;
            ResourceIds.unlockFlags[12] = 1;
        }
        if (rewardIndex == 13) {
            ResourceIds.thumbImages[13] = R.drawable.imgthumb14;
            ResourceIds.unlockFlags[13] = 1;
        }
        if (rewardIndex == 14) {
            ResourceIds.thumbImages[14] = R.drawable.imgthumb15;
            ResourceIds.unlockFlags[14] = 1;
        }
        if (rewardIndex == 15) {
            ResourceIds.thumbImages[15] = R.drawable.imgthumb16;
            ResourceIds.unlockFlags[15] = 1;
        }
        if (rewardIndex == 16) {
            ResourceIds.thumbImages[16] = R.drawable.imgthumb17;
            ResourceIds.unlockFlags[16] = 1;
        }

        if (rewardIndex == 17) {
            ResourceIds.thumbImages[17] = R.drawable.imgthumb18;
            ResourceIds.unlockFlags[17] = 1;
        }
        if (rewardIndex == 18) {
            ResourceIds.thumbImages[18] = R.drawable.imgthumb19;
            ResourceIds.unlockFlags[18] = 1;
        }
        if (rewardIndex == 19) {
            ResourceIds.thumbImages[19] = R.drawable.imgthumb20;
            ResourceIds.unlockFlags[19] = 1;
        }
        // The arrays are static and shared, so saving them under FLAG and THUMB keeps the unlock
        // in SharedPreferences after the process ends, and onResume rebuilds the adapter from
        // them.
        saveIntArray("FLAG", ResourceIds.unlockFlags);
        saveIntArray("THUMB", ResourceIds.thumbImages);

        PrefUtils.putBoolean(this, "ISUNLOCK", true);
    }

    /**
     * Does nothing when no video is loaded, and the caller gets no signal either way.
     */
    final void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * Resumes the rewarded video, then recreates the frame adapter from the shared unlock arrays
     * so thumbnails unlocked while away appear. If any slot from 10 to 19 is unlocked, the list is
     * scrolled back to its first item; every check performs the same scroll.
     */
    @Override
    protected void onResume() {

        rewardedVideoAd.resume(this);
        super.onResume();
        try {

            thumbAdapter = new ThumbnailAdapter(this, EditActivity.this, ResourceIds.unlockFlags, ResourceIds.thumbImages);
            frameRecycler.setAdapter(thumbAdapter);

            if (ResourceIds.unlockFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[11] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[12] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[13] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[14] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[15] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[16] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[17] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[18] == 1) {

                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[19] == 1) {

                frameRecycler.scrollToPosition(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a smiley drawable as a ClipArt in stickerLayout and makes it tappable: a tap shows its
     * controls, hides text sticker controls and clears shape selection.
     */
    private void addClipArt(Drawable drawable) {

        try {
            clipArt = new ClipArt(this, drawable, opacitySeekBar, navigationMenu, opacityMenu, shapeMenu, frameMenu, effectMenu);
            stickerLayout.addView(clipArt);
            imageSelected = false;
            clipArtAdded = true;
            // Counted apart from textCounter and shapeCounter, starting at 0.
            clipArt.setId(clipArtCounter++); // unique id
            refreshStickers();
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ClipArt clip = (ClipArt) view;
                    clip.showControls();
                    hideStickerControls();
                    deselectAllShapes();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Clears shape selection and all sticker controls, but only once at least one shape, text or
     * clip art has been added; before that it does nothing.
     */
    final void refreshStickers() {
        if (textAdded || shapeAdded || clipArtAdded) {
            deselectAllShapes();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Only ClipArt children of stickerLayout have their controls hidden.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * The ad is destroyed before super.onDestroy. AppState.shapeList is static, so it is cleared
     * here; otherwise the next editing screen would start with these shapes still counted against
     * the three-photo limit.
     */
    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);

        super.onDestroy();
        if (AppState.shapeList.size() != 0) {
            AppState.shapeList.clear();
            currentBitmap = null;
            originalBitmap = null;
            imageSelected = false;
            selectedPosition = 0;
        }
    }

    /**
     * Creates and loads an interstitial only when the isAdVisible resource is true; otherwise
     * interstitialAd stays null. The listener's onAdLoaded sets isLoading to false.
     */
    private void loadInterstitialAd() {

        if (getResources().getBoolean(R.bool.isAdVisible)) {
            this.interstitialAd = new InterstitialAd(this.activity);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            this.interstitialAd.loadAd(adRequest);
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {

                }

                public void onAdLoaded() {
                    isLoading = false;
                }

            });
        }
    }


    /**
     * The isAdVisible check comes first, and && stops before isLoaded() when it is false, so a
     * null interstitialAd is not touched in that case.
     */
    public void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible) && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Stores the length and each element under keys built from name. Example: name FLAG with {0,
     * 1, 1} writes Count_FLAG=3, IntValue_FLAG0=0, IntValue_FLAG1=1 and IntValue_FLAG2=1.
     */
    public void saveIntArray(String name, Integer[] intArray) {
        SharedPreferences.Editor ed = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE).edit();
        ed.putInt("Count_" + name, intArray.length);
        int i = 0;
        for (int value : intArray) {
            ed.putInt("IntValue_" + name + i, value);
            i++;
        }
        // commit() writes synchronously and blocks until the write finishes.
        ed.commit();
    }

    /**
     * Reads back what saveIntArray stored under the same name and preference file. With no saved
     * count the result is an empty array, and a missing element falls back to its own index i.
     */
    public Integer[] loadIntArray(String name) {
        Integer[] intArray;
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int count = prefs.getInt("Count_" + name, 0);
        intArray = new Integer[count];
        for (int i = 0; i < count; i++) {
            intArray[i] = prefs.getInt("IntValue_" + name + i, i);
        }
        return intArray;
    }

    /**
     * Pauses the rewarded video before the activity pauses, mirroring the resume call in onResume.
     */
    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

}
