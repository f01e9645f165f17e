/*
 * Plain JUnit tests of InterstitialHelperBase under its four timings. Each test builds a helper
 * whose load answers as told and calls show with an action. It then fires close or failure
 * callbacks and checks the logged order of load and action events.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class InterstitialHelperBaseTest {
    /**
     * A shared log of "load" and "action" entries, which assertEvents compares in order.
     */
    private final List<String> events = new ArrayList<>();

    /** An interstitial whose load answers as told, recording when it loads and when the action runs. */
    private InterstitialHelperBase helper(final int timing, final boolean loads) {
        InterstitialHelperBase helper = new InterstitialHelperBase() {
            @Override
            protected boolean loadAd() {
                events.add("load");
                return loads;
            }

            @Override
            protected boolean showAd(Activity activity) {
                return true;
            }

            @Override
            protected int getState() {
                return timing;
            }

            @Override
            protected boolean isLoaded() {
                return loads;
            }
        };
        // show runs inside the factory, so every test begins after show has loaded and possibly
        // run the action.
        helper.show(() -> events.add("action"));
        return helper;
    }

    private void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), events);
    }

    @Test
    public void beforeShowRunsTheActionFirstAndOnce() {
        InterstitialHelperBase helper = helper(InterstitialTiming.BEFORE_SHOW, false);
        helper.onAdClosed();
        // Closing after BEFORE_SHOW must not run the action a second time.
        assertEvents("action", "load");
    }

    @Test
    public void afterShowRunsTheActionOnceTheAdIsLoaded() {
        helper(InterstitialTiming.AFTER_SHOW, true).onAdClosed();
        assertEvents("load", "action");
    }

    @Test
    public void onCloseWaitsForTheCloseAndIgnoresAFailure() {
        InterstitialHelperBase helper = helper(InterstitialTiming.ON_CLOSE, true);
        helper.onAdFailed();
        assertEvents("load");
        helper.onAdClosed();
        // The second close checks that the action runs at most once.
        helper.onAdClosed();
        assertEvents("load", "action");

        events.clear();
        // Under ON_CLOSE, a load that fails runs the action straight away, because no close will
        // follow.
        helper(InterstitialTiming.ON_CLOSE, false);
        assertEvents("load", "action");
    }

    @Test
    public void onCloseOrFailureRunsTheActionOnAFailure() {
        InterstitialHelperBase helper = helper(InterstitialTiming.ON_CLOSE_OR_FAILURE, true);
        assertEvents("load");
        // Unlike ON_CLOSE, this timing treats a failure as the moment to run the action.
        helper.onAdFailed();
        assertEvents("load", "action");
    }
}
