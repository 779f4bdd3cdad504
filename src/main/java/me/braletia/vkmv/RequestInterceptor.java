/*
 * Runs on every outgoing HttpClient request before it is sent.
 */
package me.braletia.vkmv;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Logs each request line and asks for a gzip-compressed body.
 */
class RequestInterceptor implements HttpRequestInterceptor {

	@Override
	public void process(HttpRequest request, HttpContext context) {
		// A caller's own Accept-Encoding wins: gzip is added only when none is set, so the header
		// never appears twice.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		HttpHelper.logMessage(request);
	}
}
