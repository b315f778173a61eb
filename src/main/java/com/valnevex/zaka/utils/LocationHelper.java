/*
 * Gets the device location from the fused provider and passes it on two ways: as a LocationEvent
 * on the default EventBus and as a LatLng set on the host HomeActivity. The constructor connects
 * the API client. Once connected, it uses the last known fix if there is one; otherwise it runs
 * high-accuracy updates until a fix better than 50 metres arrives or a minute passes. A failed
 * connection, a suspension and a missing first fix each post an event holding null.
 */
package com.valnevex.zaka.utils;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.event.LocationEvent;
import com.valnevex.zaka.ui.HomeActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener, LocationListener {
    Activity activity;
    GoogleApiClient apiClient;
    /**
     * Holds the best fix seen so far, judged by its reported accuracy.
     */
    private Location currentLocation;
    FusedLocationProviderApi locationApi = LocationServices.FusedLocationApi;
    
    private LocationRequest locationRequest = LocationRequest.create();

    public LocationHelper(Activity activity) {
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are requested every 30 seconds, but are accepted as often as every 5 seconds
        // when other clients request them faster.
        locationRequest.setInterval(30000);
        locationRequest.setFastestInterval(5000);
        this.activity = activity;
        
        apiClient = new GoogleApiClient.Builder(activity)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this).build();

        if(apiClient != null) apiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Location location = locationApi.getLastLocation(apiClient);
        if(location != null) {
            currentLocation = location;
            EventBus.getDefault().post(new LocationEvent(currentLocation));
            ((HomeActivity) activity).setLocation(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        } else {
            locationApi.requestLocationUpdates(apiClient, locationRequest, this);
            // Stop listening for updates after one minute
            ScheduledExecutorService schedulerExecutor = Executors.newScheduledThreadPool(1);
            // LocationRemovalTask unregisters this listener after 60 seconds. Calling shutdown
            // right after still lets that delayed task run, because a scheduled pool keeps delayed
            // tasks by default, and then frees the thread.
            schedulerExecutor.schedule(new LocationRemovalTask(this), 60000, TimeUnit.MILLISECONDS);
            schedulerExecutor.shutdown();
            // Tells subscribers there is no fix yet; later fixes arrive through onLocationChanged.
            EventBus.getDefault().post(new LocationEvent(null));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        EventBus.getDefault().post(new LocationEvent(null));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        EventBus.getDefault().post(new LocationEvent(null));
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix replaces the stored one only if it is more accurate. With 80 m stored, a 40 m fix
        // replaces it and, being under 50 m, stops updates; a 120 m fix is not stored.
        if (currentLocation == null || (location.getAccuracy() < currentLocation.getAccuracy())) {
            currentLocation = location;
            if(currentLocation.getAccuracy() < 50) {
                locationApi.removeLocationUpdates(apiClient, LocationHelper.this);
            }
        }
        ((HomeActivity) activity).setLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        EventBus.getDefault().post(new LocationEvent(location));
    }
}
