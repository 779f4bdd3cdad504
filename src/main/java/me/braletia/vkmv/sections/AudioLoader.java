/*
 * Section that runs a VideoSearchRequest for a search string and can reload it with a new sort
 * order or quality.
 */
package me.braletia.vkmv.sections;

import android.app.Activity;

import me.braletia.vkmv.api.VideoSearchRequest;
import me.braletia.vkmv.callback.AsyncCallback;

public class AudioLoader extends Section implements Loader {

	public AudioLoader(String searchString) {
		this(new VideoSearchRequest(searchString));
	}

	public AudioLoader(VideoSearchRequest source) {
		super(source);
	}

	/**
	 * Made public to satisfy Loader; the results go into a new AudioLoader built on the same
	 * request.
	 */
	@Override
	public void loadInto(Activity context, AsyncCallback cb, int sort) {
		super.loadInto(context, cb, sort);
	}

	/**
	 * Made public so callers outside the package can reload with a quality byte, which is set on
	 * the shared request.
	 */
	@Override
	public void loadWithQuality(Activity context, AsyncCallback cb, byte quality) {
		super.loadWithQuality(context, cb, quality);
	}

}
