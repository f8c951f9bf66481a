/*
 * Runs the photo-frame editor. Up to three cropped photos are masked into shapes and layered with
 * text and clip-art stickers over a frame image, then handed on to the save screen. A photo passes
 * through a storage permission request, the gallery picker (request 1) and a square crop (request
 * 203), then reaches addShape. addShape masks the bitmap, adds a ShapeView to editLayout and
 * records a ShapeData in the shared AppState.shapeDataList. Text (request 2) and stickers (request
 * 3) come back from their own screens and are added to stickerLayout; taps on these views and on
 * the background clear the other views' selection and controls and set imageSelected, which gates
 * the shape and effect panels. A rewarded video unlocks frame slots in ResourceTables, which are
 * saved to preferences and shown when onResume rebuilds the frame list, and an optional
 * interstitial is shown before the save screen opens.
 */
package creative.photo.frames.glass.activity;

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

import creative.photo.frames.glass.ShapeUtils.ShapeData;
import creative.photo.frames.glass.ShapeUtils.ShapeView;
import creative.photo.frames.glass.StickUtils.ClipArt;
import creative.photo.frames.glass.StickUtils.StickerTextView;
import creative.photo.frames.glass.StickUtils.StickerView;
import creative.photo.frames.glass.utils.AppState;
import creative.photo.frames.glass.utils.BitmapLoader;
import creative.photo.frames.glass.utils.PathUtils;
import creative.photo.frames.glass.utils.PreferenceHelper;
import creative.photo.frames.glass.utils.ResourceTables;
import creative.photo.frames.music.R;

/**
 * Serves as the click handler for the buttons and panels registered in initViews and as the
 * rewarded-video listener, so both kinds of routing meet in this class.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    ImageView frameImage, confirmButton;
    Activity activityContext;
    /**
     * Obtained in onCreate and paused, resumed and destroyed together with the activity's
     * lifecycle.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running sum of every reward amount delivered through onRewarded.
     */
    private int totalReward;
    /**
     * Set when the rewarded video reports it has loaded; showRewardedAd asks the ad object itself
     * instead of reading this flag.
     */
    boolean adLoaded = false;
    boolean stateFlag;

    /**
     * shapeCount is incremented before it becomes a view id, so the first shape gets id 1, while
     * clipArtCount and textCount are post-incremented, so stickers start at id 0. effectIndex is
     * set to -1 on a background tap, and unlockIndex picks which frame slot unlockFrames opens.
     */
    int frameCount, counter = 0, shapeIndex = 0, shapeCount = 0, clipArtCount = 0, textCount = 0, effectIndex = 0, frameIndex = 0, unlockIndex = 0;
    Uri imageUri;
    /**
     * maskBitmap holds the latest output of createMaskedBitmap; currentBitmap is the most recently
     * added photo and the source that applyEffect copies into editableBitmap.
     */
    Bitmap maskBitmap, shapeMaskBitmap, previewBitmap, currentBitmap, editableBitmap;

    /**
     * Each has* flag turns true once the first item of that kind is added, which makes
     * refreshStickerState do its cleanup; imageSelected is true only after a shape, text or clip
     * art has been tapped, and the shape and effect buttons require it.
     */
    boolean hasShape = false, hasClipArt = false, hasText = false, imageSelected = false;

    /**
     * editLayout holds the ShapeView photo layers and stickerLayout holds text and clip-art
     * stickers, so each cleanup loop scans only its own layout.
     */
    RelativeLayout editLayout, stickerLayout;

    LinearLayout navigationMenu, shapeLayout, frameLayout, effectLayout, addMenuButton, shapeMenuButton,
            frameMenuButton, effectMenuButton, stickerMenuButton, textMenuButton, opacityShapeLayout;

    RecyclerView shapeRecyclerView, frameRecyclerView, effectRecyclerView;
    ImageView backButton, shapeBackButton, frameBackButton, effectBackButton;

    SeekBar opacitySeekBar;

    ShapeView shapeView;
    ClipArt clipArt;
    StickerTextView textSticker;

    com.lyrebirdstudio.lyrebirdlibrary.ab effectDialog;

    FrameAdapter frameAdapter;
    EffectAdapter effectAdapter;

    InterstitialAd interstitialAd;

    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        initViews();
        // The ads SDK is initialised with the app id before the rewarded instance is fetched and
        // its listener attached, so the load started on the next line reports back to this
        // activity.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedAd();

        activityContext = this;

        adRequest = new AdRequest.Builder().build();
        initInterstitialAd();

        // The starting photo comes as a string URI in the FINAL_URI extra and is handed to
        // ImageLoadTask with this activity; any exception here is only printed, leaving the editor
        // without a starting photo.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shape and frame lists scroll horizontally, and each RecyclerView gets its own
        // LayoutManager, because one manager cannot be attached to two recycler views.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecyclerView.setLayoutManager(shapeLayoutManager);
        frameRecyclerView.setLayoutManager(linearLayoutManager);
        LinearLayoutManager effectManager = new LinearLayoutManager(this);
        effectManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecyclerView.setLayoutManager(effectManager);
    }

    /**
     * Binds every view used by onClick and the add methods, and routes their clicks to this
     * activity's onClick.
     */
    private void initViews() {
        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);
        frameRecyclerView = findViewById(R.id.recyclerViewFrame);
        shapeRecyclerView = findViewById(R.id.recyclerViewShape);
        effectRecyclerView = findViewById(R.id.recyclerViewEffect);
        navigationMenu = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        opacityShapeLayout = findViewById(R.id.layout_opacity_shape);
        addMenuButton = findViewById(R.id.btn_addNAVMENU);
        shapeMenuButton = findViewById(R.id.btn_shapeNAVMENU);
        frameMenuButton = findViewById(R.id.btn_frameNAVMENU);
        effectMenuButton = findViewById(R.id.btn_effectNAVMENU);
        stickerMenuButton = findViewById(R.id.btn_stickerNAVMENU);
        textMenuButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);
        backButton = findViewById(R.id.btn_back);
        shapeBackButton = findViewById(R.id.btn_back_shape);
        frameBackButton = findViewById(R.id.btn_back_frame);
        effectBackButton = findViewById(R.id.btn_back_effect);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        addMenuButton.setOnClickListener(this);
        shapeMenuButton.setOnClickListener(this);
        frameMenuButton.setOnClickListener(this);
        effectMenuButton.setOnClickListener(this);
        stickerMenuButton.setOnClickListener(this);
        textMenuButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        shapeBackButton.setOnClickListener(this);
        frameBackButton.setOnClickListener(this);
        effectBackButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_edit:
                // A background tap closes the opacity panel and keeps the navigation menu hidden
                // while the shape or frame panel is open; it then clears the selection and sets
                // effectIndex to -1.
                opacityShapeLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                refreshStickerState();
                setEffectIndex(-1);
                break;

            case R.id.relative_stickerview:
                hideClipArtControls();
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_effectNAVMENU:
                // The effect panel opens only when editLayout has more than one child and an item
                // has been tapped; with exactly one child a toast asks for more shapes first.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;

            // The frame panel has no preconditions, unlike the shape and effect panels.
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_shapeNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_stickerNAVMENU:
                // The sticker picker returns under request code 3, which onActivityResult passes
                // to addSmiley.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;

            case R.id.btn_textNAVMENU:
                // Selection and controls are cleared before the text screen opens; its result
                // returns under request code 2.
                deselectShapes();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;

            case R.id.btn_addNAVMENU:
                // The cap counts ShapeData entries in the shared list, so once three photos are
                // present a fourth is refused before any permission prompt.
                imageSelected = false;
                frameIndex = 0;
                if(AppState.shapeDataList.size()==3){
                    MessageHelper.show(getApplicationContext(),"Sorry, you can't add more than 3 photos");
                }
                else {
                    requestStoragePermission();
                }
                break;

            case R.id.btn_confirmNAVMENU:
                // The dialog cannot be cancelled, so only its buttons close it. YES shows the
                // interstitial if one is loaded and opens SaveImageActivity straight away, without
                // finishing this activity.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                    TextView txt_titleAlert = dialogView.findViewById(R.id.txt_titleAlert);
                    TextView txt_titleMessage = dialogView.findViewById(R.id.txt_titleMessage);

                    txt_titleAlert.setText(R.string.native_confirmationtitle);
                    txt_titleMessage.setText(R.string.native_confirmmessage);

                    builder.setView(dialogView);
                    builder.setCancelable(false);

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showInterstitialAd();
                            Intent intent = new Intent(activityContext, SaveImageActivity.class);
                            startActivity(intent);
                        }

                    });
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

            case R.id.btn_back_shape:
                // Each back button scrolls its list back to the first item before hiding the
                // panel, so the panel reopens at the start.
                shapeRecyclerView.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_frame:
                frameRecyclerView.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;


            case R.id.btn_back_effect:
                effectRecyclerView.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called on create and again after every close, so a fresh video is requested each time one
     * has been watched.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        adLoaded = true;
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
        // A new video is requested after each close so that showRewardedAd has one ready next
        // time.
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The amount from the ad is added to totalReward, and the frame slot chosen by unlockIndex
        // is opened.
        unlockFrames(rewardItem.getAmount());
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
     * index must lie within ResourceTables.frameImages; a value outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    final void setFrameImage(int index) {
        frameImage.setImageResource(ResourceTables.frameImages[index]);
    }

    /**
     * Masks the photo with the current shapeIndex, adds it as a new ShapeView, records it in the
     * shared list and wires its tap handler; any exception is printed and the shape is not
     * recorded.
     */
    private void addShape(Bitmap bitmap) {
        deselectShapes();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectShapes();
            }

            currentBitmap = bitmap;

            // The mask chosen through shapeIndex at this moment is applied, and the same masked
            // bitmap goes to both the view and its ShapeData.
            Bitmap bitmap1 = createMaskedBitmap(shapeIndex, bitmap);
            shapeView = new ShapeView(getApplicationContext(), bitmap1, opacitySeekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            // The counter is incremented before use, so view ids run 1, 2, 3 and match the shapeId
            // stored in ShapeData.
            shapeCount++;
            shapeView.setId(shapeCount);

            // The unmasked photo is stored both as original and as source next to the masked copy
            // and the shape index, and the entry is appended to the shared list that the add
            // button's cap counts and onDestroy clears.
            ShapeData shapeData = new ShapeData();
            shapeData.setShapeState(shapeView.getShapeState());
            shapeData.setShapeId(shapeCount);
            shapeData.setOriginalBitmap(bitmap);
            shapeData.setMaskedBitmap(bitmap1);
            shapeData.setShapeIndex(shapeIndex);
            shapeData.setSourceBitmap(currentBitmap);
            AppState.shapeDataList.add(shapeData);

            hasShape = true;
            refreshStickerState();
            // A tap clears every shape's selection before marking this one, hides the effect
            // panel, keeps the menu hidden while the opacity panel is showing, and loads this
            // shape's transparency into the seek bar.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deselectShapes();
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.GONE);
                    } else {
                        effectLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    ShapeView shapeView = (ShapeView) v;
                    shapeView.setMarkedVisibility(true);
                    opacitySeekBar.setProgress(shapeView.getShapeTranparency());
                    imageSelected = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a mutable copy of the last photo and opens the effect dialog with listeners bound
     * to this activity; nothing happens if no photo has been added yet.
     */
    public void applyEffect() {
        try {
            if (currentBitmap != null) {
                // The copy is made only on the first call with a photo; later calls keep it even
                // if currentBitmap has since changed.
                if (editableBitmap == null)
                    editableBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }
                effectDialog = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a,
                        new EffectPickListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);
                effectDialog.a(new EffectChangeListener(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The pick result returns under request code 1; if no activity can handle the intent, an error
     * message is shown instead.
     */
    private void openGalleryPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Holds the currently chosen effect slot; -1 after a background tap.
     */
    public int getEffectIndex() {
        return effectIndex;
    }

    public void setEffectIndex(int i) {
        effectIndex = i;
    }

    /**
     * Only ShapeView children of editLayout are deselected; any other child is skipped.
     */
    public void deselectShapes() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).deselect();
            }
        }
    }

    // Cuts the bitmap to the shape mask at the given index; the result is kept in maskBitmap.
    private Bitmap createMaskedBitmap(int index, Bitmap bitmap) {
        // A null bitmap skips all drawing and falls through to return whatever maskBitmap already
        // holds.
        if (bitmap != null) {
            try {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // The mask resource is scaled with filtering to the photo's exact size so the two
                // line up pixel for pixel; an 800 by 800 crop gets an 800 by 800 mask whatever the
                // mask's own size.
                shapeMaskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ResourceTables.maskResources[index]), w, h, true);
                Canvas mCanvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // With DST_IN the photo drawn first stays, with its alpha multiplied by the mask's
                // alpha, so transparent parts of the mask cut the photo away; drawing the mask
                // first would not give this result.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                mCanvas.drawBitmap(bitmap, 0, 0, null);
                mCanvas.drawBitmap(shapeMaskBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // After an OutOfMemoryError or a null input, the result left by the previous call is
        // returned, which is null on the first call.
        return maskBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1, 2 and 3 are for gallery, text and sticker results; a result that is not
        // RESULT_OK is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picked image goes to the square cropper, whose result comes back under
                    // request code 203.
                    Uri selectedImage = data.getData();
                    startCrop(selectedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Each text setting falls back to 0 or false when its extra is missing.
                addTextSticker(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            addSmiley(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
        }
        // A separate check from the chain above. The crop result is read before resultCode is
        // tested, and 204 is shown as an error toast.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {

                    Uri cropuri = result.getUri();
                    // The cropped file path is resolved to a real path and loaded by BitmapLoader
                    // before it becomes a new shape.
                    Uri imageUri = Uri.parse(PathUtils.getRealPathFromUri(this.getApplicationContext(), cropuri.getPath()));

                    Bitmap imageBitmap = BitmapLoader.loadBitmap(imageUri);
                    addShape(imageBitmap);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The category string "1" to "8" picks a smiley table and position indexes it; for example "3"
     * with position 5 reads smileys3[5]. Any exception here, such as a bad position, is printed
     * and nothing is added.
     */
    private void addSmiley(String str, int position) {
        try {
            Drawable d = null;
            Integer drawableResource = null;

            if (str.equalsIgnoreCase("1")) {
                drawableResource = ResourceTables.smileys1[position];
            } else if (str.equalsIgnoreCase("2")) {
                drawableResource = ResourceTables.smileys2[position];
            } else if (str.equalsIgnoreCase("3")) {
                drawableResource = ResourceTables.smileys3[position];
            } else if (str.equalsIgnoreCase("4")) {
                drawableResource = ResourceTables.smileys4[position];
            } else if (str.equalsIgnoreCase("5")) {
                drawableResource = ResourceTables.smileys5[position];
            } else if (str.equalsIgnoreCase("6")) {
                drawableResource = ResourceTables.smileys6[position];
            } else if (str.equalsIgnoreCase("7")) {
                drawableResource = ResourceTables.smileys7[position];
            } else if (str.equalsIgnoreCase("8")) {
                drawableResource = ResourceTables.smileys8[position];
            }

            d = ContextCompat.getDrawable(getApplicationContext(), drawableResource);
            addClipArt(d);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the controls of each StickerView child of stickerLayout; other children are left
     * alone.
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
     * Builds a text sticker from the text screen's choices. The font comes from the assets folder
     * "style/" plus AppState.fontFiles at the given index, and pattern and shader are applied with
     * their enabled flags.
     */
    private void addTextSticker(String text, int color, int typefce, int pattern, boolean pattern_enabled, int shader_pos, boolean shader_eabled) {
        try {
            textSticker = new StickerTextView(this, opacitySeekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            textSticker.settext(text);
            textSticker.settextcolor(color);
            textSticker.settypeface(Typeface.createFromAsset(this.getAssets(), "style/" + AppState.fontFiles[typefce]));
            textSticker.setshader(pattern, pattern_enabled);
            textSticker.setColorCombinationShaderAddText(shader_pos, shader_eabled);
            // 400 by 250 is in raw pixels, centred in stickerLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, params);
            // Text ids start at 0 and are counted apart from clip-art ids.
            textSticker.setId(textCount++);
            hasText = true;
            // A newly added text is not selected, so the shape and effect buttons stay blocked
            // until something is tapped.
            imageSelected = false;
            refreshStickerState();
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deselectShapes();
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.GONE);
                    } else {
                        effectLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    imageSelected = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the cropper with guidelines shown, auto-zoom off and the aspect locked at 1:1, so
     * every added photo is square.
     */
    public void startCrop(Uri uri) {
        CropImage.activity(uri).setGuidelines(Guidelines.ON).setAutoZoomEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(this);
    }

    @Override
    public void requestStoragePermission() {
        // Request code 200 ties the grant back to onPermissionsGranted, which opens the gallery.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                openGalleryPicker();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adds the reward to totalReward and opens at most one slot, the one equal to unlockIndex
     * within 8 to 19. For example, unlockIndex 12 sets thumbnails[12] to imgthumb13 and
     * unlockFlags[12] to 1. Any other value changes no slot, but the tables and the ISUNLOCK flag
     * are still saved.
     */
    public void unlockFrames(int reward) {
        totalReward += reward;

        if (unlockIndex == 8) {
            ResourceTables.thumbnails[8] = R.drawable.imgthumb9;
            ResourceTables.unlockFlags[8] = 1;
        }
        if (unlockIndex == 9) {
            ResourceTables.thumbnails[9] = R.drawable.imgthumb10;
            ResourceTables.unlockFlags[9] = 1;
        }
        if (unlockIndex == 10) {
            ResourceTables.thumbnails[10] = R.drawable.imgthumb11;
            ResourceTables.unlockFlags[10] = 1;
        }
        if (unlockIndex == 11) {
            ResourceTables.thumbnails[11] = R.drawable.imgthumb12;
            ResourceTables.unlockFlags[11] = 1;
        }
        if (unlockIndex == 12) {
            ResourceTables.thumbnails[12] = R.drawable.imgthumb13;
            ResourceTables.unlockFlags[12] = 1;
        }
        if (unlockIndex == 13) {
            ResourceTables.thumbnails[13] = R.drawable.imgthumb14;
            ResourceTables.unlockFlags[13] = 1;
        }
        if (unlockIndex == 14) {
            ResourceTables.thumbnails[14] = R.drawable.imgthumb15;
            ResourceTables.unlockFlags[14] = 1;
        }
        if (unlockIndex == 15) {
            ResourceTables.thumbnails[15] = R.drawable.imgthumb16;
            ResourceTables.unlockFlags[15] = 1;
        }
        if (unlockIndex == 16) {
            ResourceTables.thumbnails[16] = R.drawable.imgthumb17;
            ResourceTables.unlockFlags[16] = 1;
        }
        if (unlockIndex == 17) {
            ResourceTables.thumbnails[17] = R.drawable.imgthumb18;
            ResourceTables.unlockFlags[17] = 1;
        }
        if (unlockIndex == 18) {
            ResourceTables.thumbnails[18] = R.drawable.imgthumb19;
            ResourceTables.unlockFlags[18] = 1;
        }
        if (unlockIndex == 19) {
            ResourceTables.thumbnails[19] = R.drawable.imgthumb20;
            ResourceTables.unlockFlags[19] = 1;
        }
        // Stored under FLAG and THUMB in the format that loadIntArray reads back.
        saveIntArray("FLAG", ResourceTables.unlockFlags);
        saveIntArray("THUMB", ResourceTables.thumbnails);
        PreferenceHelper.saveBoolean(this, "ISUNLOCK", true);
    }

    /**
     * Does nothing when no video has finished loading.
     */
    final void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();

        }
    }

    @Override
    protected void onResume() {
        // The frame adapter is rebuilt on each resume from the current tables, so slots unlocked
        // while away show up.
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            frameAdapter = new FrameAdapter(EditActivity.this, this, ResourceTables.unlockFlags, ResourceTables.thumbnails);
            frameRecyclerView.setAdapter(frameAdapter);
            // If any slot from 10 to 19 is unlocked, the frame list is scrolled back to its first
            // item.
            if (ResourceTables.unlockFlags[10] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[11] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[12] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[13] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[14] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[15] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[16] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[17] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[18] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceTables.unlockFlags[19] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adds a clip art for the drawable to stickerLayout unselected, assigns the next clip-art id
     * from 0 and clears other controls.
     */
    private void addClipArt(Drawable d) {
        try {
            clipArt = new ClipArt(this, d, opacitySeekBar, navigationMenu, opacityShapeLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArt);
            imageSelected = false;
            hasClipArt = true;
            clipArt.setId(clipArtCount++);
            refreshStickerState();
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a shape tap, this handler leaves the other shapes selected before
                    // marking this clip art.
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.GONE);
                    } else {
                        effectLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    ClipArt clipArt = (ClipArt) v;
                    clipArt.setMarkedVisibility(true);
                    imageSelected = true;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing until at least one shape, text or clip art exists; after that it clears shape
     * selection, clip-art controls and sticker controls.
     */
    final void refreshStickerState() {
        if (hasText || hasShape || hasClipArt) {
            deselectShapes();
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

    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // The shared list is cleared so the next editing session starts with no photos and a fresh
        // three-photo cap.
        if (AppState.shapeDataList.size() != 0) {
            AppState.shapeDataList.clear();
            currentBitmap = null;
            editableBitmap = null;
            imageSelected = false;
            frameIndex = 0;
        }
    }

    private void initInterstitialAd() {
        // Runs only when isAdVisible is true. Each run builds a new ad object and starts loading
        // it, and it runs again after the ad closes so another is ready.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activityContext);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    initInterstitialAd();
                }
            });
        }
    }

    public void showInterstitialAd() {
        // The flag is checked first because interstitialAd is only created when the flag is true,
        // so the short-circuit keeps a null field from being touched.
        if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Writes the length and then one key per element; saving a three-element array as "FLAG"
     * stores Count_FLAG = 3 and IntValue_FLAG0 to IntValue_FLAG2. Each element is unboxed, so none
     * may be null.
     */
    public void saveIntArray(String name, Integer[] array) {
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences("NAME", MODE_PRIVATE)
                .edit();
        editor.putInt("Count_" + name, array.length);
        int i = 0;
        for (int n : array) {
            editor.putInt("IntValue_" + name + i, n);
            i++;
        }
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }


    /**
     * A missing count gives an empty array, and a missing element key falls back to its index;
     * with Count_FLAG = 3 and IntValue_FLAG1 absent, the middle entry reads as 1.
     */
    public Integer[] loadIntArray(String name) {
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("NAME", MODE_PRIVATE);
        int size = prefs.getInt("Count_" + name, 0);
        Integer array[] = new Integer[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt("IntValue_" + name + i, i);
        return array;
    }

    @Override
    public void onPause() {
        // The video ad is paused before the activity itself pauses.
        rewardedVideoAd.pause(this);
        super.onPause();
    }
}
