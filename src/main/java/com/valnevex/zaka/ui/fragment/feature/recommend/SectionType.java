package com.valnevex.zaka.ui.fragment.feature.recommend;

/**
 * Kind of a section in RefereePickerFragment: the header of the app friends block, a letter of app
 * friends, the header of the phone contacts block, or a letter of phone contacts.
 */
enum SectionType {
    IHL_PARENT,
    IHL_CHILD,
    PHONE_PARENT,
    PHONE_CHILD
}
