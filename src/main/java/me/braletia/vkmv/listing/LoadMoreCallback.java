/*
 * Drives the load-more footer while the current source fetches more items. The clicked footer
 * label is swapped for a spinner during the request, and the footer is dropped once the source
 * reports no room for more.
 */
package me.braletia.vkmv.listing;

import android.view.View;
import android.widget.ProgressBar;

import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.sections.PlaybackLoader;

class LoadMoreCallback extends AsyncCallback {
    final LoadMoreListener listener;
    private final View clickedView;
    ProgressBar progressBar;

    LoadMoreCallback(final LoadMoreListener listener, final View clickedView) {
        super();
        this.listener = listener;
        this.clickedView = clickedView;
        // The footer is inflated in SearchListFragment.onViewCreated, the same place where the
        // click listener that builds this callback is attached, so it exists here.
        progressBar = (ProgressBar) listener.fragment.footerView.findViewById(ViewIds.progress_bar);
    }

    @Override
    public void onResult(final Object result) {
        onSourceLoaded((PlaybackLoader) result);
    }

    public void onSourceLoaded(final PlaybackLoader source) {
        // Reads hasRoom from the fragment's current source, not from the loaded result. The footer
        // is removed once nothing more remains.
        listener.fragment.toggleFooter(listener.fragment.currentSource.hasRoom());
    }

    @Override
    public void onStart() {
        // The label is hidden so it cannot be tapped again while the request runs.
        clickedView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        clickedView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
