/*
 * Records a tapped smiley in the activity by setting smileySelected and selectedPosition. It
 * paints the tapped cell with the selector background and marks it checked in the grid, which
 * matches how SmileyAdapter draws the selected position.
 */
package creative.photo.frames.buddhapurnima.activity;

import android.view.View;
import android.widget.AdapterView;

import creative.photo.frames.music.R;

class SmileyItemClickListener implements AdapterView.OnItemClickListener {
    final SmileyActivity activity;

    SmileyItemClickListener(SmileyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.smileySelected = true;
        activity.selectedPosition = position;

        view.setBackgroundResource(R.drawable.smiley_selector);
        activity.smileyGrid.setItemChecked(position, true);
    }
}
