/*
 * Runnable that moves focus to the compose fragment's subject field and opens the keyboard for it,
 * doing nothing while that field is still null.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

class FocusEditRunnable implements Runnable {
    final MessageComposeFragment fragment;

    FocusEditRunnable(MessageComposeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {

        if (fragment.subjectEdit != null) {
            // Any exception from focusing or showing the keyboard is printed and swallowed.
            try{
                fragment.subjectEdit.requestFocus();
                fragment.showKeyboard(fragment.subjectEdit);
            }
            catch (Exception ex) {

                ex.printStackTrace();
            }
        }


    }

}
