/*
 * Finishes a friends import. On success it notifies the listener, then opens the Facebook friends
 * screen if the fragment is still attached. On failure it reports the exception's message, or the
 * no-network string when there is no exception.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class FriendsImportCallback implements ResponseCallback {
    final SearchFragmentFactory fragment;
    final ConnectListener listener;

    FriendsImportCallback(SearchFragmentFactory fragment, ConnectListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        if (exception != null) {
            listener.onError(exception.getMessage());
        } else {
            listener.onError(fragment.getString(R.string.error_no_network));
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The listener hears of success before the screen switch is queued.
        listener.onSuccess();
        fragment.runIfAdded(new OpenFriendsFragmentRunnable(this));
    }
}
