package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * Fallback for devices where no app answers the set-as chooser: the system's wallpaper picker.
 */
final class WallpaperHelper {

    /**
     * The set-as chooser (ACTION_ATTACH_DATA) is offered on every supported platform level.
     */
    static boolean supportsChooser() {
        return true;
    }

    /**
     * ACTION_SET_WALLPAPER is part of the platform, so the picker is always there to try.
     */
    static boolean isAvailable() {
        return true;
    }

    static void setWallpaper(Activity activity) {
        try {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}
