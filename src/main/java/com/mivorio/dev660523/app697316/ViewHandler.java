/*
 * Abstract contract for handlers that attach into a container at a position and bind views,
 * reporting an enabled flag and a type code.
 */
package com.mivorio.dev660523.app697316;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHandler {
	protected abstract boolean isEnabled();

	protected abstract int getType();

	public abstract boolean attach(Activity activity, ViewGroup container, int position);

	protected abstract boolean bind(Activity activity, View view);
}
