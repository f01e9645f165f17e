// Stand-in: the ad service is not part of this build. Every call is accepted, no ad is loaded or
// shown, and the ad containers stay empty.
package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdManager {
    static void initialize() {
    }

    static void showAds(Activity activity, LinearLayout container) {
    }

    static void showBanner(Activity activity, LinearLayout container, AdSettings.Position position) {
    }

    static void showContentAd(Activity activity, LinearLayout container) {
    }

    static void onDashboardCreated() {
    }

    static void onInterstitialFinished() {
    }
}
