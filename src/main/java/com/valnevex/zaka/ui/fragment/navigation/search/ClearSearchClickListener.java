/*
 * Clears the search field when the clear button is tapped; setText fires the text-changed
 * listeners registered on the field, like any other edit.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.View;

class ClearSearchClickListener
    implements android.view.View.OnClickListener
{

    ClearSearchClickListener(SearchFragmentFactory searchFragmentFactory)
    {
        fragment = searchFragmentFactory;
    }

    @Override
    public void onClick(View view)
    {
        // searchInput stays null until initSearchInput runs, so a tap before that does nothing.
        if(fragment.searchInput != null)
            fragment.searchInput.setText("");
    }

    final SearchFragmentFactory fragment;
}
