/*
 * Runs the fragment's addPhotoToAlbum with a fixed key and value on its own thread, so the call
 * stays off the thread that starts it.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class BackgroundThread extends Thread {
    
    final EditProfileFragment fragment;

    final String key;

    final String value;

    BackgroundThread(EditProfileFragment fragment, String key, String value) {
        this.fragment = fragment;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        fragment.addPhotoToAlbum(key, value);
    }
    
}
