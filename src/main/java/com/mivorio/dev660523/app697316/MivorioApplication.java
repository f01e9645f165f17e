/*
 * Application that installs MultiDex before anything else runs. On create it stores the app
 * Resources and Context in static fields, read through getAppResources, and touches DeviceInfo,
 * AdManager and NetworkStatus so they exist from startup.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication {
    private static Resources resources;
    private static Context appContext;

    private com.squareup.leakcanary.RefWatcher refWatcher;

    public static Resources getAppResources() {
        return resources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Leak watching is switched off.
        refWatcher = com.squareup.leakcanary.RefWatcher.DISABLED;
        resources = this.getResources();
        appContext = this.getApplicationContext();

        // reading the singletons makes sure they are created at startup
        DeviceInfo deviceInfo = DeviceInfo.Holder.INSTANCE;
        AdManager.initialize();
        NetworkStatus network = NetworkStatus.Holder.INSTANCE;
    }
}
