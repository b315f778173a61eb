/*
 * Gson TypeToken subclass that captures List<Friend>, so the MutualContacts JSON array is
 * deserialized into Friend objects.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.model.Friend;

import java.util.List;

class MutualContactsTypeToken extends com.google.gson.reflect.TypeToken<List<Friend>>
{

    MutualContactsTypeToken(MutualContactsCallback mutualcontactscallback)
    {
        super();
        owner = mutualcontactscallback;
    }

    final MutualContactsCallback owner;
}
