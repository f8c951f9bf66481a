/*
 * frameImages, flags and thumbs are parallel tables of twenty entries, and slot i in each refers
 * to the same frame, so adding a frame means extending all three together. shapes and the eight
 * smileysN arrays are separate lists. SmileyActivity collects the smileys arrays in order as
 * categories 1 to 8. All the arrays are non-final statics, so any change made at runtime lasts
 * only for the life of the process.
 */
package creative.photo.frames.music.utils;

import creative.photo.frames.music.R;

/**
 * The editor's picture tables: frames with their thumbnails and lock flags, photo shapes, the
 * sticker categories, and the folder that holds saved creations.
 */
public class FrameAssets {

    /** Full-size frames; the index is the frame slot. */
    public static int[] frameImages = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10,
            R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20};
    /** 1 marks a free frame; slots 8 to 19 start locked until a rewarded video unlocks them. */
    public static Integer[] flags = {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** Frame thumbnails; a locked slot shows the lock until it is unlocked. */
    public static Integer[] thumbs = {
            R.drawable.imgthumb1, R.drawable.imgthumb2, R.drawable.imgthumb3, R.drawable.imgthumb4, R.drawable.imgthumb5, R.drawable.imgthumb6, R.drawable.imgthumb7, R.drawable.imgthumb8,
            R.drawable.imgthumb_locked, R.drawable.imgthumb_locked, R.drawable.imgthumb_locked, R.drawable.imgthumb_locked,
            R.drawable.imgthumb_locked, R.drawable.imgthumb_locked, R.drawable.imgthumb_locked, R.drawable.imgthumb_locked,
            R.drawable.imgthumb_locked, R.drawable.imgthumb_locked, R.drawable.imgthumb_locked, R.drawable.imgthumb_locked};
    /** Photo shapes: each is one opaque shape on a transparent ground, used as mask and thumbnail. */
    public static Integer[] shapes = {
            R.drawable.shape1, R.drawable.shape2, R.drawable.shape3, R.drawable.shape4, R.drawable.shape5, R.drawable.shape6};
    /**
     * Each category holds three stickers, so a sticker position within one category runs from 0 to
     * 2.
     */
    public static Integer[] smileys1 = {R.drawable.sticker1_1, R.drawable.sticker1_2, R.drawable.sticker1_3};
    public static Integer[] smileys2 = {R.drawable.sticker2_1, R.drawable.sticker2_2, R.drawable.sticker2_3};
    public static Integer[] smileys3 = {R.drawable.sticker3_1, R.drawable.sticker3_2, R.drawable.sticker3_3};
    public static Integer[] smileys4 = {R.drawable.sticker4_1, R.drawable.sticker4_2, R.drawable.sticker4_3};
    public static Integer[] smileys5 = {R.drawable.sticker5_1, R.drawable.sticker5_2, R.drawable.sticker5_3};
    public static Integer[] smileys6 = {R.drawable.sticker6_1, R.drawable.sticker6_2, R.drawable.sticker6_3};
    public static Integer[] smileys7 = {R.drawable.sticker7_1, R.drawable.sticker7_2, R.drawable.sticker7_3};
    /**
     * The last category. A ninth category would also need an entry in SmileyActivity.CATEGORIES,
     * whose length sets the number of tabs.
     */
    public static Integer[] smileys8 = {R.drawable.sticker8_1, R.drawable.sticker8_2, R.drawable.sticker8_3};
    /** Folder under external storage that holds the saved creations. */
    public static String folderName = "Music Photo Frames";
}
