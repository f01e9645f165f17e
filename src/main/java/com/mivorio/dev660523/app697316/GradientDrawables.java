/*
 * Builds a rectangle drawable painted with a vertical gradient of one colour. The alpha rises
 * along a cubic curve, from fully transparent at the top to the colour's own alpha at the bottom.
 * The drawable is created once and then served from a small LRU cache. A shader factory rebuilds
 * the gradient for each new size, so it always spans the current bounds.
 */
package com.mivorio.dev660523.app697316;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

	/**
	 * Keyed by the one fixed gradient value, so it holds a single entry, and every caller gets the
	 * same drawable instance.
	 */
	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<Integer, Drawable>(10);

	public static Drawable getGradientDrawable() {
		final int gradientColor = -1526726204;
		Drawable drawable = drawableCache.get(gradientColor);
		if (drawable == null) {
			final int steps = 12;
			final int startColor = -452984832;
			final float start = 0.0f, startX = 0.0f, startY = 0.0f, endX = 0.0f, endY = 1.0f;

			PaintDrawable pd = new PaintDrawable();
			drawable = pd;
			pd.setShape(new RectShape());
			// Guards the divisor below, since with fewer than two stops steps2 - 1 would be zero.
			final int steps2 = Math.max(steps, 2);
			final int[] colors = new int[steps2];
			int rr = Color.red(startColor), rg = Color.green(startColor), rb = Color.blue(startColor), ra = Color.alpha(startColor);
			for (int i = 0; i < steps2; i++) {
				// Spreads the stops evenly over 0 to 1 and then cubes them, so alpha climbs slowly
				// and then fast. With 12 stops, stop 6 is 6/11 ≈ 0.545, and cubed that is ≈ 0.162,
				// about a sixth of the start alpha. The clamp keeps the value inside 0 to 1.
				float step = start + i * 1.0f / (steps2 - 1);
				float step1 = (float) Math.pow(step, 3.0);
				float step2 = Math.max(0.0f, Math.min(1.0f, step1));
				int alpha = (int) (ra * step2);
				colors[i] = Color.argb(alpha, rr, rg, rb);
			}
			// The gradient runs from (0,0) to (0,height) in the shape's current size, and CLAMP
			// repeats the end colours beyond those points.
			pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
				@Override
				public Shader resize(int width, int height) {
					return new LinearGradient(
							width * startX, height * startY,
							width * endX, height * endY,
							colors,
							null,
							Shader.TileMode.CLAMP);
				}
			});
			drawableCache.put(gradientColor, drawable);
		}
		return drawable;
	}

}
