/*
 * Wraps one IdName in a final field set by the constructor.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.IdName;

public class IdNameEvent extends BaseEvent {
    public final IdName idName;

    public IdNameEvent(IdName idName) {
        this.idName = idName;
    }
}
