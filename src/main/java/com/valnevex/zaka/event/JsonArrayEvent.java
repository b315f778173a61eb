/*
 * Wraps an org.json JSONArray in a final field, assigned once.
 */
package com.valnevex.zaka.event;

import org.json.JSONArray;

public class JsonArrayEvent extends BaseEvent {
    public final JSONArray array;

    public JsonArrayEvent(JSONArray array) {
        this.array = array;
    }
}
