package com.valnevex.zaka.sync;

// callback for when login responds
public interface LoginListener {
    /**
     * Receives true only after the login info is stored in the session.
     */
    void onResult(boolean success);
}
