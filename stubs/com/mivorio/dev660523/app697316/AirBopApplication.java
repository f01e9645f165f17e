// Stand-in: the push-message service's application base is not part of this build. It is a
// plain Application, so the app starts without registering for push messages.
package com.mivorio.dev660523.app697316;

import android.app.Application;

public class AirBopApplication extends Application {
}
