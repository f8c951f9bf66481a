// Part of the Google Mobile Ads stand-in: the stand-in has no ad network, so every load ends in "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    /** Reports the failure on the main thread once the caller has had the chance to set its listener. */
    static void report(final Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
