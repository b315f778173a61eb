/*
 * Publishes the sections that buildAlphabetSections built into the picker's shared section list
 * and friend map. It then refreshes the list adapter, if one exists, and the indexer letters.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.HashMap;
import java.util.List;

class AlphabetSectionsRunnable implements Runnable {
    final List sections;
    final HashMap sectionsMap;
    final RefereePickerFragment picker;

    AlphabetSectionsRunnable(RefereePickerFragment picker, List sections, HashMap sectionsMap) {
        super();
        this.picker = picker;
        this.sections = sections;
        this.sectionsMap = sectionsMap;
    }

    @Override
    public void run() {
        // Inserting at index 0 keeps alphabet sections ahead of any phone sections, which
        // PhoneSectionsRunnable appends to the end.
        picker.sections.addAll(0, sections);
        picker.friendsByKey.putAll(sectionsMap);
        if(picker.adapter != null) {
            picker.adapter.notifyDataSetChanged();
        }
        picker.updateIndexerLetters();
    }
}
