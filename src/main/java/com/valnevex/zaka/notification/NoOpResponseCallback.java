/*
 * A response callback with empty methods, for calls whose outcome is ignored.
 */
package com.valnevex.zaka.notification;

import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ErrorType;

final class NoOpResponseCallback implements ResponseCallback {
	@Override
	public void onError(ErrorType error, Exception e) {		
	}

	@Override
	public void onSuccess(Object object) {		
	}
}
