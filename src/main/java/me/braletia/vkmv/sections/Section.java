/*
 * Abstract base for sections, each built around a PagedRequest passed to PlaybackLoader.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.PagedRequest;

/**
 * Generic section
 * 
 */
public abstract class Section extends PlaybackLoader {

	public Section(PagedRequest pr) {
		super(pr);
	}

}
