/*
 * Drives the editor's text and sticker flows under Robolectric. An editor button starts
 * AddtextActivity or SmileyActivity for a result; the test builds that screen from the captured
 * intent, works its controls, and feeds its result intent back to the editor, which then adds a
 * StickerTextView or ClipArt to relative_stickerview. Further tests touch those views' handles to
 * move, resize, turn, fade and delete them, and check the gradient tables and bitmap loading the
 * screens rely on. The helpers keep a fixed order: open first, then build the screen, then
 * returnTo once the screen has set RESULT_OK.
 */
package creative.photo.frames.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import creative.photo.frames.music.StickUtils.ClipArt;
import creative.photo.frames.music.StickUtils.StickerTextView;
import creative.photo.frames.music.activity.AddtextActivity;
import creative.photo.frames.music.activity.EditActivity;
import creative.photo.frames.music.activity.SmileyActivity;
import creative.photo.frames.music.utils.AppResources;
import creative.photo.frames.music.utils.ColorUtils;
import creative.photo.frames.music.utils.FrameAssets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Text and stickers: the text screen, the sticker picker, and their handles in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TextAndStickerTest {

    @After
    public void tearDown() {
        // shapeItems is a static list that outlives a single test, so it is emptied to keep one
        // test's entries out of the next test run in the same JVM.
        AppResources.shapeItems.clear();
    }

    /** Opens the text screen from the editor's text button. */
    static ShadowActivity.IntentForResult open(EditActivity editor, int button, int requestCode) {
        editor.findViewById(button).performClick();
        // Robolectric records startActivityForResult instead of launching anything. The captured
        // intent is what the screen is built from and what returnTo answers. The code is checked
        // so a wrong button fails here: 2 for text and 3 for stickers in these tests.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        return request;
    }

    static void answerTextDialog(String text) {
        // Works on the newest dialog, which is the text entry dialog the screen opened last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_addtext)).setText(text);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the positive button's handler run before the caller reads the
        // preview.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(Activity activity, int scrollView, int index) {
        // Options sit as children of the single layout inside the HorizontalScrollView. index
        // counts from 0 along that row.
        return ((ViewGroup) ((HorizontalScrollView) activity.findViewById(scrollView)).getChildAt(0)).getChildAt(index);
    }

    /** Sends the screen's result back to the editor that asked for it. */
    static void returnTo(EditActivity editor, ShadowActivity.IntentForResult request, Activity screen) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric matches request.intent to the earlier startActivityForResult to find the
        // request code, then calls the editor's onActivityResult with the screen's own result
        // intent.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    static StickerTextView textSticker(EditActivity editor) {
        RelativeLayout stickers = (RelativeLayout) editor.findViewById(R.id.relative_stickerview);
        // Takes the newest text sticker to be the last child added to relative_stickerview.
        return (StickerTextView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    @Test
    public void typedTextWithFontColourAndGradientBecomesATextSticker() throws Exception {
        EditActivity editor = EditorTest.openEditor();
        ShadowActivity.IntentForResult request = open(editor, R.id.btn_textNAVMENU, 2);
        AddtextActivity text = Robolectric.buildActivity(AddtextActivity.class, request.intent).setup().get();

        // The EditText is kept from this first dialog so the error set by the empty answer can be
        // read afterwards.
        text.findViewById(R.id.btn_addnewtext).performClick();
        EditText first = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_addtext);
        // An empty answer is refused with the error checked next. The second answer then goes
        // through whatever dialog is newest.
        answerTextDialog("");
        assertEquals("* Text Required", first.getError().toString());
        answerTextDialog("Hi there");
        TextView preview = (TextView) text.findViewById(R.id.txt_previewtext);
        assertEquals("Hi there", preview.getText().toString());

        // Style row 1 and colour row 3. The expected colour is read from ColorUtils.getColors() at
        // the same index, so the list order and the row order must stay in step.
        row(text, R.id.hscrollview_style, 1).performClick();
        row(text, R.id.hscrollview_color, 3).performClick();
        assertEquals((int) ColorUtils.getColors().get(3), preview.getCurrentTextColor());
        // The gradient comes after the plain colour. The preview must then paint through a
        // LinearGradient, while the colour chosen before is still carried over to the sticker.
        text.findViewById(R.id.btn_redbluecolorADDTEXT).performClick();
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);
        // Done sets the result intent that returnTo passes on to the editor.
        shadowOf(text).clickMenuItem(R.id.addtext_done);

        returnTo(editor, request, text);
        StickerTextView sticker = textSticker(editor);
        assertEquals("Hi there", sticker.getText());
        TextView stickerText = (TextView) sticker.getChildAt(0);
        assertTrue(stickerText.getPaint().getShader() instanceof LinearGradient);
        // Only the RGB bits are compared, so the sticker may carry another alpha. For example,
        // 0xFFAABBCC & 0xFFFFFF gives 0xAABBCC for both sides.
        assertEquals(ColorUtils.getColors().get(3) & 0xFFFFFF, stickerText.getCurrentTextColor() & 0xFFFFFF);
        // Style row 1 must give the sticker a typeface other than the default.
        assertNotEquals(Typeface.DEFAULT, stickerText.getTypeface());
    }

    @Test
    public void aPatternTapReturnsAPatternAndNotAGradient() throws Exception {
        EditActivity editor = EditorTest.openEditor();
        ShadowActivity.IntentForResult request = open(editor, R.id.btn_textNAVMENU, 2);
        AddtextActivity text = Robolectric.buildActivity(AddtextActivity.class, request.intent).setup().get();
        // The rainbow gradient comes first and pattern row 4 after it, so the later pattern tap
        // must override the gradient.
        text.findViewById(R.id.btn_rainbowcolorADDTEXT).performClick();
        row(text, R.id.hscrollview_pattern, 4).performClick();
        assertTrue(((TextView) text.findViewById(R.id.txt_previewtext)).getPaint().getShader() instanceof BitmapShader);
        shadowOf(text).clickMenuItem(R.id.addtext_done);
        Intent result = shadowOf(text).getResultIntent();
        assertTrue(result.getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        // Each default is the opposite of the expected value, so a missing extra fails as surely
        // as a wrong one.
        assertFalse(result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
        assertEquals(4, result.getIntExtra("TEXT_PATTERN_POS", -1));

        returnTo(editor, request, text);
        // The sticker must also paint with a BitmapShader, not a gradient.
        assertTrue(((TextView) textSticker(editor).getChildAt(0)).getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void thePickedStickerOfACategoryBecomesClipArt() throws Exception {
        EditActivity editor = EditorTest.openEditor();
        ShadowActivity.IntentForResult request = open(editor, R.id.btn_stickerNAVMENU, 3);
        SmileyActivity picker = Robolectric.buildActivity(SmileyActivity.class, request.intent).setup().get();
        picker.findViewById(R.id.btn_smiley_add).performClick();
        // Add with no sticker picked must leave the picker open.
        assertFalse("nothing picked yet", picker.isFinishing());

        ((ViewGroup) picker.findViewById(R.id.layout_smiley_categories)).getChildAt(2).performClick();
        GridView grid = (GridView) picker.findViewById(R.id.grid_smiley);
        // A fresh view from the adapter stands in for the clicked cell; performItemClick only
        // passes it on to the listener.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        picker.findViewById(R.id.btn_smiley_add).performClick();
        // Category child 2 comes back as "3", so category names count from 1. The grid position,
        // 1, comes back unchanged.
        assertEquals("3", shadowOf(picker).getResultIntent().getStringExtra("CATAGORY_NAME"));
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("SELECT_SMILEY_POSITION", -1));

        returnTo(editor, request, picker);
        RelativeLayout stickers = (RelativeLayout) editor.findViewById(R.id.relative_stickerview);
        ClipArt clipArt = (ClipArt) stickers.getChildAt(0);
        // The drawable must come from smileys3[1], matching category "3" and position 1.
        // getCreatedFromResId reads the resource id Robolectric recorded for it.
        assertEquals((int) FrameAssets.smileys3[1], shadowOf(clipArt.getClipArtImage().getBackground()).getCreatedFromResId());
    }

    @Test
    public void clipArtHandlesMoveResizeTurnFadeAndDelete() throws Exception {
        EditActivity editor = EditorTest.openEditor();
        ShadowActivity.IntentForResult request = open(editor, R.id.btn_stickerNAVMENU, 3);
        // Feeds a picker result straight in, with category "1" and position 0, without building
        // the picker.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("CATAGORY_NAME", "1").putExtra("SELECT_SMILEY_POSITION", 0));
        RelativeLayout stickers = (RelativeLayout) editor.findViewById(R.id.relative_stickerview);
        ClipArt clipArt = (ClipArt) stickers.getChildAt(0);
        // Runs work the new clip art posted to the main looper before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        EditorTest.touch(clipArt, MotionEvent.ACTION_DOWN, 50, 50);
        EditorTest.touch(clipArt, MotionEvent.ACTION_MOVE, 80, 70);
        // The drag moves 30 px in x (from 50 to 80), and the margin must read 30. So the clip art
        // starts at margin 0 and follows the finger one to one.
        assertEquals(30, ((RelativeLayout.LayoutParams) clipArt.getLayoutParams()).leftMargin);

        View scale = clipArt.findViewById(R.id.sacle);
        EditorTest.touch(scale, MotionEvent.ACTION_DOWN, 300, 300);
        EditorTest.touch(scale, MotionEvent.ACTION_MOVE, 340, 340);
        // The 390 px follows from ClipArt's starting size and its resize rule for a 40 px diagonal
        // drag; changing either changes this number.
        assertEquals(390, clipArt.getLayoutParams().width);

        View rotate = clipArt.findViewById(R.id.rotate);
        EditorTest.touch(rotate, MotionEvent.ACTION_DOWN, 400, 100);
        EditorTest.touch(rotate, MotionEvent.ACTION_MOVE, 100, 400);
        // Checks only that a turn happened, more than half a degree either way, not any given
        // angle.
        assertNotEquals(0f, clipArt.getRotation(), 0.5f);

        clipArt.findViewById(R.id.opacity).performClick();
        // The opacity handle swaps the navigation menu for the opacity bar.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_navigation_menu).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbar_opacity_shape)).setProgress(80);
        // Progress becomes the background drawable's alpha unchanged: 80 gives 80. setOpacity does
        // the same directly, as the check with 40 shows.
        assertEquals(80, clipArt.getClipArtImage().getBackground().getAlpha());
        clipArt.setOpacity(40);
        assertEquals(40, clipArt.getClipArtImage().getBackground().getAlpha());

        clipArt.findViewById(R.id.del).performClick();
        // Empty afterwards, since only this one clip art was added.
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void textStickerFitsItsBoxAndItsHandlesMoveScaleTurnFadeAndDelete() throws Exception {
        EditActivity editor = EditorTest.openEditor();
        ShadowActivity.IntentForResult request = open(editor, R.id.btn_textNAVMENU, 2);
        // Only TEXT is returned; every other extra is left to whatever the editor does when it is
        // missing.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("TEXT", "A long line of text"));
        shadowOf(Looper.getMainLooper()).idle();
        StickerTextView sticker = textSticker(editor);
        TextView text = (TextView) sticker.getChildAt(0);
        // getTextSize is in px. At mdpi with the default font scale a px equals an sp, so the
        // bound of 200 means 200sp. The second check requires the laid-out text to fit within the
        // view's height.
        assertTrue("shrunk from 800sp to fit", text.getTextSize() < 200);
        assertTrue(text.getLayout().getHeight() <= text.getHeight());

        float x = sticker.getX();
        EditorTest.touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        EditorTest.touch(sticker, MotionEvent.ACTION_MOVE, 130, 100);
        // A 30 px drag must move getX by 30 px, within half a pixel.
        assertEquals(x + 30, sticker.getX(), 0.5f);

        View scale = sticker.findViewWithTag("iv_scale");
        int[] at = new int[2];
        sticker.getLocationOnScreen(at);
        // The sticker's lower-right corner on screen, where the scale drag starts.
        float right = at[0] + sticker.getWidth(), bottom = at[1] + sticker.getHeight();
        int width = sticker.getWidth();
        EditorTest.touch(scale, MotionEvent.ACTION_DOWN, right, bottom);
        // Dragging outward by half the sticker's size must widen it.
        EditorTest.touch(scale, MotionEvent.ACTION_MOVE, right + sticker.getWidth() / 2f, bottom + sticker.getHeight() / 2f);
        assertTrue(sticker.getLayoutParams().width > width);
        // The same handle then moves to straight below the sticker's horizontal centre, using the
        // size after scaling. The change of angle around the centre must turn the sticker by more
        // than one degree.
        EditorTest.touch(scale, MotionEvent.ACTION_MOVE, at[0] + sticker.getWidth() / 2f, bottom + sticker.getHeight());
        assertNotEquals(0f, sticker.getRotation(), 1f);

        sticker.findViewWithTag("iv_opacity").performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbar_opacity_shape)).setProgress(60);
        // Shifting right by 24 bits keeps only the alpha byte of the ARGB colour. Progress 60 must
        // give alpha 60 (0x3C).
        assertEquals(60, text.getCurrentTextColor() >>> 24);

        sticker.findViewWithTag("iv_delete").performClick();
        // Delete must detach the sticker from its parent.
        assertNull(sticker.getParent());
        assertNotNull(editor);
    }

    @Test
    public void aPlainColourAfterAGradientReturnsThePlainColourOnly() {
        // Built with no intent, as the screen alone rather than from the editor.
        AddtextActivity text = Robolectric.buildActivity(AddtextActivity.class).setup().get();
        // A plain colour tapped after the teal-pink gradient must clear the shader. Both flags
        // must come back false, and TEXT_COLOR must be colour 5.
        text.findViewById(R.id.btn_tealpinkcolorADDTEXT).performClick();
        row(text, R.id.hscrollview_color, 5).performClick();
        assertNull(((TextView) text.findViewById(R.id.txt_previewtext)).getPaint().getShader());
        shadowOf(text).clickMenuItem(R.id.addtext_done);
        Intent result = shadowOf(text).getResultIntent();
        assertFalse(result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
        assertFalse(result.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
        assertEquals((int) ColorUtils.getColors().get(5), result.getIntExtra("TEXT_COLOR", 0));
    }

    @Test
    public void eachStickerGradientIsTheGradientPickedInTheTextScreen() throws Exception {
        String[] names = {"Rainbow", "YellowOrange", "RedBlue", "OrangePink", "TealGrey", "CyanBlue", "YellowGreen",
                "LtBlueGreen", "DpOrangeBlueGrey", "DpOrangePurple", "TealPink", "PurpleOrange", "TealLightBlue", "CyanLightGreen"};
        for (int i = 0; i < names.length; i++) {
            // Looks the methods up by name: combination0 to combination13 are paired with the
            // names in this order. getMethod finds public methods only, and invoke(null) needs
            // them to be static. A rename or reorder in either class fails with
            // NoSuchMethodException or an array mismatch.
            int[] sticker = (int[]) creative.photo.frames.music.utils.ColorCombinations.class.getMethod("combination" + i).invoke(null);
            int[] picked = (int[]) ColorUtils.class.getMethod("get" + names[i] + "Gradient").invoke(null);
            org.junit.Assert.assertArrayEquals(picked, sticker);
            assertTrue(sticker.length >= 2);
        }
    }

    @Test
    public void thumbnailsAreDecodedNoSmallerThanAsked() {
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // Asking for 90 by 90 must return a bitmap no smaller than that. The message's 400 px
        // source halved twice gives 100, and one more halving, to 50, would fall below 90.
        android.graphics.Bitmap frame = AppResources.loadBitmap(res, FrameAssets.frameImages[0], 90, 90);
        assertEquals("400 px halved twice", 100, frame.getWidth());
        // pattern1 comes back 24 px wide even though 90 was asked, so a source smaller than the
        // request is not enlarged.
        assertEquals(24, AppResources.loadBitmap(res, R.drawable.pattern1, 90, 90).getWidth());
    }
}
