/*
 * Loads a clicked video asynchronously and then acts on its kind. For quality and stream videos it
 * shows a details dialog with a quality spinner and play and download buttons. For downloads it
 * opens the location with an outside app, or shows a failure message when none can handle it. The
 * quality field is shared with the spinner listener, which updates it, and with the play and
 * download listeners, which read it.
 */
package me.braletia.vkmv.listing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import me.braletia.vkmv.App;
import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.model.QualityVideo;
import me.braletia.vkmv.model.Video;
import me.braletia.vkmv.model.VideoDownload;
import me.braletia.vkmv.model.VideoStream;

class VideoItemClickHandler extends AsyncCallback {
	final VideoListFragment owner;
	private ProgressDialog progressDialog;
	/**
	 * Index into the video's available qualities; the spinner listener updates it and the button
	 * listeners read it.
	 */
	int quality;
	
	VideoItemClickHandler(VideoListFragment owner) {
		this.owner = owner;
	}
	
	@Override public void onResult(Object result) {
		open((Video)result);
	}
	
	/**
	 * @param source - QualityVideo, VideoStream or VideoDownload object
	 */
	@SuppressLint("CommitPrefEdits")
	public void open(Video source) {
		if (source instanceof QualityVideo || source instanceof VideoStream) {
			SharedPreferences prefs = owner.activity.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			
			LayoutInflater inflater = (LayoutInflater)owner.activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(Layouts.d_video_details, null);
			Spinner qualitySpinner = (Spinner)dialogView.findViewById(ViewIds.spinner);
			
			ArrayAdapter<?> qualityAdapter = new ArrayAdapter<Object>(owner.activity,
					android.R.layout.simple_spinner_item, source.getAvailableQualities().toArray());
			qualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			qualitySpinner.setAdapter(qualityAdapter);
			// The saved choice wins; without one, the display-based default from VideoListFragment
			// is used.
			quality = prefs.getInt("video_quality", VideoListFragment.defaultQuality);
			{ // Default correction
				// Keeps the saved index inside this video's list. For example, a saved 3 with only
				// two qualities gives a count of 1, so quality becomes 1.
				int qualityCount = qualityAdapter.getCount()-1;
				if (quality > qualityCount) {
					quality = qualityCount;
				}
			}
			qualitySpinner.setSelection(quality);
			// Attached after setSelection, so the spinner's first report of that selection is
			// ignored by the listener.
			qualitySpinner.setOnItemSelectedListener(new QualitySelectedListener(this, prefsEditor));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setView(dialogView);
			
			// Both button listeners share this handler, so they read the current quality when they
			// are clicked, not when the dialog is built.
			builder.setPositiveButton(StringIds.play, new PlayClickListener(this, source));
			builder.setNeutralButton(StringIds.download, new VideoDownloadClickListener(this, source));
			
			builder.show();
		} else if (source instanceof VideoDownload) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(source.getLocation()));
			if (App.canHandleIntent(intent)) {
				owner.activity.startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
				builder.setMessage(StringIds.video_failed)
						.setPositiveButton("OK", new CancelClickListener(this));
					builder.show();
			}
		}
	}
	
	/**
	 * Shows a modal spinner that cannot be cancelled while the video is loading.
	 */
	@Override protected void onStart() {
		progressDialog = ProgressDialog.show(owner.activity, "", owner.activity
				.getString(StringIds.loading), true, false);
	}
	
	/**
	 * Assumes onStart ran first; otherwise progressDialog is null.
	 */
	@Override protected void onFinish() {
		progressDialog.dismiss();
	}
}
