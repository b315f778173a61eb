/*
 * Handles an add-place reply the same way as MerchantAddCallback. Loading is hidden in both cases
 * and success goes to onPlaceAdded. A non-empty error message is shown in an alert only while the
 * fragment is attached.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class MerchantAddFallbackCallback implements ResponseCallback
{
    final BaseCommentFragment fragment;

    MerchantAddFallbackCallback(BaseCommentFragment fragment)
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
