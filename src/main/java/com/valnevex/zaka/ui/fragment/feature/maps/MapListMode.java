/*
 * View modes; the re-search button is shown only in TYPE_MAP.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

public enum MapListMode {
   TYPE_MAP,
   TYPE_LIST;
}
