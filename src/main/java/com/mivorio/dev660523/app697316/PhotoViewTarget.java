/*
 * A cache callback that shows a loaded image in a PhotoView only while the view's tag still names
 * the expected image, then clears the tag.
 */
package com.mivorio.dev660523.app697316;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTarget implements ImageCache.Callback {
	/**
	 * A soft reference lets the view be reclaimed under memory pressure; once it is cleared,
	 * callbacks do nothing.
	 */
	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoViewTarget(PhotoView view, String expectedTag) {
		viewRef = new SoftReference<PhotoView>(view);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable image) {
		PhotoView imageView = viewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag != null && tag instanceof String) {
				String url = (String) tag;
				// The comparison ignores case. A recycled view tagged with another url keeps its
				// image. Clearing the tag after a match makes later callbacks skip this view.
				boolean equals = (url != null ? url.equalsIgnoreCase(expectedTag) : true);
				if (equals) {
					imageView.setImageDrawable(image);
					imageView.setTag(null);
				}
			}
		}
	}
}
