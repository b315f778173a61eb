/*
 * Callback contract for search input, with one method for a cleared search and one that receives
 * changed search text.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

public interface SearchListener {
    void onSearchCleared();

    void onSearchTextChanged(String search);
}
