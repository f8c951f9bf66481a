/*
 * Covers what follows the editor: saving the composed picture, the final screen's wallpaper and
 * share buttons, and the creations list and viewer over the saved files. Every test starts with an
 * empty creations folder under external storage, the folder the save writes to. The screens share
 * static state through AppResources (finalBitmap, imagePath, shapeItems), which tearDown clears.
 * press clicks a button on the latest AlertDialog and then runs whatever that click posted to the
 * main looper.
 */
package creative.photo.frames.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import creative.photo.frames.music.activity.CreationActivity;
import creative.photo.frames.music.activity.CreationViewActivity;
import creative.photo.frames.music.activity.EditActivity;
import creative.photo.frames.music.activity.FinalActivity;
import creative.photo.frames.music.utils.AppResources;
import creative.photo.frames.music.utils.FrameAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Saving the picture, wallpaper, share, and the creations list and viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SaveAndCreationsTest {

    private File folder;

    @Before
    public void emptyCreationsFolder() {
        // listFiles gives null when the folder does not exist, which the loop condition allows
        // for; mkdirs then makes sure it exists.
        folder = new File(Environment.getExternalStorageDirectory(), FrameAssets.folderName);
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        folder.mkdirs();
    }

    @After
    public void tearDown() {
        AppResources.shapeItems.clear();
        // imagePath is static and set by saving, so it is cleared so one test's saved file cannot
        // stand in for another's.
        AppResources.imagePath = null;
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The dialog's actions post work to the main looper, and idling runs it before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File[] creations(int count) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // Colours 0xFF000000, 0xFF404040 and 0xFF808080 for i = 0, 1, 2, so each picture
            // differs.
            files[i] = TestSupport.picture(folder, 40, 40, 0xFF000000 | (i * 0x404040));
        }
        // Returns the folder's own listing, whose order is what the tests index by.
        return folder.listFiles();
    }

    private FinalActivity finalScreen() {
        // The final screen reads this static bitmap when it starts, so it must be set before the
        // activity is built. Its width of 60 is checked later against the lock wallpaper.
        AppResources.finalBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        AppResources.finalBitmap.eraseColor(0xFF4CAF50);
        return Robolectric.buildActivity(FinalActivity.class).setup().get();
    }

    @Test
    public void confirmingSavesTheComposedPictureAndShowsIt() throws Exception {
        EditActivity editor = EditorTest.openEditor();
        editor.findViewById(R.id.btn_confirmNAVMENU).performClick();
        // The positive button of the confirm dialog composes the picture and starts the final
        // screen.
        press(Dialog.BUTTON_POSITIVE);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), started.getComponent().getClassName());
        RelativeLayout edit = (RelativeLayout) editor.findViewById(R.id.relative_edit);
        // The composed bitmap takes the size of the editing area.
        assertEquals(edit.getWidth(), AppResources.finalBitmap.getWidth());

        FinalActivity screen = Robolectric.buildActivity(FinalActivity.class, started).setup().get();
        // By the time the final screen is set up, imagePath names the file written into the
        // creations folder.
        File saved = new File(AppResources.imagePath);
        assertEquals(folder, saved.getParentFile());
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(edit.getWidth(), file.getWidth());
        assertEquals(edit.getHeight(), file.getHeight());
        // Compared with ==, so the screen must show the very bitmap in AppResources, not a copy.
        assertTrue(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_final)).getDrawable()).getBitmap() == AppResources.finalBitmap);
    }

    @Test
    public void theSavedPictureBecomesTheHomeThenTheHomeAndLockWallpaper() {
        FinalActivity screen = finalScreen();
        WallpaperManager wallpapers = WallpaperManager.getInstance(screen);
        screen.findViewById(R.id.btn_final_wallpaper).performClick();
        press(Dialog.BUTTON_POSITIVE);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The positive choice sets only the home wallpaper and leaves the lock screen unset.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));

        screen.findViewById(R.id.btn_final_wallpaper).performClick();
        press(Dialog.BUTTON_NEUTRAL);
        // The neutral choice also sets the lock screen, with the 60-pixel-wide final bitmap.
        assertEquals(60, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
    }

    @Test
    public void shareSendsTheSavedPicture() {
        FinalActivity screen = finalScreen();
        screen.findViewById(R.id.btn_final_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file goes out through the app's FileProvider authority, not as a plain file
        // Uri.
        assertEquals("creative.photo.frames.music.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(AppResources.imagePath).getName()));
    }

    @Test
    public void selectedCreationsAreDeletedAfterConfirming() throws Exception {
        File[] files = creations(3);
        CreationActivity list = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_creation);
        // The list fills after setup, so it waits until the adapter has all three files and the
        // grid has bound three children.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);

        // A long press starts selection mode with item 0 selected; a plain click in that mode adds
        // item 2.
        grid.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_creation_selection).getVisibility());
        grid.getChildAt(2).performClick();
        list.findViewById(R.id.btn_creation_delete).performClick();
        press(Dialog.BUTTON_NEGATIVE);
        // Cancelling the confirmation deletes nothing.
        assertEquals(3, folder.listFiles().length);

        list.findViewById(R.id.btn_creation_delete).performClick();
        press(Dialog.BUTTON_POSITIVE);
        // Items 0 and 2 were selected, so only the middle file of the listing survives, and the
        // selection bar hides once the deletion is done.
        assertArrayEquals(new File[]{files[1]}, folder.listFiles());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.layout_creation_selection).getVisibility());
    }

    @Test
    public void aTappedCreationOpensTheViewerThatPagesAndDeletes() throws Exception {
        File[] files = creations(3);
        CreationActivity list = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_creation);
        TestSupport.waitUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The tapped item's index goes to the viewer as the "position" extra.
        assertEquals(1, opened.getIntExtra("position", -1));

        CreationViewActivity viewer = Robolectric.buildActivity(CreationViewActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager_creation);
        TextView position = (TextView) viewer.findViewById(R.id.txt_creation_position);
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based over the file count: page 1 of 3 reads "2 / 3".
        assertEquals("2 / 3", position.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3 / 3", position.getText().toString());

        viewer.findViewById(R.id.btn_creation_view_delete).performClick();
        press(Dialog.BUTTON_POSITIVE);
        assertFalse(files[2].exists());
        assertEquals(2, folder.listFiles().length);
        assertEquals(2, pager.getAdapter().getCount());
        // Deleting the last page leaves two files, and the counter then reads "2 / 2" for the new
        // last page.
        assertEquals("2 / 2", position.getText().toString());
    }
}
