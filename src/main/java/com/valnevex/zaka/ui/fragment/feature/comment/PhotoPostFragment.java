/*
 * Comment screen for a photo post: shows the image, pages, posts and deletes comments, and tracks
 * likes for the image from recommendation.getImageInProfile(). Each request is paired with a
 * listener in this package, and those listeners pass Runnables to runIfAdded to change the
 * comments, adapter and views. comments backs the adapter and is kept oldest first. isLoading
 * guards paging, and likeStateLoaded with likeCountLoaded gate toggleLike.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.FeedCommentAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoPostFragment extends BaseCommentFragment {
    private static String TAG2 = PhotoPostFragment.class.getName();

    /**
     * Created in setupAdapter over comments; the runnables call notifyDataSetChanged on it after
     * changing that list.
     */
    FeedCommentAdapter adapter;

    /**
     * Shared with the adapter, so it is changed in place (add, remove, clear) rather than
     * replaced.
     */
    List<FeedComment> comments = new ArrayList<>();

    private void showPhoto() {
        photoView.setVisibility(View.VISIBLE);

        int imageId = (int) recommendation.getImageInProfile().getImageID();

        Picasso.with(getActivity()).load(ImageUrls.getImageUrl(imageId))
                .placeholder(R.drawable.ic_photopost_placeholder)
                .config(Bitmap.Config.RGB_565)
                .into(photoView);

        // Only the post's author sees the delete-photo control.
        if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
            deletePhotoView.setVisibility(View.VISIBLE);
        } else {
            deletePhotoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        showPhoto();
    }

    @Override
    protected void postComment(String text, int messageType) {
        showLoadingIndicator();

        int imageId = (int) recommendation.getImageInProfile().getImageID();

        // The comment is posted as the signed-in user, and messageType is not sent.
        ApiRequests.postImageComment(CurrentSession.CURRENT.getUser().getUserId(), imageId, text, new CommentPostListener(PhotoPostFragment.this));
    }

    @Override
    protected boolean canComment() {
        return true;
    }

    @Override
    protected void loadMoreComments(int offset) {
        // Calls made during a load are dropped. isLoading is cleared by CommentsPageRunnable or by
        // either paging listener's onError.
        if (!isLoading) {
            this.isLoading = true;
            showLoadingIndicator();

            int imageId = (int) recommendation.getImageInProfile().getImageID();

            // Paging starts with the comment count, and CommentsPageListener then requests the
            // page itself.
            ApiRequests.getImageCommentCount(currentUserId, imageId, new CommentsPageListener(this, imageId, offset));
        }
    }

    protected void deleteComment(int position) {
        // position indexes comments directly, and the same index is removed once the server
        // confirms.
        FeedComment comment = comments.get(position);

        showLoadingIndicator();

        ApiRequests.deactivateComment(comment.imageCommentID, new CommentDeleteListener(this, position));
    }

    protected void loadLikeState() {
        int imageId = (int) recommendation.getImageInProfile().getImageID();

        // Each part is requested only until it has loaded once, so repeat calls don't fetch it
        // again.
        if (!likeStateLoaded) {
            ApiRequests.isImageLiked(currentUserId, imageId, new LikeStateListener(this));
        }

        if (!likeCountLoaded) {
            ApiRequests.getImageLikeCount(imageId, new LikeCountListener(this));
        }
    }

    protected void toggleLike() {
        // Both values must be known before the count is adjusted, e.g. liked with 5 likes becomes
        // unliked with 4.
        if (likeStateLoaded && likeCountLoaded) {
            if (liked) {
                liked = false;
                likeCount--;
            } else {
                liked = true;
                likeCount++;
            }

            // Views update before setImageLike is sent with the new liked value.
            updateLikeViews();

            ApiRequests.setImageLike(CurrentSession.CURRENT.getUser().getUserId(), (int) recommendation.getImageInProfile().getImageID(), liked, new CommentsErrorListener(this));
        }
    }

    @Override
    protected void setupAdapter() {
        adapter = new FeedCommentAdapter(getActivity(), comments);
        commentsList.setAdapter(adapter);
        adapter.setCommentActions(this);
    }

    @Override
    protected void showLikers() {
        // With no likes, the likers list is not opened.
        if (likeCount != 0) {
            FeedLikesFragment likesFragment = FeedLikesFragment.newInstance((int) recommendation.getImageInProfile().getImageID(), recommendation.getType());

            ((HomeActivity) getActivity()).showFragment(likesFragment);
        }
    }

    @Override
    protected void updateEmptyView() {
        // Delegates to EmptyViewRunnable through runIfAdded, as the other UI updates here do.
        runIfAdded(new EmptyViewRunnable(this));
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
    }
}
