/*
 * Records the tapped smiley as selected on the activity, highlights the tapped cell at once and
 * marks it checked in the grid; the adapter reads selectedIndex for the highlight on later binds.
 */
package creative.photo.frames.music.activity;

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
        activity.itemSelected = true;
        activity.selectedIndex = position;
        view.setBackgroundResource(R.drawable.smiley_selector);
        activity.smileyGrid.setItemChecked(position, true);
    }
}
