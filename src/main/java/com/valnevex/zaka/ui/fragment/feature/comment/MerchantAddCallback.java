/*
 * Handles the reply to adding a place. Loading is cleared in both cases, and a successful reply is
 * passed to onPlaceAdded. An error message is shown as an alert when it is non-empty and the
 * fragment is attached.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class MerchantAddCallback implements ResponseCallback
{
    final BaseCommentFragment fragment;

    MerchantAddCallback(BaseCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception error)
    {
        fragment.hideLoading();

        if (error != null && !TextUtils.isEmpty(error.getMessage()) && fragment.isAdded())
        {
            fragment.showAlert(fragment.getString(R.string.error_title), error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object response)
    {
        fragment.hideLoading();
        fragment.onPlaceAdded(response);
    }
}
