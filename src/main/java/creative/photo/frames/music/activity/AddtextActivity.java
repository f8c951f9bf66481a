/*
 * Lets the user compose a single line of preview text, choose its font, a flat color, a gradient
 * or a pattern, and send those choices back to the calling screen. onCreate wires the views, then
 * builds three horizontal pickers (fonts, color swatches, patterns) from the lists in AppResources
 * and ColorUtils; the pattern list must be filled before its picker is built. Clicks go through
 * onClick here or through small listener objects that are handed this activity. The fields
 * textColor, shaderEnabled, shaderPos, patternEnabled and the two indices hold the current choice,
 * and the done menu item copies them into the result intent.
 */
package creative.photo.frames.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import creative.photo.frames.music.R;
import creative.photo.frames.music.ShapeUtils.ValueHolder;
import creative.photo.frames.music.utils.AppResources;
import creative.photo.frames.music.utils.ColorUtils;

public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate after initViews, so it is still null while the views are being wired.
     */
    Activity activity;
    Toolbar toolbar;
    AdView bannerAdView;
    AdRequest adRequest;
    EditText textEditText;
    TextView previewTextView;
    LinearLayout colorPlatterLayout, multicolorPlatterLayout;
    HorizontalScrollView styleScrollView, colorScrollView, patternScrollView;
    ImageView addTextButton, setStyleButton, setColorButton, setPatternButton, backColorPlatterButton, backMulticolorPlatterButton, multicolorSelectButton,
            rainbowColorButton, yellowOrangeColorButton, redBlueColorButton, orangePinkColorButton, tealGreyColorButton, cyanBlueColorButton, yellowGreenColorButton, ltBlueGreenColorButton, dpOrangeBlueGreyColorButton,
            dpOrangePurpleColorButton, tealPinkColorButton, purpleOrangeColorButton, tealLightBlueColorButton, cyanLightGreenButton;

    /**
     * Package-private, like the other state fields; the listener objects receive this activity as
     * a constructor argument. The result intent sends these values as they stand, and each starts
     * at 0, which matches the first font applied to the preview in onCreate.
     */
    int typefaceIndex, patternIndex, textColor;
    String previewText = "hello";
    /**
     * At most one of these is meant to describe the preview at a time: applyTextColor clears both,
     * and each gradient button sets shaderEnabled to true before drawing.
     */
    boolean shaderEnabled = false, patternEnabled = false;
    /**
     * Index of the last chosen gradient, 0 to 13, in the same order as the branches of
     * applyShader; it is returned as TEXT_SHADER_POS.
     */
    int shaderPos = 0;
    /*
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so the layout is laid out full screen
        // from the first pass.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        // Every view reference is looked up here, and the picker builders below add children to
        // those views, so this call must come before them.
        initViews();
        activity = this;

        // The request is built once and reused by loadAd.
        adRequest = new AdRequest.Builder().build();
        loadAd();

        setupStyleList();
        setupColorList();
        // The shared pattern list has to be filled before setupPatternList reads its size, so the
        // order of these two calls matters.
        initPatterns();
        setupPatternList();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ADD TEXT");
            toolbar.setTitleTextColor(Color.BLACK);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_black_addtext));
            // The toolbar's back arrow closes the screen through a separate listener object, not
            // through onOptionsItemSelected.
            toolbar.setNavigationOnClickListener(new AddtextFinishListener(this));
        }
        // The preview starts in the first font, which agrees with typefaceIndex starting at 0.
        previewTextView.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + AppResources.fontNames[0]));

    }

    /*
     * Initialize Views
     */
    private void initViews() {

        // Each lookup casts to the widget type the layout is expected to hold; a wrong type in the
        // layout fails here with a ClassCastException.
        bannerAdView = (AdView) findViewById(R.id.banner_adView);

        toolbar = (Toolbar) findViewById(R.id.addtext_toolbar);
        colorPlatterLayout = (LinearLayout) findViewById(R.id.layout_colorplatteADDTEXT);
        multicolorPlatterLayout = (LinearLayout) findViewById(R.id.layout_multicolorplatteADDTEXT);

        backColorPlatterButton = (ImageView) findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMulticolorPlatterButton = (ImageView) findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        multicolorSelectButton = (ImageView) findViewById(R.id.btn_multicolorcolorselectADDTEXT);
        rainbowColorButton = (ImageView) findViewById(R.id.btn_rainbowcolorADDTEXT);
        yellowOrangeColorButton = (ImageView) findViewById(R.id.btn_yelloworangecolorADDTEXT);
        redBlueColorButton = (ImageView) findViewById(R.id.btn_redbluecolorADDTEXT);
        orangePinkColorButton = (ImageView) findViewById(R.id.btn_orangepinkcolorADDTEXT);
        tealGreyColorButton = (ImageView) findViewById(R.id.btn_tealgreycolorADDTEXT);
        cyanBlueColorButton = (ImageView) findViewById(R.id.btn_cyanbluecolorADDTEXT);
        yellowGreenColorButton = (ImageView) findViewById(R.id.btn_yellowgreencolorADDTEXT);
        ltBlueGreenColorButton = (ImageView) findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        dpOrangeBlueGreyColorButton = (ImageView) findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        dpOrangePurpleColorButton = (ImageView) findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        tealPinkColorButton = (ImageView) findViewById(R.id.btn_tealpinkcolorADDTEXT);
        purpleOrangeColorButton = (ImageView) findViewById(R.id.btn_purpleorangecolorADDTEXT);
        tealLightBlueColorButton = (ImageView) findViewById(R.id.btn_teallightbluecolorADDTEXT);
        cyanLightGreenButton = (ImageView) findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

        // The fourteen gradient buttons all route to onClick, where each one maps to a fixed
        // shaderPos.
        rainbowColorButton.setOnClickListener(this);
        yellowOrangeColorButton.setOnClickListener(this);
        redBlueColorButton.setOnClickListener(this);
        orangePinkColorButton.setOnClickListener(this);
        tealGreyColorButton.setOnClickListener(this);
        cyanBlueColorButton.setOnClickListener(this);
        yellowGreenColorButton.setOnClickListener(this);
        ltBlueGreenColorButton.setOnClickListener(this);
        dpOrangeBlueGreyColorButton.setOnClickListener(this);
        dpOrangePurpleColorButton.setOnClickListener(this);
        tealPinkColorButton.setOnClickListener(this);
        purpleOrangeColorButton.setOnClickListener(this);
        tealLightBlueColorButton.setOnClickListener(this);
        cyanLightGreenButton.setOnClickListener(this);


        addTextButton = (ImageView) findViewById(R.id.btn_addnewtext);
        setStyleButton = (ImageView) findViewById(R.id.btn_setstyletext);
        setColorButton = (ImageView) findViewById(R.id.btn_setcolortext);
        setPatternButton = (ImageView) findViewById(R.id.btn_setpatterntext);

        previewTextView = (TextView) findViewById(R.id.txt_previewtext);

        patternScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_pattern);
        colorScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_color);
        styleScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_style);

        addTextButton.setOnClickListener(this);
        setStyleButton.setOnClickListener(this);
        setColorButton.setOnClickListener(this);
        setPatternButton.setOnClickListener(this);
        backColorPlatterButton.setOnClickListener(this);
        backMulticolorPlatterButton.setOnClickListener(this);
        multicolorSelectButton.setOnClickListener(this);

    }

    /*
     * OnClick
     */
    @Override
    public void onClick(View v) {
        // The three panel buttons toggle their own strip and hide the others, so at most one of
        // the style, pattern and single-color strips is open after a toggle.
        switch (v.getId()) {
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;

            case R.id.btn_setstyletext:
                // Opening the style strip also closes the pattern strip and both color panels;
                // pressing it again closes everything.
                if (styleScrollView.getVisibility() == View.GONE) {
                    patternScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multicolorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.VISIBLE);
                } else {
                    styleScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multicolorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_setcolortext:
                // Unlike the style and pattern cases, this case changes only the single-color
                // palette and the two scroll strips, and leaves the multicolor panel's visibility
                // as it was.
                if (colorPlatterLayout.getVisibility() == View.GONE) {
                    colorPlatterLayout.setVisibility(View.VISIBLE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                } else {
                    colorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_setpatterntext:
                if (patternScrollView.getVisibility() == View.GONE) {
                    patternScrollView.setVisibility(View.VISIBLE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multicolorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                } else {
                    patternScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multicolorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_backcolorplatterADDTEXT:
                // Only the single-color palette is hidden; the other strips keep their current
                // visibility.
                colorPlatterLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_backmulticolorplatterADDTEXT:
                // The swap back to the single-color palette happens only when the multicolor panel
                // is open, so a stray click while it is hidden does nothing.
                if (multicolorPlatterLayout.getVisibility() == View.VISIBLE) {
                    multicolorPlatterLayout.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_multicolorcolorselectADDTEXT:

                // The multicolor panel replaces the single-color palette, and opens only from that
                // palette.
                if (colorPlatterLayout.getVisibility() == View.VISIBLE) {
                    colorPlatterLayout.setVisibility(View.GONE);
                    multicolorPlatterLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_rainbowcolorADDTEXT:
                // The flag must be set before the call because applyShader draws nothing while
                // shaderEnabled is false; shaderPos keeps the same index for the result intent.
                shaderEnabled=true;
                shaderPos=0;
                applyShader(0);
                break;
            case R.id.btn_yelloworangecolorADDTEXT:
                shaderEnabled=true;
                shaderPos=1;
                applyShader(1);
                break;
            case R.id.btn_redbluecolorADDTEXT:
                shaderEnabled=true;
                shaderPos=2;
                applyShader(2);
                break;
            case R.id.btn_orangepinkcolorADDTEXT:
                shaderEnabled=true;
                shaderPos=3;
                applyShader(3);
                break;
            case R.id.btn_tealgreycolorADDTEXT:
                shaderEnabled=true;
                shaderPos=4;
                applyShader(4);
                break;
            case R.id.btn_cyanbluecolorADDTEXT:
                shaderEnabled=true;
                shaderPos=5;
                applyShader(5);
                break;
            case R.id.btn_yellowgreencolorADDTEXT:
                shaderEnabled=true;
                shaderPos=6;
                applyShader(6);
                break;
            case R.id.btn_ltbluegreencolorADDTEXT:
                shaderEnabled=true;
                shaderPos=7;
                applyShader(7);
                break;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                shaderEnabled=true;
                shaderPos=8;
                applyShader(8);
                break;
            case R.id.btn_dporangepurplecolorADDTEXT:
                shaderEnabled=true;
                shaderPos=9;
                applyShader(9);
                break;
            case R.id.btn_tealpinkcolorADDTEXT:
                shaderEnabled=true;
                shaderPos=10;
                applyShader(10);
                break;
            case R.id.btn_purpleorangecolorADDTEXT:
                shaderEnabled=true;
                shaderPos=11;
                applyShader(11);
                break;
            case R.id.btn_teallightbluecolorADDTEXT:
                shaderEnabled=true;
                shaderPos=12;
                applyShader(12);
                break;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                shaderEnabled=true;
                shaderPos=13;
                applyShader(13);
                break;
        }

    }

    /*
     * List of Styles
     */
    private void setupStyleList() {
        try {
            // One horizontal row holds a sample label per font, and the row goes into the style
            // scroll view only after the loop finishes.
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            // A font file that cannot be loaded throws inside the loop; the catch below then skips
            // the addView at the end, so the style strip stays empty.
            for (int i = 0; i < AppResources.fontNames.length; i++) {
                TextView textView = new TextView(this);
                linearLayout.addView(textView);
                textView.setText("Style");
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(24);

                // Each label is drawn in the font it stands for, loaded from the assets "style/"
                // folder by the name at the same index.
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + AppResources.fontNames[i]));
                textView.setPadding(20, 8, 20, 8);
                linearLayout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The label's index i is handed to its listener, so the position in
                // AppResources.fontNames is what identifies the font.
                textView.setOnClickListener(new FontStyleClickListener(this, i));
            }
            styleScrollView.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * List of Colors
     */
    private void setupColorList() {
        try {
            // With an empty color list nothing is added and the color strip stays empty.
            if (!ColorUtils.getColors().isEmpty()) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < ColorUtils.getColors().size(); i++) {
                    ImageView imageView = new ImageView(this);
                    // The view id is the swatch's index and the tag carries the color value
                    // itself, so a listener given only the clicked view can recover both.
                    imageView.setId(i);
                    imageView.setTag(ColorUtils.getColors().get(i));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.drawable.img_color);
                    // One shared swatch image is tinted per color with a MULTIPLY filter, so the
                    // drawn color depends on both the image and the list value.
                    imageView.setColorFilter(new PorterDuffColorFilter(ColorUtils.getColors().get(i), PorterDuff.Mode.MULTIPLY));
                    linearLayout.addView(imageView);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // All swatches share one listener class, built with this activity; the clicked
                    // view's tag distinguishes them.
                    imageView.setOnClickListener(new AddtextItemClickListener(this));
                }
                colorScrollView.addView(linearLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Apply Color
     */
    final void applyTextColor(int color) {
        try {
            // A flat color has to remove any gradient or pattern first: the paint's shader takes
            // precedence over the text color when it is set. Both flags are cleared so the result
            // intent reports a plain color.
            if (shaderEnabled || patternEnabled) {
                previewTextView.getPaint().setShader(null);
                previewTextView.setTextColor(color);
                // textColor is recorded in both branches, so it always holds the last chosen flat
                // color even when a gradient was active before.
                textColor=color;
                shaderEnabled=false;
                patternEnabled=false;
            } else {
                previewTextView.setTextColor(color);
                textColor=color;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * List of Pattern
     */
    private void setupPatternList() {
        try {

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Each pattern tile's listener receives its position in AppResources.patterns, which
            // is also the order in which initPatterns adds the 52 drawables.
            for (int i = 0; i < AppResources.patterns.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each tile is decoded through AppResources.loadBitmap with the pattern's drawable
                // id and a 90 by 90 request, then shown in a 100 by 100 pixel view with center
                // crop.
                imageView.setImageBitmap(AppResources.loadBitmap(getResources(), AppResources.patterns
                        .get(i).getValue(), 90, 90));
                linearLayout.addView(imageView);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                imageView.setOnClickListener(new AddtextShaderClickListener(this, i));

            }
            patternScrollView.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {

            // Done packs the current state into the result and closes the screen; any other item,
            // such as home, is left to the superclass.
            case R.id.addtext_done:

                Intent dataIntent = new Intent();
                // The text comes from the preview view, not from the previewText field, so it is
                // whatever the preview shows at this moment.
                dataIntent.putExtra("TEXT", previewTextView.getText().toString());
                dataIntent.putExtra("TEXT_COLOR", textColor);
                dataIntent.putExtra("TEXT_TYPEFACE_POS", typefaceIndex);
                dataIntent.putExtra("TEXT_PATTERN_POS", patternIndex);
                // Both flags are sent along with their positions so the caller can tell which of
                // flat color, pattern or gradient is active; the positions are sent even when
                // their flag is false.
                dataIntent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                dataIntent.putExtra("TEXT_SHADER_POS",shaderPos);
                dataIntent.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
                setResult(Activity.RESULT_OK, dataIntent);
                finish();
                return true;

            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initPatterns() {
        try {
            // AppResources.patterns is static and outlives this activity, so it is filled only
            // when empty; opening the screen again does not add the 52 entries a second time.
            if (AppResources.patterns.isEmpty()) {
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern1));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern2));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern3));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern4));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern5));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern6));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern7));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern8));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern9));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern10));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern11));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern12));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern13));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern14));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern15));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern16));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern17));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern18));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern19));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern20));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern21));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern22));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern23));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern24));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern25));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern26));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern27));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern28));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern29));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern30));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern31));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern32));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern33));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern34));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern35));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern36));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern37));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern38));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern39));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern40));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern41));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern42));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern43));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern44));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern45));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern46));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern47));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern48));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern49));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern50));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern51));
                AppResources.patterns.add(new ValueHolder(R.drawable.pattern52));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Show Dialog and Add New Text
     */
    final void showAddTextDialog() {
        try {
            // The dialog view is inflated with no parent because AlertDialog attaches it itself
            // through setView.
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                    this, R.style.AlertNativeStyle);
            dialogBuilder.setTitle("Add New Text");
            dialogBuilder.setView(view);
            // The field is replaced every time the dialog opens, so it always points at the edit
            // box of the newest dialog.
            textEditText = view.findViewById(R.id.edt_addtext);
            textEditText.requestFocus();
            textEditText.setHint("Enter Text");
            textEditText.setTextColor(Color.parseColor("#4d6571"));
            // Confirm and cancel are separate listener objects, each given this activity.
            dialogBuilder.setPositiveButton("OK", new AddtextTextDialogListener(this));
            dialogBuilder.setNegativeButton("CANCEL", new AddtextDismissListener(this));
            dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void applyShader(int pos) {
        // Starts as an empty array; a pos outside 0 to 13 leaves it empty, and the LinearGradient
        // constructor then throws because it needs at least two colors, which the catch below
        // prints and no shader is applied.
        int[] shaderColor=new int[0];
        try {
            // When shaderEnabled is false the method leaves the preview unchanged.
            if(shaderEnabled)
            {
                if (pos == 0) {
                    shaderColor = ColorUtils.getRainbowGradient();
                } else if (pos == 1) {
                    shaderColor = ColorUtils.getYellowOrangeGradient();
                } else if (pos == 2) {
                    shaderColor = ColorUtils.getRedBlueGradient();
                } else if (pos == 3) {
                    shaderColor = ColorUtils.getOrangePinkGradient();
                } else if (pos == 4) {
                    shaderColor = ColorUtils.getTealGreyGradient();
                } else if (pos == 5) {
                    shaderColor = ColorUtils.getCyanBlueGradient();
                } else if (pos == 6) {
                    shaderColor = ColorUtils.getYellowGreenGradient();
                } else if (pos == 7) {
                    shaderColor = ColorUtils.getLtBlueGreenGradient();
                } else if (pos == 8) {
                    shaderColor = ColorUtils.getDpOrangeBlueGreyGradient();
                } else if (pos == 9) {
                    shaderColor = ColorUtils.getDpOrangePurpleGradient();
                } else if (pos == 10) {
                    shaderColor = ColorUtils.getTealPinkGradient();
                } else if (pos == 11) {
                    shaderColor = ColorUtils.getPurpleOrangeGradient();
                } else if (pos == 12) {
                    shaderColor = ColorUtils.getTealLightBlueGradient();
                } else if (pos == 13) {
                    shaderColor = ColorUtils.getCyanLightGreenGradient();
                }
                // The ramp runs vertically over 150 pixels with no explicit stops, so the colors
                // are spaced evenly, and MIRROR tiling reflects it, so on taller text the colors
                // sweep across the ramp and back every 150 pixels.
                final Shader shader = new LinearGradient(0, 0, 0, 150, shaderColor, null, Shader.TileMode.MIRROR);
                final Matrix matrix = new Matrix();
                // The rotation is applied through the shader's local matrix, so it turns the
                // gradient about the origin without touching the text itself.
                matrix.setRotate(180);
                shader.setLocalMatrix(matrix);
                // The view draws through a software layer that uses its own paint, the same paint
                // that receives the shader below.
                previewTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, previewTextView.getPaint());
                // Setting the text again asks the view to redraw; that draw happens later on the
                // UI thread, after the next line has already put the shader on the paint, so the
                // gradient appears at once.
                setPreviewText(previewTextView.getText().toString());
                previewTextView.getPaint().setShader(shader);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void setPreviewText(String textString) {
        try {
            // A non-empty string replaces the preview text; an empty one keeps the current text
            // but still sets it again, which makes the TextView lay out and redraw.
            if (!textString.equals("")) {
                previewTextView.setText(textString);
            } else {
                String string = previewTextView.getText().toString();
                previewTextView.setText(string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Load AdView
     */
    private void loadAd() {
        // Ads load only when the isAdVisible boolean resource is true; otherwise the banner view
        // is left with no request and no listener.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            bannerAdView.loadAd(adRequest);
            // The ad listener is set after loadAd is called, and is handed this activity.
            bannerAdView.setAdListener(new AddtextAdListener(this));
        }
    }
}
