/*
 * Selects whether chip taps post an event (Compose) or open profiles (View).
 */
package com.valnevex.zaka.view.container;

public enum ChipsMode
{
	View,
	Compose
}
