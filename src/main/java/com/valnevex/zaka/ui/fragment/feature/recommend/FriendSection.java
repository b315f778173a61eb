package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One group of RefereePickerFragment's list. id keys the section's friends in friendsByKey and is
 * unique across all sections, so the app friend and phone contact sections never share an entry.
 */
class FriendSection {
    private static final AtomicLong nextId = new AtomicLong();

    final long id = nextId.incrementAndGet();
    String title;
    SectionType type;
}
