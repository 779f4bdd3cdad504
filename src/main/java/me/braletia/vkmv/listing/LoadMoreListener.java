/*
 * Click handler for the footer label: asks the fragment's current source to fetch more and reports
 * through a LoadMoreCallback bound to the tapped view.
 */
package me.braletia.vkmv.listing;

import android.view.View;

class LoadMoreListener implements View.OnClickListener {
    final SearchListFragment fragment;

    LoadMoreListener(final SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View clickedView) {
        fragment.currentSource.refresh(fragment.activity, new LoadMoreCallback(this, clickedView));
    }
}
