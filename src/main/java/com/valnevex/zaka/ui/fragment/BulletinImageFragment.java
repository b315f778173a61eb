/*
 * Full-screen viewer for one bulletin photo, identified by an integer id passed in the arguments.
 * newInstance stores the id and onCreate reads it back. onViewCreated logs a tracking event, sizes
 * the image view to a square as wide as the screen, attaches pinch-zoom and loads the image with
 * Picasso. ImageLoadCallback refreshes the shared attacher once the bitmap arrives, and a tap on
 * the root view dismisses the fragment.
 */
package com.valnevex.zaka.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.SquareImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Bulletin Photo fragment. <br>
 * Use the {@link BulletinImageFragment#newInstance} factory method to create
 * this fragment.
 */
public class BulletinImageFragment extends BaseLoadingFragment {
    private static final String TAG = BulletinImageFragment.class.getName();
    /**
     * Stays zero when no arguments were supplied; onViewCreated then skips loading.
     */
    private int photoId;
    /**
     * Package-visible so ImageLoadCallback can update or create it after the image loads.
     */
    PhotoViewAttacher attacher;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment BulletinImageFragment.
     */
    public static BulletinImageFragment newInstance(int photoId) {
        BulletinImageFragment fragment = new BulletinImageFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putInt("param", photoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photoId = getArguments().getInt("param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bulletin_image, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tracking
        EventService.getInstance().logEvent(
                getString(R.string.custom_tracker_bulletinboard_picture),
                getString(R.string.custom_tracker_view),
                null, null, null, null);

        SquareImageView image = (SquareImageView) view
                .findViewById(R.id.private_album_item);
        image.setEnableAutoHighlight(false);
        // Both sides use the screen width, so the image area is square, for example 1080 by 1080
        // on a display 1080 pixels wide.
        image.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenWidth()));

        // Enable PhotoView
        attacher = new PhotoViewAttacher(image);

        // The attacher is created before the load so zoom works on the placeholder; the callback
        // then updates it for the loaded bitmap.
        ImageLoadCallback loadCallback = new ImageLoadCallback(this, image);
        // Ids of zero or less are treated as absent: no request is made and no placeholder is set.
        if (photoId > 0) {
            // RGB_565 stores two bytes per pixel instead of four and drops alpha.
            Picasso.with(getActivity()).load(ImageUrls.getImageUrl(photoId))
                    .placeholder(
                            R.drawable.ic_photopost_placeholder)
                    .config(Bitmap.Config.RGB_565).into(image, loadCallback);
        }

        // Overlay click event
        view.findViewById(R.id.root_view).setOnClickListener(new BulletinClickListener(this));
    }


}
