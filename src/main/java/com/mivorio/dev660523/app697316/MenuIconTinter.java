/*
 * Tints a menu item's icon with one colour, and does nothing when the item or its icon is null.
 */
package com.mivorio.dev660523.app697316;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
	public static void tintIcon(MenuItem item, int color) {
		if (item != null) {
			Drawable drawable = item.getIcon();
			if (drawable != null) {
				drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
				// mutate() keeps this tint from spreading to other drawables that share the same
				// constant state.
				android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable.mutate(), color);
				item.setIcon(drawable);
			}
		}
	}

}
