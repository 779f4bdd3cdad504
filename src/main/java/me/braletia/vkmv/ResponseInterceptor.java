/*
 * Runs on every HttpClient response before the caller reads it.
 */
package me.braletia.vkmv;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Logs each status line and unwraps a gzip-encoded body.
 */
class ResponseInterceptor implements HttpResponseInterceptor {

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpHelper.logMessage(response);
		HttpEntity entity = response.getEntity();
		// A response without a body has a null entity and is only logged.
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null) {
			// Each coding named in Content-Encoding is checked, ignoring case. The first gzip
			// match wraps the entity once and returns, so the body is never wrapped twice.
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipEntity(entity));
					return;
				}
			}
		}
	}
}
