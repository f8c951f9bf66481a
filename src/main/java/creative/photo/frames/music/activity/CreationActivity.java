/*
 * Shows the creations folder in a three-column RecyclerView through GalleryAdapter and rescans it
 * with GalleryScanTask on every resume. The activity swaps between a default and a selection
 * toolbar, while the adapter holds the paths and the selected positions. Delete asks for
 * confirmation, and its YES listener calls deleteSelected, which removes files and adapter
 * entries, leaves selection mode and updates the empty message. A banner ad loads only when the
 * isAdVisible bool is true.
 */
package creative.photo.frames.music.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import creative.photo.frames.music.R;
import creative.photo.frames.music.utils.FrameAssets;

import java.io.File;
import java.util.List;

/**
 * The saved creations in a grid. A tap opens one; a long press starts selecting, and the
 * selection can be deleted.
 */
public class CreationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Cleared in leaveSelectionMode together with the toolbar swap, so the flag and the visible
     * toolbar change in step.
     */
    boolean isSelectionMode = false;
    String filePath;
    RecyclerView recyclerView;
    View defaultLayout, selectionLayout, adContainer;
    private View emptyView;
    private GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FrameAssets.folderName + "/";
        defaultLayout = findViewById(R.id.layout_creation_default);
        selectionLayout = findViewById(R.id.layout_creation_selection);
        emptyView = findViewById(R.id.txt_creation_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_creation);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GalleryAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_creation_delete).setOnClickListener(this);
        findViewById(R.id.btn_creation_cancel).setOnClickListener(this);
        adContainer = findViewById(R.id.creation_adView);
        // When the flag is false, no listener is set and no ad is requested here, but onDestroy
        // still replaces the listener.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            ((AdView) adContainer).setAdListener(new CreationActivityAdListener(this));
            ((AdView) adContainer).loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listed again on each return, so pictures deleted in the viewer are gone.
        new GalleryScanTask(this, adapter).execute();
    }

    void toggleSelection(int position) {
        adapter.toggleSelection(position);
    }

    void onScanFinished() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Deletes the selected creations, last position first so the earlier positions stay valid. */
    void deleteSelected() {
        List<Integer> positions = adapter.getSelectedPositions();
        // For example, with positions 1, 4 and 6 selected, 6 goes first, then 4, then 1; removing
        // 1 first would shift the other two. This requires getSelectedPositions to return the
        // positions in ascending order.
        for (int i = positions.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            // The file is deleted before its entry is dropped, and the entry is removed whatever
            // delete returns.
            new File(adapter.paths.get(position)).delete();
            adapter.removePath(position);
        }
        // Afterwards the default toolbar returns and the empty message is updated for the new
        // count.
        leaveSelectionMode();
        onScanFinished();
    }

    private void leaveSelectionMode() {
        adapter.clearSelection();
        isSelectionMode = false;
        selectionLayout.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_creation_cancel) {
            leaveSelectionMode();
        } else if (adapter.getSelectedCount() > 0) {
            new AlertDialog.Builder(this, R.style.AlertNativeStyle)
                    .setTitle("Delete")
                    .setMessage("Delete the selected pictures?")
                    .setPositiveButton("YES", new CreationDeleteListener(this))
                    .setNegativeButton("NO", new CreationDismissListener(this))
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // A late ad callback must not reach the views of a closed screen.
        ((AdView) adContainer).setAdListener(new CreationActivityEmptyAdListener(this));
        super.onDestroy();
    }
}
