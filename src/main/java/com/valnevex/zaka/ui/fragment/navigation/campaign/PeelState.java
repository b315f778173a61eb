/*
 * Stages a peel moves through, from sealed to the opened variants.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

enum PeelState {
	SEALED,
	OPENED_PRESENTING,
	OPENED_LOCKING,
	OPENED_REUSE,
	OPENED_FOREVER
}
