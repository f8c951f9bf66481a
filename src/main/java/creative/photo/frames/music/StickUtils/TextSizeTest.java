package creative.photo.frames.music.StickUtils;

import android.graphics.RectF;

/**
 * A negative result means the size fits and a positive result means it does not.
 */
interface TextSizeTest
{

    public abstract int fitTextSize(int i, RectF rectf);
}
