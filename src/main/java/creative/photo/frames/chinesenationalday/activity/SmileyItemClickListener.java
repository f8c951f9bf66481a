/*
 * Records a tapped smiley cell on the activity by setting smileySelected and selectedPosition,
 * then highlights the cell at once and marks it checked in the grid. SmileyAdapter reads
 * selectedPosition to redraw highlights on later binds.
 */
package creative.photo.frames.chinesenationalday.activity;

import android.view.View;
import android.widget.AdapterView;

import creative.photo.frames.music.R;

class SmileyItemClickListener implements AdapterView.OnItemClickListener {
    final SmileyActivity activity;

    SmileyItemClickListener(SmileyActivity smileyActivity) {
        this.activity = smileyActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.smileySelected = true;
        this.activity.selectedPosition = i;
        view.setBackgroundResource(R.drawable.smiley_selector);
        this.activity.smileyGrid.setItemChecked(i, true);
    }
}
