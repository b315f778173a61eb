/*
 * Values the loading view passes to its indicator's switchState.
 */
package com.valnevex.zaka.view.indicator;

public enum AnimationState {
    START, END, CANCEL
};
