/*
 * Resolves the launcher screen through the package manager instead of naming it, so the test also
 * checks that the manifest's MAIN and LAUNCHER entry points at the gallery grid.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone's part of a start: the application the manifest names, then its launcher screen.
 * Prints the screen's title and thumbnail count and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @Test
    public void launcherOpensTheGallery() throws Exception {
        // Checks that Robolectric created the application class the manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        // visible() attaches the window so the decor view has a size to draw below.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        TestSupport.awaitThumbnails(grid);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails: " + grid.getAdapter().getItemCount());

        View screenView = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this step needs a laid-out screen.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());

        // The class equality is asserted only after the screenshot, so the picture is written even
        // if this check fails.
        assertEquals(Gallery112201.class, screen);
        assertEquals(activity.getString(R.string.Gallery112201_activity_title), activity.getTitle().toString());
    }
}
