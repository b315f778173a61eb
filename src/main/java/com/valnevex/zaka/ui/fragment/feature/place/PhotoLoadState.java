/*
 * Load progress of a photo list: not started, loading, finished or failed.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

enum PhotoLoadState {
    NONE,
    LOADING,
    FINISH,
    ERROR
}
