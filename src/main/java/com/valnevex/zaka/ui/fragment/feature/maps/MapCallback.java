/*
 * Receives the loaded TutorialWalkthrough and passes it, wrapped in a PopupPositionRunnable, to
 * the landing fragment's runIfAdded instead of touching views directly.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.sync.TutorialListener;
import com.valnevex.zaka.sync.TutorialWalkthrough;

class MapCallback implements TutorialListener {
    final SuggestionLandingFragment fragment;

    MapCallback(SuggestionLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(TutorialWalkthrough result) {
        this.fragment.runIfAdded(new PopupPositionRunnable(this, result));
    }
}
