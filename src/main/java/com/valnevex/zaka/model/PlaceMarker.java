/*
 * Pairs a map Marker with the PlaceMap it shows and a session number.
 */
package com.valnevex.zaka.model;

import com.google.android.gms.maps.model.Marker;

public class PlaceMarker
{
    public Marker       marker;
    public PlaceMap placeMap;

    public long         session;

}
