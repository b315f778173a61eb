/*
 * Posts a ScrollEvent on the default EventBus after a photo delete succeeds; DeletePhotoCallback
 * runs it through runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.event.ScrollEvent;
import de.greenrobot.event.EventBus;

class PostScrollEventRunnable implements Runnable {
	final DeletePhotoCallback callback;

	PostScrollEventRunnable(DeletePhotoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(new ScrollEvent());
	}
}
