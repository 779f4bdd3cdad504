/*
 * Plays the video whose URI comes in the videoURI string extra, with a MediaController for
 * controls. The playback position is kept in the activity's private preferences: onPause saves it,
 * onResume seeks to it and restarts playback, and onCreate resets it to 0 so a newly created
 * activity starts from the beginning.
 */
package me.braletia.vkmv.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;

public class VideoPlayer extends Activity {
	private VideoView videoView;
	private MediaController mediaController;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getPreferences(MODE_PRIVATE);
		editor = prefs.edit();
		editor.putInt("position", 0);
		editor.commit();

		setContentView(Layouts.a_video_player);

		Uri uri = Uri.parse(getIntent().getExtras().getString("videoURI"));
		videoView = (VideoView) findViewById(ViewIds.video);
		videoView.setVideoURI(uri);
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.seekTo(prefs.getInt("position", 0));
		videoView.start();
		mediaController.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		editor.putInt("position", videoView.getCurrentPosition());
		editor.commit();
	}

}
