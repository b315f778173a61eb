package com.valnevex.zaka;

/**
 * Where a recommendation list was opened from (also written RecommendSource).
 */
public enum EventBusHolder {
	NONE,
	PLACE_PROFILE_PRIVATE_RECOMMEND,
	PLACE_PROFILE_PUBLIC_RECOMMEND,
	MY_PROFILE_PRIVATE_RECOMMEND,
	MY_PROFILE_PUBLIC_RECOMMEND,
	FRIEND_PROFILE_PUBLIC_RECOMMEND
}
