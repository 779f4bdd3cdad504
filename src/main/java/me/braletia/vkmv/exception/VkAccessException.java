/*
 * Keeps the fetched page, readable through getPage, as its only state.
 */
package me.braletia.vkmv.exception;

public class VkAccessException extends Exception {
	private static final long serialVersionUID = 1L;
	private String page;
	
	public VkAccessException(String page) {
		super();
		this.page = page;
	}
	
	public String getPage() {
		return page;
	}
}
