/*
 * Marks the progress of a photo section request: not started, in flight, done or failed.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

enum LoadState
{
    NONE, LOADING, FINISH, ERROR;

    private LoadState()
    {
    }
}
