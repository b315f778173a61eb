/*
 * Runs ApiRequests.removeImageEverything on its own thread for the owner's friendImage ID, cast to
 * int, with a ReferralLoadCallback for the reply.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ApiRequests;

class ImageDownloadThread extends Thread
{

    final PhotoRecommendFragment owner;

    ImageDownloadThread(PhotoRecommendFragment photorecommendfragment)
    {
        owner = photorecommendfragment;
    }

    public void run()
    {
        ApiRequests.removeImageEverything(new ReferralLoadCallback(this), (int)owner.friendImage.getImageID());
    }
}
