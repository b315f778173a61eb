package com.valnevex.zaka.view;

/**
 * Told by IndexerBar which letter index the finger is on.
 */
public interface LetterChangeListener {
    void onLetterChanged(int index);
}
