/*
 * Base class for calls to one server. The constructor puts the app's version code and package into
 * params, and each subclass names its path. send() makes a blocking HTTP call and wraps the
 * outcome in a Result. start() and execute() run send() on a shared background executor through
 * RequestTask and hand the Result to an optional callback.
 */
package me.braletia.vkmv.net;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import me.braletia.vkmv.App;
import me.braletia.vkmv.HttpHelper;
import me.braletia.vkmv.api.UrlParams;
import me.braletia.vkmv.callback.Callback;
import me.braletia.vkmv.task.BaseTask;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public abstract class ApiRequest {

	/**
	 * Decoded once when the class loads; decrypt's output depends on the class and method found in
	 * a fixed stack frame, so moving this initializer changes the decoded value.
	 */
	private static String baseUrl = TranceRequest.decrypt("");
    /**
     * Stays null if the package lookup fails, and the constructor then passes that null to
     * putValue.
     */
    private static Integer versionCode;
    protected UrlParams params = new UrlParams();

    static {
        try {
            versionCode = App.getAppContext().getPackageManager().
                    getPackageInfo(App.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

	public ApiRequest() {
        // Every request carries these two params; for GET they are appended to the query string
        // through the params' string form, for ErrorReport they go into the form body.
        params.putValue("version", versionCode);
        params.putValue("package", App.appPackage);
	}
	
	public Result send() {
		Result result;
		try {
			HttpResponse response = null;

            // The transport is picked by concrete type: GET with params after "?" for these three
            // classes, form POST for ErrorReport.
            if (this instanceof UpdateRequest ||
                    this instanceof TranceRequest || this instanceof SettingsRequest) {
				response = HttpHelper.get(baseUrl + getPath() + "?" + params);
			} else if (this instanceof ErrorReport) {
                response = HttpHelper.postForm(baseUrl + getPath(), params);
            }

			// Only HTTP 200 gives OK with the entity read as a string; any other code, even
			// another 2xx, gives ERROR with a null body.
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				result = new Result(Status.OK, EntityUtils.toString(response.getEntity()));
			} else {
				result = new Result(Status.ERROR);
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = new Result(Status.ERROR);
		} catch (ParseException | IllegalStateException e) {
			e.printStackTrace();
			result = new Result(Status.ERROR);
		}
		return result;
	}

    protected abstract String getPath();

    public void start() {
        // Fire and forget: with no callback the Result is dropped.
        execute(null);
    }

    public void execute(Callback callback) {
        // Each call makes a new task; send runs on the executor and the callback receives the
        // Result from onPostExecute.
        RequestTask task = new RequestTask(this, callback);
        task.executeOnExecutor(BaseTask.EXECUTOR);
    }
}
