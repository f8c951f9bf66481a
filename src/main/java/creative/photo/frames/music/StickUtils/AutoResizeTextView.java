/*
 * Keeps the size asked for in maxTextSize and a floor of 8 sp in minTextSize, and recomputes the
 * shown size whenever the text, the view's size or the requested size changes. adjustTextSize
 * measures the box inside the compound padding, then fittingSize binary-searches whole pixel sizes
 * between floor and maximum, asking the TextSizeTest about each one. The chosen size goes through
 * the superclass setter, so it never overwrites maxTextSize.
 */
package creative.photo.frames.music.StickUtils;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text takes the largest size, up to the one set, that fits inside the view.
 * AutoResizeChecker tests each candidate size.
 */
public class AutoResizeTextView extends TextView {

    /**
     * A working copy of the view's paint, refreshed from getPaint() before each fit so it carries
     * the current typeface and style.
     */
    TextPaint paint;
    RectF textRect = new RectF();
    int widthLimit;
    /**
     * Mirror the values passed to setLineSpacing, starting at the platform defaults of 1 and 0.
     */
    float spacingMult = 1.0f;
    float spacingAdd = 0.0f;
    private final RectF availableRect = new RectF();
    /**
     * Created during field initialisation, which runs before the constructor body assigns paint.
     */
    private final TextSizeTest sizeTest = new AutoResizeChecker(this);
    private float maxTextSize;
    private final float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        // paint stays null until this line, and adjustTextSize returns early while it is null.
        paint = new TextPaint(getPaint());
        maxTextSize = getTextSize();
        // 8 sp converted to pixels for this screen; the search never picks a size below it.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Converted to pixels to become the upper bound of the search, while the size actually
        // shown is set only inside adjustTextSize.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingMult = mult;
        spacingAdd = add;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        adjustTextSize();
    }

    private void adjustTextSize() {
        // Until the view is laid out there is no box to fit, and the text keeps the set size.
        if (paint == null || getWidth() <= 0 || getHeight() <= 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            return;
        }
        paint.set(getPaint());
        // Measured size minus compound padding gives the area the text may occupy.
        widthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        availableRect.right = widthLimit;
        availableRect.bottom = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Sizes are cut to whole pixels, so a 17.5 px maximum is searched only up to 17.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittingSize((int) minTextSize, (int) maxTextSize, availableRect));
    }

    /** Binary search for the largest size in [low, high] that fits, or low when none does. */
    private int fittingSize(int low, int high, RectF available) {
        int best = low;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows.
            int middle = (low + high) >>> 1;
            // A negative result means the size fits, so the search moves up; otherwise it moves
            // down. For example, with low 10, high 20 and sizes up to 14 fitting: 15 fails, 12
            // fits, 13 fits, 14 fits, and the loop ends with best at 14.
            if (sizeTest.fitTextSize(middle, available) < 0) {
                best = middle;
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        return best;
    }
}
