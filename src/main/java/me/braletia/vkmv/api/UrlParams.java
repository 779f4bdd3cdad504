/*
 * String map for query parameters that stores any value by toString and skips nulls, so numbers
 * can be added directly. toString URL-encodes every pair with the charset given at construction,
 * UTF-8 by default, in the map's iteration order.
 */
package me.braletia.vkmv.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlParams extends HashMap<String, String> {

	private String charset;

	@Override
	public String put(String key, String value) {
		return putStringValue(key, value);
	}

	public UrlParams() {
		this("UTF-8");
	}

	public UrlParams(String charset) {
		this.charset = charset;
	}

	public String putValue(String key, Object value) {
		return storeValue(key, value);
	}

	public String putStringValue(String key, String value) {
		return storeValue(key, value);
	}

	/**
	 * A null value neither stores anything nor removes an existing entry, and null is returned as
	 * if the key had been absent.
	 */
	private String storeValue(String key, Object value) {
		return value != null ? super.put(key, value.toString()) : null;
	}

	/**
	 * Converts internal structure of parameters to a string that is ready to
	 * link with post or become a normal get request
	 */
	@Override
	public String toString() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (final String key : this.keySet()) {
			pairs.add(new BasicNameValuePair(key, get(key)));
		}
		return URLEncodedUtils.format(pairs, charset);
	}
}
