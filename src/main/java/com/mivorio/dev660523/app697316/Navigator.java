/*
 * Static helpers that screens call to start another screen, go up to the manifest's parent screen,
 * or show an About dialog with the app label and version name.
 */
package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class Navigator {

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Returns to the parent screen the manifest names, or finishes a screen that has none.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        // This is null when the manifest names no parent for the screen.
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent != null) {
            // CLEAR_TOP reuses an existing parent instance and closes the screens above it, so no
            // second copy is stacked.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(upIntent);
        }
        activity.finish();
        // Both this method and showAbout always return true.
        return true;
    }

    static boolean showAbout(AppCompatActivity activity) {
        // Stays empty if the package lookup fails, and the dialog then shows an empty message.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
        return true;
    }
}
