/*
 * Runs a photo-frame editor screen. Photos picked from the gallery are cropped square, clipped to
 * a shape mask and stacked as ShapeView children of editLayer. Text and clip-art stickers go on
 * stickerLayer, and a frame picture is shown in frameImage. onClick drives a navigation menu that
 * swaps in the shape, frame or effect panels, and it starts the add, text and sticker flows with
 * startActivityForResult; onActivityResult finishes each flow by request code (1 gallery, 203
 * crop, 2 text, 3 sticker). Each added photo is also recorded in the shared AppData.shapeDataList,
 * which limits the editor to three photos and is cleared in onDestroy. Rewarded video ads change
 * ResourceData's shared unlock arrays, which saveIntArray persists and onResume passes to a new
 * FrameAdapter.
 */
package creative.photo.frames.forest.activity;

import android.Manifest;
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
import com.standlib.crop.Guidelines;
import com.standlib.imagetasklib.bitmaputils.MessageHelper;

import creative.photo.frames.forest.ShapeUtils.ShapeData;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.forest.utils.AppData;
import creative.photo.frames.forest.utils.BitmapUtils;
import creative.photo.frames.forest.utils.PathUtils;
import creative.photo.frames.forest.utils.PrefUtils;
import creative.photo.frames.forest.utils.ResourceData;
import creative.photo.frames.music.R;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    FrameAdapter frameAdapter;
    /**
     * Set to true once a rewarded video finishes loading; nothing in this class sets it back to
     * false.
     */
    boolean adLoaded = false;
    Activity activity;
    AdRequest adRequest;
    Bitmap editBitmap;
    Bitmap maskBitmap;
    Bitmap maskedBitmap;
    Bitmap sourceBitmap;
    ClipArt clipArtView;
    /**
     * Chooses which frame slot addRewardPoints unlocks: only values 8 to 19 have any effect.
     */
    int rewardLevel = 0;
    /**
     * Running sum of every reward amount passed to addRewardPoints.
     */
    private int rewardTotal;
    StickerTextView textSticker;
    Bitmap thumbBitmap;
    Uri photoUri;
    private RewardedVideoAd rewardedVideoAd;
    ShapeView shapeView;

    EffectAdapter effectAdapter;
    InterstitialAd interstitialAd;
    boolean videoReady;

    com.lyrebirdstudio.lyrebirdlibrary.ab colorDialog;
    int unusedCounter = 0;
    /**
     * Index into ResourceData.maskImages that addShape passes to applyMask and stores in each
     * ShapeData; it starts at 0.
     */
    int shapePosition = 0;
    int clipArtCount = 0;
    int index;
    int addCount = 0;

    ImageView frameImage;

    /**
     * shapeCount is pre-incremented, so shape ids start at 1. textCount and clipArtCount are
     * post-incremented, so text and clip-art ids start at 0. selectedIndex is set to -1 when the
     * edit area is tapped.
     */
    int shapeCount = 0, textCount = 0, selectedIndex = 0;
    /**
     * The three "added" flags only ever turn true here and let clearSelections skip its loops
     * until something has been added. imageSelected gates the shape and effect panels in onClick.
     */
    boolean shapeAdded = false, clipArtAdded = false, textAdded = false, imageSelected = false;


    RelativeLayout editLayer, stickerLayer;
    LinearLayout navigationMenu, shapeLayout, frameLayout, effectLayout;
    LinearLayout addButton, shapeButton, frameButton, effectButton, stickerButton, textButton, opacityLayout;

    ImageView backButton, confirmButton, backShapeButton, backFrameButton, backEffectButton;

    SeekBar opacitySeekBar;

    RecyclerView frameRecycler, shapeRecycler, effectRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is the value of WindowManager.LayoutParams.FLAG_FULLSCREEN, so the editor hides the
        // status bar.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_edit);
        // Views must be looked up before the recycler setup at the end of this method, which
        // dereferences the RecyclerView fields.
        initViews();
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // The rewarded listener is registered before the first load, so onRewardedVideoAdLoaded
        // cannot be missed.
        loadRewardedAd();
        // activity and adRequest must be assigned before loadInterstitialAd, which builds the
        // InterstitialAd from activity and loads it with adRequest.
        activity = EditActivity.this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        try {
            Intent i = getIntent();
            if (i != null) {
                // If the FINAL_URI extra is absent, Uri.parse receives null and throws. The catch
                // below absorbs this, so the screen opens with no photo loaded.
                photoUri = Uri.parse(i.getStringExtra("FINAL_URI"));
                new ImageLoadTask(EditActivity.this, photoUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three lists scroll horizontally. Only the frame list gets an adapter, and that
        // happens in onResume, which always runs after onCreate.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(mLayoutManager);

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

        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayer.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_shapeNAVMENU:
                // The shape and effect panels open only when editLayer does not have exactly one
                // child and a photo is currently selected; otherwise a toast explains what is
                // missing.
                if (editLayer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (imageSelected == false) {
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
                } else if (imageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);


                }
                break;
            case R.id.btn_addNAVMENU:
                // Starting an add clears the current selection. The limit checks the shared
                // shapeDataList, so a fourth photo is refused. The gallery opens only after
                // onPermissionGranted reports request code 200.
                imageSelected = false;
                addCount = 0;
                if (AppData.shapeDataList.size() == 3) {
                    MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }

                break;
            case R.id.btn_back_shape:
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
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);
                // Tapping empty edit space hides the opacity slider and shows the navigation menu
                // again, unless the shape or frame panel is open. It then clears every selection
                // and sets selectedIndex to -1 to mean nothing is selected.
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE) {

                    navigationMenu.setVisibility(View.GONE);
                } else {

                    navigationMenu.setVisibility(View.VISIBLE);
                }

                imageSelected = false;
                clearSelections();
                setSelectedIndex(-1);
                break;
            case R.id.relative_stickerview:
                deselectClipArts();
                break;
            case R.id.btn_confirmNAVMENU:
                try {
                    // The confirmation dialog is not cancelable, so it closes only through YES or
                    // CANCEL, each handled by its own listener class.
                    android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                    View view = LayoutInflater.from(EditActivity.this).inflate(R.layout.native_dialoglayout, null);

                    TextView txtTitle = (TextView) view.findViewById(R.id.txt_titleAlert);
                    TextView txtMessage = (TextView) view.findViewById(R.id.txt_titleMessage);

                    txtTitle.setText(R.string.native_confirmationtitle);
                    txtMessage.setText(R.string.native_confirmmessage);

                    alert.setView(view);
                    alert.setCancelable(false);

                    alert.setPositiveButton("YES", new YesDialogListener(this));
                    alert.setNegativeButton("CANCEL", new CancelDialogListener(this));
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_textNAVMENU:
                // Selections and sticker handles are cleared before the text editor opens. Its
                // result returns to onActivityResult with request code 2.
                deselectShapes();
                deselectClipArts();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_stickerNAVMENU:
                // The chosen category and position come back to onActivityResult with request code
                // 3 and are passed to addSticker.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
        }
    }


    /**
     * Receives the cropped photo from the crop result, masks it with the current shapePosition and
     * adds it to editLayer as a new ShapeView. Each ShapeView shares the activity's panels and
     * opacity slider so it can show and hide them itself.
     */
    private void addShape(Bitmap bitmap) {
        deselectShapes();
        try {
            if(editLayer.getChildCount() != 0)
                deselectShapes();

            sourceBitmap = bitmap;
            // sourceBitmap keeps the unmasked photo; showColorPicker later copies it into
            // editBitmap.
            Bitmap bit = applyMask(shapePosition, bitmap);
            shapeView = new ShapeView(getApplicationContext(), bit, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout,  effectLayout);
            editLayer.addView(shapeView);
            ++shapeCount;
            shapeView.setId(shapeCount);
            // The ShapeData keeps the original, the masked copy and the mask index. The second
            // setBitmap call replaces the frame bitmap with sourceBitmap, so getBitmap returns the
            // unmasked photo.
            ShapeData data = new ShapeData();
            data.setBitmap(shapeView.getFrameBitmap());
            data.setId(shapeCount);
            data.setOriginalBitmap(bitmap);
            data.setMaskedBitmap(bit);
            data.setShapePosition(shapePosition);
            data.setBitmap(sourceBitmap);
            // This shared list is what btn_addNAVMENU counts against the three-photo limit.
            AppData.shapeDataList.add(data);

            shapeAdded = true;
            clearSelections();
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index must be a valid position in ResourceData.frameImages, or setImageResource is never
     * reached because the array access throws.
     */
    final void setFrameImage(int index) {
        frameImage.setImageResource(ResourceData.frameImages[index]);
    }

    /**
     * Does nothing until addShape has set sourceBitmap. editBitmap is copied once, as a mutable
     * ARGB_8888 bitmap, and reused on later calls. An OutOfMemoryError during the copy or dialog
     * setup is caught and only logged.
     */
    public void showColorPicker() {
        try {
            if (sourceBitmap != null) {

                if (editBitmap == null) {
                    editBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                colorDialog = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a, new ColorPickedListener(this),
                        R.color.colorWhite,
                        R.color.colorWhite, 100, false);

                colorDialog.a(new ColorPickerCallback(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    private void openGallery() {
        try {
            // ACTION_PICK on the external images collection; the picked item's Uri returns through
            // onActivityResult with request code 1.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Only ShapeView children of editLayer are affected; any other child views are skipped.
     */
    public void deselectShapes() {
        for (int i = 0; i < editLayer.getChildCount(); i++) {
            if (editLayer.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayer.getChildAt(i)).deselect();
            }
        }
    }

    // Clips the bitmap to the shape mask at the given index.
    private Bitmap applyMask(int maskIndex, Bitmap bitmap) {
        // The mask resource is scaled to the photo's exact size so the two line up pixel for
        // pixel; for example, a 1080x1080 crop gets a 1080x1080 mask. DST_IN keeps the photo,
        // drawn first as destination, only where the mask is opaque, scaled by the mask's alpha.
        // If bitmap is null or an allocation fails, the method returns whatever maskedBitmap held
        // before.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),
                        ResourceData.maskImages[maskIndex]), width, height,true);
                Canvas canvas = new Canvas(maskedBitmap);
                // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
                Paint paint = new Paint(1);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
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

        // Requests 1, 2 and 3 are an exclusive chain. The crop result is checked separately
        // afterwards, so the gallery flow goes pick (1), then startCrop, then crop result (203),
        // then addShape.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // If the picker returns no Intent, data.getData() throws and the catch drops
                    // the pick.
                    startCrop(data.getData());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Missing extras fall back to color 0, position 0 and disabled pattern and shader.
                addTextSticker(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
                        data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                addSticker(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }
        // Result of the crop screen
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = result.getUri();
                    // The crop output Uri's path is resolved to a file path and parsed back into a
                    // Uri before loading. Any failure along the way is caught, so no shape is
                    // added.
                    String path = PathUtils.getPath(getApplicationContext(), uri.getPath());

                    addShape(BitmapUtils.loadBitmap(Uri.parse(path)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Categories "1" to "8" select one of eight resource arrays, and position indexes into that
     * array. An unknown category leaves stickerResource null, which throws when it is unboxed for
     * getDrawable. An out-of-range position throws too, and both are swallowed by the catch, so
     * nothing is added.
     */
    private void addSticker(String stickerCategory, int position) {
        try {
            Integer stickerResource = null;
            if (stickerCategory.equalsIgnoreCase("1")) {
                stickerResource = ResourceData.shapeSet1[position];
            } else if (stickerCategory.equalsIgnoreCase("2")) {
                stickerResource = ResourceData.shapeSet2[position];
            } else if (stickerCategory.equalsIgnoreCase("3")) {
                stickerResource = ResourceData.shapeSet3[position];
            } else if (stickerCategory.equalsIgnoreCase("4")) {
                stickerResource = ResourceData.shapeSet4[position];
            } else if (stickerCategory.equalsIgnoreCase("5")) {
                stickerResource = ResourceData.shapeSet5[position];
            } else if (stickerCategory.equalsIgnoreCase("6")) {
                stickerResource = ResourceData.shapeSet6[position];
            } else if (stickerCategory.equalsIgnoreCase("7")) {
                stickerResource = ResourceData.shapeSet7[position];
            } else if (stickerCategory.equalsIgnoreCase("8")) {
                stickerResource = ResourceData.shapeSet8[position];
            }
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), stickerResource));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only StickerView children of stickerLayer have their control handles hidden; other children
     * are skipped.
     */
    public void hideStickerControls() {
        try {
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
     * The text sticker gets the same panels and opacity slider as shapes so it can show and hide
     * them itself. Its font is loaded from the assets folder "style/" plus the file name at
     * typefacePos in AppData.fontPaths.
     */
    private void addTextSticker(String text, int textColor, int typefacePos, int patternPos, boolean patternEnabled, int textshaderPos, boolean textshaderEnabled) {
        try {

            textSticker = new StickerTextView(this,
                    opacitySeekBar,
                    opacityLayout,
                    navigationMenu,
                    shapeLayout,
                    frameLayout,
                    effectLayout);

            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/"
                    + AppData.fontPaths[typefacePos]));
            textSticker.setshader(patternPos, patternEnabled);
            textSticker.setColorCombinationShaderAddText(textshaderPos, textshaderEnabled);
            // A fixed 400x250 pixel box. Rule 13 with -1 is RelativeLayout.CENTER_IN_PARENT set to
            // true, so every new text starts centered.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400,250);
            params.addRule(13,-1);
            stickerLayer.addView(textSticker, params);
            // textCount is post-incremented, so the first text gets id 0. Text and clip art share
            // stickerLayer, so a text and a clip art can hold the same id.
            textSticker.setId(textCount++);
            textAdded = true;
            imageSelected = false;
            clearSelections();
            textSticker.setOnClickListener(new TextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCrop(Uri uri) {
        // The crop window is locked to a 1:1 ratio with guidelines on and auto-zoom off. The
        // result comes back through onActivityResult under request code 203.
        CropImage.activity(uri).setGuidelines(Guidelines.ON).setAutoZoomEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(this);
    }


    @Override
    public void requestStoragePermission() {
        // Both storage permissions are requested under code 200, which onPermissionGranted maps to
        // openGallery.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                openGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * The amount is always added to rewardTotal. When rewardLevel is between 8 and 19, the slot at
     * that index is unlocked: its thumbnail becomes the drawable numbered one higher, so level 8
     * gives slot 8 imgthumb9, and its flag is set to 1. Both arrays and the ISUNLOCK flag are
     * saved on every call, even when no slot changed.
     */
    public void addRewardPoints(int amount) {


        rewardTotal += amount;
        if (rewardLevel == 8) {
            ResourceData.thumbImages[8] = R.drawable.imgthumb9;
            ResourceData.unlockFlags[8] = 1;
        }
        if (rewardLevel == 9) {
            ResourceData.thumbImages[9] = R.drawable.imgthumb10;
            ResourceData.unlockFlags[9] = 1;
        }
        if (rewardLevel == 10) {
            ResourceData.thumbImages[10] = R.drawable.imgthumb11;
            ResourceData.unlockFlags[10] = 1;
        }
        if (rewardLevel == 11) {
            ResourceData.thumbImages[11] = R.drawable.imgthumb12;
            ResourceData.unlockFlags[11] = 1;
        }
        if (rewardLevel == 12) {
            ResourceData.thumbImages[12] = R.drawable.imgthumb13;
            ResourceData.unlockFlags[12] = 1;
        }
        if (rewardLevel == 13) {
            ResourceData.thumbImages[13] = R.drawable.imgthumb14;
            ResourceData.unlockFlags[13] = 1;
        }
        if (rewardLevel == 14) {
            ResourceData.thumbImages[14] = R.drawable.imgthumb15;
            ResourceData.unlockFlags[14] = 1;
        }
        if (rewardLevel == 15) {
            ResourceData.thumbImages[15] = R.drawable.imgthumb16;
            ResourceData.unlockFlags[15] = 1;
        }
        if (rewardLevel == 16) {
            ResourceData.thumbImages[16] = R.drawable.imgthumb17;
            ResourceData.unlockFlags[16] = 1;
        }
        if (rewardLevel == 17) {
            ResourceData.thumbImages[17] = R.drawable.imgthumb18;
            ResourceData.unlockFlags[17] = 1;
        }
        if (rewardLevel == 18) {
            ResourceData.thumbImages[18] = R.drawable.imgthumb19;
            ResourceData.unlockFlags[18] = 1;
        }
        if (rewardLevel == 19) {
            ResourceData.thumbImages[19] = R.drawable.imgthumb20;
            ResourceData.unlockFlags[19] = 1;
        }

        // The flag and thumbnail arrays are saved under separate keys so each can be restored on
        // its own by loadIntArray.
        saveIntArray("FLAG", ResourceData.unlockFlags);
        saveIntArray("THUMB", ResourceData.thumbImages);

        PrefUtils.saveBoolean(this, "ISUNLOCK", true);
    }


    /**
     * If no ad has loaded yet, the call does nothing and gives no feedback.
     */
    final void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }


    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();

        try {
            // The adapter is rebuilt on every resume so unlocks granted while the screen was away,
            // such as during a rewarded video, appear in the frame list.
            frameAdapter = new FrameAdapter(this, this, ResourceData.unlockFlags, ResourceData.thumbImages);
            frameRecycler.setAdapter(frameAdapter);
            // Each check only scrolls to the start, so the net effect is one scroll to position 0
            // if any of slots 10 to 19 is unlocked. Indices beyond the array length throw and are
            // caught below.
            if(ResourceData.unlockFlags[10] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[11] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[12] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[13] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[14] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[15] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[16] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[17] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[18] == 1){
                frameRecycler.scrollToPosition(0);
            }
            if(ResourceData.unlockFlags[19] == 1){
                frameRecycler.scrollToPosition(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    private void addClipArt(Drawable resource) {
        try {
            // Clip art shares the activity's panels and opacity slider, so it can show and hide
            // them itself.
            clipArtView = new ClipArt(this, resource, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayer.addView(clipArtView);
            imageSelected = false;
            clipArtAdded = true;
            // Ids come from clipArtCount post-increment, starting at 0.
            clipArtView.setId(clipArtCount++);
            clearSelections();
            clipArtView.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a text, shape or clip art has been added. After that it clears shape
     * selection, clip-art selection and sticker handles every time.
     */
    final void clearSelections() {
        if (textAdded || shapeAdded || clipArtAdded) {
            deselectShapes();
            deselectClipArts();
            hideStickerControls();
        }
    }

    /**
     * Only ClipArt children of stickerLayer are deselected; text stickers are handled by
     * hideStickerControls.
     */
    public void deselectClipArts() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayer.getChildAt(i)).deselect();
            }
        }
    }


    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // shapeDataList is static shared state. Clearing it here resets the three-photo limit so
        // the next editor session starts empty.
        if (AppData.shapeDataList.size() != 0) {
            AppData.shapeDataList.clear();
            sourceBitmap = null;
            editBitmap = null;
            imageSelected = false;
            addCount = 0;
        }
    }


    private void loadInterstitialAd() {
        // The interstitial is created only when R.bool.isAdVisible is true. showInterstitialAd
        // checks the same flag before using interstitialAd, which keeps it from touching a null
        // field.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }
    }

    public void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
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
        // A new ad is requested as soon as one closes, so a later showRewardedAd has something to
        // play.
        Log.e("TAG", "onRewardedVideoAdClosed");
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.e("TAG", "onRewarded");
        // The reward amount reported by the ad goes straight to addRewardPoints, which adds it to
        // the total and may unlock a frame.
        addRewardPoints(reward.getAmount());
    }


    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    private void loadRewardedAd() {
        // Each load builds a new AdRequest rather than reusing the adRequest field.
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());
    }

    // Stores the array as a count entry plus one entry per index.
    public void saveIntArray(String key, Integer[] intvalues) {
        // For example, key "FLAG" with a 20-item array writes Count_FLAG = 20 and IntValue_FLAG0
        // through IntValue_FLAG19. The index is appended straight after the key, so index 12
        // becomes IntValue_FLAG12. commit writes synchronously.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("Count_" + key, intvalues.length);
        int i = 0;
        for (int intVal : intvalues) {
            editor.putInt("IntValue_" + key + i, intVal);
            ++i;
        }

        editor.commit();
    }

    // Missing entries default to their own index.
    public Integer[] loadIntArray(String key) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        // A key that was never saved gives a count of 0 and so an empty array.
        int count = pref.getInt("Count_" + key, 0);
        Integer[] values = new Integer[count];
        for (int i = 0; i < count; i++) {
            values[i] = pref.getInt("IntValue_" + key + i, i);
        }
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
