/*
 * Downloads a bitmap from the URL in params[0], substitutes the stub drawable if the download
 * throws or yields null, and hands the listener a Pair of that URL and the bitmap. Keying the pair
 * by URL lets the receiver tell which request a bitmap answers.
 */
package me.braletia.vkmv.listing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import me.braletia.vkmv.DrawableIds;
import me.braletia.vkmv.HttpHelper;
import me.braletia.vkmv.callback.Callback;
import me.braletia.vkmv.task.BaseTask;

class CoverLoader extends BaseTask<String, Pair> {

	private Activity activity;
	private Callback listener;
	
	CoverLoader(Activity activity, Callback listener) {
		this.activity = activity;
		this.listener = listener;
	}
		
	@Override
	protected Pair doInBackground(String... params) {
		
		Bitmap b = null;
		
		try {
			b = HttpHelper.downloadBitmap(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// After this check b is never null: any download failure ends up as the stub image.
		if (b == null) {
			b = BitmapFactory.decodeResource(activity.getResources(),
		            DrawableIds.stub);
		}
		
		return new Pair(params[0], b);
	}

	@Override
	protected void deliverResult(Pair result) {
		listener.onResult(result);
	}
	
}
