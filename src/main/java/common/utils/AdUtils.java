/*
 * Small helpers for screens: choosing and loading the banner ad, deleting a file tree, checking
 * connectivity, and showing a blocking no-network dialog.
 */
package common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdManager;
import app.ads.FinishOnClickListener;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflySplashActivity;

import java.io.File;

public class AdUtils {

    /** Same choice as AdManager.showNativeAd: "1" Google, anything else Facebook, then the other once. */
    public static void loadBanner(Activity activity, RelativeLayout container) {
        // matches("") is true only for an empty string, so a missing provider becomes "0".
        if (VflySplashActivity.adProvider.matches(""))
            VflySplashActivity.adProvider = "0";
        // Allows one switch to the other network if the first banner fails.
        AdManager.bannerFallbackPending = true;
        if (VflySplashActivity.adProvider.equalsIgnoreCase("1"))
            AdManager.showGoogleBanner(activity, container);
        else
            AdManager.showFacebookBanner(activity, container);
    }

    public static void delete(File file) {
        // Deletes depth-first, because a directory must be empty before it can be removed;
        // listFiles gives null for a plain file, which ends the recursion. Failed deletions are
        // ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoInternetMessage(Activity activity) {
        // The dialog cannot be cancelled, so only OK closes it; the splash test shows that this
        // finishes the activity.
        new AlertDialog.Builder(activity)
                .setMessage("No Internet Connection")
                .setPositiveButton("OK", new FinishOnClickListener(activity))
                .setCancelable(false)
                .show();
    }
}
