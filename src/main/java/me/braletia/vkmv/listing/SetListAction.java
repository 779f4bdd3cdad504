package me.braletia.vkmv.listing;

import me.braletia.vkmv.sections.PlaybackController;
import me.braletia.vkmv.sections.PlaybackLoader;
import me.braletia.vkmv.sections.Section;

/**
 * Queued by SearchListFragment.setSource. It stores the new source, builds an adapter that matches
 * the fragment type, and attaches it; other fragment types keep their current adapter.
 */
class SetListAction implements ViewReadyAction {
    final SearchListFragment fragment;
    private final PlaybackLoader source;

    SetListAction(final SearchListFragment fragment, final PlaybackLoader source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void run() {
        fragment.currentSource = source;
        if (fragment instanceof ObserverFragment) {
            fragment.adapter = new TrackAdapter(fragment.activity, (PlaybackController) source);
        } else if (fragment instanceof VideoListFragment) {
            // The old adapter is released first, so its trim callback no longer holds it.
            if (fragment.adapter != null) ((ThumbnailListAdapter) fragment.adapter).release();
            fragment.adapter = new ThumbnailListAdapter(fragment.activity, (Section) source);
        }
        // When there is more to load, the footer is ensured before setListAdapter, because
        // ListView before API 19 adds footers only while no adapter is set. When there is no room,
        // the adapter is set first and the footer is then removed.
        if (fragment.currentSource.hasRoom()) {
            fragment.toggleFooter(fragment.currentSource.hasRoom());
            fragment.setListAdapter(fragment.adapter);
        } else {
            fragment.setListAdapter(fragment.adapter);
            fragment.toggleFooter(fragment.currentSource.hasRoom());
        }
    }
}
