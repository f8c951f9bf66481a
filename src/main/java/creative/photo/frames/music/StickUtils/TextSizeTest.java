/*
 * Contract for checking whether text at a given size fits an available rectangle.
 */
package creative.photo.frames.music.StickUtils;

import android.graphics.RectF;

interface TextSizeTest
{

    int fitTextSize(int textSize, RectF available);
}
