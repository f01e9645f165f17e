/*
 * Maps the running activity to its position in a string-array resource of class names, and routes
 * toolbar menu clicks to Navigator.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {

    /**
     * Compares the context's full class name with the package name, plus a dot, plus each array
     * entry. For an entry "Main" in package p, only class p.Main matches. The first matching index
     * is returned, or -1 when nothing matches or the array is empty.
     */
    static int getActivityIndex(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String currentClass = context.getClass().getName();
        String prefix = context.getPackageName() + ".";

        int i = 0;
        boolean found = false;
        for (String cls : classNames) {
            if (currentClass.equals(prefix + cls)) {
                found = true;
                break;
            }
            i++;
        }
        return found ? i : -1;
    }

    /**
     * Returns Navigator's result for the up button and the about item, and false for any other id,
     * so the caller can fall back to its own handling.
     */
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = Navigator.navigateUp(activity);
                break;
            case R.id.about:
                handled = Navigator.showAbout(activity);
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }
}
