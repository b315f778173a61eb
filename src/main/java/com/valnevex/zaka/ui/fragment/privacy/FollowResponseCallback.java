/*
 * Callback passed with each newsfeed follow request from MerchantPrivacyFragment; it keeps the
 * fragment and takes no action on success or on error.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class FollowResponseCallback implements ResponseCallback {

  final MerchantPrivacyFragment owner;

  FollowResponseCallback(MerchantPrivacyFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Object value) {
  }

  @Override
  public void onError(ErrorType type, Exception error) {
  }

}
