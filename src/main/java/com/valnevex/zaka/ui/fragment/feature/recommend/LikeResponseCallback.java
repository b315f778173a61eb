/*
 * Receives the reply to toggleLike's request and ignores both outcomes, so the like state and
 * count already changed on screen stay as they are.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class LikeResponseCallback implements ResponseCallback
{

    final PhotoRecommendFragment2 f;

    LikeResponseCallback(PhotoRecommendFragment2 photorecommendfragment)
    {
        f = photorecommendfragment;
    }

    public void onError(ErrorType errortype, Exception exception)
    {
    }

    public void onSuccess(Object obj)
    {
    }
}
