/*
 * Comment screen for a text recommendation, working like ReferralFragment but keyed by the text
 * recommendation id and using the recommend calls of PlaceApi. A page loads in two requests
 * starting with TextPageCallback, likes change locally before they are sent, and there is never an
 * image.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.adapter.RecommendCommentAdapter;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;

import java.util.ArrayList;
import java.util.List;

public class TextRecommendFragment extends BaseCommentFragment {
  private static String TAG4 = TextRecommendFragment.class.getName();
  /**
   * Shown comments, read by the adapter and the empty view; positions given to deleteComment index
   * into this list.
   */
  protected List<TextRecommendComment> comments = new ArrayList<>();
  protected RecommendCommentAdapter commentAdapter;

  @Override
  protected void postComment(String content, int place) {
    showLoadingIndicator();
    PlaceApi.postRecommendComment(CurrentSession.CURRENT.getUser().getUserId(),
        recommendation.getTextRecommendInProfile().getTextRecommendID(),
        content, new PostCommentCallback2(this));
  }

  @Override protected boolean hasImage() {
    return false;
  }

  @Override
  protected void loadMoreComments(int page) {
    // isLoading blocks a second page load; TextPageCallback clears it on failure.
    if (!isLoading) {
      isLoading = true;
      showLoadingIndicator();
      final int referralId = recommendation.getTextRecommendInProfile().getTextRecommendID();
      PlaceApi.getRecommendCommentCount(referralId, new TextPageCallback(this, referralId, page));
    }
  }

  @Override
  protected void deleteComment(int position) {
    // position must index comments now; it is passed on to DeleteCommentCallback2 with the
    // request.
    TextRecommendComment comment = comments.get(position);
    showLoadingIndicator();
    PlaceApi.deactivateRecommendComment(comment.textRecCommentID,
        new DeleteCommentCallback2(this, position));
  }

  @Override protected void loadLikeState() {
    final int referralId = recommendation.getTextRecommendInProfile().getTextRecommendID();
    // Each part is requested only until it has loaded once.
    if (!likeStateLoaded) {
      PlaceApi.checkRecommendLiked(currentUserId, referralId, new TextLikeStateCallback(this));
    }
    if (!likeCountLoaded) {
      PlaceApi.getRecommendLikeCount(referralId, new TextCountCallback(this));
    }
  }

  @Override
  protected void toggleLike() {
    // Taps wait until state and count are known; then a count of 3, not liked, becomes 4 and
    // liked, is drawn at once and then sent.
    if (likeStateLoaded && likeCountLoaded) {
      if (liked) {
        liked = false;
        likeCount--;
      } else {
        liked = true;
        likeCount++;
      }
      updateLikeViews();
      PlaceApi.postRecommendLike(CurrentSession.CURRENT.getUser().getUserId(),
          recommendation.getTextRecommendInProfile().getTextRecommendID(), liked,
          new TextLikeErrorCallback(this));
    }
  }

  @Override
  protected void setupAdapter() {
    commentAdapter = new RecommendCommentAdapter(getActivity(), comments);
    commentsList.setAdapter(commentAdapter);
    commentAdapter.setListener(this);
  }

  @Override
  protected void showLikers() {
    // A zero count opens no likers screen.
    if (likeCount == 0) {
      return;
    }
    FeedLikesFragment recommendLikesFragment = FeedLikesFragment
        .newInstance(recommendation.getTextRecommendInProfile().getTextRecommendID(),
            recommendation.getType());
    ((HomeActivity) getActivity()).showFragment(recommendLikesFragment);
  }

  @Override
  protected void updateEmptyView() {
    // The visibility check is deferred through runIfAdded via UpdateEmptyViewRunnable.
    runIfAdded(new UpdateEmptyViewRunnable(this));
  }

  @Override
  protected void onContentReady() {
    super.onContentReady();
  }
}
