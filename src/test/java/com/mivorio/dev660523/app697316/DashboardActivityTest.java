/*
 * Robolectric tests for DashboardActivity through a minimal subclass. One test checks the options
 * menu's About dialog, share chooser and home item, and the other checks that a true
 * hidesActionBar answer hides the action bar.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** Nothing in the app creates a dashboard yet: the least a screen adds to the base. */
    public static class Dashboard extends DashboardActivity {
        /**
         * This is static because the test cannot reach the instance Robolectric creates. Each test
         * sets it before building the screen, since the value outlives a test.
         */
        static boolean hideActionBar;

        @Override
        protected boolean hasContentAd() {
            return false;
        }

        @Override
        protected boolean hidesActionBar() {
            return hideActionBar;
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        public String[] getActivityClasses() {
            // Reuses an existing activity list resource.
            return getResources().getStringArray(R.array.activity_000_classes);
        }

        /**
         * Sets no layout, because these tests use only the action bar and the menu.
         */
        @Override
        protected void setContentLayout() {
        }

        @Override
        protected boolean showInterstitial() {
            return false;
        }
    }

    @Test
    public void theMenuShowsAboutSharesTheAppAndGoesUp() {
        Dashboard.hideActionBar = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(dashboard.getSupportActionBar().isShowing());

        shadowOf(dashboard).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.app_name), ((TextView) about.findViewById(R.id.alertTitle)).getText().toString());
        // This is the version name the test build is expected to report in the About message.
        assertEquals("1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        shadowOf(dashboard).clickMenuItem(R.id.share);
        // The intent checked here is the send intent inside the chooser titled share_using.
        Intent send = TestSupport.chosen(dashboard, R.string.share_using, Intent.ACTION_SEND, "text/plain");
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
        assertEquals(dashboard.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));

        // Checked first, so the next assertion shows that the home item itself finished the
        // screen.
        assertFalse(dashboard.isFinishing());
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aDashboardThatHidesTheActionBarHidesIt() {
        Dashboard.hideActionBar = true;
        // With the flag set before setup, the built screen's action bar is hidden.
        assertFalse(Robolectric.buildActivity(Dashboard.class).setup().get().getSupportActionBar().isShowing());
    }
}
