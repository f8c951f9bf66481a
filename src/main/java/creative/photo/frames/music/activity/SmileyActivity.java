/*
 * Screen state is the shown category, kept as a string "1" to "8" that is also each tab's tag,
 * plus selectedIndex and itemSelected. showCategory resets the selection, highlights the tab whose
 * tag matches and swaps the grid adapter to that category's stickers. The add button returns a
 * result only once itemSelected is true; otherwise tapping it does nothing.
 */
package creative.photo.frames.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.FrameAssets;

/**
 * Sticker picker: a grid of one category's stickers at a time. Add returns the category ("1" to
 * "8") and the picked sticker's position.
 */
public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index i holds category i+1; for example "3" maps to CATEGORIES[2], which is smileys3.
     */
    static final Integer[][] CATEGORIES = {FrameAssets.smileys1, FrameAssets.smileys2, FrameAssets.smileys3,
            FrameAssets.smileys4, FrameAssets.smileys5, FrameAssets.smileys6, FrameAssets.smileys7, FrameAssets.smileys8};
    /**
     * -1 means no sticker is chosen. itemSelected, not this value, decides whether add returns.
     */
    int selectedIndex = -1;
    boolean itemSelected = false;
    GridView smileyGrid;
    LinearLayout tabs;
    View adView;
    String category = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        smileyGrid = (GridView) findViewById(R.id.grid_smiley);
        smileyGrid.setOnItemClickListener(new SmileyItemClickListener(this));
        tabs = (LinearLayout) findViewById(R.id.layout_smiley_categories);
        // Tabs are numbered from 1 to match the category names; for example the third tab gets the
        // text "Set 3" and the tag "3".
        for (int i = 1; i <= CATEGORIES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText("Set " + i);
            tab.setTag(String.valueOf(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(this);
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        findViewById(R.id.btn_smiley_close).setOnClickListener(new SmileyDoneListener(this));
        findViewById(R.id.btn_smiley_add).setOnClickListener(this);
        adView = findViewById(R.id.smiley_adView);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            ((AdView) adView).setAdListener(new SmileyAdListener(this));
            ((AdView) adView).loadAd(new AdRequest.Builder().build());
        }
        // Called after the tabs exist, so the first tab's highlight can be applied.
        showCategory("1");
    }

    void showCategory(String name) {
        category = name;
        selectedIndex = -1;
        itemSelected = false;
        // Drops the grid's checked state, so a position chosen in the previous category does not
        // stay marked.
        smileyGrid.clearChoices();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Tag and name are both strings, so equals compares their contents. Every other tab
            // gets 0, a transparent background.
            tab.setBackgroundColor(name.equals(tab.getTag()) ? ContextCompat.getColor(this, R.color.colorSelected) : 0);
        }
        // "8" gives index 7, the last entry of CATEGORIES.
        smileyGrid.setAdapter(new SmileyAdapter(this, this, CATEGORIES[Integer.parseInt(name) - 1]));
    }

    @Override
    public void onClick(View view) {
        // Every view using this listener apart from the add button is a tab, so its tag is a
        // category name.
        if (view.getId() != R.id.btn_smiley_add) {
            showCategory((String) view.getTag());
        } else if (itemSelected) {
            Intent result = new Intent();
            // The two extras carry the category string and the position inside that category, not
            // an index across all categories.
            result.putExtra("CATAGORY_NAME", category);
            result.putExtra("SELECT_SMILEY_POSITION", selectedIndex);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
