/*
 * Holds what every request shares: URL params, a PageLoader, the result that execute fills, a
 * parent request and one-shot extra params. run hands the request to a RequestTask on that class's
 * executor, and execute then builds its URL through resolveUrl. resolveUrl merges any params given
 * to setParams into the subclass's getUrl result and clears them, so they apply to a single fetch.
 */
package me.braletia.vkmv.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import me.braletia.vkmv.App;
import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.BadAccountException;
import me.braletia.vkmv.exception.CaptchaException;
import me.braletia.vkmv.exception.NoAppAccountsException;
import me.braletia.vkmv.exception.TooManyRequestsPerSecondException;
import me.braletia.vkmv.exception.UserAuthenticationRequired;
import me.braletia.vkmv.exception.VKAPIException;
import me.braletia.vkmv.exception.VkAccessException;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;

public abstract class BaseRequest {
	/**
	 * Static, so all requests share these preferences and this editor.
	 */
	protected static SharedPreferences searchOptions = 
			App.getAppContext().getSharedPreferences("search_options", Context.MODE_PRIVATE);
	
	protected static SharedPreferences.Editor searchOptionsEditor = searchOptions.edit();
	
	protected Object result;
	
	protected PageLoader helper = new PageLoader();
	
	protected UrlParams params = new UrlParams();
	
	private HashMap pendingParams;
	
	private BaseRequest parent;
	
	final String resolveUrl() {
		String url;
		if (pendingParams != null) {
			url = appendParams(getUrl());
			pendingParams = null;
		} else {
			url = getUrl();
		}
		return url;
	}
	
	abstract public void execute() throws AuthenticationException, BadAccountException, CaptchaException, NoAppAccountsException, TooManyRequestsPerSecondException, UserAuthenticationRequired, VKAPIException, VkAccessException, JSONException;

	abstract String getUrl();
	
	public void run(Activity context, AsyncCallback callback) {
		RequestTask task = new RequestTask(this, context, callback);
		task.executeOnExecutor(RequestTask.executor, new Void[0]);
	}
	
	public Object getResult() {
		return result;
	}
	
	public void setParams(HashMap params) {
		this.pendingParams = params;
	}
	
	private String appendParams(String url) {
		// Collapses an empty name-value pair between two ampersands before URI.create and the
		// query parser see the URL.
		url = url.replace("&=&", "&");
		URI uri = URI.create(url);
		List<NameValuePair> list = URLEncodedUtils.parse(uri, "utf-8");
		
		UrlParams params = new UrlParams();
		for (NameValuePair pair : list) {
			params.putStringValue(pair.getName(), pair.getValue());
		}
		
		params.putAll(pendingParams);
		pendingParams = null;
		
		// The rebuilt query replaces the old one while scheme, host and path are kept.
		return Uri.parse(uri.toString()).buildUpon().encodedQuery(params.toString()).build().toString();
	}
	
	public void setParent(BaseRequest request) {
		// If the given request is of this request's class or a superclass of it, that request's
		// own parent is taken instead, so requests of one type keep pointing to the first ancestor
		// of another type.
		if (request.getClass().isInstance(this)) {
			parent = request.getParent();
		} else {
			parent = request;
		}
	}
	
	public BaseRequest getParent() {
		return parent;
	}
	
	static String captchaUrl(String sid) {
		UrlParams params = new UrlParams();
		params.putStringValue("sid", sid);
		return "https://vk.com/captcha.php?" + params;
	}
	
	boolean usesApi() {
		return true;
	}
}
