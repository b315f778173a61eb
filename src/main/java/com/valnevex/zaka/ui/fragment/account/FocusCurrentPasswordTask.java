/*
 * Focuses the current-password field and shows the keyboard for it. It is scheduled from onAttach,
 * and does nothing if the view has not yet assigned the field.
 */
package com.valnevex.zaka.ui.fragment.account;

class FocusCurrentPasswordTask implements Runnable {
    final ChangePasswordFragment fragment;

    FocusCurrentPasswordTask(final ChangePasswordFragment frag) {
        fragment = frag;
    }

    @Override
    public void run() {
        if (fragment.currentPasswordField != null) {
            fragment.currentPasswordField.requestFocus();
            fragment.showKeyboard(fragment.currentPasswordField);
        }
    }
}
