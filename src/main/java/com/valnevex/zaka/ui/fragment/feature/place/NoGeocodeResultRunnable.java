package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * Posted when the parsed response has no addresses (or the request failed); stops the spinner.
 */
class NoGeocodeResultRunnable implements Runnable {
    final GeocodeCallback callback;

    NoGeocodeResultRunnable(GeocodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.updateEmptyState();
    }
}
