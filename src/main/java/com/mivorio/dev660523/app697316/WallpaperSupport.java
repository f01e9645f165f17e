package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.content.Intent;

final class WallpaperSupport {

    /**
     * Set-as-wallpaper is on in this build. Read in field initialisers, so it must not reach
     * WallpaperManager.
     */
    static boolean isDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app itself: its name and its store page.
     */
    static Intent createShareIntent(Activity activity) {
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
