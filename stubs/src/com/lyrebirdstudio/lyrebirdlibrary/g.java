// Stand-in for the lyrebird library's colour list (obfuscated name kept), set by EffectFragment.a().
package com.lyrebirdstudio.lyrebirdlibrary;

public final class g {
    public static int[] a;

    private g() {
    }
}
