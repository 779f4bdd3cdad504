/*
 * Connects a SeekBar to a PlaybackController.
 */
package me.braletia.vkmv.sections;

import android.widget.SeekBar;

/**
 * While the user drags the bar the controller is paused, so progress reports do not move it;
 * letting go seeks to the chosen position.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlaybackController controller;

	SeekBarListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		controller.pause();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The controller is resumed first, then given the final progress as its position.
		controller.resume();
		controller.setPosition(seekBar.getProgress());
	}
}
