package creative.photo.frames.music.activity;

import android.view.View;

class AddtextItemClickListener implements android.view.View.OnClickListener {

    final AddtextActivity activity;

    AddtextItemClickListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each swatch must carry its color value as an Integer tag. A null tag would fail on
        // unboxing.
        int color = (Integer) view.getTag();
        activity.applyTextColor(color);
    }
}
