package com.valnevex.zaka.ui.fragment.feature.maps;

/**
 * Only TYPE_ALL, combined with map mode, lets the re-search button appear after a drag.
 */
enum PlaceFilterType {
    NULL,
    TYPE_ALL,
    TYPE_MY_PLACE,
    TYPE_IHL_PLACE,
    TYPE_FRIEND_PLACE;

}
