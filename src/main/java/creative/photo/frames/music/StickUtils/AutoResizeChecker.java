/*
 * Measures the owning AutoResizeTextView's text at a trial size and reports whether it fits a
 * rectangle, so a caller can compare sizes. It works through the view's shared fields. It writes
 * the trial size into the view's paint and the measured extent into its textRect, and both stay
 * changed after each call.
 */
package creative.photo.frames.music.StickUtils;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

class AutoResizeChecker
        implements TextSizeTest {

    final AutoResizeTextView textView;

    AutoResizeChecker(AutoResizeTextView autoResizeTextView) {
        textView = autoResizeTextView;
    }

    // Returns -1 when the text at the given size fits inside rectF, 1 otherwise.
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int fitTextSize(int textSize, RectF rectF)
    {
        textView.paint.setTextSize(textSize);
        String str = textView.getText().toString();
        // For a single line, height is the font's line spacing and width is the full unwrapped
        // width, so an overlong line fails the fit.
        if (textView.getMaxLines() == 1)
        {
            textView.textRect.bottom = textView.paint.getFontSpacing();
            textView.textRect.right = textView.paint.measureText(str);
        } else
        {
            // Wraps at widthLimit with the view's spacing; a maxLines of -1 means no line limit.
            // Too many lines returns 1 before textRect is touched.
            StaticLayout staticLayout = new StaticLayout(str, textView.paint, textView.widthLimit, Layout.Alignment.ALIGN_NORMAL, textView.spacingMult, textView.spacingAdd, true);
            if (textView.getMaxLines() != -1 && staticLayout.getLineCount() > textView.getMaxLines())
                return 1;
            textView.textRect.bottom = staticLayout.getHeight();
            // Width is the widest wrapped line, truncated to int; with no lines it stays -1.
            int widest = -1;
            for (int line = 0; line < staticLayout.getLineCount(); line++)
                if (widest < staticLayout.getLineWidth(line))
                    widest = (int)staticLayout.getLineWidth(line);

            textView.textRect.right = widest;
        }
        // Moves the measured box to the origin so contains() tests it against rectF as if both
        // started at 0,0.
        textView.textRect.offsetTo(0.0F, 0.0F);
        if (rectF.contains(textView.textRect))
            return -1;
        else
            return 1;
    }
}
