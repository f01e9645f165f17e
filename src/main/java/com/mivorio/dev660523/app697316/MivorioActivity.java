package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: subclasses name their layout, title and activity list, and call
 * setupActivity() in onCreate before looking up their views.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected abstract String getActivityTitle();

    public abstract String[] getActivityClasses();

    protected abstract void setContentLayout();

    protected abstract boolean showInterstitial();

    protected void setupActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isHomeActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    static class AdHelper {
        /**
         * Shows the interstitial of the named placement. Ads are not part of this build (see
         * AdManager), so no placement has one: nothing shows and the answer is false.
         */
        boolean show(Activity activity, String placement) {
            return false;
        }
    }
}
