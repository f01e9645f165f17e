/*
 * Unit tests for the app's custom views and grid layout manager, built from Robolectric attribute
 * sets and measured with AT_MOST specs. SlidingPanel must slide in and out over its configured
 * duration and stay pinned to the bottom. AspectRatioImageView sizes from the image's aspect, its
 * padding and an ancestor's size, and TintableImageView turns a colour or a state list into an
 * SRC_IN filter. MaxTextureSizeView and MaxTextureSizeLinearLayout must read the limits only from
 * a hardware canvas into MaxTextureSize's static fields, which the test restores in finally.
 * ColumnGridLayoutManager keeps its column count unless the screen is wider than its reference.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * The application context is enough for views that need no activity window.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static AttributeSet attributes(int attribute, String value) {
        // One attribute, passed the way an inflater would pass a layout's attributes.
        return Robolectric.buildAttributeSet().addAttribute(attribute, value).build();
    }

    private static int size(int size) {
        // AT_MOST lets the view take anything up to the size, as a wrap_content child of a bounded
        // parent would.
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    @Test
    public void slidingPanelSlidesInAndOutOverItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RelativeLayout parent = new RelativeLayout(activity);
        // A 120 ms slide duration, read back from the started animation.
        SlidingPanel panel = new SlidingPanel(activity, attributes(R.attr.duration, "120"));
        panel.addView(new View(activity), new ViewGroup.LayoutParams(100, 50));
        parent.addView(panel);
        activity.setContentView(parent);

        // Expand with animation: the arguments are the target state and whether to animate.
        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(120, panel.getAnimation().getDuration());
        // The panel pins itself to its RelativeLayout parent's bottom edge.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // One second of looper time outlasts the 120 ms slide.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        panel.setExpanded(false, true);
        // Still visible while sliding out; it becomes GONE only once the slide ends.
        assertEquals(View.VISIBLE, panel.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());

        // Without animation each call takes effect at once, so the final collapse leaves the panel
        // GONE without any looper time.
        panel.setExpanded(true, false);
        panel.setExpanded(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aspectRatioImageViewFitsItsImageToTheBoxAndItsAncestor() {
        // A 200 by 100 image, an aspect of 2 to 1.
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(200);
        image.setIntrinsicHeight(100);

        AspectRatioImageView both = new AspectRatioImageView(context, attributes(R.attr.aspectFlags, "3"));
        both.setPadding(16, 0, 16, 0);
        both.setImageDrawable(image);
        both.measure(size(400), size(400));
        assertEquals(400, both.getMeasuredWidth());
        // Width 400 less 16 + 16 padding leaves 368 for the image, and half of 368 is 184, with no
        // vertical padding added.
        assertEquals(184, both.getMeasuredHeight());
        // A vertically scrolling parent leaves the height unspecified.
        both.measure(size(400), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(400, both.getMeasuredWidth());
        // The same 184 as before: the height comes from the width, not from the unspecified spec.
        assertEquals(184, both.getMeasuredHeight());

        AspectRatioImageView heightDriven = new AspectRatioImageView(context, attributes(R.attr.aspectFlags, "2"));
        heightDriven.setImageDrawable(image);
        heightDriven.measure(size(1000), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        // With flags 2 the exact height drives the width: 150 × 2 = 300, well inside the 1000
        // allowed.
        assertEquals(300, heightDriven.getMeasuredWidth());

        AttributeSet capped = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectFlags, "3")
                .addAttribute(R.attr.aspectAncestor, "@id/pager").addAttribute(R.attr.aspectWidthRatio, "0.5").build();
        FrameLayout ancestor = new FrameLayout(context);
        ancestor.setId(R.id.pager);
        // The ancestor is never measured, so its 1000 by 1000 layout params are the only size it
        // offers.
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(1000, 1000));
        AspectRatioImageView inAncestor = new AspectRatioImageView(context, capped);
        inAncestor.setPadding(16, 0, 16, 0);
        inAncestor.setImageDrawable(image);
        ancestor.addView(inAncestor);
        inAncestor.measure(size(2000), size(2000));
        // The width is capped at 1000 × 0.5 = 500 although 2000 is allowed, and 500 − 32 padding =
        // 468, half of which is 234.
        assertEquals(500, inAncestor.getMeasuredWidth());
        assertEquals(234, inAncestor.getMeasuredHeight());
    }

    @Test
    public void tintableImageViewTintsFromAColourOrAStateList() {
        TintableImageView red = new TintableImageView(context, attributes(R.attr.tint, "#FF0000"));
        // A plain colour tint becomes an SRC_IN filter of that colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), red.getColorFilter());

        // A colour state list: the filter follows the view's state, starting from the enabled
        // colour.
        TintableImageView text = new TintableImageView(context, attributes(R.attr.tint, "@color/abc_primary_text_material_light"));
        text.setImageDrawable(new ShapeDrawable());
        int enabled = ContextCompat.getColor(context, R.color.primary_text_default_material_light);
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), text.getColorFilter());
        // Disabling the view switches the filter to the state list's disabled colour.
        text.setEnabled(false);
        int disabled = ContextCompat.getColor(context, R.color.primary_text_disabled_material_light);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), text.getColorFilter());
    }

    @Test
    public void maxTextureSizeIsReadOffAHardwareCanvasOnly() {
        // A canvas that reports itself hardware accelerated with 4096 by 8192 limits.
        Canvas hardware = new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 8192;
            }
        };
        FrameLayout parent = new FrameLayout(context);
        try {
            MaxTextureSizeView software = new MaxTextureSizeView(context, null);
            parent.addView(software);
            // A software canvas gives no reading, so width stays 2048, yet the view still takes
            // itself out of its parent.
            software.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
            assertEquals(0, parent.getChildCount());
            assertEquals(2048, MaxTextureSize.width);

            MaxTextureSizeView view = new MaxTextureSizeView(context, null);
            parent.addView(view);
            // onDraw is called directly with the hardware canvas: both limits are recorded and the
            // view leaves its parent.
            view.onDraw(hardware);
            assertEquals(0, parent.getChildCount());
            assertEquals(4096, MaxTextureSize.width);
            assertEquals(8192, MaxTextureSize.height);

            // Reset first, so that the layout's own reading can be seen.
            MaxTextureSize.width = 2048;
            MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
            layout.onDraw(hardware);
            assertEquals(4096, MaxTextureSize.width);
            // After reading, the layout marks itself will-not-draw, so the framework stops calling
            // its onDraw.
            assertTrue(layout.willNotDraw());
        } finally {
            // These statics are shared with every other test in the process, so they are restored
            // even when an assertion fails.
            MaxTextureSize.width = 2048;
            MaxTextureSize.height = 2048;
        }
    }

    @Test
    public void columnGridKeepsItsColumnsUnlessTheScreenIsWiderThanTheReference() {
        RecyclerView recycler = new RecyclerView(context);
        // Laid out 800 px wide, which gives the manager a width to divide into columns.
        recycler.layout(0, 0, 800, 600);

        ColumnGridLayoutManager phone = new ColumnGridLayoutManager(context, 3);
        phone.onAttachedToWindow(recycler);
        // At the default screen width the requested 3 columns are kept.
        assertEquals(3, phone.getSpanCount());

        // 360 dp over 3 columns asks for 120 px columns: 800 px holds 7 of 114 px.
        RuntimeEnvironment.setQualifiers("w800dp");
        ColumnGridLayoutManager wide = new ColumnGridLayoutManager(context, 3);
        wide.onAttachedToWindow(recycler);
        assertEquals(7, wide.getSpanCount());
    }
}
