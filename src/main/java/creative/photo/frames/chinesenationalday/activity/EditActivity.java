/*
 * Runs the photo-frame editor: the user places cropped gallery photos as masked shape views inside
 * editLayout, adds text and clip-art stickers to stickerLayout, picks a frame image and effects,
 * and unlocks further frames by watching rewarded video ads. A photo travels from the add button
 * through a storage-permission request (code 200), the gallery picker (SELECT_PHOTO), a square
 * crop read back under code 203 and decoding, to addShapeSticker. addShapeSticker masks the photo
 * and records a ShapeState in the static EditSession.shapeStates list. The click handlers share
 * the flags shape, text, clipart and isImageControlled to decide whether controls need hiding and
 * whether the shape and effect menus may open. A reward writes unlock flags and thumbnail ids into
 * the static ThemeData arrays and persists them to shared preferences, and onResume rebuilds the
 * frame adapter from those arrays so the unlock shows.
 */
package creative.photo.frames.chinesenationalday.activity;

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

import creative.photo.frames.chinesenationalday.ShapeUtils.ShapeState;
import creative.photo.frames.chinesenationalday.ShapeUtils.ShapeView;
import creative.photo.frames.chinesenationalday.StickUtils.ClipArt;
import creative.photo.frames.chinesenationalday.StickUtils.StickerTextView;
import creative.photo.frames.chinesenationalday.StickUtils.StickerView;
import creative.photo.frames.chinesenationalday.utils.BitmapUtils;
import creative.photo.frames.chinesenationalday.utils.EditSession;
import creative.photo.frames.chinesenationalday.utils.PrefsUtils;
import creative.photo.frames.chinesenationalday.utils.ThemeData;
import creative.photo.frames.chinesenationalday.utils.UriUtils;
import creative.photo.frames.music.R;

/**
 * Implements OnClickListener for every view registered in initializeControls, and
 * RewardedVideoAdListener so the rewarded-ad callbacks below arrive on this activity.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Request codes for startActivityForResult that onActivityResult branches on; the sticker and
     * text buttons pass the literals 3 and 2, which equal CLIPART_REQUEST and TEXT_REQUEST.
     */
    private static final int SELECT_PHOTO = 1;
    private static final int TEXT_REQUEST = 2;
    private static final int CLIPART_REQUEST = 3;

    ImageView imageFrame;

    RecyclerView recyclerViewShape, recyclerViewFrame, recyclerViewEffect;

    private int rewardAmount;

    ShapeView shapeView;
    StickerTextView textSticker;
    ClipArt clipArt;

    SeekBar opacitySeekBar;

    LinearLayout opacityMenu;

    RelativeLayout editLayout;
    RelativeLayout stickerLayout;

    LinearLayout shapeMenu;
    LinearLayout frameMenu;
    LinearLayout effectMenu;

    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout frameButton;
    LinearLayout effectButton;
    LinearLayout stickerButton;
    LinearLayout textButton;
    ImageView confirmButton;

    ImageView backButton;
    ImageView shapeBackButton;
    ImageView frameBackButton;
    ImageView effectBackButton;

    LinearLayout navigationMenu;

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Output fields of createMaskedBitmap; each successful call overwrites them, so the latest
     * masked bitmap is also what a call on null input returns.
     */
    Bitmap maskedBitmap, scaledMask;
    Uri imageUri;
    Activity activity;

    AdRequest adRequest;
    InterstitialAd interstitialAd;

    /**
     * Set when a rewarded ad finishes loading; it is not reset when that ad closes and a new one
     * is requested.
     */
    boolean adLoaded = false;
    boolean flag;
    int pos = 0;
    /**
     * Frame index that grantReward unlocks; only values 8 to 19 change anything.
     */
    int rewardFramePos = 0;
    Bitmap pendingbitmap;

    FrameAdapter frameAdapter;
    EffectAdapter effectAdapter;

    com.lyrebirdstudio.lyrebirdlibrary.ab effectPicker;

    /**
     * Index into ThemeData.maskResources used when a new photo is masked; it starts at 0, so the
     * first mask applies unless the value changes.
     */
    int shapePos = 0;
    /**
     * shapeId is incremented before each shape view takes it, so the first shape gets id 1;
     * clipArtId and textId are post-incremented and start their ids at 0.
     */
    int shapeId = 0;
    int clipArtId = 0;
    int textId = 0;
    /**
     * Holds -1 after a tap on the empty edit area.
     */
    int stickerIndex = 0;

    /**
     * Unmasked source bitmap of the most recently added shape; openEffectPicker copies it into
     * copiedBitmap while that copy is still null.
     */
    Bitmap currentBitmap;
    Bitmap copiedBitmap;
    /**
     * Each flag turns true when the first shape, clip art or text is added and is not reset in
     * this class; hideAllControls does nothing until one of them is true.
     */
    boolean shape = false;
    boolean clipart = false;
    boolean text = false;
    boolean isImageControlled = false;

    int time = 0;
    int seltpos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // Views must be bound before anything below touches them, including the layout managers
        // set at the end of this method.
        initializeControls();

        // The rewarded ad is requested at once so it can be ready when it is needed;
        // showRewardedAd does nothing until it has loaded.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        // activity and adRequest are assigned before loadInterstitialAd, which reads both; calling
        // it above these lines would pass null values.
        activity = this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing FINAL_URI extra makes Uri.parse throw a NullPointerException, which
                // the catch logs, and no image is loaded.
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new loadImageTask(EditActivity.this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The shape and frame lists scroll horizontally; the effect list below gets the same
        // orientation through a setter.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShape.setLayoutManager(shapeLayoutManager);
        recyclerViewFrame.setLayoutManager(frameLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewEffect.setLayoutManager(layoutManager);
    }

    private void initializeControls() {

        //layouts
        imageFrame = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        recyclerViewFrame = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        recyclerViewShape = (RecyclerView) findViewById(R.id.recyclerViewShape);
        recyclerViewEffect=  (RecyclerView)findViewById(R.id.recyclerViewEffect);


        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeMenu = (LinearLayout) findViewById(R.id.layout_shape);
        frameMenu = (LinearLayout) findViewById(R.id.layout_frame);
        effectMenu = (LinearLayout) findViewById(R.id.layout_effect);
        opacityMenu = (LinearLayout) findViewById(R.id.layout_opacity_shape);

        //buttons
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
        shapeMenu.setOnClickListener(this);
        frameMenu.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every registered click goes through this one switch on the view id; ids with no case
        // fall to default and do nothing.
        switch (v.getId()) {

            // Confirm shows a dialog that can't be dismissed by tapping outside; the YES and
            // CANCEL actions live in ConfirmDialogYesListener and ConfirmDialogCancelListener,
            // each given this activity.
            case R.id.btn_confirmNAVMENU:
                try {
                    android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                    View dialog = inflater.inflate(R.layout.native_dialoglayout, null);

                    TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_titleAlert);
                    TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_titleMessage);
                    txtTitle.setText(R.string.native_confirmationtitle);
                    txtMessage.setText(R.string.native_confirmmessage);
                    alert.setView(dialog);
                    alert.setCancelable(false);

                    alert.setPositiveButton("YES", new ConfirmDialogYesListener(this));
                    alert.setNegativeButton("CANCEL", new ConfirmDialogCancelListener(this));
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_addNAVMENU:
                isImageControlled = false;
                pos = 0;
                // At most three photos: once EditSession.shapeStates holds 3 entries the add is
                // refused; otherwise the permission request starts the pick, crop and add chain.
                if (EditSession.shapeStates.size() == 3) {
                    MessageHelper.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_shapeNAVMENU:
                // The shape menu opens only when editLayout has some child count other than
                // exactly one and a shape is selected (isImageControlled true); otherwise a toast
                // says which step is missing.
                if(editLayout.getChildCount()==1) {
                    Toast.makeText(getApplicationContext(),"Please Add More Shape",Toast.LENGTH_SHORT).show();
                } else {
                    if (!isImageControlled) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        shapeMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btn_back_shape:
                // Scrolling back to the first item makes the list start at the top the next time
                // the menu opens.
                recyclerViewShape.scrollToPosition(0);
                shapeMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_frame:
                recyclerViewFrame.scrollToPosition(0);
                frameMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.relative_edit:
                // A tap on the empty edit area deselects everything: it hides the opacity bar,
                // keeps the navigation menu hidden while the shape or frame menu is open, hides
                // every control and stores -1 as the sticker index.
                opacityMenu.setVisibility(View.GONE);
                if (shapeMenu.getVisibility() == View.VISIBLE || frameMenu.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                }else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                isImageControlled = false;
                hideAllControls();
                setStickerIndex(-1);
                break;
            case R.id.relative_stickerview:
                deleteClipArtSticker();
                break;

            case R.id.btn_effectNAVMENU:
                if(editLayout.getChildCount()==1) {
                    Toast.makeText(getApplicationContext(),"Please Add More Shape",Toast.LENGTH_SHORT).show();
                }else {
                    if (!isImageControlled) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        effectMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btn_back_effect:
                recyclerViewEffect.scrollToPosition(0);
                effectMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_stickerNAVMENU:
                    // The literal 3 equals CLIPART_REQUEST, so the chosen smiley arrives in that
                    // branch of onActivityResult.
                    startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                // Controls of all shapes, clip arts and stickers are hidden before the text editor
                // opens; the literal 2 equals TEXT_REQUEST.
                clearShapeControl();
                deleteClipArtSticker();
                deletestickerview();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Each call requests a new ad with a fresh AdRequest. It runs from onCreate and again after
     * every close, so another ad is ready for the next unlock.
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
        // Reloading here lets the next showRewardedAd call find a loaded ad.
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.e("TAG", "onRewarded");
        // The amount from the ad is added to rewardAmount, and the frame at rewardFramePos is
        // unlocked.
        grantReward(reward.getAmount());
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
     * position must be a valid index into ThemeData.frameResources, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    final void setImageFrame(final int position) {
        imageFrame.setImageResource(ThemeData.frameResources[position]);
    }

    /**
     * Masks the cropped photo with the current shape mask, adds it to editLayout as a new
     * ShapeView and records its state in EditSession.shapeStates, the list the add button counts
     * against the limit of three. Any exception is logged; if it happens before shapeStates.add,
     * the photo is not counted.
     */
    private void addShapeSticker(Bitmap bitmap) {
        clearShapeControl();
        try {
            if (editLayout.getChildCount() != 0) {
                clearShapeControl();
            }
            currentBitmap = bitmap;
            // This local maskedBitmap hides the field of the same name; the ShapeView and the
            // ShapeState both get the bitmap returned here.
            Bitmap maskedBitmap = createMaskedBitmap(shapePos, bitmap);
            shapeView = new ShapeView(getApplicationContext(), maskedBitmap,
                    opacitySeekBar, opacityMenu, navigationMenu, shapeMenu,
                    frameMenu, effectMenu);
            editLayout.addView(shapeView);
            // Incrementing before setId gives the first three shapes the ids 1, 2 and 3, the same
            // values stored as shapeId in each ShapeState.
            shapeId++;
            shapeView.setId(shapeId);
            // The ShapeState keeps the source, masked and current bitmaps plus the view state and
            // mask position, so the shape can be tracked once the view is built.
            ShapeState shapeState = new ShapeState();
            shapeState.setViewState(shapeView.getViewState());
            shapeState.setShapeId(shapeId);
            shapeState.setSourceBitmap(bitmap);
            shapeState.setMaskedBitmap(maskedBitmap);
            shapeState.setShapePosition(shapePos);
            shapeState.setCurrentBitmap(currentBitmap);
            EditSession.shapeStates.add(shapeState);
            // shape is set before hideAllControls so that call also hides the new view's controls.
            shape = true;
            hideAllControls();
            shapeView.setOnClickListener(new ShapeClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a currentBitmap. The mutable ARGB_8888 copy is taken only while
     * copiedBitmap is null, and onDestroy clears it. Only OutOfMemoryError is caught; any
     * exception from the picker setup reaches the caller.
     */
    public void openEffectPicker() {
        try {
            if (currentBitmap != null) {
                if (copiedBitmap == null) {
                    copiedBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                effectPicker = new com.lyrebirdstudio.lyrebirdlibrary.ab(com.lyrebirdstudio.lyrebirdlibrary.g.a,
                        new EffectApplyListener(this), R.color.colorWhite, R.color.colorWhite, 100
                        , false);

                effectPicker.a(new EffectPickerListener(this));

            }
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system picker for images on external storage; the choice returns to
     * onActivityResult as SELECT_PHOTO. If no app can handle the intent, the exception is caught
     * and an error message is shown.
     */
    private void openGalleryPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, SELECT_PHOTO);
        } catch (final Exception ex) {
            ex.printStackTrace();
            MessageHelper.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getStickerIndex() {
        return stickerIndex;
    }

    public void setStickerIndex(int stickerIndex) {
        this.stickerIndex = stickerIndex;
    }

    /**
     * Removes nothing: each StickerView child of stickerLayout only has its control items hidden.
     */
    public void deletestickerview() {
        int i = 0;
        try {
            for (i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls clearControl on every ShapeView in editLayout and skips the other children.
     */
    public void clearShapeControl() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).clearControl();
            }
        }
    }

    /**
     * Cuts the bitmap to the mask at pos. The mask resource is scaled to the bitmap's size, the
     * photo is drawn, and then the mask is drawn over it with DST_IN, which keeps each photo pixel
     * multiplied by the mask's alpha. For example, a 600 by 600 photo with a mask that is
     * transparent outside its shape comes back 600 by 600, transparent outside the shape.
     */
    private Bitmap createMaskedBitmap(int pos, Bitmap bitmap) {
        // On null input, or when an allocation throws OutOfMemoryError, nothing new is built and
        // the field's previous value is returned (null before the first success).
        if(bitmap != null) {
            try {
                int maxWidth = bitmap.getWidth();
                int maxHeight = bitmap.getHeight();
                // ARGB_8888 gives the result an alpha channel, which DST_IN needs in order to
                // leave the area outside the shape transparent.
                maskedBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
                // Scaling to maxWidth by maxHeight makes mask and photo line up pixel for pixel,
                // because both are drawn at 0,0.
                scaledMask = Bitmap.createScaledBitmap(BitmapFactory.
                                decodeResource(getResources(), ThemeData.maskResources[pos]),
                        maxWidth, maxHeight, true);
                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(scaledMask, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return maskedBitmap;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intentData) {
        // SELECT_PHOTO passes the picked image straight to the cropper; a null intent makes
        // getData throw, and the catch only logs it.
        if (requestCode == SELECT_PHOTO) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri selectedImage = intentData.getData();
                    startCrop(selectedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == TEXT_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Extras missing from the text result fall back to 0 or false; a font position of
                // 0 selects the first entry in EditSession.fonts.
                String text = intentData.getStringExtra("TEXT");
                int textColor = intentData.getIntExtra("TEXT_COLOR", 0);
                int typeface = intentData.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int textPattern = intentData.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean isSetTextPattern = intentData.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int textShader = intentData.getIntExtra("TEXT_SHADER_POS", 0);
                boolean isSetTextShader = intentData.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                addStickerText(text, textColor, typeface, textPattern, isSetTextPattern, textShader, isSetTextShader);

            }
        } else if (requestCode == CLIPART_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The category name matches a smiley array only when it is one of the strings "1"
                // to "8"; see addStickerClipart.
                String smileyCatagoryName = intentData.getStringExtra("CATAGORY_NAME");
                int smileyPosition = intentData.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addStickerClipart(smileyCatagoryName, smileyPosition);
            }
        }

        // Code 203 is tested with a separate if, not an else-if, and is read as the crop result:
        // the cropped file's path becomes a URI string, is decoded and is added as a shape. A
        // resultCode of 204 shows an error toast, and any other code, such as a cancel, does
        // nothing.
        if (requestCode == 203) {
            // getActivityResult runs on every 203 result, before the result code is checked.
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(intentData);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = activityResult.getUri();
                    Uri realuri = Uri.parse(UriUtils.getImageUriString(getApplicationContext(), resultUri.getPath()));
                    Bitmap bitmap = BitmapUtils.decodeUri(realuri);
                    addShapeSticker(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps the category names "1" to "8" to ThemeData.smileyResources1 to smileyResources8 and
     * takes the item at smileyPosition. Any other name leaves the id null, and unboxing it for
     * getDrawable throws a NullPointerException that the catch logs, so no clip art is added. A
     * null name or a position past the array end fails the same way.
     */
    private void addStickerClipart(String smileyCatagoryName, int smileyPosition) {
        try {
            Integer smiliyresourceId = null;
            if (smileyCatagoryName.equalsIgnoreCase("1")) {
                smiliyresourceId = ThemeData.smileyResources1[smileyPosition];
            } else if (smileyCatagoryName.equalsIgnoreCase("2")) {
                smiliyresourceId = ThemeData.smileyResources2[smileyPosition];
            } else if (smileyCatagoryName.equalsIgnoreCase("3")) {
                smiliyresourceId = ThemeData.smileyResources3[smileyPosition];
            } else if (smileyCatagoryName.equalsIgnoreCase("4")) {
                smiliyresourceId = ThemeData.smileyResources4[smileyPosition];
            } else if (smileyCatagoryName.equalsIgnoreCase("5")) {
                smiliyresourceId = ThemeData.smileyResources5[smileyPosition];
            } else if (smileyCatagoryName.equalsIgnoreCase("6")) {
                smiliyresourceId = ThemeData.smileyResources6[smileyPosition];
            } else if (smileyCatagoryName.equalsIgnoreCase("7")) {
                smiliyresourceId = ThemeData.smileyResources7[smileyPosition];
            } else if (smileyCatagoryName.equalsIgnoreCase("8")) {
                smiliyresourceId = ThemeData.smileyResources8[smileyPosition];
            }
            addClipArt(android.support.v4.content.ContextCompat.getDrawable(getApplicationContext(), smiliyresourceId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds a text sticker from the values returned by AddtextActivity and centers it in
     * stickerLayout at a fixed size of 400 by 250 pixels.
     */
    private void addStickerText(String text, int textColor, int textFont, int textPattern, boolean isSetTextPattern, int textShader, boolean isSetTextShader) {
        try {
            textSticker = new StickerTextView(EditActivity.this, opacitySeekBar,
                    opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            // textFont indexes EditSession.fonts, and the font is loaded from the assets folder
            // style; a missing asset makes createFromAsset throw, the catch logs it, and no
            // sticker is added.
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + EditSession.fonts[textFont]));
            textSticker.setshader(textPattern, isSetTextPattern);
            textSticker.setColorCombinationShaderAddText(textShader, isSetTextShader);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            // -1 is RelativeLayout.TRUE, which turns the center-in-parent rule on.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            stickerLayout.addView(textSticker, layoutParams);

            // Post-increment: the first text sticker gets id 0 and the next gets 1.
            textSticker.setId(textId++);
            this.text = true;
            // Adding text deselects any shape, so the shape and effect menus refuse to open until
            // a shape is tapped again.
            isImageControlled = false;
            hideAllControls();
            textSticker.setOnClickListener(new TextStickerClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the crop screen with guidelines on, auto-zoom off and a fixed 1:1 ratio, so every
     * added photo is square before it is masked; onActivityResult reads the crop result under code
     * 203.
     */
    public void startCrop(Uri uri) {
        CropImage.activity(uri).setGuidelines(Guidelines.ON).setAutoZoomEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(EditActivity.this);
    }

    /**
     * Request code 200 links the grant back to onPermissionGranted, which opens the gallery; a
     * denial reaches the empty onPermissionDenied, so the add flow stops there.
     */
    @Override
    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                openGalleryPicker();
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
     * Unlocks the frame at rewardFramePos: for positions 8 to 19 it sets unlockFlags at that index
     * to 1 and replaces thumbIds there with the thumbnail numbered one higher, so position 12 gets
     * imgthumb13. Any other position changes nothing, but both arrays are still saved and ISUNLOCK
     * is set to true.
     */
    public void grantReward(int amount) {
        rewardAmount += amount;
        if (rewardFramePos == 8) {
            ThemeData.thumbIds[8] = R.drawable.imgthumb9;
            ThemeData.unlockFlags[8] = 1;
        }
        if (rewardFramePos == 9) {
            ThemeData.thumbIds[9] = R.drawable.imgthumb10;
            ThemeData.unlockFlags[9] = 1;
        }
        if (rewardFramePos == 10) {
            ThemeData.thumbIds[10] = R.drawable.imgthumb11;
            ThemeData.unlockFlags[10] = 1;
        }
        if (rewardFramePos == 11) {
            ThemeData.thumbIds[11] = R.drawable.imgthumb12;
            ThemeData.unlockFlags[11] = 1;
        }
        if (rewardFramePos == 12) {
            ThemeData.thumbIds[12] = R.drawable.imgthumb13;
            ThemeData.unlockFlags[12] = 1;
        }
        if (rewardFramePos == 13) {
            ThemeData.thumbIds[13] = R.drawable.imgthumb14;
            ThemeData.unlockFlags[13] = 1;
        }
        if (rewardFramePos == 14) {
            ThemeData.thumbIds[14] = R.drawable.imgthumb15;
            ThemeData.unlockFlags[14] = 1;
        }
        if (rewardFramePos == 15) {
            ThemeData.thumbIds[15] = R.drawable.imgthumb16;
            ThemeData.unlockFlags[15] = 1;
        }
        if (rewardFramePos == 16) {
            ThemeData.thumbIds[16] = R.drawable.imgthumb17;
            ThemeData.unlockFlags[16] = 1;
        }
        if (rewardFramePos == 17) {
            ThemeData.thumbIds[17] = R.drawable.imgthumb18;
            ThemeData.unlockFlags[17] = 1;
        }
        if (rewardFramePos == 18) {
            ThemeData.thumbIds[18] = R.drawable.imgthumb19;
            ThemeData.unlockFlags[18] = 1;
        }
        if (rewardFramePos == 19) {
            ThemeData.thumbIds[19] = R.drawable.imgthumb20;
            ThemeData.unlockFlags[19] = 1;
        }
        // Both arrays go to shared preferences through saveIntArray, in the key format
        // loadIntArray reads; the ThemeData arrays are static, so the change is visible to the
        // rest of the app at once.
        saveIntArray("FLAG", ThemeData.unlockFlags);
        saveIntArray("THUMB", ThemeData.thumbIds);
        PrefsUtils.putBoolean(EditActivity.this, "ISUNLOCK", true);

    }

    /**
     * Shows the ad only when one has loaded; otherwise the call is ignored and no reward follows.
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
            // A new FrameAdapter is built on every resume from the current ThemeData arrays, so a
            // frame unlocked by a reward shows as unlocked after the ad closes.
            frameAdapter = new FrameAdapter(this, EditActivity.this, ThemeData.unlockFlags, ThemeData.thumbIds);
            recyclerViewFrame.setAdapter(frameAdapter);
            // The ten checks cover frames 10 to 19; if any one of them is unlocked, the list
            // scrolls back to the first item.
            if (ThemeData.unlockFlags[10] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[11] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[12] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[13] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[14] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[15] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[16] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[17] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[18] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
            if (ThemeData.unlockFlags[19] == 1) {
                recyclerViewFrame.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the drawable to stickerLayout as a ClipArt view with default layout, deselects any
     * shape, and then hides the controls of every view, including the new one.
     */
    private void addClipArt(final Drawable drawable) {
        try {
            clipArt = new ClipArt(EditActivity.this, drawable, opacitySeekBar, navigationMenu,
                    opacityMenu, shapeMenu, frameMenu, effectMenu);
            stickerLayout.addView(clipArt);
            isImageControlled = false;
            clipart = true;
            clipArt.setId(clipArtId++);
            hideAllControls();
            clipArt.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hides the controls of all shapes, clip arts and text stickers once any of them has been added.
    final void hideAllControls() {
        // While all three flags are false nothing has been added, so the walks over both layouts
        // are skipped.
        if (text || shape || clipart) {
            clearShapeControl();
            deleteClipArtSticker();
            deletestickerview();
        }
    }

    /**
     * Removes nothing: each ClipArt child of stickerLayout only has its controls hidden.
     */
    public void deleteClipArtSticker() {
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
        // EditSession.shapeStates is static, so it is cleared here; otherwise the next editor
        // would start with these shapes counted against the three-photo limit. The reset runs only
        // when at least one shape was added.
        if (EditSession.shapeStates.size() != 0) {
            EditSession.shapeStates.clear();
            currentBitmap = null;
            copiedBitmap = null;
            isImageControlled = false;
            pos = 0;
        }
    }

    private void loadInterstitialAd() {
        // An interstitial is created and requested only when the isAdVisible resource is true;
        // otherwise interstitialAd stays null.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }
    }

    public void showInterstitialAd() {
        // The isAdVisible check comes first, so a null interstitialAd is never touched when ads
        // are off; an ad that hasn't loaded yet is skipped.
        if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Stores the array length under "Count_" plus key and each element under "IntValue_" plus key
     * plus its index, in the private preferences file NAME. For key FLAG and a 20-element array,
     * that writes Count_FLAG = 20 and IntValue_FLAG0 to IntValue_FLAG19. A null element throws
     * when it is unboxed.
     */
    public void saveIntArray(String key, Integer[] intArray) {
        SharedPreferences.Editor mEdit1 = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE).edit();
        mEdit1.putInt("Count_" + key, intArray.length);
        int i = 0;
        for (int intVal :
                intArray) {
            mEdit1.putInt("IntValue_" + key + i, intVal);
            i++;
        }

        // commit writes synchronously, so the values are stored before grantReward returns.
        mEdit1.commit();
    }

    /**
     * Reverses saveIntArray: a key that was never saved has count 0 and yields an empty array, and
     * a missing element falls back to its own index.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences mSharedPrefs2 = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int size = mSharedPrefs2.getInt("Count_" + key, 0);
        Integer IntArray[] = new Integer[size];
        for (int i = 0; i < size; i++)
            IntArray[i] = mSharedPrefs2.getInt("IntValue_" + key + i, i);
        return IntArray;
    }

    @Override
    public void onPause() {
        // The ad pauses before the activity's own pause, mirroring onResume, which resumes the ad
        // before super.onResume.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

}
