package me.braletia.vkmv.listing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Observable;

import me.braletia.vkmv.DrawableIds;
import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.RequestTask;
import me.braletia.vkmv.model.Video;
import me.braletia.vkmv.sections.PlaybackLoader;

/**
 * Video rows with thumbnails. Bitmaps are kept in a byte-bounded LRU cache keyed by thumbnail URL.
 */
class ThumbnailListAdapter extends ModelAdapter {
	android.support.v4.util.LruCache thumbCache;
	private CacheTrimCallback trimCallback;
	
	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public ThumbnailListAdapter(Activity activity, PlaybackLoader playback) {
		super(activity, playback);

		final int memClass = ((ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
		// One eighth of the memory class, in bytes. For example, memClass 64 gives 64 MiB / 8 =
		// 8,388,608.
		final int cacheSize = 1024 * 1024 * memClass / 8;
		thumbCache = new ThumbnailCache(this, cacheSize);
		
		// ComponentCallbacks2 exists only from API 14, so older devices get no trim handling.
		// release() unregisters it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			trimCallback = new CacheTrimCallback(this);
			activity.registerComponentCallbacks(trimCallback);
		}
		
		// Changes in the playback data reach update(), which redraws the list.
		playback.addObserver(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(Layouts.list_row_video, parent, false);
			holder = new ThumbnailViewHolder();
			holder.title = (TextView) convertView.findViewById(ViewIds.title);
			holder.duration = (TextView) convertView.findViewById(ViewIds.duration);
			holder.quality = (TextView) convertView.findViewById(ViewIds.quality);
			holder.preview = (ImageView) convertView.findViewById(ViewIds.preview);
			convertView.setTag(holder);
		} else {
			holder = (ThumbnailViewHolder) convertView.getTag();
		}

		holder.title.setText(getVideo(position).getTitle());
		holder.duration.setText(getVideo(position).getFormattedDuration());
		// With no quality list, the badge is hidden.
		if (getVideo(position).getAvailableQualities() != null) {
			final String quality = (String) getVideo(position).getAvailableQualities().last();
			holder.quality.setText(quality);
			// Visibility is set on every branch because recycled rows keep their previous state. A
			// last quality of "240" hides the badge.
			if (quality.equals("240")) {
				holder.quality.setVisibility(View.GONE);
			} else {
				holder.quality.setVisibility(View.VISIBLE);
			}
		} else {
			holder.quality.setVisibility(View.GONE);
		}
		
		final String thumbnailUrl = getVideo(position).getThumbnailUrl();
		
		if (thumbCache.get(thumbnailUrl) != null) {
			holder.preview.setImageBitmap((Bitmap) thumbCache.get(thumbnailUrl));
		} else {
			// Show the stub image until the real thumbnail has been loaded
			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.stub);
			// The stub is cached under thumbnailUrl, so later getView calls for this video do not
			// start another load. The load callback replaces it.
			thumbCache.put(thumbnailUrl, bitmap);
			holder.preview.setImageBitmap((Bitmap) thumbCache.get(thumbnailUrl));
			new CoverLoader(activity, new ThumbnailLoadCallback(this)).
					executeOnExecutor(RequestTask.executor, new String[]{thumbnailUrl});
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	public Video getVideo(int position) {
		return ((Video) dataSource.getItem(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void update(Observable observable, Object data) {
		this.notifyDataSetChanged();
	}

	/**
	 * Unregisters the trim callback, so that the application no longer holds this adapter.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void release() {
		if (trimCallback != null) {
			activity.unregisterComponentCallbacks(trimCallback);
		}
	}
}
