/*
 * A text sticker whose content is an AutoResizeTextView, created once by createContentView and
 * reused after that. The typeface, shader, text and getText methods do nothing or return null
 * while that view is missing, but settextcolor has no such check. Pattern shaders come from
 * AppResources bitmaps and gradient shaders from ColorCombinations palettes; both are set on the
 * text view's paint. setTextOpacity hides the other panels, shows the opacity panel and points the
 * shared seek bar at this sticker.
 */
package creative.photo.frames.music.StickUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import creative.photo.frames.music.utils.AppResources;
import creative.photo.frames.music.utils.ColorCombinations;

/**
 * A text sticker. Each instance keeps the editing panels it was built with.
 */
public class StickerTextView extends StickerView {              //class for text layout

    /**
     * Only the panel constructor sets this.
     */
    Context context2;
    public LinearLayout shapePanel, framePanel, opacityPanel, navigationPanel, effectPanel;
    /**
     * Assigned during the superclass constructor through createContentView; the field has no
     * initializer, so that value survives this class's field initialization.
     */
    AutoResizeTextView textView;
    SeekBar opacitySeekBar;

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityPanel, LinearLayout navigationPanel,
                           LinearLayout shapePanel, LinearLayout framePanel, LinearLayout effectPanel) {
        super(context);
        context2 = context;
        this.opacityPanel = opacityPanel;
        this.opacitySeekBar = opacitySeekBar;
        this.navigationPanel = navigationPanel;
        this.shapePanel = shapePanel;
        this.framePanel = framePanel;
        this.effectPanel = effectPanel;
    }

    /**
     * This constructor and the next leave the panels and seek bar null, so setTextOpacity needs
     * the panel constructor.
     */
    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Divides by scaledDensity: at a scaled density of 2.0, 48 px gives 24 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    public void setTextOpacity() {
        navigationPanel.setVisibility(View.GONE);
        shapePanel.setVisibility(View.GONE);
        framePanel.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
        opacityPanel.setVisibility(View.VISIBLE);
        // Replaces any earlier listener on the shared seek bar, so it then drives only this
        // sticker.
        opacitySeekBar.setOnSeekBarChangeListener(new TextOpacityChangeListener(this));
    }

    @Override
    public View createContentView() {
        // Returning the same view keeps isFlipped in the base class reading the view that is
        // actually shown.
        if (textView != null) {
            return textView;
        }

        textView = new AutoResizeTextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes sp units.
        textView.setTextSize(800);
        textView.setShadowLayer(0f, -1, 1, Color.DKGRAY);
        FrameLayout.LayoutParams textLayoutparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centres the text view within the sticker frame that holds it.
        textLayoutparams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textLayoutparams);
        return textView;
    }

    @Override
    protected void setEditable(boolean changeVisibility) {
        super.setEditable(changeVisibility);
    }

    public void settypeface(Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * index indexes AppResources.patterns, and the bitmap repeats on both axes. Passing enabled
     * false removes any shader so the plain text colour shows again.
     */
    public void setshader(int index, boolean enabled) {

        if (textView != null) {
            if (enabled) {
                // Decodes a fresh bitmap on every call; an index outside patterns throws from get.
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                        AppResources.patterns.get(index).getValue());
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textView.getPaint().setShader(shader);
            } else {
                textView.getPaint().setShader(null);
            }
        }
    }

    /**
     * index picks palette 0..13. Any other index leaves an empty array, and LinearGradient throws
     * for fewer than two colours. The catch then prints the error and keeps the old shader.
     * enabled false changes nothing.
     */
    public void setColorCombinationShaderAddText(int index, boolean enabled) {
        if (enabled) {
            int[] combinationColors = new int[0];
            try {
                if (index == 0) {
                    combinationColors = ColorCombinations.combination0();
                } else if (index == 1) {
                    combinationColors = ColorCombinations.combination1();
                } else if (index == 2) {
                    combinationColors = ColorCombinations.combination2();
                } else if (index == 3) {
                    combinationColors = ColorCombinations.combination3();
                } else if (index == 4) {
                    combinationColors = ColorCombinations.combination4();
                } else if (index == 5) {
                    combinationColors = ColorCombinations.combination5();
                } else if (index == 6) {
                    combinationColors = ColorCombinations.combination6();
                } else if (index == 7) {
                    combinationColors = ColorCombinations.combination7();
                } else if (index == 8) {
                    combinationColors = ColorCombinations.combination8();
                } else if (index == 9) {
                    combinationColors = ColorCombinations.combination9();
                } else if (index == 10) {
                    combinationColors = ColorCombinations.combination10();
                } else if (index == 11) {
                    combinationColors = ColorCombinations.combination11();
                } else if (index == 12) {
                    combinationColors = ColorCombinations.combination12();
                } else if (index == 13) {
                    combinationColors = ColorCombinations.combination13();
                }

                // Vertical gradient over 150 pixels that mirrors beyond that range, then rotated
                // 180 degrees about the origin.
                Shader textShader = new LinearGradient(0, 0, 0, 150,
                        combinationColors, null, Shader.TileMode.MIRROR);
                Matrix matrix = new Matrix();
                matrix.setRotate(180);
                textShader.setLocalMatrix(matrix);
                textView.getPaint().setShader(textShader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other setters, this does not check textView for null.
     */
    public void settextcolor(int color) {
        // Colour 0 (fully transparent) is replaced by opaque black.
        if (color == 0) {
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setTextColor(color);
        }
    }

    public String getText() {
        if (textView != null) {
            return textView.getText().toString();
        }
        return null;
    }

    public void settext(String s) {
        if (textView != null) {
            textView.setText(s);
        }
    }

}
