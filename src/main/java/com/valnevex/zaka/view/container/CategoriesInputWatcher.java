package com.valnevex.zaka.view.container;

/**
 * Passes every change of the category text, trimmed, to the listener, as SearchInputWatcher does
 * for the search text.
 */
class CategoriesInputWatcher extends SearchInputWatcher {

    CategoriesInputWatcher(SearchController controller) {
        super(controller);
    }
}
