/*
 * A cache callback that puts a loaded image into an ImageView only while the view's tag still
 * names the expected image, then clears the tag.
 */
package com.mivorio.dev660523.app697316;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements ImageCache.Callback {
	/**
	 * Soft, so the view can be reclaimed under memory pressure; a cleared reference makes the
	 * callback do nothing.
	 */
	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;

	public ImageViewTarget(ImageView view, String expectedTag) {
		viewRef = new SoftReference<ImageView>(view);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable image) {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag != null && tag instanceof String) {
				String url = (String) tag;
				// The match ignores case. A view reused for another url carries a different tag
				// and keeps its current image. Clearing the tag after a match stops later
				// callbacks from applying.
				boolean equals = (url != null ? url.equalsIgnoreCase(expectedTag) : true);
				if (equals) {
					imageView.setImageDrawable(image);
					imageView.setTag(null);
				}
			}
		}
	}
}
