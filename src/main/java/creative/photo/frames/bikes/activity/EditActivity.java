/*
 * Runs the photo-frame editing screen. The user picks gallery photos, crops each to a square, and
 * places them as shape-masked ShapeView layers in editLayout, while text and sticker layers go
 * into stickerLayout. A photo goes from the picker (request 1) through the crop screen (request
 * 203) to addShape, which masks it with the current shape mask and records it in the static
 * AppData.shapes list. Tapping a layer first hides the controls of the others through
 * clearShapeSelection, hideClipArtControls and hideStickerControls, and the bottom panels swap
 * places with the navigation menu by visibility. Rewarded video ads feed unlockReward, which marks
 * frame thumbnails unlocked in the static ImageResources arrays and saves them to
 * SharedPreferences; onResume rebuilds the frame list from those arrays.
 */
package creative.photo.frames.bikes.activity;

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
import com.standlib.crop.CropImage.ActivityResult;
import com.standlib.crop.Guidelines;
import com.standlib.imagetasklib.bitmaputils.MessageHelper;

import creative.photo.frames.bikes.ShapeUtils.ShapeData;
import creative.photo.frames.bikes.ShapeUtils.ShapeView;
import creative.photo.frames.bikes.StickUtils.ClipArt;
import creative.photo.frames.bikes.StickUtils.StickerTextView;
import creative.photo.frames.bikes.StickUtils.StickerView;
import creative.photo.frames.bikes.utils.AppData;
import creative.photo.frames.bikes.utils.BitmapLoader;
import creative.photo.frames.bikes.utils.FileUtils;
import creative.photo.frames.bikes.utils.ImageResources;
import creative.photo.frames.bikes.utils.PrefsUtils;
import creative.photo.frames.music.R;

/**
 * Handles clicks for every bound view and receives the rewarded video callbacks itself; the
 * permission request and result calls come from RuntimePermissionsActivity.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Holds the effect job created in applyEffect, so it stays referenced after that method
     * returns.
     */
    com.lyrebirdstudio.lyrebirdlibrary.ab effectTask;

    /**
     * Sum of the reward amounts passed to unlockReward; it only grows.
     */
    private int rewardCount;
    private RewardedVideoAd rewardedVideoAd;

    Activity activity;
    int selectedImage = 0;
    /**
     * Selects which frame slot unlockReward opens; only values 8 to 19 change a slot, and any
     * other value just saves the arrays again.
     */
    int rewardIndex = 0;
    int selectedPosition = 0;
    int frameIndex = 0;
    /**
     * Next clip-art id; ids start at 0 and rise by one per sticker.
     */
    int clipArtCount = 0;
    int shapeIndex = 0;

    /**
     * Count of shapes added. Each ShapeView takes the count after the increment as its id, so ids
     * start at 1 and id minus one indexes AppData.shapes.
     */
    int shapeCount = 0;
    int textCount = 0;

    /**
     * Each flag is set once a layer of its kind exists; refreshOverlays hides controls only when
     * at least one is true.
     */
    boolean shapeAdded = false;
    boolean textAdded = false;
    boolean clipArtAdded = false;
    /**
     * True while a layer is tapped and selected; the shape and effect panels refuse to open while
     * it is false.
     */
    boolean imageSelected = false;

    RelativeLayout editLayout;
    RelativeLayout stickerLayout;

    LinearLayout shapeLayout;
    LinearLayout frameLayout;
    LinearLayout effectLayout;
    LinearLayout navMenuLayout;
    LinearLayout opacityLayout;

    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout frameButton;
    LinearLayout effectButton;
    LinearLayout textButton;
    LinearLayout stickerButton;

    RecyclerView frameRecycler;
    RecyclerView shapeRecycler;
    RecyclerView effectRecycler;

    SeekBar opacitySeekBar;

    ImageView confirmButton;
    ImageView frameImage;

    ImageView backShapeButton;
    ImageView backFrameButton;
    ImageView backEffectButton;
    ImageView backButton;

    /**
     * Unmasked photo of the most recently added or tapped shape; applyEffect reads it.
     */
    Bitmap sourceBitmap;
    /**
     * Mutable copy made from sourceBitmap on the first applyEffect call and reused until onDestroy
     * clears it.
     */
    Bitmap workingCopy;
    Bitmap lastBitmap;
    /**
     * Result of the latest createMaskedBitmap call; it is returned again when a later call fails.
     */
    Bitmap maskBitmap;
    Bitmap scaledMaskBitmap;

    Uri photoUri;

    boolean loading;
    /**
     * Set when a rewarded video finishes loading.
     */
    boolean rewardLoaded = false;
    InterstitialAd interstitialAd;

    int countLimit;
    AdRequest adRequest;
    StickerTextView stickerText;
    ShapeView shapeView;
    ClipArt clipArt;

    FrameAdapter frameAdapter;
    StickerAdapter stickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // Views are bound first because the recycler setup at the end of onCreate uses them.
        initViews();


        // The rewarded video instance is taken only after the ads SDK has been initialized with
        // the app id.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // Starts fetching the first rewarded video; onRewardedVideoAdLoaded fires when it is
        // ready.
        loadRewardedAd();

        // activity and adRequest must be set before initInterstitial, which builds the
        // interstitial from activity and loads it with adRequest.
        activity = this;
        adRequest = new AdRequest.Builder().build();
        initInterstitial();

        try {

            Intent intent = getIntent();
            if (intent != null) {
                // FINAL_URI carries the starting photo as a string. If the extra is absent,
                // Uri.parse throws NullPointerException, which is caught below, and no image
                // loads.
                photoUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(EditActivity.this, photoUri).execute();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The frame and shape lists scroll sideways; each RecyclerView needs its own layout
        // manager instance.
        LinearLayoutManager shapelayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager framelayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(shapelayoutManager);
        frameRecycler.setLayoutManager(framelayoutManager);

        // The effect list is horizontal too, set through setOrientation instead of the
        // constructor.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(manager);

    }


    /**
     * Binds the screen's views to fields and routes taps on the buttons, panels and edit area to
     * onClick.
     */
    private void initViews() {

        frameImage = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navMenuLayout = (LinearLayout) findViewById(R.id.layout_navigation_menu);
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
        backShapeButton = (ImageView) findViewById(R.id.btn_back_shape);
        backFrameButton = (ImageView) findViewById(R.id.btn_back_frame);
        backEffectButton = (ImageView) findViewById(R.id.btn_back_effect);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);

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

        navMenuLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }


    /**
     * Dispatches taps by view id. Navigation buttons open a panel or another screen, back buttons
     * return to the menu, and a tap on the empty edit area deselects every layer.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_addNAVMENU:

                // Adding a photo starts with nothing selected.
                imageSelected = false;
                selectedImage = 0;

                // AppData.shapes holds one entry per added photo, so the third photo is the last
                // one allowed. The picker opens only later, from the storage permission callback.
                if (AppData.shapes.size() == 3) {

                    MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");

                } else {

                    requestStoragePermission();

                }

                break;

            case R.id.btn_shapeNAVMENU:

                // A single child in editLayout blocks the shape panel, and so does having no layer
                // selected.
                if (editLayout.getChildCount() == 1) {

                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                } else if (imageSelected == false) {

                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();

                } else {

                    navMenuLayout.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.btn_frameNAVMENU:

                navMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);

                break;

            case R.id.btn_effectNAVMENU:

                // The same two checks as the shape button guard the effect panel.
                if (editLayout.getChildCount() == 1) {

                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                } else if (imageSelected == false) {

                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();

                } else {

                    navMenuLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.btn_textNAVMENU:

                // All layer controls are hidden before the text screen opens; its result comes
                // back under request code 2.
                clearShapeSelection();
                hideClipArtControls();
                hideStickerControls();

                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);

                break;

            case R.id.btn_stickerNAVMENU:

                // The sticker picker returns a category name and a position under request code 3.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);

                break;

            case R.id.btn_confirmNAVMENU:

                try {

                    // A custom dialog layout supplies the title and message. With
                    // setCancelable(false), neither back nor an outside tap dismisses it, so only
                    // YES or CANCEL closes it.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                    View dialogView = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView title = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                    TextView message = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                    title.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_confirmmessage);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    // YES is handed to ConfirmDialogListener, which receives this activity.
                    builder.setPositiveButton("YES", new ConfirmDialogListener(this));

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

            case R.id.btn_back_frame:

                // Each list resets to its first item, so the panel reopens at the start.
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back:

                // The header back button closes the editor.
                finish();
                break;

            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);

                // The menu comes back only when neither the shape panel nor the frame panel is
                // showing; otherwise it stays hidden under the open panel.
                if (shapeLayout.getVisibility() != View.VISIBLE && frameLayout.getVisibility() != View.VISIBLE) {
                    navMenuLayout.setVisibility(View.VISIBLE);
                } else {
                    navMenuLayout.setVisibility(View.GONE);
                }

                // Deselects every layer and sets the selected position to -1.
                imageSelected = false;
                refreshOverlays();
                setSelectedPosition(-1);
                break;
            case R.id.relative_stickerview:
                hideClipArtControls();

        }
    }

    /**
     * Requests a rewarded video for the configured ad unit. It is called at start and after each
     * close, so showRewardedAd can find one ready.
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
     * Loads the next video so showRewardedAd has one ready after this one closes.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        Log.e("TAG", "onRewardedVideoAdClosed");

        loadRewardedAd();
    }

    /**
     * Passes the reward amount to unlockReward, which opens the frame slot chosen by rewardIndex.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

        Log.e("TAG", "onRewarded");
        unlockReward(rewardItem.getAmount());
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
     * Shows the frameDrawables entry at index in frameImage; an index outside the array throws.
     */
    final void showFrame(int index) {
        frameImage.setImageResource(ImageResources.frameDrawables[index]);
    }

    /**
     * Turns a cropped photo into a new ShapeView layer. It masks the photo with the current
     * shapeIndex, adds it to editLayout with the next id, and records the original, masked and
     * source bitmaps plus a view snapshot in AppData.shapes, so a tap can look them up by id.
     */
    private void addShape(Bitmap resultBitmap) {

        clearShapeSelection();

        try {

            if (editLayout.getChildCount() != 0) {
                clearShapeSelection();
            }
            sourceBitmap = resultBitmap;

            // The mask comes from shapeIndex, which starts at 0, so new photos use the first mask.
            Bitmap _bmp = createMaskedBitmap(shapeIndex, resultBitmap);

            // The ShapeView gets the opacity bar and every panel, so its own controls can show and
            // hide them.
            shapeView = new ShapeView(getApplicationContext(), _bmp, opacitySeekBar, opacityLayout, navMenuLayout, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            shapeCount++;
            // The id equals the new count: the second photo gets id 2 and is stored at
            // AppData.shapes index 1.
            shapeView.setId(shapeCount);

            ShapeData shapeData = new ShapeData();
            shapeData.setViewSnapshot(shapeView.getViewSnapshot());
            shapeData.setId(shapeCount);
            shapeData.setOriginal(resultBitmap);
            shapeData.setMasked(_bmp);
            shapeData.setShapeIndex(shapeIndex);
            shapeData.setSource(sourceBitmap);

            AppData.shapes.add(shapeData);

            shapeAdded = true;
            // Hides every layer's controls, the new one included, so nothing starts selected.
            refreshOverlays();

            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view, not the field, which holds the latest one added.
                    ShapeView shapeView = (ShapeView) view;
                    if (!shapeView.getIsSelected()) {
                        clearShapeSelection();
                        hideClipArtControls();
                        hideStickerControls();

                        // Selecting a shape makes its stored source the bitmap that applyEffect
                        // works on.
                        sourceBitmap = AppData.shapes.get(shapeView.getId() - 1).getSource();
                        imageSelected = true;
                        // The shape's ShapeData is attached as its tag.
                        shapeView.setTag(AppData.shapes.get(shapeView.getId() - 1));
                        shapeView.setControlsVisible(true, sourceBitmap);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the effect job on the selected shape's source bitmap and does nothing when no source
     * exists. Only OutOfMemoryError is caught here.
     */
    public void applyEffect() {

        try {

            if (sourceBitmap != null) {

                // The copy is mutable ARGB_8888 and is made only once; later calls reuse it until
                // onDestroy sets it to null.
                if (workingCopy == null) {
                    workingCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                effectTask = new com.lyrebirdstudio.lyrebirdlibrary.ab(
                        com.lyrebirdstudio.lyrebirdlibrary.g.a,
                        new EffectTaskListener(this),
                        R.color.colorWhite,
                        R.color.colorWhite,
                        100,
                        false
                );

                effectTask.a(new EffectTaskCallback(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery for any image type under request code 1; if it cannot start, the generic
     * error message is shown.
     */
    private void pickImage() {

        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A value of -1 means nothing is selected, as set by a tap on the edit area.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Hides the controls of each ShapeView child in editLayout; other children are skipped.
     */
    public void clearShapeSelection() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }

    // Cuts the bitmap to the outline of the shape mask at the given index.
    private Bitmap createMaskedBitmap(int src, Bitmap bitmap) {
        Paint paint;
        Canvas canvas;

        if (bitmap != null) {

            try {

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // A fresh transparent bitmap is made per call. maskBitmap keeps the last success,
                // so null input or an OutOfMemoryError returns that earlier result, or null before
                // any success.
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Bitmap mask = BitmapFactory.decodeResource(getResources(), ImageResources.maskIds[src]);
                // The mask is stretched to the photo's size: a 600 by 600 crop gets a 600 by 600
                // mask, whatever the mask resource's own size.
                scaledMaskBitmap = Bitmap.createScaledBitmap(mask, width, height, true);

                canvas = new Canvas(maskBitmap);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the already drawn photo only where the mask is opaque and scales
                // its alpha by the mask's alpha, so the photo takes the mask's outline.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // The photo must be drawn first, with no paint, so it is the destination the mask
                // cuts.
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(scaledMaskBitmap, 0, 0, paint);
                paint.setXfermode(null);

                paint.setStyle(Paint.Style.STROKE);
                return maskBitmap;

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        }

        return maskBitmap;

    }

    /**
     * Routes results by request code: 1 sends the gallery pick to the crop screen, 2 adds a text
     * layer, 3 adds a sticker, and 203 adds the cropped photo as a shape. Results that are not
     * RESULT_OK add nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {

                try {

                    // The picked image URI goes straight into the square crop screen.
                    startCrop(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                // Absent extras fall back to 0 or false; a null TEXT string is passed on as it is.
                addStickerText(data.getStringExtra("TEXT"),
                        data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0),
                        data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
                        data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }

        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // CATAGORY_NAME picks the sticker array and SELECT_SMILEY_POSITION picks the entry
                // within it.
                addSmiley(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));

            }
        }

        // result of the crop screen
        if (requestCode == 203) {
            ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The cropped file's path is resolved and loaded as a bitmap, then masked and
                    // added as a new shape.
                    Uri resultUri = result.getUri();
                    String destinationPath = FileUtils.getPath(getApplicationContext(), resultUri.getPath());
                    Bitmap finalBitmap = BitmapLoader.loadBitmap(Uri.parse(destinationPath));
                    addShape(finalBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == 204) {
                // Result code 204 from the crop screen shows the generic error toast.
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Maps category names "1" to "8" to the matching sticker array and adds the drawable at
     * position as clip art. An unknown name leaves resId null; unboxing it for getDrawable throws
     * NullPointerException, which is caught, so nothing is added. A position past the end of the
     * array is caught the same way.
     */
    private void addSmiley(String title, int position) {
        try {
            Integer resId = null;
            if (title.equalsIgnoreCase("1")) {
                resId = ImageResources.stickers1[position];
            } else if (title.equalsIgnoreCase("2")) {
                resId = ImageResources.stickers2[position];
            } else if (title.equalsIgnoreCase("3")) {
                resId = ImageResources.stickers3[position];
            } else if (title.equalsIgnoreCase("4")) {
                resId = ImageResources.stickers4[position];
            } else if (title.equalsIgnoreCase("5")) {
                resId = ImageResources.stickers5[position];
            } else if (title.equalsIgnoreCase("6")) {
                resId = ImageResources.stickers6[position];
            } else if (title.equalsIgnoreCase("7")) {
                resId = ImageResources.stickers7[position];
            } else if (title.equalsIgnoreCase("8")) {
                resId = ImageResources.stickers8[position];
            }
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), resId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the control items of each child of stickerLayout that is a StickerView.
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
     * Builds a text layer from the text screen's result and centres it in stickerLayout at 400 by
     * 250 pixels. The font file comes from AppData.fontFiles under the assets style folder, and
     * the pattern and shader settings are passed through with their enable flags.
     */
    private void addStickerText(String text, int textColor, int typefacePos, int patternPos, boolean isColorChangeEnabled, int shaderPos, boolean shaderEnabled) {
        try {
            stickerText = new StickerTextView(this, opacitySeekBar, opacityLayout, navMenuLayout, shapeLayout, frameLayout, effectLayout);
            stickerText.settext(text);
            stickerText.settextcolor(textColor);
            stickerText.settypeface(Typeface.createFromAsset(getAssets(), "style/" + AppData.fontFiles[typefacePos]));
            stickerText.setshader(patternPos, isColorChangeEnabled);
            stickerText.setColorCombinationShaderAddText(shaderPos, shaderEnabled);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerText, params);
            // Post-increment gives the first text layer id 0 and the next one id 1.
            stickerText.setId(textCount++);
            textAdded = true;
            // A new text layer starts unselected; refreshOverlays then hides all controls.
            imageSelected = false;
            refreshOverlays();
            stickerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view, not the field, which holds the latest one added.
                    StickerTextView stickerText = (StickerTextView) view;
                    if (!stickerText.getIsSelected()) {
                        clearShapeSelection();
                        hideClipArtControls();
                        hideStickerControls();

                        imageSelected = true;
                        stickerText.setControlsVisible(true);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the crop screen with guidelines shown, auto zoom off and the ratio fixed at 1:1, so
     * every added photo is square. The result is handled by the 203 branch of onActivityResult.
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
     * Asks for read and write storage under request code 200; onPermissionGranted opens the picker
     * for that code.
     */
    @Override
    public void requestStoragePermission() {
        requestAppPermissions(new String[]
                        {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        }, 200
        );
    }

    @Override
    public void onPermissionGranted(int requestCode) {

        switch (requestCode) {
            case 200:
                pickImage();
                break;
        }
    }

    /**
     * A denial does nothing, so the picker never opens.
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
     * Adds a sticker drawable as an unselected ClipArt layer in stickerLayout with the next
     * clip-art id, the first being 0, and makes a tap on it select it.
     */
    private void addClipArt(Drawable resId) {

        try {
            clipArt = new ClipArt(this, resId, opacitySeekBar, navMenuLayout, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArt);
            imageSelected = false;
            clipArtAdded = true;
            clipArt.setId(clipArtCount++);
            refreshOverlays();
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view, not the field, which holds the latest one added.
                    ClipArt clipArt = (ClipArt) view;
                    if (!clipArt.getIsSelected()) {
                        clearShapeSelection();
                        hideClipArtControls();
                        hideStickerControls();

                        imageSelected = true;
                        clipArt.setControlsVisible(true);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the controls on all shapes, clip art and sticker views, but only after some layer has
     * been added; before that it does nothing.
     */
    final void refreshOverlays() {
        if (textAdded || shapeAdded || clipArtAdded) {
            clearShapeSelection();
            hideClipArtControls();
            hideStickerControls();
        }

    }

    /**
     * Hides the controls of each ClipArt child in stickerLayout.
     */
    public void hideClipArtControls() {

        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Adds num to rewardCount, then opens the frame slot named by rewardIndex. For each value from
     * 8 to 19, slot k gets the next thumbnail and flag 1: rewardIndex 12 sets thumbs[12] to
     * imgthumb13 and unlockFlags[12] to 1. Both arrays are then saved and ISUNLOCK is set true,
     * whether or not a slot changed.
     */
    public void unlockReward(int num) {
        rewardCount += num;

        if (rewardIndex == 8) {

            ImageResources.thumbs[8] = R.drawable.imgthumb9;
            ImageResources.unlockFlags[8] = 1;
        }

        if (rewardIndex == 9) {

            ImageResources.thumbs[9] = R.drawable.imgthumb10;
            ImageResources.unlockFlags[9] = 1;
        }

        if (rewardIndex == 10) {

            ImageResources.thumbs[10] = R.drawable.imgthumb11;
            ImageResources.unlockFlags[10] = 1;
        }

        if (rewardIndex == 11) {

            ImageResources.thumbs[11] = R.drawable.imgthumb12;
            ImageResources.unlockFlags[11] = 1;
        }

        if (rewardIndex == 12) {

            ImageResources.thumbs[12] = R.drawable.imgthumb13;
            ImageResources.unlockFlags[12] = 1;
        }

        if (rewardIndex == 13) {

            ImageResources.thumbs[13] = R.drawable.imgthumb14;
            ImageResources.unlockFlags[13] = 1;
        }

        if (rewardIndex == 14) {

            ImageResources.thumbs[14] = R.drawable.imgthumb15;
            ImageResources.unlockFlags[14] = 1;
        }

        if (rewardIndex == 15) {

            ImageResources.thumbs[15] = R.drawable.imgthumb16;
            ImageResources.unlockFlags[15] = 1;
        }

        if (rewardIndex == 16) {
            ImageResources.thumbs[16] = R.drawable.imgthumb17;
            ImageResources.unlockFlags[16] = 1;
        }

        if (rewardIndex == 17) {
            ImageResources.thumbs[17] = R.drawable.imgthumb18;
            ImageResources.unlockFlags[17] = 1;
        }

        if (rewardIndex == 18) {
            ImageResources.thumbs[18] = R.drawable.imgthumb19;
            ImageResources.unlockFlags[18] = 1;
        }

        if (rewardIndex == 19) {
            ImageResources.thumbs[19] = R.drawable.imgthumb20;
            ImageResources.unlockFlags[19] = 1;
        }

        // The arrays are saved under FLAG and THUMB; loadIntArray reads them back with the same
        // names.
        saveIntArray("FLAG", ImageResources.unlockFlags);
        saveIntArray("THUMB", ImageResources.thumbs);
        PrefsUtils.putBoolean(EditActivity.this, "ISUNLOCK", true);

    }

    /**
     * Shows the rewarded video only when one has loaded; otherwise the call does nothing.
     */
    final void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * Rebuilds the frame adapter on every resume from the current unlockFlags and thumbs, so slots
     * unlocked meanwhile appear. If any of slots 10 to 19 is unlocked, the list scrolls back to
     * its first item; each check repeats the same scroll.
     */
    @Override
    protected void onResume() {
        // The rewarded video instance follows the activity lifecycle, paired with pause in onPause
        // and destroy in onDestroy.
        rewardedVideoAd.resume(this);

        super.onResume();
        try {
            frameAdapter = new FrameAdapter(EditActivity.this, this, ImageResources.unlockFlags, ImageResources.thumbs);
            frameRecycler.setAdapter(frameAdapter);


            if (ImageResources.unlockFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }


            if (ImageResources.unlockFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if ( ImageResources.unlockFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ImageResources.unlockFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if ( ImageResources.unlockFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ImageResources.unlockFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if ( ImageResources.unlockFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ImageResources.unlockFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if ( ImageResources.unlockFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ImageResources.unlockFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }

        } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Empties the static AppData.shapes list, which outlives the activity, so the next editor
     * starts with no photos and the three-photo limit counts from zero. The bitmap references and
     * selection are reset with it, but only when the list had entries.
     */
    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();

        if (AppData.shapes.size() != 0) {

            AppData.shapes.clear();

            sourceBitmap = null;
            workingCopy = null;
            imageSelected = false;
            selectedImage = 0;

        }
    }

    /**
     * Creates and loads the interstitial only when the isAdVisible resource is true; otherwise
     * interstitialAd stays null. Load failures log the error code.
     */
    private void initInterstitial() {

        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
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

                    Log.e("Error", "- " + i);
                }
            });
        }
    }

    /**
     * The isAdVisible check comes first because interstitialAd is only created when it is true; an
     * ad that has not loaded is not shown.
     */
    public void showInterstitial() {

        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

    }

    /**
     * Stores an Integer array in the NAME preferences file as a count plus one key per entry.
     * Saving 20 FLAG values writes Count_FLAG = 20 and IntValue_FLAG0 through IntValue_FLAG19.
     * commit writes synchronously, and a null element throws when unboxed.
     */
    public void saveIntArray(String prefName, Integer[] intArray) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("Count_" + prefName, intArray.length);
        int i = 0;
        for (int value : intArray)
            edit.putInt("IntValue_" + prefName + i++, value);
        edit.commit();
    }


    /**
     * Reads back what saveIntArray wrote. The size comes from the Count_ key, and when that key is
     * absent the size is 0 and the array is empty; an absent entry defaults to its own index i.
     */
    public Integer[] loadIntArray(String prefName) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int size = prefs.getInt("Count_" + prefName, 0);
        Integer[] intArray = new Integer[size];
        for (int i = 0; i < size; i++)
            intArray[i] = prefs.getInt("IntValue_" + prefName + i, i);
        return intArray;
    }

    /**
     * Pauses the rewarded video instance before the activity pauses.
     */
    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }
}
