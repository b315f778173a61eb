/*
 * Publishes the sections built by buildPhoneSections into the picker's shared section list and
 * friend map. It then refreshes the adapter, when present, and the indexer letters.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.HashMap;
import java.util.List;

class PhoneSectionsRunnable implements Runnable {
    final List sections;
    final HashMap sectionsMap;
    final RefereePickerFragment picker;

    PhoneSectionsRunnable(RefereePickerFragment picker, List sections, HashMap sectionsMap) {
        super();
        this.picker = picker;
        this.sections = sections;
        this.sectionsMap = sectionsMap;
    }

    @Override
    public void run() {
        // Appending keeps phone sections after the alphabet sections, which
        // AlphabetSectionsRunnable inserts at the front.
        picker.sections.addAll(sections);
        picker.friendsByKey.putAll(sectionsMap);
        if(picker.adapter != null) {
            picker.adapter.notifyDataSetChanged();
        }
        picker.updateIndexerLetters();
    }
}
