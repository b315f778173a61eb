package com.valnevex.zaka.view.map;

/**
 * Callbacks for a finger going down on the map and lifting off.
 */
public interface TouchListener {
    void onTouchDown();
    void onTouchUp(boolean hasActuallyMoved);
}
