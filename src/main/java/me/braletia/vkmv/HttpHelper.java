/*
 * Shares one DefaultHttpClient, built once in the static initializer, across the static request
 * helpers, so they share its cookie store, connection pool and settings. The initializer sets
 * HTTP/1.1, a pool of up to 100 connections, up to 20 redirects with circular ones allowed,
 * 30-second connect and read timeouts and a fixed User-Agent. It also installs request and
 * response interceptors. get, getWithContext and execute all lead into executeWithContext, while
 * downloadBitmap and postForm call the client directly. I/O failures in the request helpers are
 * rethrown unchecked as the original IOException, not wrapped.
 */
package me.braletia.vkmv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpMessage;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public class HttpHelper {
	
	/**
	 * Set once by the static initializer, which runs before any method of this class can execute,
	 * so every method sees it non-null.
	 */
	private static DefaultHttpClient httpClient;
	
	public static HttpResponse get(String url) {
		return execute(new HttpGet(url));
	}
	
	public static HttpResponse getWithContext(String url, HttpContext context) {
		return executeWithContext(new HttpGet(url), context);
	}
	
	public static HttpResponse execute(HttpGet get) {
		// A null context makes the client build its own default context for the request.
		return executeWithContext(get, null);
	}
	
	private static HttpResponse executeWithContext(HttpGet get, HttpContext context) {
		try {
			// The response entity is left open; the caller must consume or close it so that the
			// pooled connection can be reused.
			return httpClient.execute(get, context);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}
	
	public static Bitmap downloadBitmap(String url) {
        final HttpGet getRequest = new HttpGet(url);
        try {
        	HttpResponse response = httpClient.execute(getRequest);
			HttpEntity entity = response.getEntity();
			BufferedInputStream inputStream = new BufferedInputStream(entity.getContent());
			try {
				// decodeStream returns null when the bytes cannot be decoded as an image, and that
				// null is passed on to the caller.
				return BitmapFactory.decodeStream(inputStream);
			} finally {
				// Closing in finally frees the response body even if decoding throws.
				inputStream.close();
			}
		} 
	    catch (IOException e) {
	    	throw rethrow(e);
	    }
	}
	
	/**
	 * A HashMap holds each key once, so no field repeats. Field order follows the map's iteration
	 * order, which is undefined.
	 */
	public static HttpResponse postForm(String url, HashMap<String, String> map) {
		List<NameValuePair> formList = new ArrayList<NameValuePair>();
		for (String key : map.keySet())
		{
			formList.add(new BasicNameValuePair(key, map.get(key)));
		}
		try {
			// Names and values are form-encoded as UTF-8; for example, the entry q=a b becomes the
			// body q=a+b.
			UrlEncodedFormEntity form = new UrlEncodedFormEntity(formList, "UTF-8");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(form);
			return httpClient.execute(httpPost);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}
	
	/**
	 * Logs only request lines and status lines, and only when App.isWhitelisted() is true; any
	 * other message type logs nothing.
	 */
	static void logMessage(HttpMessage httpMessage) {
	    if (App.isWhitelisted()) {
			String message = new String();
	    	if (httpMessage instanceof HttpRequest) {
	    		HttpRequest request = (HttpRequest)httpMessage;
	    		message = request.getRequestLine().toString();
	    		Log.v("request", message);
	    	}
	    	else if (httpMessage instanceof HttpResponse) {
	    		HttpResponse response = (HttpResponse)httpMessage;
	    		message = response.getStatusLine().toString();
	    		Log.v("response", message);
	    	}
	    }
	}
	
	public static void clearCookies() {
	    httpClient.getCookieStore().clear();
	}
	
	/**
	 * Scans the shared cookie store by cookie name, so a cookie set by any earlier request counts.
	 * The result is false after clearCookies().
	 */
	protected boolean hasSessionCookie() {
	    List<Cookie> cookies = httpClient.getCookieStore().getCookies();
	    boolean hasSession = false;
	    for (Cookie cookie : cookies) {
	        if (cookie.getName().equals("remixsid")) {
	            hasSession = true;
	            break;
	        }
	    }
	    return hasSession;
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so callers need no throws clause;
		// the unchecked cast throws the original exception unchanged.
		throw (T) thrown;
	}
	
	static {
		HttpParams params = new BasicHttpParams();
		// Caps the pool at 100 connections in total, across all hosts.
		ConnManagerParams.setMaxTotalConnections(params, 100);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// Circular redirects are allowed, but MAX_REDIRECTS below still stops a loop after 20
		// hops.
		params.setBooleanParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
		params.setIntParameter(ClientPNames.MAX_REDIRECTS, 20);
		params.setParameter(CoreProtocolPNames.USER_AGENT, "Opera/9.80 (Windows NT 6.1; WOW64; U; Edition Ukraine Local; en) Presto/2.10.289 Version/12.00");
		// With expect-continue off, a POST sends its body at once instead of waiting for a 100
		// Continue reply.
		params.setBooleanParameter("http.protocol.expect-continue", false);
		// Create and initialize scheme registry 
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// Ports 80 and 443 apply when a URL names no port.
		schemeRegistry.register(new Scheme("https", SslSocketFactory.createSslFactory(), 443));
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(cm, params);
		// add request and response interceptors
		httpClient.addRequestInterceptor(new RequestInterceptor());
		// The interceptors run for every request and response of this client, including those made
		// by downloadBitmap and postForm.
		httpClient.addResponseInterceptor(new ResponseInterceptor());
	}
}
