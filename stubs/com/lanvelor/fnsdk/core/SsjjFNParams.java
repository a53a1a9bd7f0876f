package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for the channel SDK: the named values that calls and answers carry.
 */
public class SsjjFNParams {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String get(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public Object getObj(String key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
