/*
 * Static check that gets ConnectivityManager through AppController's instance, so callers pass no
 * Context. AppController.getInstance() must be available when it is called.
 */
package creative.photo.frames.music.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import creative.photo.frames.music.MitUtils.AdsGridServiceUtils.AppController;

/**
 * Tells whether the device has a connected network, through the application's context.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which is reported as not
        // connected.
        return network != null && network.isConnected();
    }

    public static boolean isInternetOn() {
        // Gives the same answer as isConnected.
        return isConnected();
    }
}
