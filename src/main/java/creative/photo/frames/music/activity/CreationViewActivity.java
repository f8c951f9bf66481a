/*
 * Lists the folder named by the "filepath" extra once, in onCreate, into the static arrays files
 * and filePaths, and pages through them with a ViewPager. The label shows the current page counted
 * from 1 over files.length. deleteCurrentImage deletes the file on disk and drops its page through
 * the adapter, then closes the screen if nothing is left or refreshes the label otherwise. Each
 * page is a Fragment_comman that loads one path with Glide.
 */
package creative.photo.frames.music.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import creative.photo.frames.music.R;

import java.io.File;

/**
 * Pages through the creations folder ("filepath"), starting at "position"; the shown picture can
 * be deleted.
 */
public class CreationViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so they are shared by every instance and keep the last listing after the activity
     * closes. They start as empty arrays, so no read finds null.
     */
    static File[] files = new File[0];
    static String[] filePaths = new String[0];
    View adContainer;
    ViewPager pager;
    private ViewerPagerAdapter adapter;
    private TextView positionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_view);
        // listFiles returns null when the path is not a readable directory, and that case becomes
        // an empty array. The listing has no guaranteed order, so "position" picks whatever file
        // sits at that index.
        File[] listed = new File(getIntent().getStringExtra("filepath")).listFiles();
        files = listed == null ? new File[0] : listed;
        filePaths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            filePaths[i] = files[i].getAbsolutePath();
        }
        positionText = (TextView) findViewById(R.id.txt_creation_position);
        pager = (ViewPager) findViewById(R.id.pager_creation);
        adapter = new ViewerPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PagePositionListener(this));
        // ViewPager clamps an out-of-range index, and the default of 0 opens the first page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Called directly, so the label is right even when no page change is reported for the
        // first item.
        onPageChanged();
        findViewById(R.id.btn_creation_view_delete).setOnClickListener(this);
        adContainer = findViewById(R.id.creation_view_adView);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            ((AdView) adContainer).setAdListener(new CreationViewAdListener(this));
            ((AdView) adContainer).loadAd(new AdRequest.Builder().build());
        }
    }

    void onPageChanged() {
        // For example, the third page of seven shows "3 / 7".
        positionText.setText((pager.getCurrentItem() + 1) + " / " + files.length);
    }

    void deleteCurrentImage() {
        int current = pager.getCurrentItem();
        // Relies on files being non-empty, since the index comes from the pager.
        files[current].delete();
        adapter.removePage(current);
        // Once no pictures remain, the screen closes instead of showing an empty pager.
        if (files.length == 0) {
            finish();
        } else {
            onPageChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click on a registered view asks for confirmation, and only the delete button is
        // registered.
        new AlertDialog.Builder(this, R.style.AlertNativeStyle)
                .setTitle("Delete")
                .setMessage("Delete this picture?")
                .setPositiveButton("YES", new DeleteConfirmListener(this))
                .setNegativeButton("NO", new ViewDialogDismissListener(this))
                .show();
    }

    @Override
    protected void onDestroy() {
        // A late ad callback must not reach the views of a closed screen.
        ((AdView) adContainer).setAdListener(new CreationViewEmptyAdListener(this));
        super.onDestroy();
    }

    /** One page: the picture at "position" of the given paths. */
    public static class Fragment_comman extends Fragment {

        ImageView imageView;

        /**
         * The empty public constructor lets the system recreate the fragment, which then takes its
         * data only from the arguments set in newInstance.
         */
        public Fragment_comman() {
        }

        static Fragment_comman newInstance(int position, String[] paths) {
            Fragment_comman fragment = new Fragment_comman();
            Bundle args = new Bundle();
            args.putInt("position", position);
            // Each page's arguments carry the whole path array, so a recreated page shows the same
            // path even if the static arrays have changed.
            args.putStringArray("paths", paths);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The position must lie inside the stored array, or this throws
            // ArrayIndexOutOfBoundsException.
            String path = getArguments().getStringArray("paths")[getArguments().getInt("position")];
            imageView.setContentDescription(path);
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request ends
            // when the page is destroyed.
            Glide.with(this).load(path).listener(new ImageLoadListener(this)).into(imageView);
            return imageView;
        }
    }
}
