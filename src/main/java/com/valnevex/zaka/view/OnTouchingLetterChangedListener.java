package com.valnevex.zaka.view;

/**
 * Another name for LetterChangeListener.
 */
public interface OnTouchingLetterChangedListener extends LetterChangeListener {
}
