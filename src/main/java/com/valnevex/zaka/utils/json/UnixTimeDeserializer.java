/*
 * Gson deserializer that reads a UnixTime from a JSON value's string form, parsing it with
 * DateUtils.parseIsoTimestamp and wrapping the resulting long.
 */
package com.valnevex.zaka.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valnevex.zaka.model.UnixTime;
import com.valnevex.zaka.utils.DateUtils;

import java.lang.reflect.Type;

public class UnixTimeDeserializer implements JsonDeserializer<UnixTime> {

	/**
	 * Parses the string from json.getAsString() with DateUtils.parseIsoTimestamp into a UnixTime.
	 */
	public UnixTime parseUnixTime(JsonElement json, Type jtype, JsonDeserializationContext ctx) {
		String s = json.getAsString();
        long timestamp = DateUtils.parseIsoTimestamp(s);
		return new UnixTime(timestamp);
	}

	@Override
	public UnixTime deserialize(JsonElement json, Type jtype, JsonDeserializationContext ctx) {
		// Gson calls this for each UnixTime value; it passes all arguments unchanged to
		// parseUnixTime.
		return parseUnixTime(json, jtype, ctx);
	}
}
