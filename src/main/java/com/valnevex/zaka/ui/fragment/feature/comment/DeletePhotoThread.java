/*
 * Runs the image removal on its own thread, reading the post's image id when run starts and
 * narrowing it to int; DeletePhotoCallback receives the reply.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ApiRequests;

class DeletePhotoThread extends Thread {
	final BaseCommentFragment fragment;

	DeletePhotoThread(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ApiRequests.removeImageEverything(new DeletePhotoCallback(this),
			(int)fragment.recommendation.getImageInProfile().getImageID());
	}
}
