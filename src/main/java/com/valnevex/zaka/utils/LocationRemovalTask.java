/*
 * When run, unregisters the helper from location updates through the helper's own API and client;
 * LocationHelper schedules it one minute after it requests updates.
 */
package com.valnevex.zaka.utils;

class LocationRemovalTask implements Runnable {
    
    final LocationHelper helper;
    
    LocationRemovalTask(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.locationApi.removeLocationUpdates(helper.apiClient, helper);
    }
    
}
