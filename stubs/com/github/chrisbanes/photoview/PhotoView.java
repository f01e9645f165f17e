// Stand-in: the app's layouts and PhotoViewTarget name PhotoView under this package, which no
// served build of PhotoView has. It hands everything on to the served
// uk.co.senab.photoview.PhotoView (com.github.chrisbanes.photoview:library:1.2.4), which zooms.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
