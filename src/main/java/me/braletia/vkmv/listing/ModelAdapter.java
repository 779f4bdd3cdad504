/*
 * Base list adapter that keeps a playback loader as its data source and registers itself as that
 * loader's observer in the constructor, so the loader's notifications reach the subclass's update
 * method.
 */
package me.braletia.vkmv.listing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.Observer;

import me.braletia.vkmv.sections.PlaybackLoader;

abstract class ModelAdapter extends BaseAdapter implements Observer {
	/* Member variables */
	protected Activity activity;
	protected LayoutInflater inflater;
	protected PlaybackLoader dataSource;
	
	/*
	 * Constructing methods
	 */
	
	protected ModelAdapter(Activity activity, PlaybackLoader dataSource) {
		this.activity = activity;
		this.dataSource = dataSource;
		inflater = activity.getLayoutInflater();
		dataSource.addObserver(this);
	}
}
