/*
 * Loads a page through one shared HTTP context and checks where the request actually ended up.
 * fetch must run first: it records the requested URL, rebuilds the final URL from the context
 * after any redirects, and keeps the body. load then runs the checks in a fixed order: captcha,
 * security check, session cookie, host, then account. Each check throws its own exception carrying
 * the body or captcha data, so callers can tell the cases apart.
 */
package me.braletia.vkmv.api;

import android.net.Uri;

import lombok.SneakyThrows;

import me.braletia.vkmv.HttpHelper;
import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.BadAccountException;
import me.braletia.vkmv.exception.CaptchaException;
import me.braletia.vkmv.exception.ConfirmPhoneNumberException;
import me.braletia.vkmv.exception.VkAccessException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class PageLoader extends HttpHelper {

	/**
	 * One context is reused for every fetch, so the target host and request of the latest call can
	 * be read back after redirects.
	 */
	private HttpContext context = new BasicHttpContext();
	private String currentUrl, body, requestedUrl;

	/**
	 * Because of this order, a captcha or security-check page is reported as such even when the
	 * session cookie is also missing.
	 */
	public void load() throws AuthenticationException, BadAccountException, CaptchaException, VkAccessException {
		checkCaptcha();
		checkSecurityCheck();
		checkAuthentication();
		checkVkAccess();
		checkAccount();
	}

	void checkCaptcha() throws CaptchaException {
		final Uri uri = Uri.parse(currentUrl);
		// A sid query parameter on any path except /captcha.php counts as a captcha challenge; the
		// image is downloaded here so the exception carries both the sid and the bitmap.
		if (uri.getQueryParameter("sid") != null
				&& !uri.getPath().equals("/captcha.php")) {
			final String sid = uri.getQueryParameter("sid");
			final String url = BaseRequest.captchaUrl(sid);
			throw new CaptchaException(sid, downloadBitmap(url));
		}
	}

	@SneakyThrows
	void checkSecurityCheck() {
		Uri uri = Uri.parse(currentUrl);
		if (uri.getQueryParameter("act") != null
				&& uri.getQueryParameter("act").equals("security_check")) {
			ConfirmPhoneNumberException e = new ConfirmPhoneNumberException();
			// The confirmation form is parsed from the current body and attached, so the caller
			// can fill it in and submit it.
			e.setForm(Parser.parseLoginForm(body));
			throw e;
		}
	}

	void checkAuthentication() throws AuthenticationException {
		if (!hasSessionCookie()) {
			throw new AuthenticationException(body, AccountManager.currentSession().getAccount());
		}
	}

	void checkVkAccess() throws VkAccessException {
		final Uri currentUri = Uri.parse(currentUrl);
		// This is a substring test, so any host containing vk.com passes; any other final host
		// throws with the body and the final URL appended as an HTML comment.
		if (!currentUri.getHost().contains("vk.com")
		) throw new VkAccessException(body + "\n<!-- " + currentUrl + " -->");
	}

	void checkAccount() throws BadAccountException {
		final Uri requestedUri = Uri.parse(requestedUrl);
		final Uri currentUri = Uri.parse(currentUrl);
		// For /audio and /video only host plus path must match, so differing queries pass, e.g.
		// vk.com/audio?id=5 ending at vk.com/audio?act=x; every other URL must match exactly.
		if (requestedUri.getPath().equals("/audio")
				|| requestedUri.getPath().equals("/video")) {
			final StringBuilder r = new StringBuilder();
			final StringBuilder c = new StringBuilder();
			r.append(requestedUri.getHost());
			r.append(requestedUri.getPath());
			c.append(currentUri.getHost());
			c.append(currentUri.getPath());
			if (!r.toString().equals(c.toString()))
				throw new BadAccountException(body, AccountManager.currentSession().getAccount());
		} else {
			if (!requestedUrl.equals(currentUrl))
				throw new BadAccountException(body, AccountManager.currentSession().getAccount());
		}
	}

	@SneakyThrows
	public String fetch(final String url) {
		// The request runs before requestedUrl is set, so a fetch that throws leaves the previous
		// URLs and body unchanged.
		final HttpResponse response = HttpHelper.getWithContext(url, context);
		requestedUrl = url;
		
		final HttpHost currentHost = (HttpHost) context
		.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
		final HttpUriRequest currentReq = (HttpUriRequest) context
		.getAttribute(ExecutionContext.HTTP_REQUEST);
		currentUrl = currentHost.toURI() + currentReq.getURI();
		body = EntityUtils.toString(response.getEntity());
		return body;
	}

	public String getCurrentUrl() {
		return currentUrl;
	}
}
