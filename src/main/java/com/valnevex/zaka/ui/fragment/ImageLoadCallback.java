/*
 * Picasso load callback for the bulletin image that refreshes the fragment's zoom attacher once
 * the bitmap is in place; load failures are ignored.
 */
package com.valnevex.zaka.ui.fragment;

import com.squareup.picasso.Callback;
import com.valnevex.zaka.view.SquareImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageLoadCallback implements Callback {
    final SquareImageView imageView;
    final BulletinImageFragment fragment;

    ImageLoadCallback(BulletinImageFragment fragment,
                      SquareImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onError() {
        // No-op
    }

    @Override
    public void onSuccess() {
        // Refresh the zoom attacher for the loaded image
        if (fragment.attacher != null) {
            // update re-reads the new drawable so the zoom bounds fit the loaded image rather than
            // the placeholder.
            fragment.attacher.update();
        } else {
            fragment.attacher = new PhotoViewAttacher(imageView);
        }
    }
}
