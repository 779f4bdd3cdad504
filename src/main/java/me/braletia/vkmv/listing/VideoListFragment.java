/*
 * List of videos whose clicks start playback through VideoItemClickHandler. On attach it works out
 * once per process a default quality index by matching the real screen resolution to a table of
 * video sizes. It also releases its thumbnail adapter on destroy.
 */
package me.braletia.vkmv.listing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import me.braletia.vkmv.api.Actions;
import me.braletia.vkmv.model.Video;

public class VideoListFragment extends SearchListFragment {
	public static final String TAG = VideoListFragment.class.getName();
	/**
	 * Static, so it is computed on the first attach and then shared by every instance and by the
	 * click handler.
	 */
	static Integer defaultQuality;
	
	/*
	 * Constructing methods
	 */
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override public void onAttach(Activity activity) {
		int i = -1;
		if (defaultQuality == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// If possible, determine native display resolution and try to match
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
				
				int height = dm.heightPixels, width = dm.widthPixels;
				// The two tables map index to video size: the short-side heights and the matching
				// long-side widths. Each entry counts as too small unless it exceeds 16/17 of the
				// screen side.
				int[] squaredResolutions = { 180, 360, 480, 720};
				int[] finalResolutions = { 360, 640, 854, 1280};
				double longSide = height > width ? height : width;
				double shortSide = height >= width ? width : height;
				
				// Example: 480x800 has ratio 1.67, so it matches by the long side, 800. The
				// products 382.5 and 680 are below it and 907.4 is not, so the loop stops at index
				// 2.
				if (longSide / shortSide > (16.0/9.0)) {
					// Wider than 16:9, match by the short side
					do {
						++i;
					} while ((i < squaredResolutions.length)
							&&(squaredResolutions[i]*(17.0/16.0)) < shortSide);
					// If every entry is too small, i ends equal to the length and is clamped to
					// the last index. For example, a 1080-pixel short side gives 3.
					defaultQuality = i == squaredResolutions.length ? squaredResolutions.length - 1 : i;
				} else {
					// Otherwise match by the long side
					do {
						++i;
					} while ((i < finalResolutions.length)
							&&(finalResolutions[i]*(17.0/16.0)) < longSide);
					defaultQuality = i == finalResolutions.length ? finalResolutions.length - 1 : i;
				}
			} else {
				// Without getRealMetrics the middle-high index 2 is used.
				defaultQuality = 2;
			}
		}
		
		super.onAttach(activity);
	}
	
	@Override public void onDestroy() {
		if (adapter != null)
			((ThumbnailListAdapter) adapter).release();
		super.onDestroy();
	}
	
	/*
	 * Public methods
	 */
	
	@Override public void onListItemClick(ListView l, View v, int position, long id) {
		Video item = (Video)l.getItemAtPosition(position);
		// The handler shows progress while the item loads and then opens the result.
		Actions.startPlayback(item, activity, new VideoItemClickHandler(this));
	}
}
