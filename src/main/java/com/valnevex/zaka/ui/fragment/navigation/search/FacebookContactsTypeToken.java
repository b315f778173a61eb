/*
 * Gson TypeToken subclass that captures List<Friend>, so the FacebookContacts JSON array is
 * deserialized into Friend objects.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.model.Friend;

import java.util.List;

class FacebookContactsTypeToken extends com.google.gson.reflect.TypeToken<List<Friend>>
{

    FacebookContactsTypeToken(FacebookContactsCallback facebookcontactscallback)
    {
        super();
        owner = facebookcontactscallback;
    }

    final FacebookContactsCallback owner;
}
