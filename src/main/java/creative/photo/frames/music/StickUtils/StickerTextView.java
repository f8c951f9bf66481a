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

    Context context2;
    public LinearLayout shaderPanel, fontPanel, opacityPanel, colorPanel, alignPanel;
    AutoResizeTextView textView;
    SeekBar opacitySeekBar;

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout linearLayout, LinearLayout linearLayout01,
                           LinearLayout linearLayout03, LinearLayout linearLayout04, LinearLayout linearLayout05) {
        super(context);
        context2 = context;
        opacityPanel = linearLayout;
        this.opacitySeekBar = opacitySeekBar;
        colorPanel = linearLayout01;
        shaderPanel = linearLayout03;
        fontPanel = linearLayout04;
        alignPanel = linearLayout05;
    }

    /**
     * This constructor and the next leave the panels and seek bar unset, so setTextOpacity needs
     * the first constructor.
     */
    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, 30 px at a scaledDensity of 3.0 gives 10 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    public void setTextOpacity() {
        colorPanel.setVisibility(View.GONE);
        shaderPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        alignPanel.setVisibility(View.GONE);
        opacityPanel.setVisibility(View.VISIBLE);
        opacitySeekBar.setOnSeekBarChangeListener(new TextOpacityChangeListener(this));
    }

    @Override
    public View createContentView() {
        if (textView != null) {
            return textView;
        }

        textView = new AutoResizeTextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // The unit is sp, the TextView default.
        textView.setTextSize(800);
        textView.setShadowLayer(0f, -1, 1, Color.DKGRAY);
        FrameLayout.LayoutParams textLayoutparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
     * j indexes AppResources.patterns, and the bitmap repeats on both axes. Passing b false
     * removes any shader so the plain text colour shows again.
     */
    public void setshader(int j, boolean b) {

        if (textView != null) {
            if (b) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                        AppResources.patterns.get(j).getValue());
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textView.getPaint().setShader(shader);
            } else {
                textView.getPaint().setShader(null);
            }
        }
    }

    /**
     * i picks palette 0..13. Any other i leaves an empty array, and LinearGradient throws for
     * fewer than two colours. The catch then prints the error and keeps the old shader. b false
     * changes nothing.
     */
    public void setColorCombinationShaderAddText(int i, boolean b) {
        if (b) {
            int CombinationColors[] = new int[0];
            try {
                if (i == 0) {
                    CombinationColors = ColorCombinations.combination0();
                } else if (i == 1) {
                    CombinationColors = ColorCombinations.combination1();
                } else if (i == 2) {
                    CombinationColors = ColorCombinations.combination2();
                } else if (i == 3) {
                    CombinationColors = ColorCombinations.combination3();
                } else if (i == 4) {
                    CombinationColors = ColorCombinations.combination4();
                } else if (i == 5) {
                    CombinationColors = ColorCombinations.combination5();
                } else if (i == 6) {
                    CombinationColors = ColorCombinations.combination6();
                } else if (i == 7) {
                    CombinationColors = ColorCombinations.combination7();
                } else if (i == 8) {
                    CombinationColors = ColorCombinations.combination8();
                } else if (i == 9) {
                    CombinationColors = ColorCombinations.combination9();
                } else if (i == 10) {
                    CombinationColors = ColorCombinations.combination10();
                } else if (i == 11) {
                    CombinationColors = ColorCombinations.combination11();
                } else if (i == 12) {
                    CombinationColors = ColorCombinations.combination12();
                } else if (i == 13) {
                    CombinationColors = ColorCombinations.combination13();
                }

                // The gradient runs vertically over 150 px and mirrors beyond that. The 180 degree
                // rotation reverses its direction.
                Shader textShader = new LinearGradient(0, 0, 0, 150,
                        CombinationColors, null, Shader.TileMode.MIRROR);
                Matrix matrix = new Matrix();
                matrix.setRotate(180);
                textShader.setLocalMatrix(matrix);
                textView.getPaint().setShader(textShader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void settextcolor(int color) {
        // Colour 0 (fully transparent) is replaced by opaque black, 0xFF000000.
        if (color == 0) {
            textView.setTextColor(-16777216);
        } else {
            textView.setTextColor(color);
        }
    }

    /**
     * Returns null until the content view exists.
     */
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
