/*
 * Each method returns a new array built by ColorUtils, so a caller may change the result without
 * affecting later calls. The number in each name runs 0 to 13 in the same order as the gradient
 * getters in ColorUtils.
 */
package creative.photo.frames.music.utils;

/**
 * The text sticker gradients by number; combinationN is the N-th gradient of ColorUtils, so a
 * sticker shows the gradient that was picked in the text screen.
 */
public class ColorCombinations {

    /**
     * The only gradient with seven stops; all the others have two.
     */
    public static int[] combination0() {
        return ColorUtils.getRainbowGradient();
    }

    public static int[] combination1() {
        return ColorUtils.getYellowOrangeGradient();
    }

    public static int[] combination2() {
        return ColorUtils.getRedBlueGradient();
    }

    public static int[] combination3() {
        return ColorUtils.getOrangePinkGradient();
    }

    public static int[] combination4() {
        return ColorUtils.getTealGreyGradient();
    }

    public static int[] combination5() {
        return ColorUtils.getCyanBlueGradient();
    }

    public static int[] combination6() {
        return ColorUtils.getYellowGreenGradient();
    }

    public static int[] combination7() {
        return ColorUtils.getLtBlueGreenGradient();
    }

    public static int[] combination8() {
        return ColorUtils.getDpOrangeBlueGreyGradient();
    }

    public static int[] combination9() {
        return ColorUtils.getDpOrangePurpleGradient();
    }

    public static int[] combination10() {
        return ColorUtils.getTealPinkGradient();
    }

    public static int[] combination11() {
        return ColorUtils.getPurpleOrangeGradient();
    }

    public static int[] combination12() {
        return ColorUtils.getTealLightBlueGradient();
    }

    public static int[] combination13() {
        return ColorUtils.getCyanLightGreenGradient();
    }
}
