/*
 * A ViewHandler that does nothing. It is never enabled, its type is 0, and attach and bind leave
 * their arguments untouched and return false.
 */
package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandlerFour extends ViewHandler {
	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final int getType() {
		return 0;
	}

	@Override
	public final boolean attach(Activity activity, ViewGroup container, int position) {
		return false;
	}

	@Override
	protected final boolean bind(Activity activity, View view) {
		return false;
	}
}
