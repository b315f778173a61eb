/*
 * A response callback that ignores both success and error. It serves requests whose outcome needs
 * no reaction in the list, such as the follow-notifications call.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class EmptyCallback implements ResponseCallback {

	final MessagesFragment fragment;

	EmptyCallback(MessagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(ErrorType errorType,
			Exception e) {
	}

	@Override
	public void onSuccess(Object response) {
	}

}
