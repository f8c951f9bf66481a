/*
 * Records the tapped smiley in SmileyActivity by setting smileySelected and selectedPosition,
 * highlights the tapped cell at once and marks that position checked in the grid.
 */
package creative.photo.frames.holi.activity;

import android.view.View;
import android.widget.AdapterView;

import creative.photo.frames.music.R;

class SmileyItemClickListener implements AdapterView.OnItemClickListener
{
    final SmileyActivity activity;

    SmileyItemClickListener(SmileyActivity smileyActivity){
        this.activity = smileyActivity;
    }
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        activity.smileySelected = true;
        activity.selectedPosition = position;
        // Only the tapped view is highlighted here; other cells lose their highlight when the
        // adapter builds them again.
        v.setBackgroundResource(R.drawable.smiley_selector);
        activity.smileyGrid.setItemChecked(position, true);
    }
}
