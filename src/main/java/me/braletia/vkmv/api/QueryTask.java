/*
 * Submits a parsed form: the URL is the form name followed by & and the URL-encoded params. After
 * the fetch, only the security-check redirect is tested, and it throws with the newly parsed form.
 */
package me.braletia.vkmv.api;

import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.model.Request;

class QueryTask extends BaseRequest {
	private Request form;

	public QueryTask(final Request form) {
		this.form = form;
	}

	@Override
	public void execute() {
		DebugLog.log("task   " + getClass().getSimpleName());
		final PageLoader loader = new PageLoader();
		loader.fetch(resolveUrl());
		loader.checkSecurityCheck();
	}

	@Override
	String getUrl() {
		final UrlParams params = new UrlParams();
		params.putAll(form.getParams());
		return form.getName() + "&" + params.toString();
	}
}
