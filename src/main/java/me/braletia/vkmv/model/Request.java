/*
 * Mutable holder for a request name and its string parameters, with no checks on either; setParams
 * keeps the given map itself.
 */
package me.braletia.vkmv.model;

import java.util.HashMap;

public class Request {
	private String name;
	private HashMap<String, String> params;

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}	
}
