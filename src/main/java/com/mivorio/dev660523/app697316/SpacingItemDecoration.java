/*
 * A RecyclerView decoration that puts 2dp of space on every side of each item and the same padding
 * on the RecyclerView itself. Two neighbours end up 4dp apart, and an edge item is also 4dp (2 +
 * 2) from the border.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

	public SpacingItemDecoration(Context context) {
		// Rounds 2dp to pixels; at density 1.5, 1.5 * 2 + 0.5 = 3.5, which the cast truncates to
		// 3.
		this.spacing = (int) (context.getResources().getDisplayMetrics().density * 2 + 0.5);
	}

	@Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Padding is set only while the left padding differs, so it is not repeated for every
		// item; turning off clipToPadding lets items scroll through the padded area.
		if (parent.getPaddingLeft() != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}
}
