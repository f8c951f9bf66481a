// Stand-in for the lyrebird library's effect tables (obfuscated names kept): a() fills the colour table
// that the editor's colour-effect picker lists.
package com.lyrebirdstudio.lyrebirdlibrary;

public final class EffectFragment {
    /** The effect table; null until a() has run. */
    public static int[] d;

    private EffectFragment() {
    }

    public static void a() {
        d = new int[]{0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF00ACC1,
                0xFF1E88E5, 0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41, 0xFF757575};
        g.a = d;
    }
}
