/*
 * Applies the tapped shape as a mask to the selected image. After three guards, it stores the new
 * shape position on the shape item whose view id matches the current effect. It then rebuilds that
 * image view's background from the masked bitmap at the slider's opacity.
 */
package creative.photo.frames.music.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import creative.photo.frames.music.ShapeUtils.ShapeItem;
import creative.photo.frames.music.utils.AppResources;

class ShapeItemClickListener implements android.view.View.OnClickListener {

    final ShapeGalleryAdapter adapter;
    final ShapeViewHolder holder;

    ShapeItemClickListener(ShapeGalleryAdapter adapter, ShapeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            int effectId = adapter.activity.getCurrentEffect();
            if (adapter.activity.editLayout.getChildCount() == 1) {
                Toast.makeText(this.adapter.activity.getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
            } else if (!adapter.activity.imageSelected) {
                Toast.makeText(adapter.activity.getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
            } else if (effectId != -1) {
                // The loop does not stop at the first match, so every item with this view id is
                // updated.
                for (int i = 0; i < AppResources.shapeItems.size(); i++) {
                    if (AppResources.shapeItems.get(i).getViewId() == effectId) {
                        ShapeItem shapeItem = AppResources.shapeItems.get(i);
                        // shapeItem is the same object just updated, so getShapeIndex below
                        // returns the tapped adapter position.
                        AppResources.shapeItems.get(i).setShapeIndex(holder.getAdapterPosition());
                        Bitmap bitmap = adapter.activity.createMaskedBitmap(shapeItem.getShapeIndex(), shapeItem.getBitmap());
                        ImageView imageView = shapeItem.getImageView();
                        imageView.setBackground(null);
                        imageView.setBackground(new BitmapDrawable(this.adapter.activity.getResources(), bitmap));
                        // The seek bar's progress is used directly as the drawable alpha, which
                        // accepts 0 to 255.
                        imageView.getBackground().setAlpha(adapter.activity.opacitySeekBar.getProgress());
                        // Both cached bitmaps are cleared together whenever effectBitmap was set.
                        if (adapter.activity.effectBitmap != null) {
                            adapter.activity.effectBitmap = null;
                            adapter.activity.maskBitmap = null;
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from building the masked bitmap is caught here and only printed,
            // so the tap does not end the app.
            e.printStackTrace();
        }
    }
}
