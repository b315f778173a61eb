/*
 * Progress of one tab's page request: idle, in flight, done or failed.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

public enum LoadState {
    NONE,
    LOADING,
    FINISH,
    ERROR;
}
