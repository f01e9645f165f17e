package com.mivorio.dev660523.app697316;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo pager: the zoomable photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageCache imageCache) {
        Bundle arguments = new Bundle();
        arguments.putString(ASSET_PATH, assetPath);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle arguments = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(arguments.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(arguments.getString(CAPTION));
        captionPanel = view.findViewById(R.id.captionPanel);
        captionPanel.setExpanded(arguments.getBoolean(CAPTION_VISIBLE), false);

        // A fragment the pager re-creates from its saved state has no cache handed in.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = arguments.getString(ASSET_PATH);
        PhotoView photoView = view.findViewById(R.id.photo);
        // A long press offers the pager's context menu; the zoom handles the photo's touches, so
        // it passes the long press on.
        registerForContextMenu(photoView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return v.showContextMenu();
            }
        });
        photoView.setTag(assetPath);
        BitmapDrawable image = imageCache.getBitmapDrawable(assetPath, new PhotoViewTarget(photoView, assetPath));
        if (image != null) {
            photoView.setImageDrawable(image);
            photoView.setTag(null);
        }
        return view;
    }

    /**
     * Kept in the arguments too, so a view created later, or after re-creation, starts that way.
     */
    public void setCaptionVisibility(boolean show, boolean animate) {
        getArguments().putBoolean(CAPTION_VISIBLE, show);
        if (captionPanel != null) {
            captionPanel.setExpanded(show, animate);
        }
    }
}
