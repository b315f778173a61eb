package com.valnevex.zaka.utils.json;

import com.google.a.w;
import com.google.a.x;
import com.google.a.y;
import com.valnevex.zaka.model.UnixTime;
import com.valnevex.zaka.utils.DateUtils;

import java.lang.reflect.Type;

public class UnixTimeDeserializer implements x {

	/**
	 * Parses the string from json.b() with DateUtils.parseIsoTimestamp into a UnixTime.
	 */
	public UnixTime parseUnixTime(y json, Type jtype, w ctx) {
		String s = json.b();
        long timestamp = DateUtils.parseIsoTimestamp(s);
		return new UnixTime(timestamp);
	}

	@Override
	public Object b(y json, Type jtype, w ctx) {
		return parseUnixTime(json, jtype, ctx);
	}
}
