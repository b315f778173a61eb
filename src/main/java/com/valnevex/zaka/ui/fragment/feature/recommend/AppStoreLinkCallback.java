/*
 * Receives the result of a share-link request, then has the fragment send SMS messages with the
 * stored title to the stored recipient list. On success the message body is the result's text; on
 * error it is a fixed text naming both app stores. Both paths hide the loading indicator first and
 * stop there when the fragment no longer has an activity.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import java.util.List;

class AppStoreLinkCallback  implements ResponseCallback
{
	  final RecommendationFragment fragment;
	  final List list;
	  final String title;
	  
	  AppStoreLinkCallback(RecommendationFragment fragment, List list, String title)
	  {
		  this.fragment = fragment;
		  this.list = list;
		  this.title = title;
	  }

	  public void onError(ErrorType errorType, Exception exception)
	  {
		  fragment.hideLoading();
		  if (fragment.getActivity() == null)
		  {
			  return;
		  }
		  // fall back to the store links when no link was returned
	      String str = String.format("http://appstore.com/ExampleApp or for Android at %s", new Object[] { String.format("%s%s", new Object[] { "http://play.google.com/store/apps/details?id=", fragment.getActivity().getPackageName() }) });
	      fragment.sendSmsMessages(list, str, title);
	  }

	  public void onSuccess(Object result)
	  {
		  fragment.hideLoading();
		  if (fragment.getActivity() == null)
		  {
			  return;
		  }
	      String str = result.toString();
	      fragment.sendSmsMessages(list, str, title);
	  }

}
