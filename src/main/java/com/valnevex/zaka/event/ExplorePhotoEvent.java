/*
 * Wraps one ExplorePhoto in a public field that stays writable after construction.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.ExplorePhoto;

public class ExplorePhotoEvent extends BaseEvent {
    public ExplorePhoto photo;

    public ExplorePhotoEvent(ExplorePhoto photo) {
        this.photo = photo;
    }
}
