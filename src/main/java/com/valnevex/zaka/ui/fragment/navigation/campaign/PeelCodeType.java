/*
 * Kinds of peel code a campaign can carry; PeelHeightUpdater uses it to pick the peel height.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

enum PeelCodeType {
	SINGLE_CODE,
	NO_CODE,
	PER_CUSTOMER_CODE,
	UNLIMITED,
	LIMITED,
	UNKNOWN
}
