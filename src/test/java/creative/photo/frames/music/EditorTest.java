/*
 * Drives the start screen and the photo editor under Robolectric on a fixed 360×640 mdpi screen,
 * answering each activity request by hand. pick supplies a new picture for the picker request, and
 * crop then runs the real cropper on the next request and feeds its result back, so the two must
 * be called in that order. openEditor starts the editor the way the start screen does, and
 * SaveAndCreationsTest reuses it. Photos live both as children of relative_edit and in the static
 * AppResources.shapeItems list. The FrameAssets frame tables are static as well, so the test that
 * unlocks a frame puts them back when it ends.
 */
package creative.photo.frames.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.StandInRewardedVideoAd;
import com.standlib.crop.CropImageActivity;

import creative.photo.frames.music.ShapeUtils.ShapeView;
import creative.photo.frames.music.activity.EditActivity;
import creative.photo.frames.music.activity.MainActivity;
import creative.photo.frames.music.utils.AppResources;
import creative.photo.frames.music.utils.FrameAssets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The start screen and the photo editor: photos, shapes, frames, colour effect, handles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorTest {

    /**
     * The colour passed to TestSupport.picture for every photo, later looked for in masked and
     * drawn pixels to tell photo from empty area.
     */
    static final int PHOTO = 0xFF2060C0;

    @After
    public void tearDown() {
        // shapeItems is static and outlives each activity, so without this the photo count, and
        // with it the three-photo limit, would carry into the next test.
        AppResources.shapeItems.clear();
    }

    /** Answers the crop request that the host has just made with what the cropper returns. */
    static void crop(Activity host) {
        // Takes the request the host has just started and checks that it targets the cropper with
        // request code 203.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(203, request.requestCode);
        // The cropper is built from the very same intent and only created, which is enough for it
        // to set its result. A picked file it cannot read therefore yields its own failure result,
        // not a made-up one.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).create().get();
        shadowOf(host).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Answers the host's pick request with a new picture of the given size. */
    static void pick(Activity host, int width, int height) throws Exception {
        // Expects the picker request with request code 1. The picture is written to the host's
        // cache directory and its file Uri comes back as RESULT_OK data, after which the host
        // starts the crop request that crop answers.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(1, request.requestCode);
        File picture = TestSupport.picture(host.getCacheDir(), width, height, PHOTO);
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The editor opened on a square photo, as the start screen opens it. */
    static EditActivity openEditor() throws Exception {
        File picture = TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), 200, 200, PHOTO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FINAL_URI", Uri.fromFile(picture).toString());
        // setup() runs create, start and resume. The photo arrives later, so the wait below holds
        // until relative_edit has its one non-photo child plus the first photo, 2 in all.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        RelativeLayout edit = (RelativeLayout) editor.findViewById(R.id.relative_edit);
        TestSupport.waitUntil(() -> edit.getChildCount() == 2);
        return editor;
    }

    static ShapeView photo(EditActivity editor, int index) {
        // Child 0 of relative_edit is not a photo, so photo index 0 is child 1.
        return (ShapeView) ((RelativeLayout) editor.findViewById(R.id.relative_edit)).getChildAt(index + 1);
    }

    static Bitmap photoBitmap(ShapeView photo) {
        // The masked picture is kept as the BitmapDrawable background of the shape's image view.
        return ((BitmapDrawable) photo.getShapeImage().getBackground()).getBitmap();
    }

    static void click(RecyclerView list, int position) {
        // Nothing lays out views here. The list is measured and laid out at 1000×100, scrolled,
        // then laid out again so the holder for the target position is bound; after a single pass
        // an off-screen position would have no holder and the click would hit null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta state. The event is recycled once
        // dispatched, since the view has finished with it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static String dialogMessage() {
        // Reads the message view of the most recent dialog, so it works only for dialogs whose
        // layout holds txt_titleMessage.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.txt_titleMessage)).getText().toString();
    }

    @Test
    public void startPickCropOpensTheEditorWithTheMaskedPhotoUnderTheFirstFrame() throws Exception {
        // The full first run: start, pick a 300×200 picture, crop it, then open the editor with
        // the exact intent the start screen launched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_start).performClick();
        pick(main, 300, 200);
        crop(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        RelativeLayout edit = (RelativeLayout) editor.findViewById(R.id.relative_edit);
        TestSupport.waitUntil(() -> edit.getChildCount() == 2);

        Bitmap masked = photoBitmap(photo(editor, 0));
        // The source is 300×200, so equal sides show the crop fixes a 1:1 aspect.
        assertEquals("cropped 1:1", masked.getWidth(), masked.getHeight());
        assertTrue(TestSupport.isColor(masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2), PHOTO));
        // Pixel (2,2) lies outside a circle drawn in the square, so a round mask must leave it
        // fully transparent.
        assertEquals("outside the round first shape", 0, Color.alpha(masked.getPixel(2, 2)));
        ImageView frame = (ImageView) editor.findViewById(R.id.imageFrame);
        assertEquals(FrameAssets.frameImages[0], shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(20, ((RecyclerView) editor.findViewById(R.id.recyclerViewFrame)).getAdapter().getItemCount());
        assertEquals(FrameAssets.shapes.length, ((RecyclerView) editor.findViewById(R.id.recyclerViewShape)).getAdapter().getItemCount());
    }

    @Test
    public void addsUpToThreePhotosThroughPermissionPickAndCrop() throws Exception {
        EditActivity editor = openEditor();
        // With storage already granted, tapping add goes straight to the picker and no permission
        // request comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int added = 2; added <= 3; added++) {
            editor.findViewById(R.id.btn_addNAVMENU).performClick();
            pick(editor, 120, 90);
            crop(editor);
            assertEquals(added, AppResources.shapeItems.size());
            // Child count is always one more than the photo count because of the non-photo first
            // child: 3 children for 2 photos, 4 for 3.
            assertEquals(added + 1, ((RelativeLayout) editor.findViewById(R.id.relative_edit)).getChildCount());
        }
        // With three photos in place, a fourth tap must not start a picker; it only shows the
        // limit message.
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppResources.shapeItems.size());
    }

    @Test
    public void askingForStorageThenFailingCropShowsAnError() throws Exception {
        EditActivity editor = openEditor();
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        // Without the storage grant, Robolectric records the permission request as an activity
        // started for a result.
        assertEquals("permission asked, no picker yet", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
        // Answering request code 200 with a grant is what moves the editor on to the picker.
        editor.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // A picked file that is no picture: the cropper answers 204.
        File broken = new File(editor.getCacheDir(), "broken.png");
        // A zero-byte file, so the cropper has nothing it can decode.
        new java.io.FileOutputStream(broken).close();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        crop(editor);
        assertEquals(editor.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        // Only the photo the editor opened with remains; the failed crop added nothing.
        assertEquals(1, AppResources.shapeItems.size());
    }

    @Test
    public void aTappedShapeMasksTheSelectedPhotoAnew() throws Exception {
        EditActivity editor = openEditor();
        // The shape menu needs a selected photo: with none selected it only shows a toast and the
        // shape panel stays hidden.
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_shape).getVisibility());

        photo(editor, 0).performClick();
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_shape).getVisibility());
        click((RecyclerView) editor.findViewById(R.id.recyclerViewShape), 1);
        Bitmap square = photoBitmap(photo(editor, 0));
        // The point a tenth of the way in from a corner sits 0.4·√2 ≈ 0.57 of the width from the
        // centre, beyond a circle's radius of 0.5. It shows photo colour only because the round
        // mask was replaced.
        assertTrue("a corner inside the square shape", TestSupport.isColor(square.getPixel(square.getWidth() / 10, square.getHeight() / 10), PHOTO));
        assertEquals(1, AppResources.shapeItems.get(0).getShapeIndex());
    }

    @Test
    public void freeFrameShowsAndLockedFrameWaitsForARewardedVideo() throws Exception {
        // The frame tables are static and this test changes them, so copies are kept to restore in
        // the finally block.
        Integer[] flags = FrameAssets.flags.clone();
        Integer[] thumbs = FrameAssets.thumbs.clone();
        try {
            EditActivity editor = openEditor();
            RecyclerView frames = (RecyclerView) editor.findViewById(R.id.recyclerViewFrame);
            ImageView frame = (ImageView) editor.findViewById(R.id.imageFrame);
            click(frames, 3);
            assertEquals(FrameAssets.frameImages[3], shadowOf(frame.getDrawable()).getCreatedFromResId());

            click(frames, 9);
            // Frame 9 is locked and no video is loaded, so the tap only shows this message and
            // frame 3 stays on screen.
            assertEquals("Currently no video available to watch.", dialogMessage());
            assertEquals(FrameAssets.frameImages[3], shadowOf(frame.getDrawable()).getCreatedFromResId());

            ((StandInRewardedVideoAd) MobileAds.getRewardedVideoAdInstance(editor)).fillForTest(1);
            click(frames, 9);
            assertEquals("Watch Video to unlock this frame.", dialogMessage());
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work posted after the button, which is where slot
            // 9's flag and thumbnail change.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, (int) FrameAssets.flags[9]);
            assertEquals(R.drawable.imgthumb10, (int) FrameAssets.thumbs[9]);
            // The video's screen pauses the editor; back from it, the list shows the unlocked thumbnail.
            org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(editor);
            // Pausing and resuming is what makes the list rebind, so the unlocked thumbnail
            // appears without rebuilding the editor.
            org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(editor);
            click(frames, 9);
            View thumb = frames.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.gallery_frame_imageview);
            assertEquals(R.drawable.imgthumb10, shadowOf(thumb.getBackground()).getCreatedFromResId());

            // A new editor reads the unlocked slot back from the preferences.
            FrameAssets.flags = flags.clone();
            FrameAssets.thumbs = thumbs.clone();
            // The clone just above puts slot 9 back to locked, so a flag of 1 in the new editor
            // can only have come from the saved preferences.
            EditActivity again = openEditor();
            assertEquals(1, (int) FrameAssets.flags[9]);
            click((RecyclerView) again.findViewById(R.id.recyclerViewFrame), 9);
            assertEquals(FrameAssets.frameImages[9], shadowOf(((ImageView) again.findViewById(R.id.imageFrame)).getDrawable()).getCreatedFromResId());
        } finally {
            // Runs even when an assertion fails, so later tests see the original tables.
            FrameAssets.flags = flags;
            FrameAssets.thumbs = thumbs;
        }
    }

    @Test
    public void aPickedColourTintsTheSelectedPhoto() throws Exception {
        EditActivity editor = openEditor();
        photo(editor, 0).performClick();
        // The effect panel opens only with a photo selected, hence the click on the photo first.
        editor.findViewById(R.id.btn_effectNAVMENU).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_effect).getVisibility());
        Bitmap before = TestSupport.draw(photo(editor, 0).getShapeImage());
        click((RecyclerView) editor.findViewById(R.id.recyclerViewEffect), 0);
        Bitmap after = TestSupport.draw(photo(editor, 0).getShapeImage());
        int x = after.getWidth() / 2, y = after.getHeight() / 2;
        // Both renderings come from the same view before and after choosing effect 0. The centre
        // pixel must change and end with full red.
        assertNotEquals(before.getPixel(x, y), after.getPixel(x, y));
        assertEquals("tinted towards red", 255, Color.red(after.getPixel(x, y)));
    }

    @Test
    public void opacityBarAndHandlesFadeMoveTurnResizeAndDeleteAPhoto() throws Exception {
        EditActivity editor = openEditor();
        ShapeView photo = photo(editor, 0);
        // The opacity control sits on the photo itself, and tapping it opens the editor's opacity
        // panel.
        photo.findViewById(R.id.opacity).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbar_opacity_shape)).setProgress(100);
        // The seek bar's progress becomes the drawable's alpha unchanged: progress 100 gives alpha
        // 100, and setOpacity(60) gives 60.
        assertEquals(100, photo.getShapeImage().getBackground().getAlpha());
        photo.setOpacity(60);
        assertEquals(60, photo.getShapeImage().getBackground().getAlpha());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo.getLayoutParams();
        int left = params.leftMargin;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 140, 130);
        // Dragging from (100,100) to (140,130) moves the photo by 40 in x, so its left margin
        // grows by exactly 40.
        assertEquals(left + 40, ((RelativeLayout.LayoutParams) photo.getLayoutParams()).leftMargin);

        View rotate = photo.findViewById(R.id.rotate);
        touch(rotate, MotionEvent.ACTION_DOWN, 400, 250);
        touch(rotate, MotionEvent.ACTION_MOVE, 250, 400);
        // The drag on the rotate handle sweeps from (400,250) to (250,400), which must turn the
        // photo by more than half a degree.
        assertNotEquals(0f, photo.getRotation(), 0.5f);

        View resize = photo.findViewById(R.id.sacle);
        int width = photo.getWidth();
        touch(resize, MotionEvent.ACTION_DOWN, 300, 300);
        touch(resize, MotionEvent.ACTION_MOVE, 360, 300);
        // A 60-pixel drag to the right on the resize handle must widen the layout width beyond the
        // width before the drag.
        assertTrue(((RelativeLayout.LayoutParams) photo.getLayoutParams()).width > width);

        photo.findViewById(R.id.del).performClick();
        assertEquals(1, ((RelativeLayout) editor.findViewById(R.id.relative_edit)).getChildCount());
        assertTrue(AppResources.shapeItems.isEmpty());
        // Deleting the last photo empties the list and leaves only the non-photo child, yet the
        // editor stays open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeReadLeavesOnlyTheFrameAndSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FINAL_URI", Uri.fromFile(new File("/no/such/photo.png")).toString());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The unreadable photo fails off the main thread, so the main looper is idled up to 50
        // times until a toast appears.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(editor.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.btn_shapeNAVMENU).performClick();
        // With no photo at all, the shape menu gives this message instead of asking for a tap.
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_shape).getVisibility());
    }

    @Test
    public void deniedStorageOpensNoPickerAndClosingTheEditorFreesThePhotoLimit() throws Exception {
        // The controller is kept so the editor can be taken through pause, stop and destroy at the
        // end.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, new Intent()
                .putExtra("FINAL_URI", Uri.fromFile(TestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), 50, 50, PHOTO)).toString()))
                .setup();
        EditActivity editor = controller.get();
        TestSupport.waitUntil(() -> AppResources.shapeItems.size() == 1);
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        // Drops the permission request so the check after the denial sees only what the denial
        // started.
        shadowOf(editor).getNextStartedActivityForResult();
        editor.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(null, shadowOf(editor).getNextStartedActivityForResult());
        controller.pause().stop().destroy();
        // Destroying the editor empties shapeItems, so a closed editor no longer counts toward the
        // three-photo limit.
        assertTrue(AppResources.shapeItems.isEmpty());
    }

    @Test
    public void savedFrameTablesReadBackAndMissingEntriesFallBack() throws Exception {
        EditActivity editor = openEditor();
        // A round trip through the editor's preference store: what saveIntArray writes,
        // loadIntArray reads back in order.
        editor.saveIntArray("FLAG", new Integer[]{1, 0, 1});
        org.junit.Assert.assertArrayEquals(new Integer[]{1, 0, 1}, editor.loadIntArray("FLAG"));
        // A name never saved reads back as an empty array, not null.
        assertEquals(0, editor.loadIntArray("NEVER_SAVED").length);
        // Element 1 of "FLAG" is stored under "IntValue_FLAG1" in the "NAME" preferences. Once it
        // is removed, it reads back as 1, its index, although 0 was saved.
        editor.getSharedPreferences("NAME", 0).edit().remove("IntValue_FLAG1").commit();
        assertEquals("a missing element reads back as its index", 1, (int) editor.loadIntArray("FLAG")[1]);
    }
}
