/*
 * Carries the update link that OpenLinkClickListener later opens.
 */
package me.braletia.vkmv.api;

class UpdateAvailableException extends Exception {
	private String url;
	
	public UpdateAvailableException(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
}
