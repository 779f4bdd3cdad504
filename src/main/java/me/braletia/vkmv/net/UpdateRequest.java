package me.braletia.vkmv.net;

/**
 * A GET to path "update" that sends only the version and package params set by ApiRequest.
 */
public class UpdateRequest extends ApiRequest {

	@Override
	protected String getPath() {
		return "update";
	}
}
