/*
 * Abstract playback section that only passes its paged request to PlaybackController.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.PagedRequest;

public abstract class SourceItem extends PlaybackController {
	public SourceItem(PagedRequest source) {
		super(source);
	}
}
