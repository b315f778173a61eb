/*
 * Calls the fragment's refreshList from MutualContactsCallback's error path, which redraws the
 * adapter and stops the swipe-refresh animation.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class RefreshListRunnable2 implements Runnable
{

    RefreshListRunnable2(MutualContactsCallback mutualcontactscallback)
    {
        owner = mutualcontactscallback;
    }

    @Override
    public void run()
    {
        owner.fragment.refreshList();
    }

    final MutualContactsCallback owner;
}
