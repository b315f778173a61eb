package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.event.ScrollEvent;

class PostScrollEventRunnable implements Runnable {
	final DeletePhotoCallback callback;

	PostScrollEventRunnable(DeletePhotoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Posts a ScrollEvent and nothing else.
		b.a.a.c_2.a().d(new ScrollEvent());
	}
}
