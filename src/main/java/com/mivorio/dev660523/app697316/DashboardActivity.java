/*
 * Base for dashboard screens that sets up the action bar, an optional content ad and a share
 * action, and routes menu selections. In onCreate, subclasses choose through hidesActionBar
 * whether the bar is hidden. Otherwise onCreate looks up this activity's position in
 * getActivityClasses(). hasContentAd decides whether an ad is shown. The options menu inflates the
 * dashboard menu and adds a share item. A selection goes to share first, then ActivityHelper, then
 * the superclass.
 */
package com.mivorio.dev660523.app697316;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioActivity {
    private ImageView backgroundImage;

    /**
     * Position of this class in getActivityClasses(), or -1 if it is absent or was never looked
     * up.
     */
    int currentIndex = -1;

    /**
     * When true, onCreate looks up contentAdLayout with findViewById, so the layout holding it
     * must already be set by then.
     */
    protected abstract boolean hasContentAd();

    /**
     * When true, the action bar is hidden and currentIndex is not looked up.
     */
    protected abstract boolean hidesActionBar();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);

        if (hidesActionBar()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        } else if (currentIndex == -1) {
            String[] classNames = getActivityClasses();
            String name = getClass().getName();
            // Entries are class names relative to the package: with package com.example, entry Foo
            // matches com.example.Foo.
            String prefix = this.getPackageName() + ".";
            int length = classNames.length;
            i = 0;
            // find this activity's position in the list, -1 if absent
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                } else if (name.equals(prefix + classNames[i])) {

                    break;
                } else {
                    i++;
                }
            }
            currentIndex = i;
        }
        if (hasContentAd()) {
            AdManager.showContentAd(this, findViewById(R.id.contentAdLayout));
        }
        // Called on every dashboard creation, with or without a content ad.
        AdManager.onDashboardCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

            MenuInflater menuInflater = getMenuInflater();
            if (menuInflater != null) {
                menuInflater.inflate(R.menu.dashboard_options_menu, menu);
            }

        // The share item is added in code after the menu resource and is always shown in the bar
        // with its share icon.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the drawables so that the image view stops referencing them once the activity is
        // gone.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.share:
                // Share starts the intent built by WallpaperSupport.
                startActivity(WallpaperSupport.createShareIntent(this));
                break;
            default:
                // Other items go to ActivityHelper first, then the superclass; the result is false
                // only when neither handles the item.
                if (!ActivityHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item)) {
                    handled = false;
                }
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
